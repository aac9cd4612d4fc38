package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

class VehicleOwnerCheckCallback extends AsyncHttpResponseHandler {
    final HomePageFragment fragment;

    VehicleOwnerCheckCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("判断当前用户是否为车主:" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("result");
            // Both lists are cleared before the result check. Any result other than "1" leaves
            // them empty, and an exception inside the loop keeps only the entries added so far;
            // the spinner is refreshed either way.
            fragment.deviceIds.clear();
            fragment.deviceNames.clear();
            if (result.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("varList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject deviceJson = jsonArray.getJSONObject(i);
                    String imeiValue = deviceJson.getString("IMEI");
                    String deviceName = deviceJson.getString("DEVICE_NAME");

                    // Only the entry matching MyApplication.imei changes state. An empty name
                    // opens the name dialog; otherwise notifications are enabled and the name is
                    // saved.
                    if (imeiValue.equals(MyApplication.imei)) {
                        if (deviceName.equals("")) {
                            fragment.showNameDialog();
                        } else {
                            MyApplication.notifyEnabled = true;
                            PreferenceStore.getInstance().put("DEVICE_NAME", deviceName);
                        }
                    }

                    // Every entry is added in server order, so deviceIds and deviceNames stay
                    // index-aligned, e.g. ids[2] belongs to names[2].
                    fragment.deviceIds.add(imeiValue);
                    fragment.deviceNames.add(deviceName);
                }

                fragment.spinnerAdapter.notifyDataSetChanged();//刷新设备列表数据
            } else if (!result.equals("2") && result.equals("0")) {
                ToastUtil.show(fragment.getActivity(), jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.spinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
