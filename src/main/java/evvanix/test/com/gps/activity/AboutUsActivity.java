/*
 * Drives the contact-us screen without ButterKnife. onCreate inflates the layout and finds the web
 * view, title and back button by id. It sets the title text and then posts the IMEI and member id
 * to the contact-us URL. ContactInfoCallback receives this activity to handle the reply. The back
 * button gets its own listener object.
 */
package evvanix.test.com.gps.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.api.ApiUrls;

public class AboutUsActivity extends Activity{

    private TextView titleView;
    private ImageView backButton;

    /**
     * Unlike the other view fields, this one is package-private, so other classes in the package
     * can reach it.
     */
    WebView webView;

    private void loadContactInfo() {
        String url = ApiUrls.CONTACT_US;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(url, buildContactParams(), new ContactInfoCallback(this));
    }

    /**
     * Uses upper-case keys "IMEI" and "MEMBER_ID". Both values are read from MyApplication at call
     * time.
     */
    public RequestParams buildContactParams() {
        RequestParams params = new RequestParams();
        params.put("IMEI", MyApplication.imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        return params;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_contact_us);
        webView=(WebView)findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.title_left);

        // Forces the title visible whatever its default in the layout.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("联系我们");
        // The request is sent before the back listener is attached. Because the post is
        // asynchronous, that order has no effect on the reply.
        loadContactInfo();

        backButton.setOnClickListener(new AboutUsBackClickListener(this));



    }


}
