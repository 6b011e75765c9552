/*
 * Checks the side menu shared by the list and the card editor: which row is marked as the current
 * screen, which row starts which activity, the mail and store intents, and the back key. tocar
 * opens the drawer without animation and taps a row, then asentar advances the main looper clock
 * and the drawer's scroll together, so both the menu's delayed action and its closing slide are
 * done before anything is asserted. Started activities are read from Robolectric's queue with
 * getNextStartedActivity, each call taking the next one.
 */
package com.jalvefen.dow.actividades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.jalvefen.dow.Pruebas;
import com.jalvefen.dow.R;
import com.jalvefen.dow.stubs.Arranque;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuLateralTest extends Pruebas {


    /** Opens the menu and taps the row; the menu answers after its 350 ms. */
    private static void tocar(Activity pantalla, int fila) {
        ((DrawerLayout) pantalla.findViewById(R.id.layDrawer)).openDrawer(GravityCompat.START, false);
        pantalla.findViewById(fila).performClick();
        asentar(pantalla);
    }

    /** Lets the drawer's slide run to its end: Robolectric draws no frame that would move it. */
    private static void asentar(Activity pantalla) {
        DrawerLayout menu = pantalla.findViewById(R.id.layDrawer);
        // 20 steps of 50 ms give one second of looper time, well past the 350 ms delay;
        // computeScroll after each step moves the drawer to where its settling scroll now is.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            menu.computeScroll();
        }
    }

    private static boolean abierto(Activity pantalla) {
        return ((DrawerLayout) pantalla.findViewById(R.id.layDrawer)).isDrawerOpen(GravityCompat.START);
    }

    static boolean marcada(Activity pantalla, int fila) {
        // The current screen's row is marked by underlining its text, so the check masks the paint
        // flags with UNDERLINE_TEXT_FLAG.
        return (((TextView) pantalla.findViewById(fila).findViewById(R.id.tv_Texto)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
    }

    @Test
    public void cadaFilaAbreSuPantallaYLaDeLaActivaSoloCierraElMenu() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        assertTrue(marcada(lista, R.id.ll_MenuExplorar));
        assertFalse(marcada(lista, R.id.ll_MenuCrear));
        tocar(lista, R.id.ll_MenuExplorar);
        assertFalse(abierto(lista));
        assertNull(shadowOf(lista).getNextStartedActivity());

        tocar(lista, R.id.ll_MenuCrear);
        assertTrue(lista.isFinishing());
        // Crear finishes the list and starts the editor; abrir builds that editor from the very
        // intent the list sent, so its menu can be tested the same way.
        CartaEditableActivity editor = Arranque.abrir(CartaEditableActivity.class, shadowOf(lista).getNextStartedActivity());
        assertTrue(marcada(editor, R.id.ll_MenuCrear));
        tocar(editor, R.id.ll_MenuCrear);
        assertFalse(abierto(editor));
        assertNull(shadowOf(editor).getNextStartedActivity());

        tocar(editor, R.id.ll_MenuExplorar);
        assertTrue(editor.isFinishing());
        Intent listado = shadowOf(editor).getNextStartedActivity();
        // The default passed here is true, so a false result proves the intent sets soloMias to
        // false explicitly.
        assertFalse(listado.getBooleanExtra("soloMias", true));
        assertTrue(marcada(Arranque.abrir(ListadoActivity.class, listado), R.id.ll_MenuExplorar));
    }

    @Test
    public void correoMasAplicacionesYVersion() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        assertEquals("Versión 1.0 (1)", ((TextView) lista.findViewById(R.id.tv_versionCode)).getText().toString());

        tocar(lista, R.id.ll_MenuInferior1);
        Intent selector = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        assertEquals("Escríbenos", selector.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, which is unwrapped
        // here to check address and subject.
        Intent correo = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        assertArrayEquals(new String[] {"sugerencias@example.com"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Sugerencias a sugerencias@example.com (versión 1.0, código 1)", correo.getStringExtra(Intent.EXTRA_SUBJECT));

        tocar(lista, R.id.ll_MenuCambiarApp2);
        Intent tienda = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer"), tienda.getData());
    }

    @Test
    public void atrasAbreElMenuCerradoYCierraElAbierto() throws Exception {
        ListadoActivity lista = Arranque.lanzar();
        // Back with the drawer closed opens it and a second back closes it, leaving the activity
        // running; asentar after each lets the slide complete before isDrawerOpen is read.
        lista.onBackPressed();
        asentar(lista);
        assertTrue(abierto(lista));
        lista.onBackPressed();
        asentar(lista);
        assertFalse(abierto(lista));
        assertFalse(lista.isFinishing());
    }
}
