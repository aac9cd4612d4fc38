/*
 * Lists the recharge orders of the current device. onCreate builds the screen and posts IMEI and
 * MEMBER_ID, both read from MyApplication at creation time, to the order endpoint.
 * OrderListCallback later sets the adapter on listView, so the field must be assigned before the
 * request is sent.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;

/**
 * 充值记录: the device's orders.
 */
public class OrderListActivity extends BaseActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_order_list);
        ((TextView) findViewById(R.id.title)).setText("充值记录");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No empty view is set here, so a screen with no orders simply shows an empty list.
        listView = (ListView) findViewById(R.id.order_list);
        RequestParams params = new RequestParams();
        params.put("IMEI", MyApplication.imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        new AsyncHttpClient().post(ApiUrls.getOrderUrl, params, new OrderListCallback(this));
    }
}
