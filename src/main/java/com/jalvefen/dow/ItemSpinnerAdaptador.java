/*
 * Builds each row of the card-type spinner from the given layout. A row shows the label from the
 * list and an icon chosen by card type, where the row's position plus one is the type. The closed
 * spinner and the open drop-down share the same row code. A row Android passes back is reused
 * rather than inflated again.
 */
package com.jalvefen.dow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvefen.dow.item.Carta;

import java.util.List;

/**
 * Rows of the card-type spinner: the type's label and the image the editor shows for its first
 * option.
 */
public class ItemSpinnerAdaptador extends ArrayAdapter<String> {

    /**
     * Kept because getView inflates it whenever there is no row to reuse.
     */
    private final int layout;

    public ItemSpinnerAdaptador(Context context, int layout, List<String> opciones) {
        super(context, layout, opciones);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout must hold tv_Texto and iv_Izquierda, or the casts below get no view to set.
        View fila = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) fila.findViewById(R.id.tv_Texto)).setText(getItem(position));
        ((ImageView) fila.findViewById(R.id.iv_Izquierda)).setImageResource(icono(position + 1));
        return fila;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Anything other than the option and thumb types falls to the third image, so position 2,
     * TIPO_UNICA, gets evaluacion_3.
     */
    private static int icono(int tipo) {
        switch (tipo) {
            case Carta.TIPO_OPCION:
                return R.drawable.candado;
            case Carta.TIPO_PULGAR:
                return R.drawable.zen;
            default:
                return R.drawable.evaluacion_3;
        }
    }
}
