/*
 * Its default handling ignores every message, and the no-argument constructor binds it to the
 * looper of the thread that constructs it.
 */
package evvanix.test.com.gps.fragment;

import android.os.Handler;

/**
 * The home page's timer handler; the page holds it and posts nothing to it.
 */
class TimerHandler extends Handler {
    final HomePageFragment fragment;

    TimerHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }
}
