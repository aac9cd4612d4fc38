/*
 * HTTP response handler for an avatar upload from MineFragment. A result of "0" shows the server's
 * message as a toast. Any other result loads the returned PICTURE_URL into headPortrait with
 * Picasso, resized to headSize square and center-cropped. A network failure shows a generic retry
 * toast only while the fragment is attached.
 */
package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.R;

/**
 * 图片上传回调
 */
class PictureUploadCallback extends AsyncHttpResponseHandler {
    final MineFragment fragment;

    PictureUploadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        System.out.println("图片上传 ：" + result);

        try {
            JSONObject jsonFirst = new JSONObject(result);

            if (jsonFirst.getString("result").equals("0")) {
                Toast.makeText(fragment.getActivity(), jsonFirst.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // A missing PICTURE_URL key throws JSONException, which is only logged, so the old
                // image stays in place.
                String pictureUrl = jsonFirst.getString("PICTURE_URL");
                //加载头像图片
                Picasso.with(fragment.context).load(pictureUrl).error(R.mipmap.default_error).resize(fragment.headSize, fragment.headSize).centerCrop().into(fragment.headPortrait);
            }
        } catch (JSONException e) {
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
