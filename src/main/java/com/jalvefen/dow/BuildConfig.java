package com.jalvefen.dow;

/**
 * The version of AndroidManifest.xml.
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
