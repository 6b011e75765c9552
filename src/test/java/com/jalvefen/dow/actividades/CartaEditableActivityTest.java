/*
 * Drives the card editor. One test goes from the side menu through the form to the preview, back
 * to the form, and on to sending; after that the editor reports the card sent and opens a list
 * holding it. The others cover the spinner's types and the images they choose, the marking of
 * empty fields, and the author name kept in the preferences.
 */
package com.jalvefen.dow.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.Preferencias;
import com.jalvefen.dow.Pruebas;
import com.jalvefen.dow.R;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.item.Carta;
import com.jalvefen.dow.stubs.Arranque;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartaEditableActivityTest extends Pruebas {


    /**
     * Each test starts with Preferencias reloaded from the file, so no author remains from an
     * earlier test.
     */
    @Before
    public void preferencias() {
        nuevasPreferencias();
    }

    private static void escribir(Activity pantalla, int id, String texto) {
        ((EditText) pantalla.findViewById(id)).setText(texto);
    }

    private static void elegirTipo(CartaEditableActivity editor, int posicion) {
        ((Spinner) editor.findViewById(R.id.sp1)).setSelection(posicion);
        // The spinner reports a new selection through the main looper, so time is let pass before
        // the images are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The editor, once its spinner has reported the first type: that comes after the first layout. */
    private static CartaEditableActivity editor() throws InterruptedException {
        CartaEditableActivity editor = Arranque.abrir(CartaEditableActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return editor;
    }

    @Test
    public void delFormularioALaListaPasandoPorLaVistaPrevia() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        // Waits for the download so the list has its cards before the side menu is used.
        Arranque.esperar(() -> ListadoActivityTest.descargada(lista));
        ((DrawerLayout) lista.findViewById(R.id.layDrawer)).openDrawer(GravityCompat.START, false);
        // The create entry finishes the list and starts the editor.
        pulsar(lista, R.id.ll_MenuCrear);
        assertTrue(lista.isFinishing());
        CartaEditableActivity editor = Arranque.abrir(CartaEditableActivity.class, shadowOf(lista).getNextStartedActivity());

        escribir(editor, R.id.etTitulo, "El tren");
        escribir(editor, R.id.etCondicion, "Si pierdes el tren");
        escribir(editor, R.id.etHistoria, "El siguiente sale mañana.");
        escribir(editor, R.id.etOpcion1, "Esperas");
        escribir(editor, R.id.etOpcion2, "Vas en autobús");
        escribir(editor, R.id.etCreadoPor, "Marta");
        // With every field filled, the button opens the preview in edit mode with card id 0.
        pulsar(editor, R.id.btBotonEnviarPreViewCarta);
        Intent vista = shadowOf(editor).getNextStartedActivity();
        assertTrue(vista.getBooleanExtra("preview", false));
        assertTrue(vista.getBooleanExtra("isEdeccion", false));
        assertEquals(0, vista.getIntExtra("idCarta", -1));

        CartaActivity previa = Arranque.abrir(CartaActivity.class, vista);
        assertEquals("EL TREN", previa.getSupportActionBar().getTitle());
        assertEquals(View.GONE, previa.findViewById(R.id.llGestor).getVisibility());
        assertEquals(View.VISIBLE, previa.findViewById(R.id.btnVolverAEditar).getVisibility());
        assertEquals(View.VISIBLE, previa.findViewById(R.id.btnEnviar).getVisibility());
        // Going back to edit cancels the preview and leaves the form as it was typed.
        pulsar(previa, R.id.btnVolverAEditar);
        assertTrue(previa.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(previa).getResultCode());
        assertEquals("El tren", ((EditText) editor.findViewById(R.id.etTitulo)).getText().toString());

        pulsar(editor, R.id.btBotonEnviarPreViewCarta);
        CartaActivity otraPrevia = Arranque.abrir(CartaActivity.class, vista = shadowOf(editor).getNextStartedActivity());
        // Sending finishes the preview with RESULT_OK.
        pulsar(otraPrevia, R.id.btnEnviar);
        Arranque.esperar(otraPrevia::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otraPrevia).getResultCode());

        // The test hands the preview's result to the editor itself, since the shadow only records
        // it.
        shadowOf(editor).receiveResult(vista, Activity.RESULT_OK, shadowOf(otraPrevia).getResultIntent());
        // The editor reports the card sent, then finishes and starts a new list.
        assertEquals("Carta enviada", ((TextView) editor.findViewById(R.id.tvNotificacion)).getText().toString());
        Arranque.esperar(editor::isFinishing);
        ListadoActivity nueva = Arranque.abrir(ListadoActivity.class, shadowOf(editor).getNextStartedActivity());
        Arranque.esperar(() -> ListadoActivityTest.conFilas(nueva));
        // The new list marks Explore in the side menu.
        assertTrue(MenuLateralTest.marcada(nueva, R.id.ll_MenuExplorar));
        RecyclerView recycler = nueva.findViewById(R.id.recViewListaCartas);
        // The three sample cards plus the new one.
        assertEquals(4, recycler.getAdapter().getItemCount());
        // The new card is the only one under this install's own cards, with the typed author name
        // and this install's id.
        List<Carta> mias = ConsultasBD.dameMazoCartasMias(new ArrayList<Carta>());
        assertEquals(1, mias.size());
        assertEquals("El tren", mias.get(0).getTitulo());
        assertEquals("Marta", mias.get(0).getAutor());
        assertEquals(Aplicacion.getUniqueID(), mias.get(0).getAutorId());
    }

    /**
     * The spinner offers three types. Choosing one changes the images and fields of the form.
     */
    @Test
    public void losTiposDelDesplegableCambianLasImagenes() throws Exception {
        CartaEditableActivity editor = editor();
        Spinner tipos = editor.findViewById(R.id.sp1);
        assertEquals(3, tipos.getAdapter().getCount());
        View fila = tipos.getAdapter().getView(2, null, tipos);
        assertEquals("Una sola opción", ((TextView) fila.findViewById(R.id.tv_Texto)).getText().toString());
        assertEquals(R.drawable.evaluacion_3, shadowOf(((ImageView) fila.findViewById(R.id.iv_Izquierda)).getDrawable()).getCreatedFromResId());

        // Single option shows evaluacion_3 and hides the second image and the second field.
        elegirTipo(editor, 2);
        assertEquals(R.drawable.evaluacion_3, shadowOf(editor.findViewById(R.id.ivOpcion1).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, editor.findViewById(R.id.ivOpcion2).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.etOpcion2).getVisibility());

        // The thumb type shows zen and choose_cara and brings the second field back.
        elegirTipo(editor, 1);
        assertEquals(R.drawable.zen, shadowOf(editor.findViewById(R.id.ivOpcion1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.choose_cara, shadowOf(editor.findViewById(R.id.ivOpcion2).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.etOpcion2).getVisibility());
    }

    /**
     * With the title and second option empty, each of those fields gets an error and the filled
     * ones get none. A toast appears and no preview opens.
     */
    @Test
    public void conCamposVaciosMarcaCadaUnoYNoAbreLaVistaPrevia() throws Exception {
        CartaEditableActivity editor = editor();
        escribir(editor, R.id.etCondicion, "Si llueve");
        escribir(editor, R.id.etHistoria, "Todo el día");
        escribir(editor, R.id.etOpcion1, "Paraguas");
        pulsar(editor, R.id.btBotonEnviarPreViewCarta);

        assertEquals("Hay algun error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNotNull(((EditText) editor.findViewById(R.id.etTitulo)).getError());
        assertNotNull(((EditText) editor.findViewById(R.id.etOpcion2)).getError());
        assertNull(((EditText) editor.findViewById(R.id.etCondicion)).getError());

        escribir(editor, R.id.etTitulo, "La lluvia");
        // Filling the title and switching to single option is enough, since that type asks for no
        // second option.
        elegirTipo(editor, 2);
        pulsar(editor, R.id.btBotonEnviarPreViewCarta);
        Carta carta = (Carta) shadowOf(editor).getNextStartedActivity().getSerializableExtra("carta");
        assertEquals(Carta.TIPO_UNICA, carta.getTipoOpcion());
    }

    /**
     * The author is written to the preferences when the preview button is pressed, even though the
     * other fields are empty here.
     */
    @Test
    public void elAutorSeGuardaYVuelveTrasRecargarLasPreferencias() throws Exception {
        CartaEditableActivity editor = editor();
        assertEquals("", ((EditText) editor.findViewById(R.id.etCreadoPor)).getText().toString());
        escribir(editor, R.id.etCreadoPor, "Ana");
        pulsar(editor, R.id.btBotonEnviarPreViewCarta);
        Arranque.esperar(() -> Aplicacion.getContext().getSharedPreferences(Preferencias.PREFERENCIAS, Context.MODE_PRIVATE).contains("creadoPor"));

        Pruebas.nuevasPreferencias();
        // After the reload, a new editor fills the author field from the file.
        assertEquals("Ana", ((EditText) editor().findViewById(R.id.etCreadoPor)).getText().toString());
    }
}
