/*
 * Insurance screen. onCreate posts IMEI and MEMBER_ID from MyApplication to insPayUrl;
 * MyInsuranceCallback then writes the policy text into infoView and sets url, which the clauses
 * row passes to InsuranceClausesActivity.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 我的保险: the device's insurance; the clauses row opens the clauses page of the answer.
 */
public class MyInsuranceActivity extends BaseActivity {
    TextView infoView;
    /**
     * Stays null until MyInsuranceCallback reads a url from an accepted answer; the clauses click
     * checks it.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_insurance_info);
        ((TextView) findViewById(R.id.title)).setText("我的保险");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoView = (TextView) findViewById(R.id.insurance_info);
        findViewById(R.id.insurance_clauses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the answer arrives, after a failed request or after a rejected
                // query shows the no-insurance toast instead of opening a page without a url.
                if (url == null) {
                    ToastUtil.show(MyInsuranceActivity.this, "暂无保险信息");
                } else {
                    startActivity(new Intent(MyInsuranceActivity.this, InsuranceClausesActivity.class).putExtra("url", url));
                }
            }
        });
        // The request goes out on every onCreate, after infoView is bound, because the callback
        // writes into it.
        RequestParams params = new RequestParams();
        params.put("IMEI", MyApplication.imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        new AsyncHttpClient().post(ApiUrls.insPayUrl, params, new MyInsuranceCallback(this));
    }
}
