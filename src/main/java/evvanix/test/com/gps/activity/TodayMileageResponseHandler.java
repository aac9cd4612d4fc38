/*
 * Fills ImeiListActivity's device list from the server's answer to the today-mileage request. Each
 * entry of varList becomes a DeviceInfo, and one DeviceListAdapter serves as both the list's
 * adapter and its item click listener. The progress dialog closes on every outcome, before any
 * parsing.
 */
package evvanix.test.com.gps.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.model.DeviceInfo;
import evvanix.test.com.gps.utils.ToastUtil;

class TodayMileageResponseHandler extends AsyncHttpResponseHandler {
    final ImeiListActivity activity;

    TodayMileageResponseHandler(ImeiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            // Any result other than 1 shows the server's message and leaves the current list
            // untouched.
            if (!json.getString("result").equals("1")) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
            JSONArray list = json.getJSONArray("varList");
            List<DeviceInfo> rows = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                // IMEI is required: a single entry without it throws, and no adapter is set at
                // all; a missing name or distance becomes an empty string.
                rows.add(new DeviceInfo(o.getString("IMEI"), o.optString("DEVICE_NAME"), o.optString("DISTANCE")));
            }
            DeviceListAdapter adapter = new DeviceListAdapter(activity, rows);
            activity.mListView.setAdapter(adapter);
            activity.mListView.setOnItemClickListener(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
