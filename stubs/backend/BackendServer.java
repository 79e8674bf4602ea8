/*
 * Stand-in for the app's web backend, which cannot be had here (see README): a small HTTP server
 * on loopback that answers every endpoint the app calls, computed from the request and from the
 * accounts and matches in data.json beside it (read anew for each request).
 * Start: mvn -q compile exec:java; on another port and data file: mvn -q compile, then
 * mvn -q exec:java -Dexec.args="PORT DATA_FILE"
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.fastertv.Dolphin;

public class BackendServer {
    public static final int PORT = 18723;

    private final Path dataFile;
    /** Each account's device uuid of its last login. */
    private final Map<String, String> lastLoginUuid = new ConcurrentHashMap<>();

    private BackendServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend/data.json");
        start(port, data);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " with " + data);
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        BackendServer backend = new BackendServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            JSONObject data = new JSONObject(Files.readString(dataFile));
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> form = parseForm("POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : query);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            switch (exchange.getRequestURI().getPath()) {
                case "/appkeys.php":
                    body = appKeys(data.getJSONObject("app"), form).toString();
                    break;
                case "/portal.php":
                    body = portal(data, form, base).toString();
                    break;
                case "/init.php":
                case "/static.php":
                    body = request(data, form).toString();
                    break;
                case "/schedule.php":
                    body = schedule(data, form);
                    break;
                default:
                    status = 404;
                    body = "";
            }
        } catch (Exception e) {
            status = 500;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** The app's keys and a JWT for the meeting SDK, signed with the app secret (HS256). */
    private static JSONObject appKeys(JSONObject app, Map<String, String> form) throws Exception {
        if (!app.getString("token").equals(form.get("token")) || !app.getString("appid").equals(form.get("appid"))) {
            return new JSONObject().put("success", 0);
        }
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(new JSONObject().put("appKey", app.getString("key")).put("iat", now)
                .put("exp", now + 86400).put("tokenExp", now + 86400).toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(app.getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = b64.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("success", 1).put("sessid", app.getString("key"))
                .put("sesssec", app.getString("secret")).put("sessjt", header + "." + payload + "." + signature);
    }

    /** Where the app finds the login, session and schedule endpoints: this server itself. */
    private static JSONObject portal(JSONObject data, Map<String, String> form, String base) throws Exception {
        if (!data.getJSONObject("app").getString("appid").equals(form.get("appid"))) {
            return new JSONObject().put("success", 0);
        }
        return new JSONObject().put("success", data.getInt("portal")).put("url", base).put("url2", base)
                .put("sched", base + "/schedule.php");
    }

    private JSONObject request(JSONObject data, Map<String, String> form) throws Exception {
        String username = form.getOrDefault("username", "");
        JSONObject account = account(data, username);
        if ("session".equals(form.get("req"))) {
            String uuid = form.get("uuid");
            return new JSONObject().put("success", uuid != null && uuid.equals(lastLoginUuid.get(username)) ? 1 : 0);
        }
        if (account == null || !account.getString("password").equals(form.get("password"))) {
            return new JSONObject().put("success", 0).put("message", "Invalid username or password.");
        }
        if ("refresh".equals(form.get("req"))) {
            return new JSONObject().put("success", 2).put("matchlist", matchList(data, account, "1".equals(form.get("edch"))));
        }
        if (!"login".equals(form.get("req"))) {
            return new JSONObject().put("success", 0).put("message", "Unknown request.");
        }
        if (account.has("url")) {
            return new JSONObject().put("success", 3).put("url", account.getString("url"));
        }
        lastLoginUuid.put(username, form.getOrDefault("uuid", ""));
        return new JSONObject().put("success", 2).put("matchlist", matchList(data, account, "1".equals(form.get("edch"))))
                .put("svrnum", account.getInt("svrnum")).put("message", account.getString("message"))
                .put("per_msg", account.getString("per_msg")).put("username", username)
                .put("accmanager", account.getString("accmanager")).put("comm_enabled", account.getInt("comm_enabled"))
                .put("uFlag", account.getInt("uFlag"));
    }

    private static JSONObject account(JSONObject data, String username) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("username").equals(username)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account's matches; auth_token ("meetingNo,password"), matchid and pass encrypted for edch=1. */
    private static JSONArray matchList(JSONObject data, JSONObject account, boolean encrypt) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray matches = data.getJSONArray("matches");
        JSONArray ids = account.getJSONArray("matches");
        for (int i = 0; i < ids.length(); i++) {
            for (int j = 0; j < matches.length(); j++) {
                JSONObject match = matches.getJSONObject(j);
                if (!match.getString("id").equals(ids.getString(i))) {
                    continue;
                }
                String token = match.getString("meeting") + "," + match.getString("meeting_pass");
                list.put(new JSONObject().put("name", match.getString("name"))
                        .put("matchid", encrypt ? Dolphin.encrypt(match.getString("id")) : match.getString("id"))
                        .put("pass", encrypt ? Dolphin.encrypt(match.getString("pass")) : match.getString("pass"))
                        .put("auth_token", encrypt ? Dolphin.encrypt(token) : token)
                        .put("active", match.getBoolean("active") ? "1" : "0")
                        .put("schedule", match.getString("schedule")));
            }
        }
        return list;
    }

    /** The schedule page: an HTML list of the user's matches and their times. */
    private static String schedule(JSONObject data, Map<String, String> form) throws Exception {
        JSONObject account = account(data, form.getOrDefault("username", ""));
        if (account == null || !account.getString("password").equals(form.get("password"))) {
            return "<html><body><p>Please sign in.</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Schedule</h1><ul>");
        JSONArray list = matchList(data, account, false);
        for (int i = 0; i < list.length(); i++) {
            JSONObject match = list.getJSONObject(i);
            html.append("<li>").append(match.getString("name")).append(" &mdash; ").append(match.getString("schedule")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
