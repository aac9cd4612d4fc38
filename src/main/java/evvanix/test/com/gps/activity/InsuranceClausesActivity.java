/*
 * Shows a fixed title above a WebView that loads the address passed in the "url" extra. A progress
 * bar follows the page's load progress, and the title_left click closes the screen.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evvanix.test.com.gps.R;

public class InsuranceClausesActivity extends BaseActivity {


    @OnClick(R.id.title_left)
    void left() {
        finish();
    }

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * Set once in onCreate from the launching intent and kept for the life of the screen.
     */
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_insurance);
        ButterKnife.bind(this);
        mTitle.setText("保险条款");
        // The assignment inside the call both saves the extra into url and loads it. The progress
        // callback is set afterwards, so it receives progress reported after this point.
        mWebView.loadUrl(url = getIntent().getStringExtra("url"));
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is copied straight to the bar, so the bar's
                // maximum must stay 100 for it to fill completely.
                pbProgress.setProgress(newProgress);
            }
        });


    }
}
