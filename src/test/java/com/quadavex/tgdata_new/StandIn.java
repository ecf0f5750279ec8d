package com.quadavex.tgdata_new;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the stand-in backend (stubs/vtu-server) once per test run on a free local port, points
 * the app at it through the tgdata.server setting, and helps tests wait for its answers.
 */
final class StandIn {

    static final String BASE;

    /** Requests that the stand-in has taken and not yet answered, and when it last took or answered one. */
    private static final AtomicInteger OPEN = new AtomicInteger();
    private static volatile long lastHeard;

    static {
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/vtu-server/VtuServer.java", String.valueOf(port),
                    // A test in a sandbox of its own may name another data file (DashboardTest's maintenance).
                    System.getProperty("tgdata.data", "stubs/vtu-server/vtu-data.txt")).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            for (String line = out.readLine(); line == null || !line.contains("listening"); line = out.readLine()) {
                if (line == null) throw new IllegalStateException("the stand-in did not start");
            }
            Thread log = new Thread(() -> {
                try {
                    for (String line = out.readLine(); line != null; line = out.readLine()) {
                        if (line.startsWith("request ")) OPEN.incrementAndGet();
                        if (line.startsWith("answered ")) OPEN.decrementAndGet();
                        lastHeard = System.currentTimeMillis();
                    }
                } catch (IOException ignored) {
                    // the stand-in has ended
                }
            });
            log.setDaemon(true);
            log.start();
            BASE = "http://127.0.0.1:" + port + "/newProject/tgdata_6253/";
            System.setProperty("tgdata.server", BASE);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandIn() {
    }

    /**
     * Runs the main looper until the stand-in has answered every request and heard none for a while, so that
     * the answers to what a test's screens asked for reach them, and not the next test while it sets up.
     */
    static void settle() {
        Screen.waitFor(() -> OPEN.get() == 0 && System.currentTimeMillis() - lastHeard > 300);
    }

    /** Calls a script of the stand-in directly (a form POST), as the app would. */
    static String call(String script, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + script).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream body = connection.getOutputStream()) {
            body.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Logs in as the given seeded account and stores the session and passcode 1234, as the app does. */
    static JSONObject logIn(String phone, String password) throws Exception {
        JSONObject user = new JSONObject(call("user_login.php", "phone", phone, "password", password));
        SharedPrefManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).userLogin(
                user.getString("Authentication"), user.getString("User"), user.getString("Name"),
                user.getString("Email"), user.getString("Phone"), user.getString("Type"),
                user.getString("Status"), user.getString("Referral"), user.getString("RegDate"),
                user.getString("WemaBank"), user.getString("rolex"));
        SharedPrefManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).savePassCode("1234");
        return user;
    }

    /** The stored session's token. */
    private static String token() {
        return SharedPrefManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getAuth_token();
    }

    /** The stand-in's user_get_data answer for the logged-in user. */
    static JSONObject userData() throws Exception {
        return new JSONObject(call("user_get_data.php", "Auth01", token()));
    }

    /** The logged-in user's wallet balance as the stand-in holds it. */
    static double balance() throws Exception {
        return userData().getDouble("balance");
    }

    /** The newest history row (user_list_history) of the logged-in user. */
    static JSONObject newestRow() throws Exception {
        return new JSONObject(call("user_list_history.php", "authKey", token())).getJSONArray("data").getJSONObject(0);
    }
}
