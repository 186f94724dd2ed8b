// Stand-in for the app's backend, which can't be had here: JSON routes over the data file, and the image
// files of the folder files/ beside it, each under its URL's path.
package org.brirelia.standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public final class StandIn {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static StandIn instance;
  private static HttpsServer server;

  private JsonObject store = new JsonObject();
  private volatile Path files;
  private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

  private StandIn() {
  }

  public static synchronized StandIn start(String dataFile) {
    JsonObject data;
    try {
      data = JsonParser.parseString(Files.readString(Path.of(dataFile), UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    if (instance == null) instance = new StandIn();
    synchronized (instance) {
      instance.store = data;
      instance.files = Path.of(dataFile).toAbsolutePath().resolveSibling("files");
      instance.requests.clear();
    }
    if (server == null) server = listen(instance);
    return instance;
  }

  public static void main(String[] args) {
    start(args[0]);
    System.out.println("stand-in listening on 127.0.0.1:443");
  }

  public synchronized JsonObject data() {
    return store;
  }

  public List<Map<String, String>> requests() {
    return new ArrayList<>(requests);
  }

  private static HttpsServer listen(StandIn app) {
    String keystore = Objects.requireNonNull(System.getProperty("stand-in.keystore"), "stand-in.keystore not set");
    char[] password = "changeit".toCharArray();
    try (InputStream in = Files.newInputStream(Path.of(keystore))) {
      KeyStore keys = KeyStore.getInstance("JKS");
      keys.load(in, password);
      KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
      kmf.init(keys, password);
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(kmf.getKeyManagers(), null, null);
      HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
      https.setHttpsConfigurator(new HttpsConfigurator(tls));
      https.setExecutor(Executors.newFixedThreadPool(4));
      https.createContext("/", app::serve);
      https.start();
      return https;
    } catch (IOException | GeneralSecurityException e) {
      throw new IllegalStateException("stand-in cannot start", e);
    }
  }

  private void serve(HttpExchange ex) throws IOException {
    try (ex) {
      URI uri = ex.getRequestURI();
      Headers headers = ex.getRequestHeaders();
      String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
      String host = Objects.requireNonNullElse(headers.getFirst("Host"), "").replaceFirst(":\\d*$", "");
      Map<String, String> record = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      headers.forEach((name, values) -> record.put(name, String.join(",", values)));
      Map<String, String> own = Map.of("method", ex.getRequestMethod(), "host", host, "body", body,
          "path", uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
      own.keySet().forEach(record::remove);
      record.putAll(own);
      requests.add(record);
      Path file = files.resolve(uri.getPath().substring(1)).normalize();
      if (ex.getRequestMethod().equals("GET") && file.startsWith(files) && Files.isRegularFile(file)) {
        send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(file.toString()),
            "application/octet-stream"), Files.readAllBytes(file));
        return;
      }
      int status = 200;
      String json;
      try {
        Req req = new Req(ex.getRequestMethod(), host, uri, headers, body);
        synchronized (this) {
          json = GSON.toJson(new Routes(store, req).route());
        }
      } catch (RuntimeException e) {
        status = e instanceof Fail f ? f.status : 400;
        json = GSON.toJson(Routes.obj("message", Objects.requireNonNullElse(e.getMessage(), "bad request")));
      }
      send(ex, status, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }
  }

  private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes);
  }

  static final class Fail extends RuntimeException {
    final int status;

    Fail(int status, String message) {
      super(message, null, false, false);
      this.status = status;
    }
  }

  static final class Req {
    final String method, host, path;
    final Headers headers;
    final Map<String, List<String>> params = new HashMap<>();
    final JsonObject json;

    Req(String method, String host, URI uri, Headers headers, String body) {
      this.method = method;
      this.host = host;
      this.path = uri.getPath();
      this.headers = headers;
      form(uri.getRawQuery());
      boolean isJson = body.trim().startsWith("{");
      json = isJson ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
      if (!isJson) form(body);
    }

    private void form(String raw) {
      if (raw == null) return;
      for (String pair : raw.split("&")) {
        if (pair.isEmpty()) continue;
        int eq = pair.indexOf('=');
        String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
        String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
      }
    }

    String opt(String name) {
      List<String> values = params.get(name);
      JsonElement field = json.get(name);
      String value = values != null ? values.get(0) : field != null && field.isJsonPrimitive() ? field.getAsString() : null;
      return value == null || value.isBlank() ? null : value;
    }

    String need(String name) {
      String value = opt(name);
      if (value == null) throw new Fail(400, "missing " + name);
      return value;
    }

    long num(String name) {
      return Long.parseLong(need(name).trim());
    }

    Long num(String name, Long fallback) {
      return opt(name) == null ? fallback : Long.valueOf(num(name));
    }

    boolean on(String name, String value) {
      return value.equals(opt(name));
    }
  }
}
