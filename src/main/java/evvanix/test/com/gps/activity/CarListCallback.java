/*
 * Turns the connect-list reply into rows of device name and IMEI, and sets them on the car list
 * through a SimpleAdapter. A network failure shows a toast instead.
 */
package evvanix.test.com.gps.activity;

import android.widget.SimpleAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

class CarListCallback extends AsyncHttpResponseHandler {
    final CarListActivity activity;

    CarListCallback(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            // No result code is checked here. A reply without varList, or a car missing a key,
            // throws; the exception is only logged and the list keeps its old rows.
            JSONArray cars = new JSONObject(result).getJSONArray("varList");
            List<Map<String, String>> rows = new ArrayList<>();
            for (int k = 0; k < cars.length(); k++) {
                Map<String, String> row = new HashMap<>();
                row.put("DEVICE_NAME", cars.getJSONObject(k).getString("DEVICE_NAME"));
                // The IMEI is stored with its label prefix, so "123" is shown as "IMEI：123".
                row.put("IMEI", "IMEI：" + cars.getJSONObject(k).getString("IMEI"));
                rows.add(row);
            }
            // A new adapter replaces the old one on every reply, so an empty varList clears the
            // list.
            activity.listView.setAdapter(new SimpleAdapter(activity, rows, R.layout.item_car,
                    new String[]{"DEVICE_NAME", "IMEI"}, new int[]{R.id.device_name, R.id.device_imei}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
