package evvanix.test.com.gps;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import backend.BackendStub;

/** One backend stand-in per JVM, shared by the Robolectric sandboxes through System properties. */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized void ensureStarted() {
        if (System.getProperty("gps.server") != null) return;
        String url = "http://127.0.0.1:" + BackendStub.start(0).port();
        System.setProperty("gps.api", url);
        System.setProperty("gps.server", url);
    }

    public static JSONObject post(String path, String... keyValues) throws Exception {
        ensureStarted();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gps.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static synchronized String unique(String prefix) {
        long n = Long.getLong("gps.unique", 0) + 1;
        System.setProperty("gps.unique", Long.toString(n));
        return prefix + String.format("%06d", n);
    }
}
