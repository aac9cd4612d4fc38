/*
 * Turns the order-list answer into display rows for OrderListActivity, with each text already
 * composed for its view. The rows are then bound through a SimpleAdapter to the three text views
 * of item_order.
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

class OrderListCallback extends AsyncHttpResponseHandler {
    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A result other than "1" toasts the server message. If "message" is missing,
            // getString throws, and nothing is shown at all.
            if (!"1".equals(json.getString("result"))) {
                ToastUtil.show(activity, json.getString("message"));
                return;
            }
            JSONArray orders = json.getJSONArray("varList");
            List<Map<String, String>> rows = new ArrayList<>();
            // Every field is read with getString, so a single order missing a field throws before
            // setAdapter, and no order is listed.
            for (int k = 0; k < orders.length(); k++) {
                JSONObject order = orders.getJSONObject(k);
                Map<String, String> row = new HashMap<>();
                // For example, ORDER_NO "A1" becomes "订单号：A1".
                row.put("ORDER_NO", "订单号：" + order.getString("ORDER_NO"));
                // For example, MONEY "30", PAY_TYPE "微信" and STATE "1" give "30元  微信  已支付". Any
                // STATE other than "1" reads 未支付.
                row.put("MONEY", order.getString("MONEY") + "元  " + order.getString("PAY_TYPE")
                        + ("1".equals(order.getString("STATE")) ? "  已支付" : "  未支付"));
                row.put("CREATE_TIME", order.getString("CREATE_TIME"));
                rows.add(row);
            }
            activity.listView.setAdapter(new SimpleAdapter(activity, rows, R.layout.item_order,
                    new String[]{"ORDER_NO", "MONEY", "CREATE_TIME"},
                    new int[]{R.id.order_no, R.id.order_money, R.id.order_time}));
        } catch (JSONException e) {
            // A malformed answer is only logged, and the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
