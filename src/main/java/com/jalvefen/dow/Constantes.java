package com.jalvefen.dow;

public class Constantes {

    /**
     * False: the Invoke* classes call the server.
     */
    public static final boolean mock = false;
}
