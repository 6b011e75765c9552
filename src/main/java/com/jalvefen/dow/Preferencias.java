/*
 * Keeps two settings, the last download time and creadoPor, in static fields backed by a private
 * SharedPreferences file. Building the first instance copies the stored values into the fields,
 * and every getter and setter calls checkCargado first, so loading happens on demand. Setters
 * update memory at once and write to storage on a new thread, and only when the value changes.
 */
package com.jalvefen.dow;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class Preferencias {
    private static final String TAG = Preferencias.class.getSimpleName();

    public static final String PREFERENCIAS = "preferencias";
    private static final String ULTIMA_DESCARGA = "ultimadesc";
    private static final String CREADO_POR = "creadoPor";


    static SharedPreferences prefs;
    /**
     * Static and shared by every instance, whereas wait belongs to each instance.
     */
    static boolean cargado = false;
    boolean wait;

    static long ultimaDescarga;
    static String creadoPor = "";



    public Preferencias() {
        if(!cargado){
            // Only the first instance loads; later ones find cargado set and do nothing.
            start();
        }
    }

    public void start(){
        TrazaMia.d(TAG,"Preferencias");
        // Opened once; with no context, nothing loads and cargado stays false, so the next check
        // tries again.
        if(prefs == null && Aplicacion.getContext()!=null)
            prefs = Aplicacion.getContext().getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        if(!wait) {
            if(prefs != null){
                wait = true;
                cargado = true;
                // The current field is the default, so a missing key keeps the in-memory value (0
                // or the empty string).
                ultimaDescarga = prefs.getLong(ULTIMA_DESCARGA, ultimaDescarga);
                creadoPor = prefs.getString(CREADO_POR, creadoPor);
                wait = false;
            }
        }
    }

    /**
     * Comprobacion de seguridad, para no usar ningun dato sin antes haber cargado las preferencias
     */
    private static void checkCargado() {
        // Setters call it too, so a first load can't bring back an older stored value over theirs.
        if(!cargado){
            TrazaMia.w(TAG,"ERROR RARO, Preferencias ha sido null y lo he recargado, pero nunca deberia ser nulo");
            new Preferencias();
        }

    }


    /**
     * f must be non-null; its getTime value in milliseconds is what gets stored.
     */
    public static void setUltimaDescarga(Date f) {
        checkCargado();
        long fecha = f.getTime();
        if(ultimaDescarga != fecha){
            ultimaDescarga = fecha;
            persisto(ULTIMA_DESCARGA, fecha);
        }
    }

    public static Date getUltimaFecha() {
        checkCargado();
        // If nothing was ever stored, this is the Date for 0 ms.
        return new Date(ultimaDescarga);
    }

    public static void setCreadoPor(String creado) {
        checkCargado();
        if(Preferencias.creadoPor != creado){
            Preferencias.creadoPor = creado;
            persisto(CREADO_POR, creado);
        }
    }

    public static String getCreadoPor() {
        checkCargado();
        return creadoPor;
    }


    //region GenericoPersistir
    public static void persisto(String tag,Boolean valor){
        // Each write starts its own thread and is skipped if prefs was never opened.
        new Thread(new Runnable(){
            @Override
            public void run() {
                if(prefs != null) {
                    prefs.edit().putBoolean(tag, valor).apply();
                }
            }
        }).start();
    }
    public static void persisto(String tag,long valor){
        new Thread(new Runnable(){
            @Override
            public void run() {
                if(prefs != null) {
                    prefs.edit().putLong(tag, valor).apply();
                }
            }
        }).start();
    }
    public static void persisto(String tag,int valor){
        new Thread(new Runnable(){
            @Override
            public void run() {
                if(prefs != null) {
                    prefs.edit().putInt(tag, valor).apply();
                }
            }
        }).start();
    }
    public static void persisto(String tag,String valor){
        new Thread(new Runnable(){
            @Override
            public void run() {
                if(prefs != null) {
                    prefs.edit().putString(tag, valor).apply();
                }
            }
        }).start();
    }

    //endregion GenericoPersistir


}
