/*
 * Handles the answer to the last-location request made from MyNaviActivity. The wait dialog closes
 * first on every outcome; result 1 starts ActivityTrack with the time, latitude and longitude as
 * extras, and anything else shows the server's message.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

/**
 * The last location (trackUrl) opens the live tracking from it.
 */
class TrackCallback extends AsyncHttpResponseHandler {
    final MyNaviActivity navi;

    TrackCallback(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onSuccess(String body) {
        super.onSuccess(body);
        navi.hideWaitDialog();
        try {
            JSONObject json = new JSONObject(body);
            // A missing time, latitude or longitude throws into the catch, so ActivityTrack is not
            // started and no message is shown.
            if ("1".equals(json.getString("result"))) {
                Intent intent = new Intent(navi, ActivityTrack.class);
                intent.putExtra("time", json.getString("time"));
                intent.putExtra("latitude", json.getDouble("latitude"));
                intent.putExtra("longitude", json.getDouble("longitude"));
                navi.startActivity(intent);
            } else {
                navi.showToast(json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        super.onFailure(t, msg);
        navi.hideWaitDialog();
        navi.showToast("操作失败，请检查网络后重试");
    }
}
