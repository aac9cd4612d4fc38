/*
 * Turns the warning-list answer into rows for PatrolFragment's list. Each varList entry becomes a
 * map holding its TIME and TYPE strings, and a SimpleAdapter binds them to the two text views of
 * the item layout.
 */
package evvanix.test.com.gps.fragment;

import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

class WarningListCallback extends AsyncHttpResponseHandler {
    /**
     * Serves as both the map keys and the adapter's from array; its order must match the view ids,
     * TIME to warning_time and TYPE to warning_type.
     */
    private static final String[] KEYS = {"TIME", "TYPE"};
    final PatrolFragment fragment;

    WarningListCallback(PatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // A detached fragment has no activity to build views or toasts with, so the answer is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equals("1")) {
                ToastUtil.show(fragment.getActivity(), json.optString("message"));
                return;
            }
            JSONArray warnings = json.getJSONArray("varList");
            List<Map<String, String>> rows = new ArrayList<>();
            for (int k = 0; k < warnings.length(); k++) {
                Map<String, String> row = new HashMap<>();
                for (String key : KEYS) {
                    // A missing field becomes an empty string instead of failing the whole list.
                    row.put(key, warnings.getJSONObject(k).optString(key));
                }
                rows.add(row);
            }
            fragment.listView.setAdapter(new SimpleAdapter(fragment.getActivity(), rows, R.layout.item_warning, KEYS,
                    new int[]{R.id.warning_time, R.id.warning_type}));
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
