/*
 * Shows the signed-in member's push messages in a list. onCreate builds the screen, then posts
 * MEMBER_ID from MyApplication to the push-list endpoint. NewsCallback fills listView when the
 * answer arrives, reaching it through the package-private field, so listView must be assigned
 * before the request goes out.
 */
package evvanix.test.com.gps.activity;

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
 * 消息: the member's push messages, newest first.
 */
public class NewsActivity extends BaseActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from KitKat (API 19) on, so older devices keep
        // the normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_news);
        ((TextView) findViewById(R.id.title)).setText("消息");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.news_list);
        // The news_empty view shows until the callback sets an adapter, and also when the adapter
        // holds no rows.
        listView.setEmptyView(findViewById(R.id.news_empty));
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        new AsyncHttpClient().post(ApiUrls.jpushListUrl, params, new NewsCallback(this));
    }
}
