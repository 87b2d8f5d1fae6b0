/*
 * Stand-in for the app's house-ads server (services/ApiService), which can't be had. It holds a
 * short list of ads and answers GET <base>/photo?notIn=..&type=.. with the ServerResponse JSON of
 * an ad other than the one whose id is notIn, notIn set to that ad's id; it serves the ads' images
 * itself from the images folder beside this file.
 *
 * Run from the project's root: java stubs/ads-server/adsserver/AdsServer.java [port]
 * (port 18923 by default; the app's base address is then http://127.0.0.1:<port>/api/).
 */
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsServer {
    /** id, image file, package name of the app that the ad sells */
    static final String[][] ADS = {
            {"1", "ad-still.png", "com.example.cardsplus"},
            {"2", "ad-party.gif", "com.example.partyinvites"},
    };

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18923;
        start(port, Paths.get("stubs/ads-server/images"));
        System.out.println("house-ads stand-in on http://127.0.0.1:" + port + "/api/");
    }

    public static HttpServer start(int port, Path imageDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/photo", exchange -> answerAd(exchange));
        server.createContext("/images/", exchange -> serveImage(exchange, imageDir));
        server.start();
        return server;
    }

    static void answerAd(HttpExchange exchange) throws IOException {
        String notIn = queryValue(exchange.getRequestURI().getRawQuery(), "notIn");
        String[] ad = ADS[0];
        for (String[] candidate : ADS) {
            if (!candidate[0].equals(notIn)) {
                ad = candidate;
                break;
            }
        }
        String photo = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + ad[1];
        String json = "{\"success\":true,\"photo\":\"" + photo + "\",\"notIn\":" + ad[0]
                + ",\"packagename\":\"" + ad[2] + "\"}";
        System.out.println("photo?notIn=" + notIn + " -> ad " + ad[0]);
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void serveImage(HttpExchange exchange, Path imageDir) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        Path file = imageDir.resolve(name).normalize();
        if (!file.startsWith(imageDir.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(file));
    }

    static String queryValue(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
