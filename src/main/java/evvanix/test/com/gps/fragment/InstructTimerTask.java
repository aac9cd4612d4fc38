/*
 * Runs on the Timer's own thread once per second. For instructCode 6 it asks HomePageFragment to
 * request an instruct check; for any other code it posts message 20 and counts the attempt in
 * retryCount.
 */
package evvanix.test.com.gps.fragment;

import java.util.TimerTask;

class InstructTimerTask extends TimerTask {
    final HomePageFragment homeFragment;

    InstructTimerTask(HomePageFragment fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void run() {
        if(homeFragment.instructCode==6) {
            homeFragment.requestInstructCheck();
        } else {
            homeFragment.refreshHandler.obtainMessage(20).sendToTarget();
            homeFragment.retryCount++;
            System.out.println("instruct执行的次数  " + homeFragment.retryCount);
        }
    }
}
