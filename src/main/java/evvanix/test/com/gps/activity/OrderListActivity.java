package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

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
        listView = (ListView) findViewById(R.id.order_list);
        com.a.a.a.i params = new com.a.a.a.i();
        params.a("IMEI", MyApplication.imei);
        params.a("MEMBER_ID", MyApplication.memberId);
        new com.a.a.a.a_2().a(ApiUrls.getOrderUrl, params, new OrderListCallback(this));
    }
}
