/*
 * Shows one notification at a time in a layout found inside a caller's view, and can queue further
 * messages to follow it. The static fields llNotificacion and tvNotificacion hold whatever the
 * latest getSnack call with a view found, and muestra and hide act on them. getSnack styles the
 * message and calls muestra, which fades the message in and schedules mHideTask on the shared
 * handler. When hide's background fade ends, the layout is set to GONE and the next string in
 * listaNotificaciones, if any, is shown there. The overloads that pass no view give getSnack a
 * null view, so nothing is displayed.
 */
package com.jalvefen.dow;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class Mensajes {

    //Valores para los estados de las notificaciones
    public static final int TIPO_INFO = 0;
    public static final int TIPO_ERROR = 1;

    //region Constantes
    /**
     * Tiempo que tardan en aparecer las notificaciones
     */
    private static final int TIEMPO_APARECER_FONDO = 500;
    /**
     * The text fades in over 1800 ms against 500 ms for the background, so the box is in place
     * well before the text settles.
     */
    private static final int TIEMPO_APARECER_LETRA = 1800;

    /**
     * Tiempo que tarda la notificacion en desaparecer desde que aparece
     */
    private static final int TIEMPO_TO_HIDE_DEFECTO = 4000;

    /**
     * Tiempo que tarda en desaparecer el fondo
     */
    private static final int TIEMPO_DESAPARECER_FONDO = 600;

    /**
     * Tiempo de delay para la desaparicion del fondo
     */
    private static final int TIEMPO_DESAPARECER_FONDO_DELAY = 300;

    /**
     * Tiempo que tarda en desaparecer el texto
     */
    private static final int TIEMPO_DESAPARECER_LETRA = 500;


    //endregion

    //region Attributos

    private static TextView tvNotificacion;
    /**
     * Replaced by every getSnack call with a view, with null if that view lacks the id, and read
     * by muestra and hide.
     */
    static LinearLayout llNotificacion;

    //Handler para las notificaciones
    public static Handler mHandlerNotificacion = new Handler();

    /**
     * The caller's own list, not a copy, consumed from the front as each message finishes.
     */
    static List<String> listaNotificaciones;


    //endregion

    public static void informacionRetrasado(String mensaje) {
    }

    public static void informacion(String mensaje) {
        getSnack(mensaje, R.color.colorFondoNotificacionInfo, R.color.colorTextoNotificaionOkIzquierda, null);
    }
    public static void informacion(String mensaje, View viewIn) {
        getSnack(mensaje, R.color.colorFondoNotificacionInfo, R.color.colorTextoNotificaionOkIzquierda, viewIn);
    }
    /**
     * Resolves the string resource through the application context; if there is no context,
     * nothing happens at all.
     */
    public static void informacion(int mensaje) {
        Context con = Aplicacion.getContext();
        if (con != null) {
            getSnack(con.getString(mensaje), R.color.colorFondoNotificacionInfo, R.color.colorTextoNotificaionOkIzquierda, null);
        }
    }


    /**
     * Differs from informacion only in the background colour resource; the text colour is the
     * same.
     */
    public static void errorParaUsuario(String mensaje) {
        getSnack(mensaje, R.color.colorFondoNotificacionError, R.color.colorTextoNotificaionOkIzquierda, null);
    }
    public static void errorParaUsuario(String mensaje, View viewIn) {
        getSnack(mensaje, R.color.colorFondoNotificacionError, R.color.colorTextoNotificaionOkIzquierda, viewIn);
    }
    public static void errorParaUsuario(int mensaje) {
        Context con = Aplicacion.getContext();

        if (con != null) {
            getSnack(con.getString(mensaje), R.color.colorFondoNotificacionError, R.color.colorTextoNotificaionOkIzquierda, null);
        }

    }


    public static void getSnack(final String noti, int fondo, int textColor, View viewIn) {
        View view = viewIn;

        // Runs before the null check, so the keyboard call is made even when no view is given and
        // nothing is shown.
        Utils.ocultarTeclado(Aplicacion.getContext(), view);
        if (view != null) {
            // Both lookups overwrite the shared fields, so a later hide acts only on what this
            // call found.
            llNotificacion = (LinearLayout) view.findViewById(R.id.llNotificacion);
            tvNotificacion = (TextView) view.findViewById(R.id.tvNotificacion);

            if (llNotificacion != null) {
                llNotificacion.setBackgroundResource(fondo);
                llNotificacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the pending task first stops the timer from starting a second
                        // fade-out after this tap's.
                        Mensajes.mHandlerNotificacion.removeCallbacks(mHideTask);
                        Mensajes.hide();
                    }
                });
            }
            if (tvNotificacion != null) {
                tvNotificacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mensajes.mHandlerNotificacion.removeCallbacks(mHideTask);
                        Mensajes.hide();
                    }
                });

                tvNotificacion.setTextColor(Aplicacion.getContext().getResources().getColor(textColor));
                tvNotificacion.setText(noti);
            }
            // Called whenever a view is given, even if neither widget was found, so a hide is
            // still scheduled.
            muestra();
        }

    }

    public static void muestra() {
        if (tvNotificacion != null) {
            YoYo.with(Techniques.FadeInDown)
                    .duration(TIEMPO_APARECER_LETRA)
                    .playOn(tvNotificacion);
        }
        if (llNotificacion != null) {
            YoYo.with(Techniques.FadeInDown)
                    .duration(TIEMPO_APARECER_FONDO)
                    .playOn(llNotificacion);
            // Needed because an earlier hide leaves the layout GONE.
            llNotificacion.setVisibility(View.VISIBLE);
        }
        // Timing: shown at 0 ms, the hide runs at 4000 ms; the background then waits 300 ms and
        // fades for 600, ending near 4900 ms, while the text fade ends near 4500 ms.
        hide(TIEMPO_TO_HIDE_DEFECTO);
    }

    public static void hide(int delayTime) {
        // Removing first restarts the timer: a second message 1000 ms after the first hides at
        // 5000 ms, 4000 ms after itself.
        mHandlerNotificacion.removeCallbacks(mHideTask);
        mHandlerNotificacion.postDelayed(mHideTask, delayTime);
    }
    /**
     * One shared instance, so removeCallbacks can find and cancel it.
     */
    static Runnable mHideTask = new Runnable() {
        public void run() {
            hide();
        }
    };

    public static void hide() {
        // The end of the fade uses the layout it was started on, as a later getSnack may replace
        // or clear the static one.
        final LinearLayout fondo = llNotificacion;
        if (llNotificacion != null) {
            YoYo.with(Techniques.FadeOutUp)
                    .duration(TIEMPO_DESAPARECER_FONDO)
                    .delay(TIEMPO_DESAPARECER_FONDO_DELAY)
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            fondo.setVisibility(View.GONE);
                            // Muestra la siguiente notificacion pendiente, si la hay
                            if (listaNotificaciones != null && listaNotificaciones.size() > 0) {
                                // View.findViewById matches a view's own id, so passing the layout
                                // finds it again, and finds the text if it sits inside it.
                                Mensajes.informacion(listaNotificaciones.get(0), fondo);
                                // Removed only after it is shown; a three-item list plays out as
                                // three messages, each about 4900 ms apart.
                                listaNotificaciones.remove(0);
                            }
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(llNotificacion);
        }
        if (tvNotificacion != null) {
            YoYo.with(Techniques.FadeOutUp)
                    .duration(TIEMPO_DESAPARECER_LETRA)
                    .playOn(tvNotificacion);
        }
    }

    private static void vibrar() {
    }

    /**
     * Keeps the caller's list and consumes it in place: the first item is shown now, and each
     * later item when a background fade-out ends, in the layout of the latest message.
     */
    public static void informacion(List<String> lis) {
        listaNotificaciones = lis;
        if (listaNotificaciones != null && listaNotificaciones.size() > 0) {
            // If no layout has been found yet, the view is null, so the first item is removed
            // without being shown and the rest wait for a later fade-out.
            Mensajes.informacion(listaNotificaciones.get(0), llNotificacion);
            listaNotificaciones.remove(0);
        }
    }

}
