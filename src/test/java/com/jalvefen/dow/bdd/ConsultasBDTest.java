/*
 * Tests the ConsultasBD store of cards, scores and reports on the app's database under
 * Robolectric; each test expects an empty store at its start. carta builds an option card that
 * differs only by id, title and author id, and mazo reads every stored card.
 */
package com.jalvefen.dow.bdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.item.Carta;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultasBDTest {

    private static Carta carta(int id, String titulo, String autorId) {
        return new Carta(id, titulo, "c", "h", "o1", "o2", Carta.TIPO_OPCION, 3, 2, null, null, false, "Ana", null, autorId);
    }

    private static List<Carta> mazo() {
        return ConsultasBD.dameMazoCartas(new ArrayList<Carta>());
    }

    @Test
    public void guardarConElMismoIdReemplazaYBorrarLaQuita() {
        ConsultasBD.saveCarta(carta(7, "Antes", "1"));
        // Saving id 7 twice keeps a single row holding the later title, so the deck has 2 cards,
        // not 3.
        ConsultasBD.saveCarta(carta(7, "Después", "1"));
        ConsultasBD.saveCarta(carta(8, "Otra", "1"));
        assertEquals(2, mazo().size());
        assertEquals("Después", mazo().get(0).getTitulo());

        ConsultasBD.deleteCarta(7);
        assertEquals(1, mazo().size());
        assertEquals(8, mazo().get(0).getId());
    }

    @Test
    public void lasMiasSonLasDeEsteIdYBorarVaciaElMazo() {
        ConsultasBD.saveCarta(carta(1, "Mía", Aplicacion.getUniqueID()));
        ConsultasBD.saveCarta(carta(2, "Ajena", "999"));

        // Only the card whose author id equals Aplicacion.getUniqueID() counts as mine; card 2
        // with author "999" is left out.
        List<Carta> mias = ConsultasBD.dameMazoCartasMias(new ArrayList<Carta>());
        assertEquals(1, mias.size());
        assertEquals("Mía", mias.get(0).getTitulo());

        ConsultasBD.borar();
        assertTrue(mazo().isEmpty());
    }

    @Test
    public void puntuacionYReporteSeLeenPorCartaYSoloUnoEsReportado() {
        // A card with no score reads -1 and one with no report reads false.
        assertEquals(-1, ConsultasBD.dameMisVotosCartaPorId(1));
        assertFalse(ConsultasBD.dameMiValidacionCartaPorId(1));

        ConsultasBD.savePuntuacion(carta(1, "Uno", "1"), 4);
        // Only a stored report value of 1 reads as reported: 2 reads false, and saving 0 over 1
        // clears it.
        ConsultasBD.saveValidado(carta(2, "Dos", "1"), 1);
        ConsultasBD.saveValidado(carta(3, "Tres", "1"), 2);
        assertEquals(4, ConsultasBD.dameMisVotosCartaPorId(1));
        assertTrue(ConsultasBD.dameMiValidacionCartaPorId(2));
        assertFalse(ConsultasBD.dameMiValidacionCartaPorId(3));
        assertEquals(-1, ConsultasBD.dameMisVotosCartaPorId(4));

        ConsultasBD.saveValidado(carta(2, "Dos", "1"), 0);
        assertFalse(ConsultasBD.dameMiValidacionCartaPorId(2));
    }

    @Test
    public void miMazoCuentaYBorraSoloSusFilas() {
        ConsultasBD.saveCarta(carta(1, "Uno", "1"));
        ConsultasBD.savePuntuacion(carta(1, "Uno", "1"), 4);
        ConsultasBD.saveValidado(carta(2, "Dos", "1"), 1);
        // The count is 2, one score and one report; clearing these rows makes card 1's score read
        // -1 again but keeps the card saved with saveCarta in the deck.
        assertEquals(2, BDMiMazo.getNumeroCartas(Aplicacion.dbW));

        BDMiMazo.borrar(Aplicacion.dbW);
        assertEquals(0, BDMiMazo.getNumeroCartas(Aplicacion.dbW));
        assertEquals(-1, ConsultasBD.dameMisVotosCartaPorId(1));
        assertEquals(1, mazo().size());
    }
}
