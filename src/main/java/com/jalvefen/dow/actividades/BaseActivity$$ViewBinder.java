/*
 * Connects BaseActivity's four view fields to their layout ids. bind looks each id up in source
 * through the finder and casts it to the field's type, and unbind sets the same four fields back
 * to null.
 */
package com.jalvefen.dow.actividades;

import butterknife.ButterKnife;

import com.jalvefen.dow.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The first three lookups are required and use the quoted field description when a view is
        // missing.
        target.leftDrawer = finder.castView(finder.findRequiredView(source, R.id.leftDrawer, "field 'leftDrawer'"), R.id.leftDrawer, "field 'leftDrawer'");
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.layDrawer, "field 'drawerLayout'"), R.id.layDrawer, "field 'drawerLayout'");
        target.llNotificacion = finder.castView(finder.findRequiredView(source, R.id.llNotificacion, "field 'llNotificacion'"), R.id.llNotificacion, "field 'llNotificacion'");
        // findOptionalView allows a missing view, so fabProgressCircle can stay null, matching its
        // @Nullable field.
        target.fabProgressCircle = finder.castView(finder.findOptionalView(source, R.id.fabProgressCircle, null), R.id.fabProgressCircle, "field 'fabProgressCircle'");
    }

    @Override
    public void unbind(T target) {
        target.leftDrawer = null;
        target.drawerLayout = null;
        target.llNotificacion = null;
        target.fabProgressCircle = null;
    }
}
