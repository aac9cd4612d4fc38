/*
 * Singleton wrapper over the private SharedPreferences file "loginInfo". The file is fetched
 * through the application instance on every call rather than cached. Getters return the given
 * default for a missing key. Writes use apply, which updates memory at once and writes to disk in
 * the background.
 */
package evvanix.test.com.gps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import evvanix.test.com.gps.application.MyApplication;

/**
 * The app's saved settings and login data, kept in the "loginInfo" preferences.
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Same as putString; it lets callers use one overloaded name for both string and boolean
     * values.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
