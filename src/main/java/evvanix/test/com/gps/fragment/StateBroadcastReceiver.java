package evvanix.test.com.gps.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evvanix.test.com.gps.activity.BaseActivity;

/**
 * ACTION_STATE_CHANGED copies device state into the fragment and triggers a redraw. ACTION_REFRESH
 * re-requests signal strength and warnings.
 */
class StateBroadcastReceiver extends BroadcastReceiver {
    final HomePageFragment fragment;

    StateBroadcastReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BaseActivity.ACTION_STATE_CHANGED.equals(intent.getAction())) {

            // Field names differ from extra keys, e.g. imeiCache takes "fortifi_STATE" and
            // refreshInterval takes "voltage". A missing string extra becomes null, which message
            // 50 dereferences without checks.
            fragment.startState = intent.getStringExtra("sport_STATE");
            fragment.imeiCache = intent.getStringExtra("fortifi_STATE");
            fragment.startFlag = intent.getStringExtra("electric_STATE");
            fragment.deviceState = intent.getStringExtra("lockState");
            fragment.fortificationState = intent.getStringExtra("electric");
            fragment.locationType = intent.getStringExtra("localState");
            fragment.refreshInterval = intent.getStringExtra("voltage");
            // pendingCode falls back to 0 when "maxMileage" is absent.
            fragment.pendingCode = intent.getIntExtra("maxMileage", 0);
            fragment.lastSerial = intent.getStringExtra("VOLTAGE");
            fragment.lastCommand = intent.getStringExtra("stateTime");
            fragment.time = intent.getStringExtra("newtime");
            fragment.signalStrength = intent.getStringExtra("satellite");
            fragment.latitude = intent.getStringExtra("latitude");
            fragment.longitude = intent.getStringExtra("longitude");
            // Posted last so the redraw reads the fully updated set of fields.
            fragment.refreshHandler.obtainMessage(50).sendToTarget();
            System.out.println("setInstructMain12：运动状态  " + fragment.startState + " 设防状态: " + fragment.imeiCache + " 电门开关 " + fragment.startFlag + "外部电源");

        } else if (BaseActivity.ACTION_REFRESH.equals(intent.getAction())) {

            fragment.requestSignalStrength();
            fragment.requestWarning();

        }
    }
}
