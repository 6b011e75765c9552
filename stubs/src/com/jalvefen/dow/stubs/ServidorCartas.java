/*
 * Stand-in for the card server that the app calls at http://server.example/DOW/, whose PHP pages
 * can't be had here. JDK only. It keeps the cards in memory, starting from a JSON file of
 * plain-text cards, and answers getCartas.php, setCarta.php, setPuntos.php and setValidar.php as
 * the Invoke* classes call them; the text fields go out encrypted as AESCrypt reads them. The app
 * reaches it through the JVM's http.proxyHost and http.proxyPort (usarComoProxy).
 */
package com.jalvefen.dow.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    private final TreeMap<Integer, Map<String, Object>> cartas = new TreeMap<>();
    /** Per card: each person's score. */
    private final Map<Integer, Map<String, Integer>> puntos = new HashMap<>();
    /** Per card: each person's report flag. */
    private final Map<Integer, Map<String, Integer>> reportes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ServidorCartas(Path fichero) throws IOException {
        Map<String, Object> json = (Map<String, Object>) new Lector(Files.readString(fichero)).valor();
        String hoy = ahora();
        for (Object o : (List<Object>) json.get("cartas")) {
            Map<String, Object> carta = (Map<String, Object>) o;
            int id = ((Number) carta.get("rowid")).intValue();
            carta.putIfAbsent("creada", hoy);
            cartas.put(id, carta);
            puntos.put(id, new HashMap<>());
            Map<String, Object> dados = (Map<String, Object>) carta.remove("puntos");
            if (dados != null) {
                dados.forEach((persona, valor) -> puntos.get(id).put(persona, ((Number) valor).intValue()));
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

    private synchronized void atender(HttpExchange intercambio) throws IOException {
        String pagina = intercambio.getRequestURI().getPath().substring("/DOW/".length());
        Map<String, String> p = parametros(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String respuesta;
        try {
            switch (pagina) {
                case "getCartas.php":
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
        } catch (NumberFormatException | GeneralSecurityException e) {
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

    private boolean nuevaCarta(Map<String, String> p) {
        if (p.get("titulo") == null || p.get("titulo").isEmpty()) {
            return false;
        }
        int id = cartas.isEmpty() ? 1 : cartas.lastKey() + 1;
        Map<String, Object> carta = new LinkedHashMap<>();
        carta.put("rowid", id);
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

    private String listado() throws GeneralSecurityException {
        StringBuilder json = new StringBuilder("{\"cartas\":[");
        for (Map<String, Object> carta : cartas.values()) {
            int id = ((Number) carta.get("rowid")).intValue();
            Map<String, Integer> dados = puntos.get(id);
            int suma = dados.values().stream().mapToInt(Integer::intValue).sum();
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{")
                    .append("\"rowid\":").append(id)
                    .append(",\"puntuacion\":").append(dados.isEmpty() ? 0 : Math.round((float) suma / dados.size()))
                    .append(",\"votos\":").append(dados.size())
                    .append(",\"opcion\":").append(((Number) carta.get("opcion")).intValue())
                    .append(",\"validado\":").append(((Number) carta.get("validado")).intValue())
                    .append(",\"date_actualizado\":\"").append(carta.get("creada"))
                    .append("\",\"dato_creado\":\"").append(carta.get("creada")).append('"');
            for (String campo : TEXTOS) {
                Object valor = carta.get(campo);
                json.append(",\"").append(campo).append("\":\"").append(cifrar(valor == null ? "" : valor.toString())).append('"');
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String cifrar(String texto) throws GeneralSecurityException {
        byte[] clave = MessageDigest.getInstance("SHA-256").digest(CLAVE.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(clave, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reads the JSON of the cards file: objects, arrays, strings, numbers, true, false, null. */
    private static final class Lector {
        private final String s;
        private int i;

        Lector(String s) {
            this.s = s;
        }

        Object valor() {
            espacios();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> objeto = new LinkedHashMap<>();
                if (cierra('}')) {
                    return objeto;
                }
                do {
                    String clave = (String) valor();
                    espacios();
                    i++; // ':'
                    objeto.put(clave, valor());
                    espacios();
                } while (s.charAt(i++) == ',');
                return objeto;
            }
            if (c == '[') {
                List<Object> lista = new ArrayList<>();
                if (cierra(']')) {
                    return lista;
                }
                do {
                    lista.add(valor());
                    espacios();
                } while (s.charAt(i++) == ',');
                return lista;
            }
            if (c == '"') {
                StringBuilder texto = new StringBuilder();
                i++;
                for (char d; (d = s.charAt(i++)) != '"'; ) {
                    if (d == '\\') {
                        d = s.charAt(i++);
                        if (d == 'n') {
                            d = '\n';
                        } else if (d == 't') {
                            d = '\t';
                        } else if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        }
                    }
                    texto.append(d);
                }
                return texto.toString();
            }
            int inicio = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String palabra = s.substring(inicio, i);
            switch (palabra) {
                case "true":
                    return true;
                case "false":
                    return false;
                case "null":
                    return null;
                default:
                    return palabra.contains(".") ? (Number) Double.parseDouble(palabra) : (Number) Long.parseLong(palabra);
            }
        }

        /** Steps into a container; true when it is empty. */
        private boolean cierra(char fin) {
            i++;
            espacios();
            if (s.charAt(i) == fin) {
                i++;
                return true;
            }
            return false;
        }

        private void espacios() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
