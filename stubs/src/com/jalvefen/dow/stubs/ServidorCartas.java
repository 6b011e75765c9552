/*
 * Stand-in for the card server that the app calls at http://server.example/DOW/, whose PHP pages
 * can't be had here. JDK and org.json (from the android-all jar) only. It keeps the cards in
 * memory, starting from a JSON file of plain-text cards, and answers getCartas.php, setCarta.php,
 * setPuntos.php and setValidar.php as the Invoke* classes call them; the text fields go out
 * encrypted as AESCrypt reads them. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort (usarComoProxy).
 */
package com.jalvefen.dow.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ServidorCartas {

    /** The key that InvokeGetCartas decrypts with. */
    private static final String CLAVE = "AES_KEY_PLACEHOLDER";
    private static final String[] TEXTOS = {"titulo", "condicion", "historia", "opcion1", "opcion2", "autor", "autorId"};

    private final HttpServer servidor;
    private final TreeMap<Integer, JSONObject> cartas = new TreeMap<>();
    /** Per card: each person's score. */
    private final Map<Integer, Map<String, Integer>> puntos = new HashMap<>();
    /** Per card: each person's report flag. */
    private final Map<Integer, Map<String, Integer>> reportes = new HashMap<>();
    /** The ultimaFEcha that the latest getCartas.php was asked with. */
    private String fechaPedida;

    public ServidorCartas(Path fichero) throws IOException, JSONException {
        JSONArray lista = new JSONObject(Files.readString(fichero)).getJSONArray("cartas");
        String hoy = ahora();
        for (int i = 0; i < lista.length(); i++) {
            JSONObject carta = lista.getJSONObject(i);
            int id = carta.getInt("rowid");
            carta.put("creada", carta.optString("creada", hoy));
            cartas.put(id, carta);
            puntos.put(id, new HashMap<>());
            JSONObject dados = carta.has("puntos") ? (JSONObject) carta.remove("puntos") : new JSONObject();
            for (Iterator<String> personas = dados.keys(); personas.hasNext(); ) {
                String persona = personas.next();
                puntos.get(id).put(persona, dados.getInt(persona));
            }
        }
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidor.createContext("/DOW/", this::atender);
        servidor.start();
    }

    public int puerto() {
        return servidor.getAddress().getPort();
    }

    /** Sends this JVM's plain HTTP, the app's among it, to this server. */
    public void usarComoProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(puerto()));
    }

    public void parar() {
        servidor.stop(0);
    }

    public synchronized Integer puntuacion(int idCarta, String persona) {
        return puntos.containsKey(idCarta) ? puntos.get(idCarta).get(persona) : null;
    }

    public synchronized Integer reporte(int idCarta, String persona) {
        return reportes.containsKey(idCarta) ? reportes.get(idCarta).get(persona) : null;
    }

    public synchronized String fechaPedida() {
        return fechaPedida;
    }

    private synchronized void atender(HttpExchange intercambio) throws IOException {
        String pagina = intercambio.getRequestURI().getPath().substring("/DOW/".length());
        Map<String, String> p = parametros(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String respuesta;
        try {
            switch (pagina) {
                case "getCartas.php":
                    fechaPedida = parametros(String.valueOf(intercambio.getRequestURI().getRawQuery())).get("ultimaFEcha");
                    respuesta = listado();
                    break;
                case "setCarta.php":
                    respuesta = exito(nuevaCarta(p));
                    break;
                case "setPuntos.php":
                    respuesta = exito(guardar(puntos, p));
                    break;
                case "setValidar.php":
                    reportes.putIfAbsent(Integer.parseInt(p.get("idCarta")), new HashMap<>());
                    respuesta = exito(guardar(reportes, p));
                    break;
                default:
                    intercambio.sendResponseHeaders(404, -1);
                    intercambio.close();
                    return;
            }
        } catch (NumberFormatException | GeneralSecurityException | JSONException e) {
            respuesta = exito(false);
        }
        byte[] cuerpo = respuesta.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        intercambio.sendResponseHeaders(200, cuerpo.length);
        intercambio.getResponseBody().write(cuerpo);
        intercambio.close();
    }

    private static Map<String, String> parametros(String formulario) {
        Map<String, String> p = new HashMap<>();
        for (String par : formulario.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                p.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String ahora() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String exito(boolean exito) {
        return "{\"success\":" + exito + "}";
    }

    private boolean nuevaCarta(Map<String, String> p) throws JSONException {
        if (p.get("titulo") == null || p.get("titulo").isEmpty()) {
            return false;
        }
        int id = cartas.isEmpty() ? 1 : cartas.lastKey() + 1;
        JSONObject carta = new JSONObject().put("rowid", id);
        for (String campo : TEXTOS) {
            carta.put(campo, p.get(campo));
        }
        carta.put("opcion", Integer.parseInt(p.get("opcion")));
        carta.put("validado", 0);
        carta.put("creada", ahora());
        cartas.put(id, carta);
        puntos.put(id, new HashMap<>());
        return true;
    }

    /** Keeps the person's value (field puntuacion) for the card; false for an unknown card. */
    private static boolean guardar(Map<Integer, Map<String, Integer>> porCarta, Map<String, String> p) {
        Map<String, Integer> valores = porCarta.get(Integer.parseInt(p.get("idCarta")));
        if (valores == null) {
            return false;
        }
        valores.put(p.get("idPersona"), Integer.parseInt(p.get("puntuacion")));
        return true;
    }

    private String listado() throws GeneralSecurityException, JSONException {
        JSONArray lista = new JSONArray();
        for (JSONObject carta : cartas.values()) {
            int id = carta.getInt("rowid");
            Map<String, Integer> dados = puntos.get(id);
            int suma = dados.values().stream().mapToInt(Integer::intValue).sum();
            JSONObject fila = new JSONObject()
                    .put("rowid", id)
                    .put("puntuacion", dados.isEmpty() ? 0 : Math.round((float) suma / dados.size()))
                    .put("votos", dados.size())
                    .put("opcion", carta.getInt("opcion"))
                    .put("validado", carta.getInt("validado"))
                    .put("date_actualizado", carta.getString("creada"))
                    .put("dato_creado", carta.getString("creada"));
            for (String campo : TEXTOS) {
                fila.put(campo, cifrar(carta.optString(campo)));
            }
            lista.put(fila);
        }
        return new JSONObject().put("cartas", lista).toString();
    }

    private static String cifrar(String texto) throws GeneralSecurityException {
        byte[] clave = MessageDigest.getInstance("SHA-256").digest(CLAVE.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(clave, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
    }
}
