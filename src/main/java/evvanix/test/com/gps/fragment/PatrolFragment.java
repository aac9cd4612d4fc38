/*
 * Shows the chosen device's warnings in a list, requesting them from the server with the member,
 * device and session kept in MyApplication. WarningListCallback receives the answer and fills
 * listView.
 */
package evvanix.test.com.gps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;

/**
 * Page 1 of the main screen: the device's warnings, newest first, reloaded each time it resumes
 * or its page is shown.
 */
public class PatrolFragment extends BaseFragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol, container, false);
        listView = (ListView) view.findViewById(R.id.warning_list);
        // The empty view shows whenever the list has no rows, including after an empty answer.
        listView.setEmptyView(view.findViewById(R.id.warning_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is both resumed and made visible may load twice; each answer simply replaces
        // the adapter.
        load();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // setUserVisibleHint can arrive before the view exists; the isResumed check keeps load
        // from running before listView is set.
        if (visible && isResumed()) {
            load();
        }
    }

    void load() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        params.put("SESSION_ID", MyApplication.sessionId);
        params.put("WARNING_TYPE", "evvanix");
        new AsyncHttpClient().post(ApiUrls.getWarningUrl, params, new WarningListCallback(this));
    }
}
