/*
 * Shows the card screen's help as a dialog fragment whose whole view is the dialogo_ayuda layout.
 */
package com.jalvefen.dow;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The help dialog of the card screen.
 */
public class DialogoDetalleEvento extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the dialog fragment adds the returned view itself, and the container
        // only lends layout parameters.
        return inflater.inflate(R.layout.dialogo_ayuda, container, false);
    }
}
