/*
 * Starts one BackendStub HTTP server per JVM and publishes its URL through System properties, so
 * the app under test and the tests in every class reach the same server. post sends form-encoded
 * requests to it and parses the JSON replies. unique hands out suffixes from a counter that is
 * also kept in a System property. await pumps the main looper while the app's background requests
 * finish. signedInMember chains these calls to seed a member, a device, a login and a vehicle,
 * then writes the resulting session into the app's statics and saved preferences.
 */
package evvanix.test.com.gps;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Shadows;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;

/** One backend stand-in per JVM, shared by the Robolectric sandboxes through System properties. */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Starts the stand-in once per JVM. Also lets ButterKnife's debounced clicks through again: a test
     * that ends right after a click leaves them blocked for the tests after it.
     */
    public static synchronized void ensureStarted() {
        // This runs on every call, before the early return, so each test that calls it gets the
        // static flag reset even when the server is already up; a missing field becomes an
        // AssertionError.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The server URL doubles as the started marker. It lives in a System property rather than
        // a static, so sandboxes with separate class loaders still see it and never start a second
        // server.
        if (System.getProperty("gps.server") != null) return;
        // Port 0 lets the stub take any free port, which port() reads back. The same URL is stored
        // as the app's API base and as the server that post talks to.
        String url = "http://127.0.0.1:" + BackendStub.start(0).port();
        System.setProperty("gps.api", url);
        System.setProperty("gps.server", url);
    }

    /**
     * Sends keyValues as alternating names and values, e.g. ("A", "1", "B", "x y") becomes
     * A=1&B=x+y. An odd count throws ArrayIndexOutOfBoundsException on the missing value. The
     * reply must be a JSON object, and an HTTP error status makes getInputStream throw an
     * IOException.
     */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        ensureStarted();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        // The path is appended to the base URL as it stands, so it must begin with a slash.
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

    /**
     * Returns the prefix plus a counter padded to six digits, e.g. the first unique("SN") gives
     * SN000001. The counter keeps rising across sandboxes because it is kept in a System property;
     * past 999999 the suffix simply grows longer.
     */
    public static synchronized String unique(String prefix) {
        long n = Long.getLong("gps.unique", 0) + 1;
        System.setProperty("gps.unique", Long.toString(n));
        return prefix + String.format("%06d", n);
    }

    /** Idles the main looper until the condition holds: the app's requests answer from other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle, so callbacks that worker threads posted have
        // already run. 1500 rounds of 20 ms give the app at least 30 s before the AssertionError.
        for (int i = 0; i < 1500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * A member who owns a device with its vehicle saved (60 V, 20 Ah), signed in as the app keeps it
     * after login. Returns {login name, password, memberId, imei, serial number}.
     */
    public static String[] signedInMember() throws Exception {
        // Fresh values on every call keep members and devices from clashing when many tests share
        // one server.
        String login = unique("13800"), imei = unique("860000000"), serial = unique("SN");
        post("/stub/member", "LOGINNAME", login, "PASSWORD", "abc123");
        post("/stub/device", "SERIAL_NUMBER", serial, "IMEI", imei, "DEVICE_NAME", "小电", "BRAND_NAME", "雅迪",
                "OWNER", login, "VERSION", "V2.1", "ACTIVATE_TIME", "2026-01-01 00:00:00");
        // Login must come after the member exists and before saveInfo, which needs the memberId it
        // returns.
        JSONObject session = post("/MVNFHM/appGpsMember/login", "LOGINNAME", login, "PASSWORD", "abc123");
        String memberId = session.getString("memberId");
        post("/MVNFHM/appGpsVehicle/saveInfo", "IMEI", imei, "MEMBER_ID", memberId, "BRAND_NAME", "雅迪",
                "MODEL_NAME", "DE3", "COLOR", "白", "FRAMENUM", "F123", "VOLTAGE", "60", "CAPACITY", "20",
                "DEALER", "城东车行", "DEALER_PHONE", "02088886666");
        // Fills the same statics and saved preferences that a real login leaves, so activities
        // built afterwards start signed in. Callers read memberId at index 2 and imei at index 3
        // of the returned array.
        MyApplication.memberId = memberId;
        MyApplication.sessionId = session.getString("sessionId");
        MyApplication.imei = imei;
        PreferenceStore.getInstance().put("LOGINNAME", login);
        PreferenceStore.getInstance().put("PASSWORD", "abc123");
        PreferenceStore.getInstance().put("memberId", memberId);
        return new String[] {login, "abc123", memberId, imei, serial};
    }
}
