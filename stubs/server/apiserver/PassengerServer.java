// Stand-in for the passenger app's API server, which can't be had: a small HTTP server on
// 127.0.0.1 that answers the paths the app posts to (form fields in, {"code","message","data"} out),
// keeping its state in memory (see Backend, RentBackend) and playing the driver's side through
// driver(...) and the rental back office through rent(...). Multipart uploads are kept in memory
// and served back under /files/; the web pages the app opens (*.html) are served as HTML.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class PassengerServer {
    private final HttpServer http;
    private final Backend backend = new Backend();
    private final Map<String, Map<String, String>> last = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    private PassengerServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static PassengerServer start(int port) {
        try {
            PassengerServer s = new PassengerServer(port);
            s.http.start();
            s.backend.rent.base = s.baseUrl();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** accept | arrive | start | end: moves the newest running order as its driver would. */
    public String driver(String action) {
        synchronized (backend) {
            return backend.driver(action);
        }
    }

    /**
     * The rental back office: pass | refuse [reason] (ends the hand-held ID review), violation (on the newest
     * returned rental order), handled | reject (the newest violation waiting), car (commands the rented car got).
     */
    public String rent(String action) {
        synchronized (backend) {
            return backend.rent.office(action);
        }
    }

    /** The bytes stored for an uploaded file's URL, or null. */
    public byte[] upload(String url) {
        synchronized (backend) {
            return backend.rent.file(url.substring(url.lastIndexOf('/') + 1));
        }
    }

    public String smsCode(String mobile) {
        synchronized (backend) {
            return backend.smsCodes.get(mobile);
        }
    }

    public synchronized Map<String, String> lastRequest(String path) {
        return last.get(path);
    }

    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), form);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type == null || !type.startsWith("multipart/")) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        } else {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
        }
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (backend) {
                file = backend.rent.file(path.substring(7));
            }
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (file != null) os.write(file);
            }
            return;
        }
        synchronized (this) {
            paths.add(path);
            last.put(path, form);
        }
        if (path.endsWith(".html")) {
            byte[] page;
            int status = 200;
            try {
                synchronized (backend) {
                    page = backend.page(path.substring(1), form).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Backend.Fail f) {
                status = f.code.equals("404") ? 404 : f.code.equals("400") ? 400 : 401;
                page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + f.getMessage() + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(status, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            synchronized (backend) {
                data = backend.answer(path, form, files);
            }
            reply.addProperty("code", "200");
            reply.addProperty("message", "");
            reply.add("data", data);
        } catch (Backend.Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
            reply.add("data", f.data);
        } catch (RuntimeException e) {
            reply.addProperty("code", "500");
            reply.addProperty("message", "服务器错误: " + e);
            reply.add("data", null);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into form, file parts (those with a filename) into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) files.put(name, bytes);
            else form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        PassengerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String cmd = line.trim();
            if (cmd.startsWith("driver ")) cmd = cmd.substring(7).trim();
            if (cmd.isEmpty()) continue;
            if (cmd.equals("quit")) break;
            System.out.println(cmd.startsWith("rent ") ? s.rent(cmd.substring(5)) : s.driver(cmd));
        }
        s.stop();
    }
}
