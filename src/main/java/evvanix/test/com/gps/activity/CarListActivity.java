/*
 * Lists the member's vehicles. onCreate sets up the title bar, the list and the add button. Every
 * onResume posts the member ID to the connect-list URL, and CarListCallback fills the list from
 * the reply. The add button opens HandBindingActivity with the extra "carlist" set to "1".
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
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
 * 车辆列表: the member's devices, and an add button that opens the binding screen.
 */
public class CarListActivity extends BaseActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText("车辆列表");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.car_list);
        findViewById(R.id.car_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CarListActivity.this, HandBindingActivity.class).putExtra("carlist", "1"));
            }
        });
    }

    /** Reloads on each return, so a device bound meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        // The request depends on MyApplication.memberId having been set before this screen
        // resumes.
        params.put("MEMBER_ID", MyApplication.memberId);
        // A new client is made for each request, and the callback holds this activity so it can
        // fill its list when the reply arrives.
        new AsyncHttpClient().post(ApiUrls.connectListUrl, params, new CarListCallback(this));
    }
}
