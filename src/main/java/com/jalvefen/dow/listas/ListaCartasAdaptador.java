/*
 * Binds each card of the given list to a listitem_carta row through ListaCartasHolder. The adapter
 * itself is the click listener of every row it makes, and it passes the tapped view on to the
 * listener set from outside, so the caller works out the card from that view. The list is held by
 * reference, so changes to it show once the adapter is notified.
 */
package com.jalvefen.dow.listas;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvefen.dow.R;
import com.jalvefen.dow.item.Carta;

import java.util.List;

/**
 * Rows of the card list. A tap on a row goes to the listener with the row's view.
 */
public class ListaCartasAdaptador extends RecyclerView.Adapter<ListaCartasHolder> implements View.OnClickListener {

    private final List<Carta> datos;
    private View.OnClickListener listener;

    public ListaCartasAdaptador(List<Carta> datos) {
        this.datos = datos;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ListaCartasHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fila = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_carta, parent, false);
        // Set once when the row is made, so a recycled row keeps it.
        fila.setOnClickListener(this);
        return new ListaCartasHolder(fila);
    }

    @Override
    public void onBindViewHolder(ListaCartasHolder holder, int position) {
        holder.bindTitular(datos.get(position));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    @Override
    public void onClick(View view) {
        // Until a listener is set, taps are dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
