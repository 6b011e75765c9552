/*
 * Main screen listing the cards: onCreate fills a RecyclerView from the local database or starts a
 * download when it finds none, and the floating button requests a new download unless one is
 * already in progress. The download callbacks toggle descargaEnCurso and the progress indicator,
 * then reload the deck from the database and update the subtitle with the last update date.
 * Tapping a row opens CartaActivity in read-only preview mode. Until the user accepts the EULA
 * dialog, it appears on every start; accepting stores the flag "pv" as false and refusing finishes
 * the activity.
 */
package com.jalvefen.dow.actividades;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.Mensajes;
import com.jalvefen.dow.Preferencias;
import com.jalvefen.dow.R;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.UtilsFecha;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.getOnline.InvokeGetCartas;
import com.jalvefen.dow.item.Carta;
import com.jalvefen.dow.listas.ListaCartasAdaptador;

import java.util.ArrayList;
import java.util.List;

public class ListadoActivity extends BaseActivity implements View.OnClickListener, FABProgressListener, InvokeGetCartas.onInvokeGetCartasListener {


    private static final String TAG=ListadoActivity.class.getSimpleName();

    /**
     * Deck shown in the list; it is handed to ConsultasBD.dameMazoCartas and replaced by whatever
     * that returns, which may be null.
     */
    private List<Carta> mazo;

    /**
     * True from onDescargarCartasStart until either onDescargarCartasStop or onCartasDescargadas;
     * only the floating button checks it, while the downloads started from onCreate and
     * onActivityResult do not.
     */
    private boolean descargaEnCurso;

    /**
     * VISTAS
     */
    @Bind(R.id.recViewListaCartas)
    RecyclerView recView;


    /**
     * Private preferences file holding the "pv" flag that controls the EULA dialog.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_que_lista);
        ButterKnife.bind(this);
        inicioBase(getString(R.string.APP_NAME),  "");
        prefs = getSharedPreferences(getString(R.string.shared_prefs_file), Context.MODE_PRIVATE);
        recView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(layoutManager);
        recView.setItemAnimator(new DefaultItemAnimator());


        mazo = new ArrayList<>();
        mazo = ConsultasBD.dameMazoCartas(mazo);

        // A null or empty deck means nothing is stored locally yet, so the cards are fetched
        // instead of showing an empty list.
        if (mazo != null && mazo.size()>0) {
            actualizoFragmento(mazo);

        } else {
            startDownload();
        }

        try{
            // "pv" defaults to true, so the dialog shows until tratoOK stores false. Code 20 sends
            // both buttons to tratoOK and tratoNOK, and passing false makes the dialog
            // non-cancelable, so back cannot dismiss it without an answer.
            if (prefs.getBoolean("pv",true)) {
                miDialogo("EULA", R.string.dialogoEULA, "Acepto", "No acepto", 20, false);}
        } catch (Exception e){
            TrazaMia.e(TAG, " primeraVez() ",e);
        }

        findViewById(R.id.fabButton).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        // Screen number 0 is recorded for this list; the card editor records 1.
        Aplicacion.setPantalla(0);
        super.onResume();

    }

    /**
     * Actualiza la tabla con una lista
     *
     * @param lista la lista de cartas
     */
    public void actualizoFragmento(final List<Carta> lista) {
        // Only the first call with a non-null list creates the adapter and its click handler, both
        // keeping that list. Later calls only notify the existing adapter, so the list passed in
        // is not handed to it, and a refresh shows only changes made to the list the adapter
        // already holds.
        if (lista != null) {
            if (recView != null) {
                ListaCartasAdaptador lcp = (ListaCartasAdaptador)recView.getAdapter();
                if (lcp == null) {
                    ListaCartasAdaptador adaptador = new ListaCartasAdaptador(lista);
                    recView.setAdapter(adaptador);
                    adaptador.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Adapter positions are 0-based while the extra is 1-based: tapping
                            // the third row gives position 2, idCarta 3 and the card at
                            // lista.get(2).
                            int idCarta = recView.getChildAdapterPosition(v);
                            Intent intent = new Intent(ListadoActivity.this, CartaActivity.class);
                            intent.putExtra("preview", true);
                            intent.putExtra("isEdeccion", false);
                            intent.putExtra("idCarta", idCarta + 1);
                            intent.putExtra("carta",  lista.get(idCarta));
                            startActivity(intent);
                        }
                    });
                } else {
                    lcp.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fabButton:
                // Ignoring taps while a download is running keeps two downloads from overlapping
                // through this button.
                if (!descargaEnCurso){
                    startDownload();

                }
                break;
        }

    }

    public void startDownload(){
        InvokeGetCartas.invoke(this);
    }


    @Override
    public void onCartasDescargadas() {
        descargaEnCurso=false;
        stopProgresoFlotanteCircular();
        // The subtitle shows the date stored in Preferencias, formatted for display, before the
        // deck is reloaded from the database.
        setSubtitle("Actualizado: " + UtilsFecha.dateToStringExterno(Preferencias.getUltimaFecha()));
        actualizoFragmento(ConsultasBD.dameMazoCartas(mazo));
    }

    @Override
    public void onDescargarCartasStart() {
        descargaEnCurso=true;
        startProgresoFlotanteCircular() ;
    }

    @Override
    public void onDescargarCartasStop() {
        descargaEnCurso=false;
        stopProgresoFlotanteCircular();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in the card editor, any non-cancelled result is treated as a sent card and the list
        // is refreshed by a new download.
        if (resultCode != RESULT_CANCELED) {
            Mensajes.informacion("Carta enviada", llNotificacion);
            InvokeGetCartas.invoke(this);
        }
    }

    public void miDialogo(final String titulo, final int mensaje, final String botonOK, final String botonCANCEL, final int trato, Boolean showCancelButton) {
        // Resolves the string resource and delegates to the String overload.
        miDialogo(titulo, getString(mensaje), botonOK, botonCANCEL, trato, showCancelButton);
    }



    /**
     * An empty message hides the message text, and an empty button label hides that button. The
     * button row is hidden only when both labels are empty. Each button dismisses the dialog
     * before passing trato to tratoOK or tratoNOK, so the action code alone decides what a button
     * does.
     */
    public void miDialogo(final String titulo, final String mensaje, final String btOK, final String btCancel, final int trato, Boolean showCancelButton) {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(showCancelButton);
        dialog.setContentView(R.layout.mi_dialogo);
        final TextView tvTitulo = (TextView) dialog.findViewById(R.id.txtmiDialogoTitulo);
        final Button btnAceptarDialogo = (Button) dialog.findViewById(R.id.btnAceptarDialogo);
        final Button btnCancelarDialogo = (Button) dialog.findViewById(R.id.btnCancelarDialogo);
        final TextView tvMensaje = (TextView) dialog.findViewById(R.id.txtmiDialogoMensaje);
        final LinearLayout llBotones = (LinearLayout) dialog.findViewById(R.id.llDOW_botones);
        if(!TextUtils.isEmpty(mensaje)) {
            tvMensaje.setText(mensaje);
            tvMensaje.setVisibility(View.VISIBLE);
        } else
            tvMensaje.setVisibility(View.GONE);

        tvTitulo.setText(titulo);
        if (btOK.isEmpty()) {
            btnAceptarDialogo.setVisibility(View.GONE);
        } else {
            btnAceptarDialogo.setVisibility(View.VISIBLE);
            btnAceptarDialogo.setText(btOK);
        }
        if (btCancel.isEmpty()) {
            btnCancelarDialogo.setVisibility(View.GONE);
            // Row visibility is only set on this branch; when the cancel label is non-empty the
            // row keeps its visibility from the layout.
            if (btOK.isEmpty()) llBotones.setVisibility(View.GONE);
            else llBotones.setVisibility(View.VISIBLE);
        } else {
            btnCancelarDialogo.setVisibility(View.VISIBLE);
            btnCancelarDialogo.setText(btCancel);
        }

        btnAceptarDialogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                tratoOK(trato);
            }


        });
        btnCancelarDialogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                tratoNOK(trato);
            }
        });
        dialog.show();
    }


    /**
     * Codes 2 and 20 close the screen on refusal; any other code does nothing.
     */
    public void tratoNOK(int trato){
        switch (trato){
            case 2:
            case 20:
                salir();
                break;


        }
    }

    public void tratoOK(int trato){
        switch (trato) {
            case 20:
                // apply changes the in-memory preferences at once and writes them to disk in the
                // background, so the next onCreate already reads "pv" as false.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("pv", false);
                editor.apply();
                break;
        }
    }

    public void salir() {
        // Finishing this activity is how a refused EULA ends the screen.
        finish();
    }






}
