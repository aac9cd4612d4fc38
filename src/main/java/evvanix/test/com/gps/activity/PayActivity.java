/*
 * Shows the pay layout, creates a WeChat IWXAPI for this context with a fixed app id, and attaches
 * a click listener built around this activity to the pay button. Also holds a Runnable and a
 * Handler built the same way.
 */
package evvanix.test.com.gps.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import evvanix.test.com.gps.R;

public class PayActivity extends BaseActivity {
  IWXAPI wxApi;

  Runnable payTimeoutTask = new PayTimeoutTask(this);
  Handler payResultHandler = new PayResultHandler(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay);

    wxApi = WXAPIFactory.createWXAPI(this,	"YOUR_WECHAT_APP_ID");
    ((Button) findViewById(R.id.appay_btn)).setOnClickListener(new PayButtonClickListener(this));
  }
}
