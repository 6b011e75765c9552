package com.jalvefen.dow;

import java.util.Arrays;
import java.util.List;

/**
 * The card types offered when writing a card: position + 1 is Carta.TIPO_OPCION, TIPO_PULGAR and
 * TIPO_UNICA.
 */
public class AjustesOpciones {

    public static List<String> opciones() {
        return Arrays.asList("Dos opciones", "Pulgar arriba o abajo", "Una sola opción");
    }
}
