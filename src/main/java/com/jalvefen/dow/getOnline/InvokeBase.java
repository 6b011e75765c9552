/*
 * Shared helpers for the server calls in this package: each subclass builds a Volley
 * StringRequest, sends it through invokeVolley, turns the reply body into JSON with responseToJson
 * and logs network failures with processError.
 */
package com.jalvefen.dow.getOnline;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * este clase es la base para las llamadas a las paginas PHP
 */
public class InvokeBase {


    public static final int TIPO_EMAIL = 0;
    public static final int TIPO_FB = 1;
    public static final int TIPO_GP = 2;

    /**
     * Request timeout in milliseconds, passed to DefaultRetryPolicy.
     */
    public static final int TIME_OUT = 15000;


    public static void invokeVolley(StringRequest stringRequest) {
        stringRequest.setShouldCache(false);
        // Zero retries with a backoff multiplier of 1.0 means each request gets one attempt of up
        // to 15 seconds before the error listener fires, and with caching off every call reaches
        // the server.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0 , 1.0f));
        Aplicacion.getInstance().addToRequestQueue(stringRequest);
    }

    public static void processError(VolleyError volleyError, String tag) {
        TrazaMia.d("volleyError", "onResponse(" +  volleyError + ")");
        if (volleyError.networkResponse == null) {
            if (volleyError.getClass().equals(TimeoutError.class)) {
            }
        }
        TrazaMia.e(tag, volleyError.getMessage(), volleyError);
    }


    /**
     * Returns null for a null or empty body and for text that is not a JSON object, and callers
     * treat null as a failed call.
     */
    public static JSONObject responseToJson(String response, String tag) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                TrazaMia.e(tag, "error processResponse() " +response, e);
            }
        }
        return jsonObject;
    }

    public static void readJsonDatos(String tag, JSONObject json) {
        if (Utils.isNotNull(json, tag, " readJsonDatos dato")) {
        }
    }
}
