package com.jalvefen.dow;

import com.jalvefen.dow.stubs.ServidorCartas;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * What the tests share: the stand-in server with the sample cards, and Preferencias loaded as in a
 * new process (its cache is static, and Robolectric keeps statics from one test to the next).
 */
public class Pruebas {

    public static ServidorCartas servidor() throws IOException {
        ServidorCartas servidor = new ServidorCartas(Paths.get("stubs/cartas.json"));
        servidor.usarComoProxy();
        return servidor;
    }

    public static void nuevasPreferencias() {
        Preferencias.cargado = false;
        Preferencias.prefs = null;
        Preferencias.ultimaDescarga = 0;
        Preferencias.creadoPor = "";
        new Preferencias();
    }
}
