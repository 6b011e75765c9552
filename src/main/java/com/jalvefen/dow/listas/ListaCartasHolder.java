/*
 * Row holder for a card list. The constructor binds the row's views through Butter Knife.
 * bindTitular fills the row from a Carta: it shows the upper-cased title, an "#id" reference, an
 * author line only when an author is set, and a star rating with a vote count only when the card
 * has votes. Clicking the submenu icon opens a popup menu.
 */
package com.jalvefen.dow.listas;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvefen.dow.R;
import com.jalvefen.dow.item.Carta;

public class ListaCartasHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tvReferencia)
    TextView tvReferencia;
    @Bind(R.id.tvCreadoPor)
    TextView tvCreadoPor;
    @Bind(R.id.textViewTitulo)
    TextView textViewTitulo;
    @Bind(R.id.tvPuntuacion)
    TextView tvPuntuacion;
    @Bind(R.id.tvVotos)
    TextView tvVotos;
    @Bind(R.id.tvVotosLista)
    RatingBar tvVotosLista;
    @Bind(R.id.ivSubMenu)
    ImageView ivSubMenu;

    public ListaCartasHolder(View iv) {
        super(iv);
        // Must run before bindTitular, which uses every bound field.
        ButterKnife.bind(this, iv);
    }

    public void bindTitular(Carta c) {
        // titulo must be non-null, because toUpperCase is called on it directly.
        textViewTitulo.setText(c.getTitulo().toUpperCase());
        tvReferencia.setText("#" + String.valueOf(c.getId()));
        // The numeric score is always hidden; the score is shown only through the RatingBar below.
        tvPuntuacion.setVisibility(View.GONE);

        String creadoPor = c.getAutor();
        // TextUtils.isEmpty treats both null and "" as missing, and each branch sets visibility
        // because a recycled row may still show the previous card's state.
        if (!TextUtils.isEmpty(creadoPor)) {
            tvCreadoPor.setText("Creado por: " + creadoPor);
            tvCreadoPor.setVisibility(View.VISIBLE);
        } else {
            tvCreadoPor.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, and each click inflates a new popup from the
        // menu resource.
        ivSubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ivSubMenu.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_carta_pendiente_o_usuario, popupMenu.getMenu());

                popupMenu.show();
            }
        });


        // Example: votos 3 and puntuacion 4 give four stars and "(3 votos)"; with votos 0 both
        // views are hidden. The bar is disabled so the rating is display-only.
        if (c.getVotos() > 0) {
            tvVotosLista.setRating(c.getPuntuacion());
            tvVotosLista.setEnabled(false);
            tvVotos.setText("(" + String.valueOf(c.getVotos()) + " votos)");
            tvVotosLista.setVisibility(View.VISIBLE);
            tvVotos.setVisibility(View.VISIBLE);
        } else {
            tvVotosLista.setVisibility(View.GONE);
            tvVotos.setVisibility(View.GONE);
        }
    }
}
