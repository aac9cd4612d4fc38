/*
 * HTTP response handler for a device-number change made from HomePageFragment. The reply is parsed
 * as JSON, and its result field decides whether the fragment first re-requests its device list and
 * car picture. The server's message is shown as a toast in both branches. A network failure shows
 * a generic retry toast, but only while the fragment is still attached to an activity.
 */
package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 设备号更新回调
 */
class DeviceNumberUpdateCallback extends AsyncHttpResponseHandler {
    final HomePageFragment fragment;

    DeviceNumberUpdateCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        System.out.println("修改设备号" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // On result "1" the device-list and car-picture requests are sent again before the
            // message is shown. Any other result only shows the message.
            if (jsonObject.getString("result").equals("1")) {
                fragment.requestDeviceList();
                fragment.requestCarPicture();
                ToastUtil.show(fragment.getActivity(), jsonObject.getString("message"));
            } else {
                ToastUtil.show(fragment.getActivity(), jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // getActivity() is null after the fragment detaches, so the toast is skipped rather than
        // created without a context.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
