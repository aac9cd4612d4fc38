/*
 * Keeps one lazily built SoundPool shared by the app and plays raw resources through it, loading
 * each resource once. A play request for a sound that is still loading is remembered and fired by
 * the load listener; release discards the pool and every id.
 */
package evvanix.test.com.gps.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays the short sounds that confirm remote commands. A sound plays as soon as it is loaded.
 */
public class AppUtils {
    private static AppUtils instance;
    private final Context context;
    /**
     * Maps a raw resource id to its pool id; 0, the value get returns for an absent key, means the
     * resource has not been requested yet.
     */
    private final SparseIntArray soundIds = new SparseIntArray();
    /**
     * loaded holds the ids whose load has finished; waiting holds the ids that were played before
     * that.
     */
    private final Set<Integer> loaded = new HashSet<>();
    private final Set<Integer> waiting = new HashSet<>();
    SoundPool soundPool;

    private AppUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtils(context);
        }
        return instance;
    }

    /** Sounds play only while the phone's ringer is on. */
    public boolean canPlay() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public void play(int rawId) {
        if (soundPool == null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int soundId, int status) {
                    loaded.add(soundId);
                    if (status == 0 && waiting.remove(soundId)) {
                        // Only a successful load plays, and only once for all requests made while
                        // it loaded: three quick calls give one sound.
                        pool.play(soundId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        int soundId = soundIds.get(rawId);
        if (soundId == 0) {
            soundId = soundPool.load(context, rawId, 1);
            soundIds.put(rawId, soundId);
        }
        if (loaded.contains(soundId)) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        } else {
            waiting.add(soundId);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // These ids belonged to the released pool, so they are forgotten and the next play
        // reloads.
        soundIds.clear();
        loaded.clear();
        waiting.clear();
    }
}
