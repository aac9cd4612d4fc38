/*
 * Turns the push-list answer into rows for NewsActivity's list, one map per message, and binds
 * them with a SimpleAdapter. Any answer other than result "1", and any network failure, ends in a
 * toast instead.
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

class NewsCallback extends AsyncHttpResponseHandler {
    /**
     * KEYS does two jobs: it names the JSON fields read from each message, and it gives the
     * SimpleAdapter's from-keys, in the same order as the three view ids they fill.
     */
    private static final String[] KEYS = {"TITLE", "CONTENT", "TIME"};
    final NewsActivity activity;

    NewsCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // getString throws when "result" is missing, which lands in the catch below and shows
            // nothing. Any value but "1" toasts the server's message, or "" if there is none.
            if (!json.getString("result").equals("1")) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
            JSONArray news = json.getJSONArray("varList");
            List<Map<String, String>> rows = new ArrayList<>();
            for (int k = 0; k < news.length(); k++) {
                Map<String, String> row = new HashMap<>();
                for (String key : KEYS) {
                    // optString gives "" for a missing field, so a message without TIME still gets
                    // a row, with an empty time.
                    row.put(key, news.getJSONObject(k).optString(key));
                }
                rows.add(row);
            }
            activity.listView.setAdapter(new SimpleAdapter(activity, rows, R.layout.item_news, KEYS,
                    new int[]{R.id.news_title, R.id.news_content, R.id.news_time}));
        } catch (JSONException e) {
            // A malformed answer is only logged, and the list keeps its empty view.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
