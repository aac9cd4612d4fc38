/*
 * Loads and edits one vehicle's details. onCreate binds the nine fields and requests the details,
 * which CarSettingCallback writes into them. save posts every field back along with the same
 * identifying parameters. KEYS, IDS and fields line up by index, so field k holds the value for
 * KEYS[k].
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;

/**
 * 车辆信息: the details of the vehicle of the "imei" extra, shown in fields and saved as edited.
 */
public class CarSettingModifyActivity extends BaseActivity {
    /**
     * These are the server keys in field order; both CarSettingCallback and save loop over this
     * array.
     */
    static final String[] KEYS = {"BRAND_NAME", "MODEL_NAME", "COLOR", "FRAMENUM", "VOLTAGE", "CAPACITY", "BUY_TIME",
            "DEALER", "DEALER_PHONE"};
    /**
     * This array must keep the same length and order as KEYS, or a field would bind to the wrong
     * view.
     */
    private static final int[] IDS = {R.id.brand_name, R.id.model_name, R.id.color, R.id.frame_num, R.id.voltage,
            R.id.capacity, R.id.buy_time, R.id.dealer, R.id.dealer_phone};
    final EditText[] fields = new EditText[KEYS.length];
    String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_setting_modify);
        ((TextView) findViewById(R.id.title)).setText("车辆信息");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int k = 0; k < KEYS.length; k++) {
            fields[k] = (EditText) findViewById(IDS[k]);
        }
        // The IMEI is read before the first request, which sends it together with the member ID.
        imei = getIntent().getStringExtra("imei");
        findViewById(R.id.car_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The load starts as the screen opens. A save made before the reply arrives sends whatever
        // the fields hold at that moment.
        new AsyncHttpClient().post(ApiUrls.getVehicleUrl, buildParams(), new CarSettingCallback(this));
    }

    /**
     * Load and save both use these parameters, so both identify the vehicle by the same IMEI and
     * member ID.
     */
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("IMEI", imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        return params;
    }

    void save() {
        RequestParams params = buildParams();
        for (int k = 0; k < KEYS.length; k++) {
            // Values are trimmed, so a field holding only spaces is sent as an empty string.
            params.put(KEYS[k], fields[k].getText().toString().trim());
        }
        new AsyncHttpClient().post(ApiUrls.editVehicleUrl, params, new CarSettingSaveCallback(this));
    }
}
