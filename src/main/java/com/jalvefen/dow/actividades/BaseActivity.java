/*
 * Base activity that subclasses call from onCreate to get a toolbar action bar, a left navigation
 * drawer filled by UtilMenuLateral and an optional floating circular progress indicator.
 * inicioBase sets up the action bar, then the drawer toggles, then the side menu. It then
 * registers the activity as progress listener when the progress view exists. It relies on the
 * @Bind fields being filled first, because inicioMenuLateral uses drawerLayout and leftDrawer
 * directly. Side-menu clicks come back through the OnClickLateral callbacks, which mostly close
 * the drawer and then start another screen, send an intent or exit.
 */
package com.jalvefen.dow.actividades;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.jalvefen.dow.FlotanteReload;
import com.jalvefen.dow.R;
import com.jalvefen.dow.UtilMenuLateral;
import com.jalvefen.dow.Utils;

/**
 * Clase base para las actividades, contiene un progreso circular flotante y un menú lateral.
 */
public class BaseActivity extends AppCompatActivity implements
        DrawerLayout.DrawerListener, FABProgressListener, UtilMenuLateral.OnClickLateral {

    // ---------------------------------------------------------------------------------------------
    // Vistas:
    // ---------------------------------------------------------------------------------------------

    @Bind(R.id.layDrawer) DrawerLayout drawerLayout;
    /**
     * Holds the side-menu entries that UtilMenuLateral.iniciaMenuLateral fills.
     */
    @Bind(R.id.leftDrawer) LinearLayout leftDrawer;
    @Bind(R.id.llNotificacion) LinearLayout llNotificacion;

    /**
     * Null when the layout has no progress view; the three progress methods pass it to
     * FlotanteReload as is.
     */
    @Nullable
    @Bind(R.id.fabProgressCircle) FABProgressCircle fabProgressCircle;

    /**
     * Llamar desde el OnCreate de las clases que necesiten esta clase BAse
     *
     * @param titulo      El título de la Action Bar.
     * @param subtitulo   El subtítulo de la Action Bar.
     */
    protected void inicioBase(String titulo, String subtitulo) {
        inicioActionBar(titulo, subtitulo);
        // The activity itself is attached as the FABProgressListener only when the progress view
        // exists.
        if (fabProgressCircle != null) {
            attachProgresoFlotanteCircular(this);
        }
    }

    /**
     * Inicializa la Action Bar.
     */
    private void inicioActionBar(String pestana, String pantallaActual) {
        // Expects the layout to contain R.id.toolbar and R.id.layDrawer; neither lookup result is
        // checked for null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(pestana);
            actionBar.setSubtitle(pantallaActual);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.layDrawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.cerrarMenuLat, R.string.abrirMenuLat);
        // This toggle is only the drawer's listener until inicioMenuLateral sets another one,
        // because setDrawerListener keeps a single listener.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Se llama a la inicialización del menú lateral
        inicioMenuLateral(toolbar);
    }

    /**
     * Inicializa el menú lateral
     */
    private void inicioMenuLateral(Toolbar toolbar) {
        // A second toggle on the bound drawerLayout syncs the toolbar's drawer icon with the
        // drawer state again.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,  R.string.cerrarMenuLat, R.string.abrirMenuLat);

        // Briefly registers the toggle; the next setDrawerListener(this) makes the activity the
        // final listener, so onDrawerOpened below runs on each opening.
        drawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Esta actividad sustituye al toggle como listener del drawer.
        drawerLayout.setDrawerListener(this);

        // Builds the menu inside leftDrawer and passes this activity as the receiver of its click
        // callbacks.
        UtilMenuLateral.iniciaMenuLateral(leftDrawer, this, getResources());
    }

    /**
     * Does nothing when there is no support action bar.
     */
    public void setSubtitle(String text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(text);
        }
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), and it writes
     * only to the support action bar.
     */
    public void setTitle(String text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key toggles the drawer, closing it when open and opening it otherwise. super is
        // never called, so back never leaves the activity through this method.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.layDrawer);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    private void cerrarMenuLateral() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.layDrawer);
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the side menu's selected entry each time the activity returns to the
        // foreground.
        UtilMenuLateral.marcarSelecionado();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickMandarCorreo(String nombreApp, String selectAppsCorreo) {
        cerrarMenuLateral();
        Intent sendIntent;
        // Sends to the address in R.string.txtMailGeneral with the app name as subject, through a
        // chooser titled selectAppsCorreo.
        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.txtMailGeneral)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, nombreApp);
        startActivity(Intent.createChooser(sendIntent, selectAppsCorreo));
    }

    /**
     * El usuario desea explorar las cartas realizadas por otros usuarios.
     */
    @Override
    public void onClickExplorarCartas() {
        cerrarMenuLateral();
        abrirListado();
    }

    /**
     * El usuario desea crear su propia carta.
      */
    @Override
    public void onClickCrearCarta() {
        // Opens CartaEditableActivity with request code 200 and then finishes this activity.
        Intent registro = new Intent(this, CartaEditableActivity.class);
        startActivityForResult(registro, 200);
        cerrarMenuLateral();
        finish();
    }

    @Override
    public void onClickSalir() {
        // Ends the process without closing the drawer first.
        Utils.salir();
    }

    @Override
    public void onClickMasApp() {
        cerrarMenuLateral();
        Intent irAOtrasApps;
        irAOtrasApps = new Intent(Intent.ACTION_VIEW);
        // Opens a store web address with ACTION_VIEW, handled by whichever installed app accepts
        // that URI.
        Uri work = Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer");
        irAOtrasApps.setData(work);
        startActivity(irAOtrasApps);
    }

    /**
     * El usuario desea cerrar el menú lateral.
     */
    @Override
    public void onClickCerrarMenu() {
        cerrarMenuLateral();
    }

    /**
     * Esto abre el listado.
     */
    public void abrirListado() {
        // Passes soloMias as false, then finishes this activity so it is not kept behind the list.
        Intent registro = new Intent(this, ListadoActivity.class);
        registro.putExtra("soloMias", false);
        startActivity(registro);
        finish();
    }

    // ---------------------------------------------------------------------------------------------
    // Implementación de DrawerListener
    // ---------------------------------------------------------------------------------------------

    @Override public void onDrawerSlide(View drawerView, float slideOffset) { }
    @Override public void onDrawerOpened(View drawerView) {
        // Uses the focused view's window token; getCurrentFocus can return null, and then a null
        // token is passed.
        Utils.ocultarTeclado(getApplicationContext(), getCurrentFocus());
    }
    @Override public void onDrawerClosed(View drawerView) { }
    @Override public void onDrawerStateChanged(int newState) { }

    // ---------------------------------------------------------------------------------------------
    // Progreso flotante circular.
    // ---------------------------------------------------------------------------------------------

    /**
     * Engancha un objeto FABProgressListener.
     * @param fabProgressListener Objecto FABProgressListener que será enganchado.
     */
    public void attachProgresoFlotanteCircular(FABProgressListener fabProgressListener) {
        FlotanteReload.attachProgressListener(fabProgressListener, fabProgressCircle);
    }

    /**
     * Lanza el progreso flotante circular.
     */
    public void startProgresoFlotanteCircular() {
        FlotanteReload.startProgressCircle(fabProgressCircle);
    }

    /**
     * Detiene el progreso flotante circular.
     */
    public void stopProgresoFlotanteCircular() {
        FlotanteReload.stopProgress(fabProgressCircle);
    }

    /**
     * Nothing runs when the progress animation ends.
     */
    @Override
    public void onFABProgressAnimationEnd() {
    }
}
