package com.jalvefen.dow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsFecha {

    private static final String TAG = UtilsFecha.class.getSimpleName();

    /**
     * Devuelve una fecha en una cadena "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateToStringInterno(Date fecha) {
        return dateToString(fecha, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Devuelve una fecha en una cadena "dd/MM/yyyy HH:mm:ss".
     */
    public static String dateToStringExterno(Date fecha) {
        return dateToString(fecha, "dd/MM/yyyy HH:mm:ss");
    }

    /**
     * Uses the default locale and time zone. A new formatter per call means no SimpleDateFormat
     * instance is shared, because that class is not thread-safe.
     */
    private static String dateToString(Date fecha, String formato) {
        return new SimpleDateFormat(formato).format(fecha);
    }
}
