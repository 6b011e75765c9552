/*
 * Sends a card the user wrote to the server as a POST form and reports the outcome through a
 * listener kept in a static field. invoke notifies start and queues the request. A reply whose
 * JSON has success set to true ends in onCartaSalvada, while a network error, an unreadable body
 * or a false or missing success flag ends in onCartaSalvarStop.
 */
package com.jalvefen.dow.getOnline;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvefen.dow.Constantes;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.item.Carta;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvokeSetCarta extends InvokeBase {

    private static final String TAG = InvokeSetCarta.class.getSimpleName();

    /**
     * Replaced by each invoke; a null listener just means no callbacks.
     */
    static onInvokeSetCartasListener listener = null;

    /**
     * interface para gestionar procesos asincronos
     */
    public interface onInvokeSetCartasListener {

        /**
         * procceso de salvado de cartas iniciado
         */
        void onCartaSalvarStart();

        /**
         * cartas salvadas
         */
        void onCartaSalvada();

        /**
         * hubo un error a mitad del salvado
         */
        void onCartaSalvarStop();
    }


    private InvokeSetCarta() {
        super();
    }

    /**
     * carta is captured by the anonymous request, so its getters are read when Volley builds the
     * request body, not at the moment invoke is called.
     */
    public static void invoke(onInvokeSetCartasListener _listener, final Carta carta) {
        TrazaMia.d(TAG, "invoke()");

        listener = _listener;
        if (listener != null) {
            listener.onCartaSalvarStart();
        }
        if (Constantes.mock) {
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://server.example/DOW/setCarta.php",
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
                // Sent as form fields, with the option type converted to its decimal string, so 2
                // becomes "2".
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("titulo", carta.getTitulo());
                    params.put("condicion", carta.getCondicion());
                    params.put("historia", carta.getHistoria());
                    params.put("opcion1", carta.getOpcion1());
                    params.put("opcion2", carta.getOpcion2());
                    params.put("opcion", String.valueOf(carta.getTipoOpcion()));
                    params.put("autor", carta.getAutor());
                    params.put("autorId", carta.getAutorId());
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
        onResponseMio(responseJson);
    }

    /**
     * listener para el response después de convertir a JSON
     *
     * @param responseJson
     */
    private static void onResponseMio(final JSONObject responseJson) {
        TrazaMia.d(TAG, "onResponse(" + responseJson + ")");
        // Null means an empty or non-JSON body, which counts as a failed save.
        if (responseJson != null) {
            procesoRespuestaSuccess(responseJson);

        } else {
            if (listener != null) {
                listener.onCartaSalvarStop();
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

        // processError only logs, and this stop callback is what tells the listener the save
        // ended.
        if (listener != null) {
            listener.onCartaSalvarStop();
        }
    }

    /**
     * success starts false, so a reply without a success key, or with a value getBoolean cannot
     * read as a boolean, is logged and reported as onCartaSalvarStop.
     */
    private static void procesoRespuestaSuccess(JSONObject responseJson) {
        boolean success = false;
        try {
            success = responseJson.getBoolean("success");
        } catch (JSONException e) {
            TrazaMia.e(TAG, "error procesoRespuestaSuccess() " +responseJson.toString(), e);
        }

        // Exactly one of onCartaSalvada or onCartaSalvarStop is called per parsed reply, after
        // invoke has already sent onCartaSalvarStart.
        if (listener != null) {
            if (success) {
                listener.onCartaSalvada();
            } else {
                listener.onCartaSalvarStop();
            }
        }
    }

}
