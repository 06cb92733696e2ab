/*
 * The start method reads the data file once per JVM and binds both servers to one handler, which
 * is synchronized so requests are answered one at a time. The handler routes by path and wraps
 * each answer as the value of "d". Unknown paths get 404 and JSON errors get 400. Lookups compare
 * string fields exactly.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's web service, which cannot be reached from here. It serves the calls the
 * app makes on 127.0.0.1, http on port 80 and https on port 443 (sign-in and password changes on
 * https only), from the users, labs, roles and tips in stubs/service-data.json; password changes
 * are kept in memory. The test JVM's hosts file (stubs/hosts) points the app's host names here,
 * and the key pair the build makes for https is the one the JVM trusts (javax.net.ssl.trustStore).
 */
public final class WebServiceStub {

    // JVM-wide: Robolectric may load this class again in another sandbox, with fresh statics.
    private static final String STARTED = "stub.webservice.started";
    // JVM-wide too: while set, the service is down and drops each request unanswered.
    private static final String DOWN = "stub.webservice.down";

    private final JSONObject data;

    private WebServiceStub(JSONObject data) {
        this.data = data;
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        WebServiceStub service = new WebServiceStub(new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/service-data.json")), StandardCharsets.UTF_8)));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/Services/", service::handle);
            server.start();
        }
        System.setProperty(STARTED, "yes");
    }

    public static void down(boolean down) {
        if (down) {
            System.setProperty(DOWN, "yes");
        } else {
            System.clearProperty(DOWN);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (System.getProperty(DOWN) != null) {
            exchange.close();
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/Services/GlobalUserService.svc/UserRegistration":
                    // Passwords are taken over https only.
                    if (!(exchange instanceof HttpsExchange)) {
                        exchange.sendResponseHeaders(403, -1);
                        exchange.close();
                        return;
                    }
                    answer = userRegistration(new JSONObject(read(exchange.getRequestBody())).getJSONObject("objSP"));
                    break;
                case "/Services/GlobalUserService.svc/LabsInVicinityAndRecentLabs":
                    answer = new JSONObject().put("UserRolesList", labsOf(query.get("patientid")));
                    break;
                case "/Services/Userservice.svc/Tipofthedaymsg":
                    answer = tipsOf(query.get("LabId"));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try {
            body = new JSONObject().put("d", answer).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject userRegistration(JSONObject request) throws JSONException {
        switch (request.optString("Task")) {
            case "3":
                return signIn(request.optString("UserName"), request.optString("Password"));
            case "5":
                return changePassword(request.optString("UserID"), request.optString("OldPassword"),
                        request.optString("Password"));
            default:
                return result("Unknown Task");
        }
    }

    private JSONObject signIn(String mobile, String password) throws JSONException {
        JSONObject user = find("users", "mobile", mobile);
        if (user == null) {
            return result("User does not exist");
        }
        if (!user.getString("password").equals(password)) {
            return result("Invalid Password");
        }
        if (!user.getBoolean("active")) {
            return result("Account registered but not active");
        }
        JSONObject lab = find("labs", "PathologyLabFID", user.getString("PreferredLabID"));
        return result("Success")
                .put("UserFID", user.getString("UserFID"))
                .put("Role", user.getString("Role"))
                .put("ShortName", user.getString("ShortName"))
                .put("PreferredLabID", user.getString("PreferredLabID"))
                .put("PreferredLabName", lab == null ? "" : lab.getString("PathologyLabName"));
    }

    private JSONObject changePassword(String userFid, String oldPassword, String password) throws JSONException {
        JSONObject user = find("users", "UserFID", userFid);
        if (user == null) {
            return result("User does not exist");
        }
        if (!user.getString("password").equals(oldPassword)) {
            return result("Old Password Not Matched");
        }
        user.put("password", password);
        return result("Success");
    }

    private JSONArray labsOf(String userFid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray roles = data.getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++) {
            JSONObject role = roles.getJSONObject(i);
            if (role.getString("UserFID").equals(userFid)) {
                JSONObject lab = find("labs", "PathologyLabFID", role.getString("PathologyLabFID"));
                list.put(new JSONObject(lab.toString()).put("UserRole", role.getString("UserRole")));
            }
        }
        return list;
    }

    private JSONArray tipsOf(String labId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray tips = data.getJSONArray("tips");
        for (int i = 0; i < tips.length(); i++) {
            if (tips.getJSONObject(i).getString("PathologyLabFID").equals(labId)) {
                list.put(new JSONObject().put("Tip", tips.getJSONObject(i).getString("Tip")));
            }
        }
        return list;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject result(String result) throws JSONException {
        return new JSONObject().put("Result", result);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
