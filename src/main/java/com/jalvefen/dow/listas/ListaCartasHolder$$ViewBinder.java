/*
 * Butter Knife binder for ListaCartasHolder. bind looks up seven views by id inside source and
 * stores each in the matching holder field. unbind sets all seven fields back to null.
 * ButterKnife.bind in the holder's constructor drives this class, so the ids must exist in every
 * layout the holder is built from.
 */
package com.jalvefen.dow.listas;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvefen.dow.R;

public class ListaCartasHolder$$ViewBinder<T extends com.jalvefen.dow.listas.ListaCartasHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted field name is used only
    // in that error message.
    view = finder.findRequiredView(source, R.id.tvReferencia, "field 'tvReferencia'");
    // castView casts the found view to the field's declared type, so a layout view of a different
    // type fails here rather than later.
    target.tvReferencia = finder.castView(view, R.id.tvReferencia, "field 'tvReferencia'");
    view = finder.findRequiredView(source, R.id.tvCreadoPor, "field 'tvCreadoPor'");
    target.tvCreadoPor = finder.castView(view, R.id.tvCreadoPor, "field 'tvCreadoPor'");
    view = finder.findRequiredView(source, R.id.textViewTitulo, "field 'textViewTitulo'");
    target.textViewTitulo = finder.castView(view, R.id.textViewTitulo, "field 'textViewTitulo'");
    view = finder.findRequiredView(source, R.id.tvPuntuacion, "field 'tvPuntuacion'");
    target.tvPuntuacion = finder.castView(view, R.id.tvPuntuacion, "field 'tvPuntuacion'");
    view = finder.findRequiredView(source, R.id.tvVotos, "field 'tvVotos'");
    target.tvVotos = finder.castView(view, R.id.tvVotos, "field 'tvVotos'");
    view = finder.findRequiredView(source, R.id.tvVotosLista, "field 'tvVotosLista'");
    // Despite its name, this field is a RatingBar, and the cast targets that type.
    target.tvVotosLista = finder.castView(view, R.id.tvVotosLista, "field 'tvVotosLista'");
    view = finder.findRequiredView(source, R.id.ivSubMenu, "field 'ivSubMenu'");
    target.ivSubMenu = finder.castView(view, R.id.ivSubMenu, "field 'ivSubMenu'");
  }

  /**
   * After this runs, the target no longer holds its views, and calling bindTitular on it would
   * dereference null fields.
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
