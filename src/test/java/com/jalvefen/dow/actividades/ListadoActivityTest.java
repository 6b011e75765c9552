/*
 * Drives the card list screen under Robolectric: each test launches the app as the launcher would
 * through Arranque, then steps the main looper with Arranque.esperar until the screen reaches the
 * state it checks. Downloads go over HTTP to servidor, which the tests also query for the date the
 * app asked from, and which can be made the app's proxy again. The helpers read the screen as a
 * user would: row texts, whether the download button's circle spins, the action bar subtitle and
 * whether rows are laid out.
 */
package com.jalvefen.dow.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvefen.dow.Preferencias;
import com.jalvefen.dow.Pruebas;
import com.jalvefen.dow.R;
import com.jalvefen.dow.UtilsFecha;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.item.Carta;
import com.jalvefen.dow.stubs.Arranque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.ServerSocket;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ListadoActivityTest extends Pruebas {


    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /**
     * True while the indeterminate animation of the ProgressBar inside fabProgressCircle runs,
     * which is how the tests tell that a download is in flight; false if the circle has no
     * ProgressBar child.
     */
    private static boolean circuloGira(ListadoActivity lista) {
        ViewGroup circulo = lista.findViewById(R.id.fabProgressCircle);
        for (int i = 0; i < circulo.getChildCount(); i++) {
            if (circulo.getChildAt(i) instanceof ProgressBar) {
                return ((Animatable) ((ProgressBar) circulo.getChildAt(i)).getIndeterminateDrawable()).isRunning();
            }
        }
        return false;
    }

    /**
     * String.valueOf turns a missing subtitle into "null" instead of throwing, so startsWith
     * checks work on a screen that has none yet.
     */
    private static String subtitulo(ListadoActivity lista) {
        return String.valueOf(lista.getSupportActionBar().getSubtitle());
    }

    /**
     * Counts laid-out row views, not adapter items, so it turns true only once at least one row
     * has been placed on screen.
     */
    static boolean conFilas(ListadoActivity lista) {
        return ((RecyclerView) lista.findViewById(R.id.recViewListaCartas)).getChildCount() > 0;
    }

    /** The download has ended and the list shows its rows. */
    static boolean descargada(ListadoActivity lista) {
        return subtitulo(lista).startsWith("Actualizado") && conFilas(lista);
    }

    @Test
    public void elLanzadorAbreLaListaConSuTituloYElMenuLateral() throws Exception {
        ListadoActivity lista = Arranque.lanzar();

        assertEquals("DOW", lista.getSupportActionBar().getTitle());
        View menu = lista.findViewById(R.id.leftDrawer);
        assertEquals("Explorar cartas", texto(menu.findViewById(R.id.ll_MenuExplorar), R.id.tv_Texto));
        assertEquals("Crear carta", texto(menu.findViewById(R.id.ll_MenuCrear), R.id.tv_Texto));
        assertEquals("Escríbenos", texto(menu.findViewById(R.id.ll_MenuInferior1), R.id.tv_Texto));
    }

    @Test
    public void descargaGuardaYMuestraLasCartasYBorraLaRetirada() throws Exception {
        // Card 4 is stored before launch but is not among the three cards the download brings, so
        // after the download it is expected to be gone.
        ConsultasBD.saveCarta(new Carta(4, "Retirada", "c", "h", "o1", "o2", 1, 0, 0, null, null, false, "Eva", null, "1004"));
        ListadoActivity lista = Arranque.lanzar();
        // Stored cards show at once; the button downloads, asking from the last download's date.
        RecyclerView recycler = lista.findViewById(R.id.recViewListaCartas);
        Arranque.esperar(() -> conFilas(lista));
        assertEquals("RETIRADA", texto(recycler.findViewHolderForAdapterPosition(0).itemView, R.id.textViewTitulo));
        // Read before the click, this is the date the app should send as ultimaFEcha; it is
        // compared with what the server recorded.
        String desde = UtilsFecha.dateToStringInterno(Preferencias.getUltimaFecha());
        // Holding servidor's monitor keeps its synchronized request handler from answering, so the
        // download cannot end before the spinning circle has been seen; the answer goes out once
        // the block exits.
        synchronized (servidor) {
            lista.findViewById(R.id.fabButton).performClick();
            Arranque.esperar(() -> circuloGira(lista));
        }
        Arranque.esperar(() -> descargada(lista) && recycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(desde, servidor.fechaPedida());

        assertFalse(circuloGira(lista));
        // "Actualizado: " has 13 characters, so the first 23 of the subtitle are that prefix plus
        // the first 10 of today's formatted date; the time part is left out so that a passing
        // minute cannot fail the check.
        assertEquals("Actualizado: " + UtilsFecha.dateToStringExterno(new Date()).substring(0, 10), subtitulo(lista).substring(0, 23));
        assertNull(ConsultasBD.dameMazoCartas(new java.util.ArrayList<Carta>()).stream().filter(c -> c.getId() == 4).findFirst().orElse(null));
        assertEquals(3, recycler.getAdapter().getItemCount());
        View primera = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("LA CENA", texto(primera, R.id.textViewTitulo));
        assertEquals("#1", texto(primera, R.id.tvReferencia));
        assertEquals("Creado por: Ana", texto(primera, R.id.tvCreadoPor));
        assertEquals(5f, ((RatingBar) primera.findViewById(R.id.tvVotosLista)).getRating(), 0f);
        assertEquals("(2 votos)", texto(primera, R.id.tvVotos));
        View segunda = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("EL ASCENSOR", texto(segunda, R.id.textViewTitulo));
        // For the second card the author line, vote count and rating bar are expected GONE, not
        // merely empty.
        assertEquals(View.GONE, segunda.findViewById(R.id.tvCreadoPor).getVisibility());
        assertEquals(View.GONE, segunda.findViewById(R.id.tvVotos).getVisibility());
        assertEquals(View.GONE, segunda.findViewById(R.id.tvVotosLista).getVisibility());
    }

    @Test
    public void sinServidorElProgresoParaYElBotonVuelveADescargar() throws Exception {
        // Opening port 0 gets a free port and closing it at once leaves a port nothing listens on;
        // used as the proxy port, it makes the first download fail to connect.
        try (ServerSocket cerrado = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(cerrado.getLocalPort()));
        }
        ListadoActivity lista = Arranque.lanzar();
        Arranque.esperar(() -> !circuloGira(lista));
        // With no stored cards and no successful download, the subtitle stays empty and no adapter
        // is set at all.
        assertEquals("", subtitulo(lista));
        assertNull(((RecyclerView) lista.findViewById(R.id.recViewListaCartas)).getAdapter());

        // Pointing the proxy back at servidor lets a second tap on the button download the three
        // cards, so the button still works after a failure.
        servidor.usarComoProxy();
        lista.findViewById(R.id.fabButton).performClick();
        Arranque.esperar(() -> descargada(lista));
        assertEquals(3, ((RecyclerView) lista.findViewById(R.id.recViewListaCartas)).getAdapter().getItemCount());
    }

    @Test
    public void laEulaAceptadaNoVuelveASalir() throws Exception {
        Arranque.lanzar();
        Dialog eula = ShadowDialog.getLatestDialog();
        assertEquals("EULA", texto(eula.getWindow().getDecorView(), R.id.txtmiDialogoTitulo));
        assertEquals("No acepto", texto(eula.getWindow().getDecorView(), R.id.btnCancelarDialogo));
        assertFalse(shadowOf(eula).isCancelable());

        eula.findViewById(R.id.btnAceptarDialogo).performClick();
        assertFalse(eula.isShowing());
        // Clearing Robolectric's record of the latest dialog makes the null check after the second
        // launch prove that no new EULA was shown.
        ShadowDialog.reset();
        Arranque.lanzar();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laEulaRechazadaCierraLaLista() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelarDialogo).performClick();
        assertTrue(lista.isFinishing());
    }

    @Test
    public void elIconoDeLaFilaAbreSuMenu() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        Arranque.esperar(() -> descargada(lista));
        RecyclerView recycler = lista.findViewById(R.id.recViewListaCartas);
        // ivSubMenu is the icon on each row; the popup it opens starts with the item naming a
        // community card.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSubMenu).performClick();

        assertEquals("Carta de la comunidad", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle());
    }
}
