package com.jalvefen.dow;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;

/**
 * The progress circle around the floating button. A screen without one passes null: nothing
 * happens. The circle builds its arc when first measured, so show and hide run from its queue,
 * after the first layout and in the order they were asked.
 */
public class FlotanteReload {

    public static void attachProgressListener(FABProgressListener listener, FABProgressCircle circulo) {
        if (circulo != null) {
            circulo.attachListener(listener);
        }
    }

    public static void startProgressCircle(final FABProgressCircle circulo) {
        if (circulo != null) {
            circulo.post(new Runnable() {
                @Override
                public void run() {
                    circulo.show();
                }
            });
        }
    }

    public static void stopProgress(final FABProgressCircle circulo) {
        if (circulo != null) {
            circulo.post(new Runnable() {
                @Override
                public void run() {
                    circulo.hide();
                }
            });
        }
    }
}
