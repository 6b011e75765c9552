/*
 * A serializable card value holding a title, condition, story, two option texts, an option-type
 * code, score, vote count, timestamps, a validation flag and author data, read back only through
 * getters. The full constructor sets every field. The short constructor builds a card that does
 * not yet have an id, scores or dates.
 */
package com.jalvefen.dow.item;

import java.io.Serializable;
import java.util.Date;

public class Carta implements Serializable {

    /**
     * The four TIPO_ codes are the values meant for tipoOpcion, but neither constructor checks
     * that the value passed is one of them.
     */
    public static final int TIPO_OPCION=1;
    public static final int TIPO_PULGAR=2;
    public static final int TIPO_UNICA=3;
    public static final int TIPO_ALTERNATIVA=4;

    private int id;
    private String titulo;
    private String condicion;
    private String historia;
    private String opcion1;
    private String opcion2;
    /**
     * These fields have no access modifier, so any class in com.jalvefen.dow.item can read or
     * change them directly, bypassing the getters.
     */
    int tipoOpcion;
    int puntuacion, votos;
    Date creado, actualizado;
    private boolean validado;
    private String autor;
    private Date jugadoA;
    private String autorId;

    public Carta(int id, String titulo, String condicion, String historia, String opcion1, String opcion2, int tipoOpcion, int puntuacion, int votos, Date creado, Date actualizado, boolean validado, String autor, Date jugadoA, String autorId) {
        this.id = id;
        this.titulo = titulo;
        this.condicion = condicion;
        this.historia = historia;
        this.opcion1 = opcion1;
        this.opcion2 = opcion2;
        this.tipoOpcion = tipoOpcion;
        this.puntuacion = puntuacion;
        this.votos = votos;
        this.creado = creado;
        this.actualizado = actualizado;
        this.validado = validado;
        this.autor = autor;
        this.jugadoA = jugadoA;
        this.autorId = autorId;
    }

    /**
     * Leaves id, puntuacion and votos at 0, the three dates null and validado false, so such a
     * card shows as "#0" with no votes until a full instance replaces it; id_aut is stored as
     * autorId.
     */
    public Carta(String titulo, String condicion, String historia, String opcion1, String opcion2, int tipoOpcion,String autor,String id_aut) {
        this.titulo = titulo;
        this.condicion = condicion;
        this.historia = historia;
        this.opcion1 = opcion1;
        this.opcion2 = opcion2;
        this.tipoOpcion = tipoOpcion;
        this.autor = autor;
        this.autorId = id_aut;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getCondicion() {
        return condicion;
    }

    public String getHistoria() {
        return historia;
    }

    public String getOpcion1() {
        return opcion1;
    }

    public String getOpcion2() {
        return opcion2;
    }

    public int getTipoOpcion() {
        return tipoOpcion;
    }

    public Date getActualizado() {
        return actualizado;
    }

    public int getPuntuacion() {
        return puntuacion;
    }

    public int getVotos() {
        return votos;
    }

    public Date getCreado() {
        return creado;
    }

    public boolean getValidado() {
        return validado;
    }

    public String getAutor() {
        return autor;
    }

    public String getAutorId() {
        return autorId;
    }

    public Date getJugadoA() { return jugadoA; }

}
