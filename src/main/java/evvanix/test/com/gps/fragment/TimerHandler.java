package evvanix.test.com.gps.fragment;

import android.os.Handler;

/**
 * The home page's timer handler; nothing posts to it yet.
 */
class TimerHandler extends Handler {
    final HomePageFragment fragment;

    TimerHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }
}
