package com.jalvefen.dow.actividades;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CartaActivity$$ViewBinder<T extends CartaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and uses the quoted description in the
    // error, so every bound view must exist in the layout.
    view = finder.findRequiredView(source, 2131558522, "field 'tvTitulo'");
    target.tvTitulo = finder.castView(view, 2131558522, "field 'tvTitulo'");
    view = finder.findRequiredView(source, 2131558523, "field 'tvCondicion'");
    target.tvCondicion = finder.castView(view, 2131558523, "field 'tvCondicion'");
    view = finder.findRequiredView(source, 2131558524, "field 'tvHistoria'");
    target.tvHistoria = finder.castView(view, 2131558524, "field 'tvHistoria'");
    view = finder.findRequiredView(source, 2131558526, "field 'tvOpcion1'");
    target.tvOpcion1 = finder.castView(view, 2131558526, "field 'tvOpcion1'");
    view = finder.findRequiredView(source, 2131558528, "field 'tvOpcion2'");
    target.tvOpcion2 = finder.castView(view, 2131558528, "field 'tvOpcion2'");
    view = finder.findRequiredView(source, 2131558525, "field 'ivOpcion1'");
    target.ivOpcion1 = finder.castView(view, 2131558525, "field 'ivOpcion1'");
    view = finder.findRequiredView(source, 2131558527, "field 'ivOpcion2'");
    target.ivOpcion2 = finder.castView(view, 2131558527, "field 'ivOpcion2'");
    view = finder.findRequiredView(source, 2131558518, "field 'btnAtras' and method 'onClickAtras'");
    target.btnAtras = finder.castView(view, 2131558518, "field 'btnAtras'");
    // The debouncing listener drops a click that arrives before the previous one is reset, so a
    // quick double tap does not move two cards or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAtras(p0);
      }
    });
    view = finder.findRequiredView(source, 2131558519, "field 'btnSiguiente' and method 'onClickSiguiente'");
    target.btnSiguiente = finder.castView(view, 2131558519, "field 'btnSiguiente'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSiguiente(p0);
      }
    });
    view = finder.findRequiredView(source, 2131558521, "field 'btnEnviar' and method 'onClickEnviar'");
    target.btnEnviar = finder.castView(view, 2131558521, "field 'btnEnviar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEnviar(p0);
      }
    });
    view = finder.findRequiredView(source, 2131558520, "field 'btnVolverAEditar' and method 'onClickEditar'");
    target.btnVolverAEditar = finder.castView(view, 2131558520, "field 'btnVolverAEditar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEditar(p0);
      }
    });
    view = finder.findRequiredView(source, 2131558626, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, 2131558626, "field 'ratingBar'");
    view = finder.findRequiredView(source, 2131558627, "field 'switch1'");
    target.switch1 = finder.castView(view, 2131558627, "field 'switch1'");
    view = finder.findRequiredView(source, 2131558591, "field 'llNotificacion'");
    target.llNotificacion = finder.castView(view, 2131558591, "field 'llNotificacion'");
    view = finder.findRequiredView(source, 2131558625, "field 'llGestor'");
    target.llGestor = finder.castView(view, 2131558625, "field 'llGestor'");
    view = finder.findRequiredView(source, 2131558617, "field 'rotateLoading'");
    target.rotateLoading = finder.castView(view, 2131558617, "field 'rotateLoading'");
    view = finder.findRequiredView(source, 2131558618, "field 'rotateTexto'");
    target.rotateTexto = finder.castView(view, 2131558618, "field 'rotateTexto'");
    view = finder.findRequiredView(source, 2131558616, "field 'rotatebackground'");
    target.rotatebackground = finder.castView(view, 2131558616, "field 'rotatebackground'");
    // This view is only a click target with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131558628, "method 'onClickMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMoreInfo();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitulo = null;
    target.tvCondicion = null;
    target.tvHistoria = null;
    target.tvOpcion1 = null;
    target.tvOpcion2 = null;
    target.ivOpcion1 = null;
    target.ivOpcion2 = null;
    target.btnAtras = null;
    target.btnSiguiente = null;
    target.btnEnviar = null;
    target.btnVolverAEditar = null;
    target.ratingBar = null;
    target.switch1 = null;
    target.llNotificacion = null;
    target.llGestor = null;
    target.rotateLoading = null;
    target.rotateTexto = null;
    target.rotatebackground = null;
  }
}
