/*
 * Handles the track answer for a newly picked day on the history screen.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * A day switch: draws the new day and rebuilds its segment pages from the first page.
 */
class HistoryCallback extends AsyncHttpResponseHandler {
    final HistoricalActivity activity;

    HistoryCallback(HistoricalActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // A result other than "1", or an unreadable answer, returns before the stored answer or
        // the pages are touched, so the previous day's track stays on screen.
        try {
            JSONObject json = new JSONObject(result);
            if (!"1".equals(json.getString("result"))) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The new answer is stored and the page list and index are reset before the track is
        // reloaded and the pager rebuilt, so no page from the old day survives.
        activity.jsonData = result;
        activity.pageViews.clear();
        activity.currentPage = 0;
        activity.loadAllTrack();
        activity.initPager();
        // A day without any point gets no page bound.
        if (!activity.latLngs.isEmpty()) {
            activity.bindPage();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
