package evvanix.test.com.gps.activity;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The device's vehicle check answered: its battery is read next. A device without saved vehicle
 * details has no battery values, and the refresh goes on without them.
 */
class ImeiCallback extends com.a.a.a.f {
    final EvvanixMainActivity activity;

    ImeiCallback(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s) {
        super.a(s);
        activity.sendInstruct();
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
