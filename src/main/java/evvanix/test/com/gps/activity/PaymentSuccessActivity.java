/*
 * Shows the result of a payment, taking the amount and pay type from the launching intent's
 * "money" and "pay_type" extras. Leaving by the back key or the title_right button first sends a
 * broadcast with BROADCAST_ACTION.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evvanix.test.com.gps.R;

public class PaymentSuccessActivity extends BaseActivity {


    @Bind(R.id.pay_money) TextView mPaymoney;
    @Bind(R.id.pay_money_two) TextView Paymoneytwo;
    @Bind(R.id.pay_tpye_textview) TextView pay_tpye_textview;
    String money;
    String payType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_successful_payment);
        ButterKnife.bind(this);
        money = getIntent().getStringExtra("money");
        payType= getIntent().getStringExtra("pay_type");
        mPaymoney.setText(money);
        // If the "money" extra is missing, money is null and this concatenation shows "-null".
        Paymoneytwo.setText("-"+money);
        pay_tpye_textview.setText(payType);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                Intent broadcast = new Intent();
                broadcast.setAction(BROADCAST_ACTION);
                // After the broadcast, the key goes to super unchanged, so normal back handling
                // still runs; other keys skip the broadcast.
                sendBroadcast(broadcast);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.title_right)
    void title_right() {
        Intent broadcast = new Intent();
        broadcast.setAction(BROADCAST_ACTION);
        sendBroadcast(broadcast);
        // Sends the same broadcast as the back key, then closes the screen explicitly.
        finish();

    }
}
