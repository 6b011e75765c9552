/*
 * Writes the last download date and the author through Preferencias and reloads them as a new
 * process would. It then checks that a setter run while nothing is loaded keeps its own value.
 */
package com.jalvefen.dow;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvefen.dow.stubs.Arranque;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenciasTest {

    @Test
    public void laUltimaDescargaYElAutorVuelvenDelFichero() throws Exception {
        Pruebas.nuevasPreferencias();
        Date descarga = new Date(1765000000000L);
        Preferencias.setUltimaDescarga(descarga);
        Preferencias.setCreadoPor("Luis");
        SharedPreferences fichero = Aplicacion.getContext().getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // The writes may reach the file later, so the test waits for both keys before reloading.
        Arranque.esperar(() -> fichero.contains("ultimadesc") && fichero.contains("creadoPor"));

        // The cache is cleared and rebuilt here, so both values must come from the file.
        Pruebas.nuevasPreferencias();
        assertEquals(descarga, Preferencias.getUltimaFecha());
        assertEquals("Luis", Preferencias.getCreadoPor());

        // A setter that comes before any load keeps its value, and writes it.
        Preferencias.cargado = false;
        // Unlike nuevasPreferencias, this leaves the cached values and does not build a new
        // Preferencias.
        Preferencias.prefs = null;
        Preferencias.setCreadoPor("Marta");
        assertEquals("Marta", Preferencias.getCreadoPor());
        Arranque.esperar(() -> "Marta".equals(fichero.getString("creadoPor", null)));
    }
}
