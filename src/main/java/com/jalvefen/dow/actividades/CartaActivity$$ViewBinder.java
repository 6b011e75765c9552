/*
 * Connects a CartaActivity to its layout: bind looks up each view in source by resource id and
 * casts it into the matching activity field, then attaches debouncing click listeners that forward
 * four buttons and one image to the activity's handlers. unbind nulls the fields again. bind must
 * run before the activity touches any of these fields, and every id it asks for must be present,
 * because each lookup is a required one.
 */
package com.jalvefen.dow.actividades;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvefen.dow.R;

public class CartaActivity$$ViewBinder<T extends CartaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description string when the id is not found under source,
   * so a layout lacking any of these views stops binding at that view. castView then casts the
   * found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitulo, "field 'tvTitulo'");
    target.tvTitulo = finder.castView(view, R.id.tvTitulo, "field 'tvTitulo'");
    view = finder.findRequiredView(source, R.id.tvCondicion, "field 'tvCondicion'");
    target.tvCondicion = finder.castView(view, R.id.tvCondicion, "field 'tvCondicion'");
    view = finder.findRequiredView(source, R.id.tvHistoria, "field 'tvHistoria'");
    target.tvHistoria = finder.castView(view, R.id.tvHistoria, "field 'tvHistoria'");
    view = finder.findRequiredView(source, R.id.tvOpcion1, "field 'tvOpcion1'");
    target.tvOpcion1 = finder.castView(view, R.id.tvOpcion1, "field 'tvOpcion1'");
    view = finder.findRequiredView(source, R.id.tvOpcion2, "field 'tvOpcion2'");
    target.tvOpcion2 = finder.castView(view, R.id.tvOpcion2, "field 'tvOpcion2'");
    view = finder.findRequiredView(source, R.id.ivOpcion1, "field 'ivOpcion1'");
    target.ivOpcion1 = finder.castView(view, R.id.ivOpcion1, "field 'ivOpcion1'");
    view = finder.findRequiredView(source, R.id.ivOpcion2, "field 'ivOpcion2'");
    target.ivOpcion2 = finder.castView(view, R.id.ivOpcion2, "field 'ivOpcion2'");
    // The same view serves both the field and the click listener, which is why the failure message
    // names both.
    view = finder.findRequiredView(source, R.id.btnAtras, "field 'btnAtras' and method 'onClickAtras'");
    target.btnAtras = finder.castView(view, R.id.btnAtras, "field 'btnAtras'");
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAtras(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSiguiente, "field 'btnSiguiente' and method 'onClickSiguiente'");
    target.btnSiguiente = finder.castView(view, R.id.btnSiguiente, "field 'btnSiguiente'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSiguiente(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnEnviar, "field 'btnEnviar' and method 'onClickEnviar'");
    target.btnEnviar = finder.castView(view, R.id.btnEnviar, "field 'btnEnviar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEnviar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnVolverAEditar, "field 'btnVolverAEditar' and method 'onClickEditar'");
    target.btnVolverAEditar = finder.castView(view, R.id.btnVolverAEditar, "field 'btnVolverAEditar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEditar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.llNotificacion, "field 'llNotificacion'");
    target.llNotificacion = finder.castView(view, R.id.llNotificacion, "field 'llNotificacion'");
    view = finder.findRequiredView(source, R.id.llGestor, "field 'llGestor'");
    target.llGestor = finder.castView(view, R.id.llGestor, "field 'llGestor'");
    view = finder.findRequiredView(source, R.id.rotateLoading, "field 'rotateLoading'");
    target.rotateLoading = finder.castView(view, R.id.rotateLoading, "field 'rotateLoading'");
    // The resource id is rotatetexto while the field is rotateTexto; both spellings must stay as
    // they are for the lookup and the assignment to match.
    view = finder.findRequiredView(source, R.id.rotatetexto, "field 'rotateTexto'");
    target.rotateTexto = finder.castView(view, R.id.rotatetexto, "field 'rotateTexto'");
    view = finder.findRequiredView(source, R.id.rotatebackground, "field 'rotatebackground'");
    target.rotatebackground = finder.castView(view, R.id.rotatebackground, "field 'rotatebackground'");
    // ivMoreInfo has a listener but no field, so it is looked up only to attach onClickMoreInfo,
    // which takes no view argument.
    view = finder.findRequiredView(source, R.id.ivMoreInfo, "method 'onClickMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMoreInfo();
      }
    });
  }

  /**
   * Clears the 18 fields set by bind; the click listeners stay attached to their views.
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
