/*
 * The logging calls d, w and e have empty bodies and do nothing; lanzaToast shows a long toast
 * through the application context, skipping it when there is no context or when showing it throws.
 */
package com.jalvefen.dow;

import android.content.Context;
import android.widget.Toast;

public class TrazaMia {

    public static void d(String tag, String mensaje){
    }
    public static void w(String tag, String mensaje){
    }
    public static void e(String tag, String mensaje, Throwable throwable) {
    }




    private static void lanzaToast(String mensaje) {
        try {
            Context context = Aplicacion.getContext();
            if (context != null) {
                Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
            }
        }catch (RuntimeException r){
            //Sin contexto no podemos lanzar el toast...
        }
    }






}
