/*
 * Sends a validation value for a card to the server and reports the result through a static
 * listener, in the same sequence as the rating call. invoke stores the value and the listener,
 * signals start and queues a POST. A reply with success true returns the stored value through
 * onValidarSalvada. An error, an unparsable body or a false or missing success flag leads to
 * onValidarStop.
 */
package com.jalvefen.dow.getOnline;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.Constantes;
import com.jalvefen.dow.TrazaMia;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvokeSetValidar extends InvokeBase {

    private static final String TAG = InvokeSetValidar.class.getSimpleName();

    static onInvokeSetValidarListener listener = null;
    /**
     * Holds the value from the latest invoke until the reply; a second invoke before the first
     * reply changes what that reply reports.
     */
    static int validado;

    /**
     * interface para gestionar procesos asincronos
     */
    public interface onInvokeSetValidarListener {

        /**
         * procceso de salvado de validacion iniciado
         */
        void onValidarStart();

        /**
         * validacion salvada
         */
        void onValidarSalvada(int validado);

        /**
         * hubo un error a mitad del salvado
         */
        void onValidarStop();
    }


    private InvokeSetValidar() {
        super();
    }

    /**
     * Both statics are assigned before onValidarStart, so any callback from this request sees its
     * own listener and value unless another invoke replaces them first.
     */
    public static void invoke(onInvokeSetValidarListener _listener, final int _validado, final int idCarta) {
        TrazaMia.d(TAG, "invoke()");

        validado = _validado;
        listener = _listener;
        if (listener != null) {
            listener.onValidarStart();
        }
        if (Constantes.mock) {
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://server.example/DOW/setValidar.php",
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
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("idCarta", String.valueOf(idCarta));
                    // An argument of 1 is sent as the form pair puntuacion=1, alongside the card
                    // id and the device id from Aplicacion.getUniqueID.
                    params.put("puntuacion", String.valueOf(_validado)); // uso el mismo campo que la puntuacion
                    params.put("idPersona", Aplicacion.getUniqueID());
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
        // Null means an empty or non-JSON body and is treated as a failed validation.
        if (responseJson != null) {
            procesoRespuestaSuccess(responseJson);

        } else {
            if (listener != null) {
                listener.onValidarStop();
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

        // The listener hears onValidarStop after processError has logged the Volley error,
        // including timeouts from the 15 second policy in InvokeBase.
        if (listener != null) {
            listener.onValidarStop();
        }
    }

    /**
     * success defaults to false, so a missing or non-boolean success key is logged and ends in
     * onValidarStop instead of throwing.
     */
    private static void procesoRespuestaSuccess(JSONObject responseJson) {
        boolean success = false;
        try {
            success = responseJson.getBoolean("success");
        } catch (JSONException e) {
            TrazaMia.e(TAG, "error procesoRespuestaSuccess() " +responseJson.toString(), e);
        }

        if (listener != null) {
            if (success) {
                listener.onValidarSalvada(validado);
            } else {
                listener.onValidarStop();
            }
        }
    }

}
