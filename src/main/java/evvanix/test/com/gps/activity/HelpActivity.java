/*
 * Shows the usage-instructions page, loaded from the server host plus a fixed path, inside a
 * WebView under a fixed title. The title_left click only closes the screen.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;

public class HelpActivity extends BaseActivity {

    @OnClick(R.id.title_left) void titleLeft() {
        finish();
    }
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.webView) WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_help);
        // Must follow setContentView: binding looks the views up in the current content, and
        // mTitle and mWebView stay null until it runs.
        ButterKnife.bind(this);
        mTitle.setText("使用说明");
        // The page location is ApiUrls.ServerHost followed by a fixed path, so changing the host
        // changes where this page comes from.
        mWebView.loadUrl(ApiUrls.ServerHost + "/MVNFHM/static/news/demo/gpsexplain.jsp");
    }
}
