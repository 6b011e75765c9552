/*
 * Connects the card-editing screen to its layout: bind looks up each required view by id, casts it
 * to the target field's type and attaches a click listener to the preview button that calls
 * onCLickPrevisualizarBoton, while unbind clears the same fields. Both methods let the parent
 * binder handle its own fields first, so bind must run after the content view is set and before
 * any field is read.
 */
package com.jalvefen.dow.actividades;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvefen.dow.R;

public class CartaEditableActivity$$ViewBinder<T extends CartaEditableActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so a renamed or removed view breaks binding at once instead of leaving a null field
    // to fail later.
    view = finder.findRequiredView(source, R.id.etTitulo, "field 'etTitulo'");
    target.etTitulo = finder.castView(view, R.id.etTitulo, "field 'etTitulo'");
    view = finder.findRequiredView(source, R.id.etCondicion, "field 'etCondicion'");
    target.etCondicion = finder.castView(view, R.id.etCondicion, "field 'etCondicion'");
    view = finder.findRequiredView(source, R.id.etHistoria, "field 'etHistoria'");
    target.etHistoria = finder.castView(view, R.id.etHistoria, "field 'etHistoria'");
    view = finder.findRequiredView(source, R.id.etOpcion1, "field 'etOpcion1'");
    target.etOpcion1 = finder.castView(view, R.id.etOpcion1, "field 'etOpcion1'");
    view = finder.findRequiredView(source, R.id.etOpcion2, "field 'etOpcion2'");
    target.etOpcion2 = finder.castView(view, R.id.etOpcion2, "field 'etOpcion2'");
    view = finder.findRequiredView(source, R.id.etCreadoPor, "field 'etCreadoPor'");
    target.etCreadoPor = finder.castView(view, R.id.etCreadoPor, "field 'etCreadoPor'");
    view = finder.findRequiredView(source, R.id.ivOpcion1, "field 'ivOpcion1'");
    target.ivOpcion1 = finder.castView(view, R.id.ivOpcion1, "field 'ivOpcion1'");
    view = finder.findRequiredView(source, R.id.ivOpcion2, "field 'ivOpcion2'");
    target.ivOpcion2 = finder.castView(view, R.id.ivOpcion2, "field 'ivOpcion2'");
    view = finder.findRequiredView(source, R.id.sp1, "field 'sp1'");
    target.sp1 = finder.castView(view, R.id.sp1, "field 'sp1'");
    view = finder.findRequiredView(source, R.id.btBotonEnviarPreViewCarta, "method 'onCLickPrevisualizarBoton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not validate the form and launch the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickPrevisualizarBoton(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every bound field stops the activity from holding its views after unbinding.
    target.etTitulo = null;
    target.etCondicion = null;
    target.etHistoria = null;
    target.etOpcion1 = null;
    target.etOpcion2 = null;
    target.etCreadoPor = null;
    target.ivOpcion1 = null;
    target.ivOpcion2 = null;
    target.sp1 = null;
  }
}
