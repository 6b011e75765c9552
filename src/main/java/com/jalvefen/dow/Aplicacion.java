package com.jalvefen.dow;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.bdd.SQLiteHelper;
import com.jalvefen.dow.item.Carta;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the database handles, the Volley queue, this install's id, the screen the
 * side menu marks and the deck loaded from the local database that CartaActivity walks.
 */
public class Aplicacion extends Application {

    private static final String BASE_DATOS = "dow.db";
    private static final int VERSION_BASE_DATOS = 1;
    private static final String UNIQUE_ID = "uniqueId";

    public static SQLiteDatabase dbW;
    public static SQLiteDatabase dbR;

    private static Aplicacion instance;
    private static int pantalla;
    private static List<Carta> taco = new ArrayList<>();
    private static int posicion;

    private RequestQueue requestQueue;
    private String uniqueID;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SQLiteHelper helper = new SQLiteHelper(this, BASE_DATOS, null, VERSION_BASE_DATOS);
        dbW = helper.getWritableDatabase();
        dbR = helper.getReadableDatabase();
        new Preferencias();
    }

    public static Context getContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static synchronized Aplicacion getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * This install's id: digits only, since it goes unquoted into SQL. Made once and kept.
     */
    public static synchronized String getUniqueID() {
        if (instance.uniqueID == null) {
            SharedPreferences prefs = instance.getSharedPreferences(Preferencias.PREFERENCIAS, MODE_PRIVATE);
            instance.uniqueID = prefs.getString(UNIQUE_ID, null);
            if (instance.uniqueID == null) {
                instance.uniqueID = String.valueOf(1 + new SecureRandom().nextInt(Integer.MAX_VALUE - 1));
                prefs.edit().putString(UNIQUE_ID, instance.uniqueID).commit();
            }
        }
        return instance.uniqueID;
    }

    /**
     * Relaunches the app in a new process, the way out of a locked database.
     */
    public static void reiniciar() {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        PendingIntent pendiente = PendingIntent.getActivity(instance, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmas = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
        alarmas.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendiente);
        Utils.salir();
    }

    public static int getPantalla() {
        return pantalla;
    }

    public static void setPantalla(int pantalla) {
        Aplicacion.pantalla = pantalla;
    }

    /**
     * Loads the deck from the local database.
     */
    public static void getTaco() {
        List<Carta> cartas = ConsultasBD.dameMazoCartas(new ArrayList<Carta>());
        taco = cartas == null ? new ArrayList<Carta>() : cartas;
        posicion = 0;
    }

    /**
     * The card with this id in the deck, which becomes the current one; null if it is not there.
     */
    public static Carta getCartaPorId(int id) {
        for (int i = 0; i < taco.size(); i++) {
            if (taco.get(i).getId() == id) {
                posicion = i;
                return taco.get(i);
            }
        }
        return null;
    }

    public static int getNextIdCarta() {
        return taco.get(posicion + 1).getId();
    }

    public static int getPreviousIdCarta() {
        return taco.get(posicion - 1).getId();
    }

    public static boolean hayMas() {
        return posicion < taco.size() - 1;
    }

    public static boolean hayAnterior() {
        return posicion > 0;
    }
}
