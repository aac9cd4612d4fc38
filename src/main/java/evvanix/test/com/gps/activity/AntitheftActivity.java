/*
 * Runs the vehicle-settings menu. onCreate sets the translucent status bar from API 19, inflates
 * the layout, binds through the generated binder and sets the title. Each @OnClick method starts
 * one activity with a plain Intent that carries no extras, except left, which finishes the screen.
 * The two RelativeLayout fields are bound for use as click targets, but no code changes them.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evvanix.test.com.gps.R;

public class AntitheftActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView mTitle;// 标题
    @Bind(R.id.relative_security)
    RelativeLayout relative_security;//安全设置
    @Bind(R.id.relativecarset)
    RelativeLayout relativecarset;//用车人

    @OnClick(R.id.title_left)// 返回
    void left() {
        finish();
    }

    @OnClick(R.id.relative_security)// 安全设置

    void relative_security() {
        // The security row opens PasswordActivity.
        Intent intent = new Intent(this, PasswordActivity.class);
        startActivity(intent);

    }

    // 用车人
    @OnClick(R.id.relativecarset)
    void relativecarset() {
        Intent intent = new Intent(this, AddContactsActivity.class);
        startActivity(intent);
    }

    // 设置
    @OnClick(R.id.relative_phone)
    void relative_phone() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.failure_reporting)
    void failure_reporting() {
        // Despite the handler's name, this opens CarListActivity.
        Intent intent = new Intent(this, CarListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.My_insurance_relative)
    void My_insurance_relative() {
        Intent intent = new Intent(this, MyInsuranceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rechargerecord)
    void rechargerecord() {
        // The recharge-record row opens OrderListActivity, and recharge opens PayActivity.
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.recharge)
    void recharge() {
        Intent intent = new Intent(this, PayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.inquriy_relative)
    void inquriy_relative() {
        Intent intent = new Intent(this, InquiryActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_antitheft);
        // Has to follow setContentView so the binder can find the ids in the inflated layout, and
        // has to come before mTitle is used.
        ButterKnife.bind(this);
        mTitle.setText("车辆设置");

    }
}
