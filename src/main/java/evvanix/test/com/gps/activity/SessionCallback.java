/*
 * Serves two screens, chosen by the constructor: exactly one of activity and navi is non-null, and
 * both callbacks branch on activity. For EvvanixMainActivity, onSuccess copies the state fields,
 * plus the activity's own voltage and mileage values, into an SSM_DEVICE_STATUS broadcast. For
 * MyNaviActivity, it reads today's track nodes and sets runState, currentSpeedValue,
 * lastLocationTime and totalMileage. Failures toast on either screen, and on the map screen they
 * also close the wait dialog.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The main screen's state answer (getState) goes out as the device-state broadcast. A device that
 * has reported no position yet has nothing to draw, so no broadcast goes out for it. On the map
 * screen: today's track, which gives the car's state for its info window.
 */
class SessionCallback extends AsyncHttpResponseHandler {
    /**
     * Each key is copied as a string extra under the same name, and a missing key becomes "".
     */
    private static final String[] KEYS = {"sport_STATE", "fortifi_STATE", "electric_STATE", "lockState", "electric",
            "localState", "stateTime", "newtime", "latitude", "longitude"};
    final EvvanixMainActivity activity;
    final MyNaviActivity navi;

    SessionCallback(EvvanixMainActivity activity) {
        this.activity = activity;
        this.navi = null;
    }

    SessionCallback(MyNaviActivity navi) {
        this.activity = null;
        this.navi = navi;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (activity != null) {
            try {
                JSONObject json = new JSONObject(result);
                // A result other than "1", or an empty latitude or longitude, sends nothing, so
                // receivers keep their last state.
                if (!json.getString("result").equals("1") || json.optString("latitude").isEmpty()
                        || json.optString("longitude").isEmpty()) {
                    return;
                }
                // setPackage limits delivery to receivers in this app.
                Intent intent = new Intent(BaseActivity.SSM_DEVICE_STATUS).setPackage(activity.getPackageName());
                for (String key : KEYS) {
                    intent.putExtra(key, json.optString(key));
                }
                // The dashboard reads "null" as no signal reading and parses the voltage.
                String satellite = json.optString("satellite"), voltage = json.optString("voltage");
                intent.putExtra("satellite", satellite.isEmpty() ? "null" : satellite);
                intent.putExtra("voltage", voltage.isEmpty() ? "0" : voltage);
                // batteryVoltage and maxMileage come from the activity's fields, not from the
                // answer.
                intent.putExtra("VOLTAGE", activity.batteryVoltage);
                intent.putExtra("maxMileage", activity.maxMileage);
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The map's state comes from today's track: its last point and its length.
            navi.hideWaitDialog();
            // The wait dialog has already closed, so it does not stay open when parsing fails.
            try {
                JSONArray nodes = new JSONObject(result).getJSONArray("allNode");
                if (nodes.length() > 0) {
                    // The last node is taken as the current state: its sportState, speed and time.
                    JSONObject last = nodes.getJSONObject(nodes.length() - 1);
                    navi.runState = last.getString("sportState");
                    navi.currentSpeedValue = last.getString("speed");
                    MyNaviActivity.lastLocationTime = last.getString("time");
                    double metres = 0;
                    // The mileage is the sum of straight lines between consecutive nodes. For
                    // example, three nodes 400 m and 600 m apart give 1000 m, which becomes
                    // totalMileage 1.0.
                    for (int k = 1; k < nodes.length(); k++) {
                        JSONObject a = nodes.getJSONObject(k - 1), b = nodes.getJSONObject(k);
                        metres += AMapUtils.calculateLineDistance(new LatLng(a.getDouble("latitude"), a.getDouble("longitude")),
                                new LatLng(b.getDouble("latitude"), b.getDouble("longitude")));
                    }
                    navi.totalMileage = metres / 1000;
                } else if (navi.runState == null) {
                    navi.runState = "0";
                }
            } catch (Exception e) {
                // A node that fails partway leaves the fields set before it. totalMileage is
                // written only after the whole loop succeeds.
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
            navi.hideWaitDialog();
            navi.showToast("操作失败，请检查网络后重试");
        }
    }
}
