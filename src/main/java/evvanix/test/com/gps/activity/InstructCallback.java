/*
 * One handler class serves two screens: the constructor picks which one and leaves the other field
 * null, and onSuccess and onFailure branch on whether activity is set. The main screen path stores
 * the battery values, broadcasts ACTION_REFRESH and starts the polling timer whose ticks reach
 * MainHandler. The map screen path ends the wait dialog that FlameoutConfirmListener opened and
 * records the power state.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The main screen's battery read (getVol): keeps VOLTAGE and the maximum mileage of the battery,
 * tells the pages that the device is known and starts asking for its state every 10 s. On the map
 * screen: the answer of a power cut or restore.
 */
class InstructCallback extends AsyncHttpResponseHandler {
    final EvvanixMainActivity activity;
    final MyNaviActivity navi;

    InstructCallback(EvvanixMainActivity activity) {
        this.activity = activity;
        this.navi = null;
    }

    InstructCallback(MyNaviActivity navi) {
        this.activity = null;
        this.navi = navi;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (activity != null) {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.getString("result").equals("1")) {
                    ToastUtil.show(activity, json.optString("message"));
                    return;
                }
                // optString gives an empty string for a missing VOLTAGE, and that empty string is
                // kept as is.
                activity.batteryVoltage = json.optString("VOLTAGE");
                // Both values go through Integer.parseInt. A missing or non-numeric CAPACITY or
                // VOLTAGE, for example VOLTAGE "48.0", throws NumberFormatException, and
                // maxMileage becomes 0 instead of the update ending.
                try {
                    activity.maxMileage = EvvanixMainActivity.mapRate(Integer.parseInt(json.optString("CAPACITY")),
                            Integer.parseInt(activity.batteryVoltage));
                } catch (NumberFormatException e) {
                    activity.maxMileage = 0;
                }
                // The broadcast is limited to this app's package. It is sent on every accepted
                // answer, before the timer check, so listeners refresh even when polling already
                // runs.
                activity.sendBroadcast(new Intent(BaseActivity.ACTION_REFRESH).setPackage(activity.getPackageName()));
                // The null check keeps repeated battery answers from stacking timers, and a false
                // active flag starts none.
                if (activity.timer == null && activity.active) {
                    activity.timer = new Timer();
                    // With delay 0 and period 10000 ms, the first state request goes out at once.
                    // The task runs on the Timer thread, so it only posts message 1 to
                    // mainHandler, whose handleMessage calls sendSession.
                    activity.timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.mainHandler.sendEmptyMessage(1);
                        }
                    }, 0, 10000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The wait dialog closes before parsing, so it also ends when the answer is
            // unreadable.
            navi.hideWaitDialog();
            try {
                JSONObject json = new JSONObject(result);
                if ("1".equals(json.getString("result"))) {
                    // Any code but 9 counts as power on: after a power cut (9) isPowerOn becomes
                    // false, and after any other instruction it becomes true.
                    MyApplication.isPowerOn = navi.instructCode != 9;
                    navi.showToast("指令发送成功");
                } else {
                    navi.showToast(json.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (activity != null) {
            ToastUtil.show(activity, "操作失败，请检查网络后重试");
        } else {
            // The failure path also closes the wait dialog, so the map screen is never left
            // waiting.
            navi.hideWaitDialog();
            navi.showToast("操作失败，请检查网络后重试");
        }
    }
}
