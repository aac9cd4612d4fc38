/*
 * Handles the reply to the whole-day track request for the history screen. On a success result it
 * stores the raw JSON, draws the track and builds the segment pager.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The first load: draws the whole day and builds its segment pages. The progress dialog closes
 * when the drawn track's loader reports (ProgressHandler). A day with no points gets no page bound.
 */
class AllTrackCallback extends AsyncHttpResponseHandler {
    final HistoricalActivity activity;

    AllTrackCallback(HistoricalActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A result other than "1" closes the progress dialog here, because no track will be
            // drawn to close it, and shows the server's message.
            if (!"1".equals(json.getString("result"))) {
                activity.hideProgress();
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
        } catch (Exception e) {
            // A reply that is not valid JSON also closes the dialog and stops, with no toast.
            e.printStackTrace();
            activity.hideProgress();
            return;
        }
        // The raw reply is stored on the activity before the track is loaded and the pager is
        // built. latLngs is checked only after both calls have run.
        activity.jsonData = result;
        activity.loadAllTrack();
        activity.initPager();
        if (!activity.latLngs.isEmpty()) {
            activity.bindPage();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        activity.hideProgress();
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
