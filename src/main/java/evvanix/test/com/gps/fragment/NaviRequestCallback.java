/*
 * Handles the HTTP reply that carries the last GPS position, then opens MyNaviActivity. The
 * reply's latitude and longitude travel as strings, alongside the fragment's parsed device
 * position, current position, time and locationType. Every failure closes the loading dialog, and
 * network failures also show a toast.
 */
package evvanix.test.com.gps.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.activity.MyNaviActivity;
import evvanix.test.com.gps.utils.LoadingDialog;
import evvanix.test.com.gps.utils.ToastUtil;

class NaviRequestCallback extends AsyncHttpResponseHandler {
    final HomePageFragment fragment;

    NaviRequestCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("获取最后GPS位置坐标接口:" + response);
        try {
            JSONObject object = new JSONObject(response);
            // Only result "1" continues. Any other value closes the loading dialog and shows the
            // server's message; a JSON or number parse error (printed) closes it and starts nothing.
            if (object.getString("result").equals("1")) {
                LoadingDialog.dismiss();

                String latitude = object.getString("latitude");
                String longitude = object.getString("longitude");


                Intent intent = new Intent(fragment.getActivity(), MyNaviActivity.class);
                // String.valueOf on a double never returns an empty string, so only the fragment's
                // latitude and longitude strings decide this branch. Both must be non-null,
                // non-empty and numeric; otherwise parseDouble throws into the catch below and no
                // activity starts.
                if (fragment.latitude != null && fragment.longitude != null && !fragment.latitude.equals("") && !fragment.longitude.equals("") && !String.valueOf(fragment.currentLat).equals("") && !String.valueOf(fragment.currentLng).equals("")) {
                    intent.putExtra("latitude", Double.parseDouble(fragment.latitude));
                    intent.putExtra("longitude", Double.parseDouble(fragment.longitude));
                    intent.putExtra("la", fragment.currentLat);
                    intent.putExtra("lo", fragment.currentLng);
                    intent.putExtra("time", fragment.time);
                    intent.putExtra("localState", fragment.locationType);
                    intent.putExtra("mynavi", true);
                    intent.putExtra("localStatelatitude",latitude);
                    intent.putExtra("localStatelongitude",longitude);

                } else {
                    // Fallback: device and current coordinates are sent as 0.0, while time,
                    // localState, mynavi and the server coordinates are sent as in the other
                    // branch.
                    intent.putExtra("latitude", (double) 0);
                    intent.putExtra("longitude", (double) 0);
                    intent.putExtra("la", 0.0);
                    intent.putExtra("lo", 0.0);
                    intent.putExtra("time", fragment.time);
                    intent.putExtra("localState", fragment.locationType);
                    intent.putExtra("mynavi", true);
                    intent.putExtra("localStatelatitude",latitude);
                    intent.putExtra("localStatelongitude",longitude);

                }
                fragment.startActivity(intent);

            } else {
                LoadingDialog.dismiss();
                ToastUtil.show(fragment.getActivity(), object.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        LoadingDialog.dismiss();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
