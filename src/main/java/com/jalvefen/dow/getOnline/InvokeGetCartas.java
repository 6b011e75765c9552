/*
 * Downloads cards from the server and mirrors them into the local database. invoke stores the
 * listener in a static field, reports start and queues a GET request. Volley's reply goes through
 * onResponseMio to procesoRespuestaSuccess, which deletes each card or decrypts and saves it. A
 * network error or an unreadable body ends in onDescargarCartasStop instead. Because the listener
 * is static, each new invoke replaces it, and any earlier request still pending reports to the
 * newest listener.
 */
package com.jalvefen.dow.getOnline;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvefen.dow.AESCrypt;
import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.Constantes;
import com.jalvefen.dow.Preferencias;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.UtilsFecha;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.item.Carta;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvokeGetCartas extends InvokeBase {

    private static final String TAG = InvokeGetCartas.class.getSimpleName();
    /**
     * Key handed to AESCrypt to decrypt the text fields of each downloaded card.
     */
    private static final String CLAVE = "AES_KEY_PLACEHOLDER";

    /**
     * Set by each invoke and read by every callback below; a null value just skips the
     * notifications.
     */
    static onInvokeGetCartasListener listener = null;

    /**
     * interface para gestionar procesos asincronos
     */
    public interface onInvokeGetCartasListener {


        /**
         * procceso de descarga de cartas iniciado
         */
        void onDescargarCartasStart();

        /**
         * cartas descargadas
         */
        void onCartasDescargadas();

        /**
         * hubo un error a mitad de la carga
         */
        void onDescargarCartasStop();
    }


    private InvokeGetCartas() {
        super();
    }

    /**
     * onDescargarCartasStart is called synchronously before the request is queued, so the listener
     * sees start before any result, which arrives later from Volley.
     */
    public static void invoke(onInvokeGetCartasListener _listener) {
        TrazaMia.d(TAG, "invoke()");

        listener = _listener;
        if (listener != null) {
            listener.onDescargarCartasStart();
        }
        if (Constantes.mock) {
        } else {
            // The stored last date, formatted by UtilsFecha and URI-encoded, travels as the
            // ultimaFEcha query parameter of the GET URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    "http://server.example/DOW/getCartas.php" + "?ultimaFEcha=" + Uri.encode(UtilsFecha.dateToStringInterno(Preferencias.getUltimaFecha())),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            onResponseMio(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            onErrorResponseMio(volleyError);
                        }
                    }) {
                // Empty because this GET carries its only parameter in the URL, and Volley uses
                // getParams only to build a request body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };


            invokeVolley(stringRequest);
        }
    }


    /**
     * listener para el response
     *
     * @param response
     */
    private static void onResponseMio(String response) {
        // convertir la respuesta a json
        final JSONObject responseJson = responseToJson(response, TAG);
        // A null result from responseToJson, from an empty or malformed body, is handled by the
        // JSONObject overload as a failed download that stores nothing.
        onResponseMio(responseJson);
    }

    /**
     * listener para el response después de convertir a JSON
     *
     * @param responseJson
     */
    private static void onResponseMio(final JSONObject responseJson) {
        TrazaMia.d(TAG, "onResponse(" + responseJson + ")");
        if (responseJson != null) {
            procesoRespuestaSuccess(responseJson);

        } else {
            if (listener != null) {
                listener.onDescargarCartasStop();
            }
        }
    }

    /**
     * listener para error
     *
     * @param volleyError
     */
    static void onErrorResponseMio(VolleyError volleyError) {
        // error de volley, por ejemplo timeout
        processError(volleyError, TAG);

        if (listener != null) {
            listener.onDescargarCartasStop();
        }
    }

    /**
     * Walks the cartas array in order and applies each entry to the database at once. If a field
     * is missing or a decryption throws, the loop stops there, so earlier cards stay saved and
     * later ones are skipped.
     */
    private static void procesoRespuestaSuccess(JSONObject responseJson) {
        try {
            JSONArray jsonArrayCartas = responseJson.getJSONArray("cartas");
            if (jsonArrayCartas != null) {
                for (int arrayPos = 0; arrayPos < jsonArrayCartas.length(); arrayPos++) {
                    JSONObject jsonCarta = jsonArrayCartas.getJSONObject(arrayPos);
                    if (jsonCarta != null) {
                        TrazaMia.d(TAG, jsonCarta.toString());
                        // getInt and getString throw JSONException when a key is absent, so every
                        // key read here must be present for the card to be processed.
                        int rowid = jsonCarta.getInt("rowid");
                        String titulo = jsonCarta.getString("titulo");
                        String condicion = jsonCarta.getString("condicion");
                        String historia = jsonCarta.getString("historia");
                        String opcion1 = jsonCarta.getString("opcion1");
                        String opcion2 = jsonCarta.getString("opcion2");
                        int puntuacion = jsonCarta.getInt("puntuacion");
                        int votos = jsonCarta.getInt("votos");
                        int opcion = jsonCarta.getInt("opcion");
                        String date_actualizado = jsonCarta.getString("date_actualizado");
                        String dato_creado = jsonCarta.getString("dato_creado");
                        int validado = jsonCarta.getInt("validado");
                        String autor = jsonCarta.getString("autor");
                        String autorId = jsonCarta.getString("autorId");

                        // A validado of -1 deletes the card locally by rowid. Any other value
                        // stores the card, and only values above 1 set the Carta flag to true, so
                        // 2 gives true while 0 or 1 give false.
                        if (validado == -1) {
                            ConsultasBD.deleteCarta(rowid);
                        } else {
                            // Each text field is decrypted with its own AESCrypt instance, and
                            // Carta receives opcion before puntuacion and votos, unlike the order
                            // in which they are read.
                            Carta carta = new Carta(rowid,
                                    new AESCrypt(CLAVE).decrypt(titulo),
                                    new AESCrypt(CLAVE).decrypt(condicion),
                                    new AESCrypt(CLAVE).decrypt(historia),
                                    new AESCrypt(CLAVE).decrypt(opcion1),
                                    new AESCrypt(CLAVE).decrypt(opcion2),
                                    opcion, puntuacion, votos, null, null, validado > 1,
                                    new AESCrypt(CLAVE).decrypt(autor), null, new AESCrypt(CLAVE).decrypt(autorId));
                            ConsultasBD.saveCarta(carta);
                        }
                        Preferencias.setUltimaDescarga(new Date(System.currentTimeMillis()));
                    }
                }

                // Records the current time as the last download once the whole array has been
                // processed.
                Preferencias.setUltimaDescarga(new Date(System.currentTimeMillis()));
                Aplicacion.getTaco();
            }
        } catch (JSONException e) {
            TrazaMia.e(TAG, "error procesoRespuestaSuccess() " +responseJson.toString(), e);
        } catch (NoSuchAlgorithmException e) {
            TrazaMia.e(TAG, "error procesoRespuestaSuccess() NoSuchAlgorithmException" +responseJson.toString(), e);
        } catch (Exception e) {
            TrazaMia.e(TAG, "error procesoRespuestaSuccess() " +responseJson.toString(), e);
        }

        // Also reached after any caught exception, so onCartasDescargadas is reported even when
        // only part of the array was stored. Only a null body or a Volley error leads to
        // onDescargarCartasStop.
        if (listener != null) {
            listener.onCartasDescargadas();
        }
    }

    private static byte[] hexToBytes(String str){
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i=0; i<len; i++) {
            buffer[i]= (byte) ((("pablo".indexOf(str.charAt(i*2)) &0xf)<<4)
                    + ("pablo".indexOf(str.charAt((i*2)+1)) &0xf) );
        }
        return buffer;
    }

}
