package evvanix.test.com.gps.activity;

import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * A day switch: draws the new day and rebuilds its segment pages from the first page.
 */
class HistoryCallback extends com.a.a.a.f {
    final HistoricalActivity activity;

    HistoryCallback(HistoricalActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(String s) {
        super.a(s);
        try {
            JSONObject json = new JSONObject(s);
            if (!"1".equals(json.getString("result"))) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        activity.jsonData = s;
        activity.pageViews.clear();
        activity.currentPage = 0;
        activity.loadAllTrack();
        activity.initPager();
        if (!activity.latLngs.isEmpty()) {
            activity.bindPage();
        }
    }

    @Override
    public void a(Throwable t, String strMsg) {
        super.a(t, strMsg);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
