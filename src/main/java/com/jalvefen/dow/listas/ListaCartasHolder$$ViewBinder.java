package com.jalvefen.dow.listas;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Assigns each holder field from the item view, in the holder's declaration order.
 */
public class ListaCartasHolder$$ViewBinder<T extends com.jalvefen.dow.listas.ListaCartasHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and castView fails if its type does not match
    // the field.
    view = finder.findRequiredView(source, 2131558571, "field 'tvReferencia'");
    target.tvReferencia = finder.castView(view, 2131558571, "field 'tvReferencia'");
    view = finder.findRequiredView(source, 2131558572, "field 'tvCreadoPor'");
    target.tvCreadoPor = finder.castView(view, 2131558572, "field 'tvCreadoPor'");
    view = finder.findRequiredView(source, 2131558570, "field 'textViewTitulo'");
    target.textViewTitulo = finder.castView(view, 2131558570, "field 'textViewTitulo'");
    view = finder.findRequiredView(source, 2131558573, "field 'tvPuntuacion'");
    target.tvPuntuacion = finder.castView(view, 2131558573, "field 'tvPuntuacion'");
    view = finder.findRequiredView(source, 2131558575, "field 'tvVotos'");
    target.tvVotos = finder.castView(view, 2131558575, "field 'tvVotos'");
    view = finder.findRequiredView(source, 2131558574, "field 'tvVotosLista'");
    target.tvVotosLista = finder.castView(view, 2131558574, "field 'tvVotosLista'");
    view = finder.findRequiredView(source, 2131558576, "field 'ivSubMenu'");
    target.ivSubMenu = finder.castView(view, 2131558576, "field 'ivSubMenu'");
  }

  /**
   * Clears every field set in bind, so the holder stops referencing its views. Reading a field
   * after this gives null.
   */
  @Override public void unbind(T target) {
    target.tvReferencia = null;
    target.tvCreadoPor = null;
    target.textViewTitulo = null;
    target.tvPuntuacion = null;
    target.tvVotos = null;
    target.tvVotosLista = null;
    target.ivSubMenu = null;
  }
}
