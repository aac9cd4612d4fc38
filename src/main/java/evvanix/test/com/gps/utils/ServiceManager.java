/*
 * Process-wide singleton; init stores the application context of whatever context is passed, so
 * holding it does not keep an activity alive.
 */
package evvanix.test.com.gps.utils;

import android.content.Context;

/**
 * Holds the application context for the app's services.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private Context context;

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
