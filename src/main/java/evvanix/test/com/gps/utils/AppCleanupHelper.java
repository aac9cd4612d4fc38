/*
 * Keeps one shared AudioManager wrapper: stop abandons audio focus, and release drops the shared
 * instance so the next getInstance builds a new one.
 */
package evvanix.test.com.gps.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * What the map screen gives back when it closes: the audio focus it holds for its voice prompts.
 */
public class AppCleanupHelper {
    private static AppCleanupHelper instance;
    private final AudioManager audioManager;

    private AppCleanupHelper(Context context) {
        // Uses the application context, so the shared instance does not keep the calling screen
        // alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AppCleanupHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppCleanupHelper(context);
        }
        return instance;
    }

    public void stop() {
        audioManager.abandonAudioFocus(null);
    }

    public void release() {
        synchronized (AppCleanupHelper.class) {
            instance = null;
        }
    }
}
