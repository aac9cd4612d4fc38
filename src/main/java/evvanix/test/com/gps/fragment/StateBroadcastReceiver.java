package evvanix.test.com.gps.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evvanix.test.com.gps.activity.BaseActivity;

/**
 * ACTION_STATE_CHANGED copies device state into the fragment and triggers a redraw. ACTION_REFRESH
 * re-requests the car picture and the device list.
 */
class StateBroadcastReceiver extends BroadcastReceiver {
    final HomePageFragment fragment;

    StateBroadcastReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BaseActivity.ACTION_STATE_CHANGED.equals(intent.getAction())) {

            // Field names differ from extra keys, e.g. startFlag takes "electric_STATE" and
            // externalPowerState takes "electric". A missing string extra becomes null, which message
            // 50 dereferences without checks.
            fragment.sportState = intent.getStringExtra("sport_STATE");
            fragment.fortifyState = intent.getStringExtra("fortifi_STATE");
            fragment.startFlag = intent.getStringExtra("electric_STATE");
            fragment.lockState = intent.getStringExtra("lockState");
            fragment.externalPowerState = intent.getStringExtra("electric");
            fragment.locationType = intent.getStringExtra("localState");
            fragment.voltage = intent.getStringExtra("voltage");
            // maxMileage falls back to 0 when "maxMileage" is absent.
            fragment.maxMileage = intent.getIntExtra("maxMileage", 0);
            fragment.batteryVoltage = intent.getStringExtra("VOLTAGE");
            fragment.stateTime = intent.getStringExtra("stateTime");
            fragment.time = intent.getStringExtra("newtime");
            fragment.signalStrength = intent.getStringExtra("satellite");
            fragment.latitude = intent.getStringExtra("latitude");
            fragment.longitude = intent.getStringExtra("longitude");
            // Posted last so the redraw reads the fully updated set of fields.
            fragment.refreshHandler.obtainMessage(50).sendToTarget();
            System.out.println("setInstructMain12：运动状态  " + fragment.sportState + " 设防状态: " + fragment.fortifyState + " 电门开关 " + fragment.startFlag + "外部电源");

        } else if (BaseActivity.ACTION_REFRESH.equals(intent.getAction())) {

            fragment.requestCarPicture();
            fragment.requestDeviceList();

        }
    }
}
