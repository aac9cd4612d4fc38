/*
 * HTTP response handler that loads the avatar URL returned by the server into MineFragment's
 * headPortrait view. The image is loaded with Picasso, resized to headSize by headSize and
 * center-cropped. A result of "0" or an empty url leaves the current image untouched. A network
 * failure shows a retry toast only while the fragment has an activity.
 */
package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.R;

/**
 * 图片获取回调
 */
class PictureFetchCallback extends AsyncHttpResponseHandler {
    final MineFragment fragment;

    PictureFetchCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        System.out.println("图片获取: " + result);

        try {
            JSONObject jsonFirst = new JSONObject(result);

            // Any result except "0" counts as success, including values other than "1".
            if (!jsonFirst.getString("result").equals("0")) {
                String url = jsonFirst.getString("url");
                // An empty url skips loading, and a URL that fails to load shows
                // R.mipmap.default_error in the view instead.
                if (!url.equals("")) {
                    //加载头像图片
                    Picasso.with(fragment.context).load(url).error(R.mipmap.default_error).resize(fragment.headSize, fragment.headSize).centerCrop().into(fragment.headPortrait);
                }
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
