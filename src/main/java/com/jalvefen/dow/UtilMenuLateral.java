/*
 * Sets up the side menu's entries in static fields and routes taps to an OnClickLateral listener.
 * The explore and create entries switch Aplicacion's screen between 0 and 1 after a 350 ms delay,
 * or close the menu if their screen is already current. The mail entry hands the listener a
 * formatted body and subject, the bottom entries forward exit and more-apps taps at once, and a
 * version line is filled in. marcarSelecionado highlights the entry for the current screen and
 * needs iniciaMenuLateral to have run first.
 */
package com.jalvefen.dow;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UtilMenuLateral {
    static LinearLayout menuLateralCrearCarta;
    static LinearLayout menuLAteralExplorar;

    private static TextView crearTexto;
    /**
     * Delay in ms before a screen change or mail request runs after a tap.
     */
    static int delayMenu = 350;
    private static TextView explorarTexto;

    /**
     * Expects every id looked up here to exist in the given layout; a missing one makes a later
     * cast or call fail.
     */
    public static void iniciaMenuLateral(LinearLayout ll_menuLateral, final OnClickLateral listener, final Resources resources) {
        menuLAteralExplorar = (LinearLayout) ll_menuLateral.findViewById(R.id.ll_MenuExplorar);
        menuLateralCrearCarta = (LinearLayout) ll_menuLateral.findViewById(R.id.ll_MenuCrear);

        // Both screen entries hide their left icon and show only text.
        menuLAteralExplorar.findViewById(R.id.iv_Izquierda).setVisibility(View.GONE);
        explorarTexto = ((TextView) menuLAteralExplorar.findViewById(R.id.tv_Texto));
        explorarTexto.setText(resources.getString(R.string.Izquierda));
        menuLAteralExplorar.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // Screen 0 is the explore screen; any other value
                                                       // means a tap switches to it.
                                                       if (Aplicacion.getPantalla() != 0) {
                                                           new Handler().postDelayed(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   listener.onClickExplorarCartas();
                                                                   // The entry for the screen now showing is disabled
                                                                   // and the other enabled, and the screen number is
                                                                   // stored.
                                                                   menuLAteralExplorar.setEnabled(false);
                                                                   menuLateralCrearCarta.setEnabled(true);
                                                                   Aplicacion.setPantalla(0);
                                                               }
                                                           }, delayMenu);

                                                       } else {
                                                           // Tapping the entry for the screen already shown
                                                           // only closes the menu.
                                                           listener.onClickCerrarMenu();
                                                       }
                                                   }
                                               }
        );

        menuLateralCrearCarta.findViewById(R.id.iv_Izquierda).setVisibility(View.GONE);
        crearTexto = ((TextView) menuLateralCrearCarta.findViewById(R.id.tv_Texto));
        crearTexto.setText(resources.getString(R.string.Derecha));
        menuLateralCrearCarta.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         if (Aplicacion.getPantalla() != 1) {
                                                             new Handler().postDelayed(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     listener.onClickCrearCarta();
                                                                     menuLAteralExplorar.setEnabled(true);
                                                                     menuLateralCrearCarta.setEnabled(false);
                                                                     Aplicacion.setPantalla(1);
                                                                 }
                                                             }, delayMenu);

                                                         } else {
                                                             listener.onClickCerrarMenu();
                                                         }
                                                     }
                                                 }
        );

        LinearLayout linearLayout = (LinearLayout) ll_menuLateral.findViewById(R.id.ll_MenuInferior1);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.iv_Izquierda);
        // Uses the platform's mail icon for the contact entry.
        imageView.setImageDrawable(resources.getDrawable(android.R.drawable.ic_dialog_email));
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_Texto);
        textView.setText(resources.getString(R.string.MasApp));


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The body is the CuerpoCorreo format filled with the address, version
                        // name and version code; the subject is the MasApp string.
                        listener.onClickMandarCorreo(resources.getString(R.string.CuerpoCorreo,
                                resources.getString(R.string.direccionCorreo),
                                BuildConfig.VERSION_NAME,
                                BuildConfig.VERSION_CODE),
                                resources.getString(R.string.MasApp));
                    }
                }, delayMenu);


            }
        }
        );


        TextView tvVersion = (TextView) ll_menuLateral.findViewById(R.id.tv_versionCode);
        // Version name and code fill the version format string.
        tvVersion.setText(resources.getString(R.string.version, BuildConfig.VERSION_NAME, String.valueOf(BuildConfig.VERSION_CODE)));

        ll_menuLateral.findViewById(R.id.ll_MenuInferior).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit and more-apps taps run at once, with no delay.
                listener.onClickSalir();
            }
        });
        ll_menuLateral.findViewById(R.id.ll_MenuCambiarApp2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            listener.onClickMasApp();
            }
        });
    }

    public static void marcarSelecionado() {
        switch (Aplicacion.getPantalla()) {
            case 0:
                // setPaintFlags replaces the whole flag set, so 0 clears every flag, not only bold
                // and underline.
                explorarTexto.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
                crearTexto.setPaintFlags(0);

                break;
            // Screen values other than 0 and 1 leave both texts unchanged.
            case 1:

                explorarTexto.setPaintFlags(0);
                crearTexto.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
                break;
        }


    }


    public interface OnClickLateral {

        void onClickExplorarCartas();

        void onClickCrearCarta();

        void onClickSalir();

        void onClickMasApp();

        void onClickCerrarMenu();

        /**
         * The body comes first, then the subject.
         */
        void onClickMandarCorreo(String cuerpo,String asunto);
    }


}
