package com.jalvefen.dow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvefen.dow.stubs.ServidorCartas;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;

/**
 * What the tests share: the stand-in server with the sample cards, a tap, and Preferencias loaded
 * as in a new process (its cache is static, and Robolectric keeps statics from one test to the
 * next).
 */
public abstract class Pruebas {

    protected ServidorCartas servidor;

    @Before
    public void servidor() throws Exception {
        servidor = new ServidorCartas(Paths.get("stubs/cartas.json"));
        servidor.usarComoProxy();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /**
     * Taps, then lets frames pass: a pending layout holds back what the tap posted, and the side
     * menu answers after 350 ms.
     */
    public static void pulsar(Activity pantalla, int id) {
        pantalla.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static void nuevasPreferencias() {
        Preferencias.cargado = false;
        Preferencias.prefs = null;
        Preferencias.ultimaDescarga = 0;
        Preferencias.creadoPor = "";
        new Preferencias();
    }
}
