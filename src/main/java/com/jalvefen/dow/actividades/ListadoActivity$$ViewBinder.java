/*
 * Binds the list screen's RecyclerView field to its layout id after the parent binder runs, and
 * clears that field on unbind.
 */
package com.jalvefen.dow.actividades;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jalvefen.dow.R;

public class ListadoActivity$$ViewBinder<T extends ListadoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recViewListaCartas, "field 'recView'");
    target.recView = finder.castView(view, R.id.recViewListaCartas, "field 'recView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recView = null;
  }
}
