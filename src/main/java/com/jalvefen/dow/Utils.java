/*
 * Static helpers shared by the activities. Two of them resize a ListView or a two-column GridView
 * to the summed height of its adapter's items. One turns "null" or empty text into null, and one
 * checks for null with an optional warning log through TrazaMia. One reads a JSON object from
 * assets, two hide the soft keyboard, and one ends the process. The methods share no state except
 * TAG, which prefixes the JSON loader's error logs.
 */
package com.jalvefen.dow;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Builds a fresh view for each adapter position and measures it with unspecified size
     * (measure(0, 0)), so each height is the item's natural height. Nothing happens when the
     * ListView has no adapter.
     */
    public static void expandirListView(ListView listView, int altoCabeceraExtra) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one pixel for each gap between items plus the caller's extra header height. For
            // example, 3 items of 50 px with altoCabeceraExtra 20 give 150 + 2 + 20 = 172. An
            // empty adapter gives altoCabeceraExtra - 1.
            params.height = totalItemsHeight + (numberOfItems - 1) + altoCabeceraExtra;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Returns null for the literal text "null" and for the empty string, and returns null input as
     * null. Anything else is returned unchanged, so " " stays " ".
     */
    public static String  nullToNull(String cadena) {
        String salida = cadena;
        if ((cadena != null) && (cadena.equals("null") || cadena.equals(""))) {
            salida = null;
        }
        return salida;
    }

    public static void expandirGridView(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // numberOfLines is 1 when the item count is odd. (numberOfItems + numberOfLines) / 2
            // is then the row count for two columns, rounded up: 5 items give (5 + 1) / 2 = 3
            // rows.
            int numberOfLines = numberOfItems % 2 == 0 ? 0 : 1;
            int totalItemsHeight = 0;
            // Se recorre solo el número de filas y no de posiciones:
            for (int itemPos = 0; itemPos < (numberOfItems + numberOfLines) / 2; itemPos++) {
                // Only positions 0 up to rows - 1 are measured, and each one's height stands for a
                // whole row.
                View item = listAdapter.getView(itemPos, null, gridView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // The gap term uses the item count, not the row count, so 5 items add 4 pixels.
            params.height = totalItemsHeight + (numberOfItems - 1);
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Returns true when objeto is non-null. A warning is logged only when etiqueta is non-empty.
     */
    public static boolean isNotNull(Object objeto, String etiqueta, String nombreObjeto) {
        boolean noEsNull = true;
        if (objeto == null) {
            noEsNull = false;
            if (!TextUtils.isEmpty(etiqueta)) {
                TrazaMia.w(etiqueta, nombreObjeto + " is null");
            }
        }
        return noEsNull;
    }

    /**
     * Carga un JSON desde assets.
     *
     * @param assets El objeto AssetManager.
     * @param nombreFicheroJSONAssets Nombre del fichero JSON con extensión .json, como:
     *                                "nombre_fichero_json.json".
     * @return El objeto JSON o null si ha habido algún fallo.
     */
    public static JSONObject loadJSONFromAsset(AssetManager assets, String nombreFicheroJSONAssets) {
        // Stays null when assets is null or when any caught exception occurs. On a JSONException
        // the constructor never returns, so no reset is needed.
        JSONObject jsonObj = null;
        String json;
        try {
            if (assets != null) {
                InputStream is = assets.open(nombreFicheroJSONAssets);
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8 before parsing.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
                jsonObj = new JSONObject(json);
            }
        } catch (UnsupportedEncodingException e) {
            TrazaMia.e(TAG, " loadJSONFromAsset() UnsupportedEncodingException", e);
            jsonObj = null;
        } catch (IOException e) {
            TrazaMia.e(TAG, " loadJSONFromAsset() IOException", e);
            jsonObj = null;
        } catch (JSONException e) {
            TrazaMia.e(TAG, " loadJSONFromAsset() JSONException", e);
        }
        return jsonObj;
    }

    /**
     * Oculta el teclado.
     * @param context El contexto.
     * @param view    La vista actual, o null.
     */
    public static void ocultarTeclado(Context context, View view) {
        // Passes a null token, so the three-argument overload falls back to the view's window
        // token.
        ocultarTeclado(null, context, view);
    }

    /**
     * Oculta el teclado.
     * @param windowToken Objeto IBinder.
     * @param context     El contexto.
     * @param view        La vista actual, o null. Se usa si windowToken es null.
     */
    public static void ocultarTeclado(IBinder windowToken, Context context, View view) {
        // Does nothing when context is null or the input method service is unavailable. With a
        // null windowToken and a null view, a null token is passed to hideSoftInputFromWindow.
        if (context != null) {
            InputMethodManager inputManager = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                if (windowToken == null) {
                    inputManager.hideSoftInputFromWindow((view != null) ? view.getWindowToken() : null, 0);
                } else {
                    inputManager.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    public static void salir() {
        // Terminates the whole process with status 0, not just the current activity.
        System.exit(0);
    }
}
