/*
 * Drives the card screen against the sample server, mostly by opening it from a tapped row of the
 * list, whose first start downloads the cards. It checks what a card shows for its type, that
 * scoring and reporting are sent and stored so a reopened card shows them, and that a failed send
 * stores nothing. It also covers a preview the server rejects, the help dialog, stepping through
 * the deck, and a queue of messages. The intent the list started is kept so the same card can be
 * opened again.
 */
package com.jalvefen.dow.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.DialogoDetalleEvento;
import com.jalvefen.dow.Mensajes;
import com.jalvefen.dow.Pruebas;
import com.jalvefen.dow.R;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.item.Carta;
import com.jalvefen.dow.stubs.Arranque;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartaActivityTest extends Pruebas {

    /** The intent with which the list opened the card. */
    private Intent abierta;

    /** Opens the list, which downloads the cards the first time, and taps the row. */
    private CartaActivity abrirDesdeLaLista(int fila) throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        // The row's view holder only exists once the list has rows, so the tap waits for them.
        Arranque.esperar(() -> ListadoActivityTest.conFilas(lista));
        ((RecyclerView) lista.findViewById(R.id.recViewListaCartas)).findViewHolderForAdapterPosition(fila).itemView.performClick();
        // The tap only records the started intent, so the test takes it from the shadow and opens
        // the card itself.
        abierta = shadowOf(lista).getNextStartedActivity();
        return abrir(abierta);
    }

    private static CartaActivity abrir(Intent intent) throws InterruptedException {
        return Arranque.abrir(CartaActivity.class, intent);
    }

    /**
     * The text of the notification view, where the messages of the screen appear.
     */
    private static String notificacion(CartaActivity carta) {
        return ((TextView) carta.findViewById(R.id.tvNotificacion)).getText().toString();
    }

    /**
     * The drawable resource an image's background was built from, which is how the test tells
     * which picture a card type chose.
     */
    private static int fondo(CartaActivity carta, int id) {
        return shadowOf(carta.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Row 0 is a two-option card and row 2 a single-option one. A card opened from the list shows
     * the rating and report controls and none of the deck or preview buttons. The title comes out
     * in capitals and the subtitle is # and the card id.
     */
    @Test
    public void muestraLaCartaConLasImagenesDeSuTipo() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);

        assertEquals("LA CENA", carta.getSupportActionBar().getTitle());
        assertEquals("#1", carta.getSupportActionBar().getSubtitle());
        assertEquals("Si te invitan a cenar", ((TextView) carta.findViewById(R.id.tvCondicion)).getText().toString());
        assertEquals("Tu mejor amigo cocina fatal y te invita esta noche.", ((TextView) carta.findViewById(R.id.tvHistoria)).getText().toString());
        assertEquals("Vas y te lo comes todo", ((TextView) carta.findViewById(R.id.tvOpcion1)).getText().toString());
        assertEquals("Pones una excusa", ((TextView) carta.findViewById(R.id.tvOpcion2)).getText().toString());
        assertEquals(R.drawable.candado, fondo(carta, R.id.ivOpcion1));
        assertEquals(R.drawable.possiti, fondo(carta, R.id.ivOpcion2));
        assertEquals(View.VISIBLE, carta.findViewById(R.id.llGestor).getVisibility());
        for (int boton : new int[] {R.id.btnAtras, R.id.btnSiguiente, R.id.btnEnviar, R.id.btnVolverAEditar}) {
            assertEquals(View.GONE, carta.findViewById(boton).getVisibility());
        }

        // The single-option card keeps only its first image and text.
        CartaActivity unica = abrirDesdeLaLista(2);
        assertEquals("LA MALETA", unica.getSupportActionBar().getTitle());
        assertEquals(R.drawable.evaluacion_3, fondo(unica, R.id.ivOpcion1));
        assertEquals(View.GONE, unica.findViewById(R.id.ivOpcion2).getVisibility());
        assertEquals(View.GONE, unica.findViewById(R.id.tvOpcion2).getVisibility());
    }

    /**
     * A new rating is sent at once, with the overlay and its text shown until the server answers.
     */
    @Test
    public void puntuarEnviaGuardaYAlVolverLaMuestra() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);
        ((RatingBar) carta.findViewById(R.id.ratingBar)).setRating(3);

        assertEquals(View.VISIBLE, carta.findViewById(R.id.rotatebackground).getVisibility());
        assertEquals("Enviando puntuación", ((TextView) carta.findViewById(R.id.rotatetexto)).getText().toString());
        Arranque.esperar(() -> notificacion(carta).equals("Puntuación guardada correctamente"));
        assertEquals(View.GONE, carta.findViewById(R.id.rotatebackground).getVisibility());
        // The server holds 3 for card 1 under this install's id.
        assertEquals(Integer.valueOf(3), servidor.puntuacion(1, Aplicacion.getUniqueID()));

        // Opening the same intent again reads the stored score back into the bar.
        assertEquals(3f, ((RatingBar) abrir(abierta).findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    /**
     * Row 1 is card 2; turning the switch on reports it, and turning it off withdraws the report.
     */
    @Test
    public void reportarEnviaGuardaYAlVolverLoMuestra() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(1);
        ((Switch) carta.findViewById(R.id.switch1)).setChecked(true);

        assertEquals("Reportando carta", ((TextView) carta.findViewById(R.id.rotatetexto)).getText().toString());
        Arranque.esperar(() -> notificacion(carta).equals("Reportado correctamente"));
        assertEquals(Integer.valueOf(1), servidor.reporte(2, Aplicacion.getUniqueID()));
        assertTrue(((Switch) abrir(abierta).findViewById(R.id.switch1)).isChecked());

        ((Switch) carta.findViewById(R.id.switch1)).setChecked(false);
        // Withdrawing sends 0 and clears the stored report, and both can lag, so the test waits
        // for both.
        Arranque.esperar(() -> Integer.valueOf(0).equals(servidor.reporte(2, Aplicacion.getUniqueID()))
                && !ConsultasBD.dameMiValidacionCartaPorId(2));
    }

    /**
     * Scores and reports are stored together, so saving either one must not lose the other,
     * whichever comes first.
     */
    @Test
    public void puntuarYReportarLaMismaCartaGuardaAmbos() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);
        ((RatingBar) carta.findViewById(R.id.ratingBar)).setRating(4);
        Arranque.esperar(() -> notificacion(carta).equals("Puntuación guardada correctamente"));
        ((Switch) carta.findViewById(R.id.switch1)).setChecked(true);
        Arranque.esperar(() -> notificacion(carta).equals("Reportado correctamente"));

        // A reopened card shows both the score and the report.
        CartaActivity otraVez = abrir(abierta);
        assertEquals(4f, ((RatingBar) otraVez.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertTrue(((Switch) otraVez.findViewById(R.id.switch1)).isChecked());

        // The other order: a new score keeps the report.
        ((RatingBar) carta.findViewById(R.id.ratingBar)).setRating(2);
        Arranque.esperar(() -> notificacion(carta).equals("Puntuación guardada correctamente"));
        assertTrue(ConsultasBD.dameMiValidacionCartaPorId(1));
    }

    /**
     * With the server stopped, each send fails: the overlay goes, the error is shown and nothing
     * is stored.
     */
    @Test
    public void unEnvioFallidoLoDiceYNoGuardaNada() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);
        servidor.parar();

        ((RatingBar) carta.findViewById(R.id.ratingBar)).setRating(4);
        Arranque.esperar(() -> notificacion(carta).equals("Error al enviar puntuación"));
        assertEquals(View.GONE, carta.findViewById(R.id.rotatebackground).getVisibility());
        // -1 is what ConsultasBD gives for a card with no stored score.
        assertEquals(-1, ConsultasBD.dameMisVotosCartaPorId(1));

        ((Switch) carta.findViewById(R.id.switch1)).setChecked(true);
        Arranque.esperar(() -> notificacion(carta).equals("Error al enviar reporte"));
        assertFalse(ConsultasBD.dameMiValidacionCartaPorId(1));
    }

    /**
     * A preview of an unsent card with id 0 that the server refuses. It shows the error and does
     * not finish.
     */
    @Test
    public void unaCartaQueElServidorRechazaNoCierraLaVistaPrevia() throws Exception {
        Intent vista = new Intent().putExtra("preview", true).putExtra("isEdeccion", true).putExtra("idCarta", 0)
                .putExtra("carta", new Carta("", "c", "h", "o1", "o2", Carta.TIPO_OPCION, "Ana", Aplicacion.getUniqueID()));
        CartaActivity previa = abrir(vista);
        pulsar(previa, R.id.btnEnviar);

        Arranque.esperar(() -> notificacion(previa).equals("Error al enviar carta"));
        assertFalse(previa.isFinishing());
    }

    /**
     * The help icon shows DialogoDetalleEvento under the tag dialogo_ayuda.
     */
    @Test
    public void elIconoDeInformacionAbreLaAyuda() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);
        pulsar(carta, R.id.ivMoreInfo);

        assertTrue(carta.getSupportFragmentManager().findFragmentByTag("dialogo_ayuda") instanceof DialogoDetalleEvento);
    }

    /**
     * Walks the three-card deck in order, LA CENA, EL ASCENSOR, LA MALETA. It checks that the
     * buttons turn off at each end and that each card loads its own stored values.
     */
    @Test
    public void siguienteYAtrasRecorrenElMazoHastaSusExtremos() throws Exception {
        // Opening the list first loads the deck that Aplicacion keeps for the card screen.
        abrirDesdeLaLista(0);
        // Card 1 gets score 4 and card 2 a report, so a card showing another card's values would
        // fail below.
        ConsultasBD.savePuntuacion(Aplicacion.getCartaPorId(1), 4);
        ConsultasBD.saveValidado(Aplicacion.getCartaPorId(2), 1);
        // Opened with neither preview nor edit, as from the deck, the screen shows Back and Next.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("preview", false).putExtra("isEdeccion", false).putExtra("idCarta", 1);
        CartaActivity carta = abrir(intent);
        Button atras = carta.findViewById(R.id.btnAtras);
        Button siguiente = carta.findViewById(R.id.btnSiguiente);
        assertEquals("LA CENA", carta.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, siguiente.getVisibility());
        // At the first card, hayAnterior is false, so Back is off.
        assertFalse(atras.isEnabled());
        assertTrue(siguiente.isEnabled());

        RatingBar puntos = carta.findViewById(R.id.ratingBar);
        Switch reportada = carta.findViewById(R.id.switch1);
        assertEquals(4f, puntos.getRating(), 0f);

        pulsar(carta, R.id.btnSiguiente);
        assertEquals("EL ASCENSOR", carta.getSupportActionBar().getTitle());
        assertTrue(atras.isEnabled());
        // Each card shows its own stored rating and report, and showing them sends nothing.
        assertEquals(0f, puntos.getRating(), 0f);
        assertTrue(reportada.isChecked());
        assertEquals(View.GONE, carta.findViewById(R.id.rotatebackground).getVisibility());
        pulsar(carta, R.id.btnSiguiente);
        assertEquals("LA MALETA", carta.getSupportActionBar().getTitle());
        // At the last card, hayMas is false, so Next is off.
        assertFalse(siguiente.isEnabled());
        pulsar(carta, R.id.btnAtras);
        assertEquals("EL ASCENSOR", carta.getSupportActionBar().getTitle());
        assertTrue(siguiente.isEnabled());
        pulsar(carta, R.id.btnAtras);
        // Back on card 1, the report switch goes off again, because card 1 has no report.
        assertEquals(4f, puntos.getRating(), 0f);
        assertFalse(reportada.isChecked());
    }

    /**
     * Messages given as a list are shown one after another in the notification view.
     */
    @Test
    public void unaListaDeMensajesSeMuestraUnoTrasOtro() throws Exception {
        CartaActivity carta = abrirDesdeLaLista(0);
        ((RatingBar) carta.findViewById(R.id.ratingBar)).setRating(3);
        Arranque.esperar(() -> notificacion(carta).equals("Puntuación guardada correctamente"));

        // Robolectric empties the looper between tests, dropping the frames of the animations
        // that earlier tests left running, which would keep these from running.
        ValueAnimator.clearAllAnimations();
        // The first message shows at once and the second waits until the first has faded.
        Mensajes.informacion(new ArrayList<>(Arrays.asList("Uno", "Dos")));
        assertEquals("Uno", notificacion(carta));
        // While the first fades out, a message for a view without the notification layout.
        for (int i = 0; i < 45; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A message for a view with no notification layout must not stop the queue, so Dos still
        // appears.
        Mensajes.informacion("Otro", carta.findViewById(R.id.ratingBar));
        Arranque.esperar(() -> notificacion(carta).equals("Dos"));
    }
}
