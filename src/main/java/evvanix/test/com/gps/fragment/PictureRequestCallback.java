/*
 * Handles the answer to the car-picture request for HomePageFragment. The device IMEI is captured
 * when the callback is built and compared with the current one when the answer arrives. Picasso
 * loads the url into an 80 dp square, cropped to the centre.
 */
package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import org.json.JSONObject;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.DensityUtil;

/**
 * Shows the car picture of the device in hp_image; with none ("") the placeholder. An answer for
 * a device that is no longer the chosen one is dropped.
 */
class PictureRequestCallback extends AsyncHttpResponseHandler {
    final HomePageFragment fragment;
    /**
     * Read at construction, so each request needs a callback of its own rather than a reused one.
     */
    final String imei = MyApplication.imei;

    PictureRequestCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            String url = json.optString("url");
            if (!imei.equals(MyApplication.imei)) {
                return;
            }
            // getActivity is null once the fragment is detached; a result other than 1 leaves the
            // image unchanged.
            if (json.getString("result").equals("1") && !url.equals("") && fragment.getActivity() != null) {
                // At density 2 this gives 160 px per side.
                int size = DensityUtil.dip2px(fragment.getActivity(), 80);
                Picasso.with(fragment.getActivity()).load(url).error(R.mipmap.default_error).resize(size, size).centerCrop().into(fragment.mHpImage);
            } else if (json.getString("result").equals("1") && fragment.getActivity() != null) {
                fragment.mHpImage.setImageResource(R.mipmap.car);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
