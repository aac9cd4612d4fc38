/*
 * Handles the reply to a device instruction sent from HomePageFragment. When result is 1, it
 * stores the returned serialNumber and updates the fragment's expected alarm, power or lock state
 * according to instructCode. It then makes sure one Timer is running InstructTimerTask every
 * second to follow the command. A network failure dismisses the loading dialog and shows a toast
 * instead.
 */
package evvanix.test.com.gps.fragment;

import android.widget.Toast;

import java.util.Timer;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.LoadingDialog;

class InstructMainCallback extends AsyncHttpResponseHandler {
    final HomePageFragment homeFragment;

    InstructMainCallback(HomePageFragment fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("setInstructMain:" + s);
        try {
            JSONObject json = new JSONObject(s);
            String result = json.getString("result");
            // Only result 1 acts; -1 and every other value change nothing and leave the loading
            // dialog showing.
            if (result.equals("1")) {
                homeFragment.serialNumber = json.getString("serialNumber");
                System.out.println("serialNumber  "+ homeFragment.serialNumber);
                // Maps each code to an expected state: 1, 2 and 3 set alarmState to 1, 0 and 2; 4
                // and 7 set status to 1 and 0; 5 and 9 set awaitedLockState to 0 and 1. Code 6
                // changes no state, and any other code only starts the timer.
                if(homeFragment.instructCode == 1) {
                    System.out.println("instruct设防");
                    homeFragment.alarmState = "1";
                } else if(homeFragment.instructCode == 2) {
                    System.out.println("instruct取消设防");
                    homeFragment.alarmState = "0";
                }else if(homeFragment.instructCode == 3) {
                    System.out.println("instruct静音设防");
                    homeFragment.alarmState = "2";
                }else if(homeFragment.instructCode == 4) {//启动
                    homeFragment.status = "1";
                    System.out.println("instruct启动");
                } else if(homeFragment.instructCode == 5) {//恢复电路
                    homeFragment.awaitedLockState="0";
                    System.out.println("instruct恢复电路");
                } else if(homeFragment.instructCode == 6){//坐垫锁
                    System.out.println("instruct坐垫锁");
                    if(homeFragment.timer == null) {
                        homeFragment.timer = new Timer();
                        homeFragment.timer.schedule(new InstructTimerTask(homeFragment), 0, 1000);
                    }
                } else if(homeFragment.instructCode == 7){//关闭启动
                    homeFragment.status="0";
                    System.out.println("instruct关闭启动 ");
                } else if(homeFragment.instructCode == 9){//锁车
                    homeFragment.awaitedLockState="1";
                    System.out.println("instruct锁车");
                }
                // A timer is created only when none exists, so at most one runs per fragment; with
                // code 6, the block above has already made it and this step is skipped. The task
                // fires at once and then every 1000 ms.
                if(homeFragment.timer == null) {
                    homeFragment.timer = new Timer();
                    homeFragment.timer.schedule(new InstructTimerTask(homeFragment), 0, 1000);
                }
            } else if (result.equals("-1")) {
            }
        } catch (Exception e) {
            // A parse error is printed only, and the loading dialog stays up.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        LoadingDialog.dismiss();
        // The fragment may be detached by the time the request fails, so the toast is shown only
        // while an activity is still attached.
        if (homeFragment.getActivity() != null) {
            Toast.makeText(homeFragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
