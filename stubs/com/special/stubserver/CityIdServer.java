/*
 * Stands in for the city-id lookup service behind CityIdFetcher/CityIdService: a small HTTP
 * server on 127.0.0.1 answering GET ip/cityid?ip=... and GET location/cityid?lat=...&lng=...
 * with {"data":"<city id>"} computed from the query.
 */
package com.special.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CityIdServer {
    /** City id, latitude, longitude and the first octet of the IPs placed there. */
    private static final String[][] CITIES = {
            {"101010100", "39.90", "116.40", "10"},
            {"101020100", "31.23", "121.47", "58"},
            {"101280101", "23.13", "113.26", "113"}};

    private HttpServer server;
    private int failStatus;
    private int failCount;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Test hook: the next count replies are the given HTTP status with no body. */
    public synchronized void failNext(int status, int count) {
        failStatus = status;
        failCount = count;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (failCount > 0) {
            failCount--;
            exchange.sendResponseHeaders(failStatus, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String cityId;
        if (path.equals("/ip/cityid")) {
            cityId = byIp(query.get("ip"));
        } else if (path.equals("/location/cityid")) {
            cityId = byLocation(query.get("lat"), query.get("lng"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", cityId);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The city whose first octet matches, else "" (unknown). */
    private static String byIp(String ip) {
        if (ip != null) {
            String first = ip.split("\\.")[0];
            for (String[] city : CITIES) {
                if (city[3].equals(first)) {
                    return city[0];
                }
            }
        }
        return "";
    }

    /** The nearest city within about one degree, else "" (unknown). */
    private static String byLocation(String lat, String lng) {
        try {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            String best = "";
            double bestDistance = 1.0;
            for (String[] city : CITIES) {
                double distance = Math.hypot(latitude - Double.parseDouble(city[1]),
                        longitude - Double.parseDouble(city[2]));
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = city[0];
                }
            }
            return best;
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
