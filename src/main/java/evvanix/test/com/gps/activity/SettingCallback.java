package evvanix.test.com.gps.activity;

/**
 * The answer of the TRVBP08 refresh instruct: the device is asked to report; its state comes with the broadcast.
 */
class SettingCallback extends com.a.a.a.f {
    final MyNaviActivity navi;

    SettingCallback(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void a(String body) {
        super.a(body);
        System.out.println("刷新指令:" + body);
    }

    @Override
    public void a(Throwable t, String msg) {
        super.a(t, msg);
        navi.showToast("操作失败，请检查网络后重试");
    }
}
