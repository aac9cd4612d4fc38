/*
 * Runs the home page's UI reactions on the Looper of the thread that created it, choosing work by
 * msg.what. Message 20 compares the value held after a command with the latest state that
 * StateBroadcastReceiver copied in. A match sends 10 through fragment.refreshHandler, and message
 * 10 plays the result sound picked by instructCode, records the new state and stops the timer. A
 * retryCount of 20 reports failure instead. Message 30 reports a network error, 50 redraws
 * buttons, signal, map marker, voltage and connection views from the fragment's string fields, and
 * 60 opens the rename dialog.
 */
package evvanix.test.com.gps.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.InputDialogBuilder;
import evvanix.test.com.gps.utils.LoadingDialog;
import evvanix.test.com.gps.utils.PreferenceStore;

/**
 * Keeps no state of its own. Every read and write goes through fragment, so the fields a message
 * uses must be set before that message arrives.
 */
class FragmentHandler extends Handler {
    final HomePageFragment fragment;

    FragmentHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A what value with no case here skips the switch and only reaches super.handleMessage.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 10 is the success path. Each case plays the enabled-specific clip, or
            // elogonsound when enabled is false, but only if appUtils exists and canPlay() is
            // true. After that it writes its app or preference flag whether or not a sound played.
            case 10: {
                // Codes 1 to 3 clear alarmState, 4 and 7 clear status, 5 and 9 clear
                // awaitedLockState, and 6 only plays a sound. Any other code gets just the toast
                // and timer handling below.
                switch (fragment.instructCode) {
                    case 1:
                        // If appUtils is null or canPlay() is false, both the sound and the
                        // clearing of the held value are skipped.
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.unlock_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                // alarmState is cleared only when a sound was played, so the
                                // message-20 comparison against fortifyState stops matching only in
                                // that case.
                                fragment.alarmState = null;
                            }
                        }
                        // This runs even when no sound played, so the "shefang" preference follows
                        // the command result and not the audio settings.
                        PreferenceStore.getInstance().put("shefang", "1");
                        break;
                    // 取消设防成功
                    case 2:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {

                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.cancel_unlock_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.alarmState = null;
                            }
                        }
                        PreferenceStore.getInstance().put("shefang", "0");
                        break;
                    // 静音设防成功
                    case 3:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {

                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.mute_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.alarmState = null;
                            }
                        }
                        PreferenceStore.getInstance().put("shefang", "2");
                        break;
                    // 启动成功
                    case 4:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.start_fail);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.status = null;
                            }
                        }
                        // isStarted is a static application flag, so any code that reads
                        // MyApplication sees the new value after this message.
                        MyApplication.isStarted = true;
                        break;
                    // 恢复电路成功
                    case 5:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.recovery_circuit_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.awaitedLockState = null;
                            }
                        }
                        // isPowerOn set here is overwritten again on each message 50 from
                        // lockState.
                        MyApplication.isPowerOn = true;
                        break;
                    // 坐垫上锁成功
                    case 6:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.cushion_lock_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                            }
                        }
                        break;
                    // 关闭启动成功
                    case 7:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.close_start_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.status = null;
                            }

                        }
                        // Case 7 mirrors case 4: it clears status when a sound plays and sets
                        // isStarted to false.
                        MyApplication.isStarted = false;
                        break;

                    case 9:
                        if (fragment.appUtils != null) {
                            if (fragment.appUtils.canPlay()) {
                                if (fragment.enabled) {
                                    fragment.appUtils.play(R.raw.power_failure_success);
                                } else {
                                    fragment.appUtils.play(R.raw.elogonsound);
                                }
                                fragment.awaitedLockState = null;
                            }
                        }
                        // Case 9 mirrors case 5: both clear awaitedLockState when a sound plays,
                        // and this one sets isPowerOn to false.
                        MyApplication.isPowerOn = false;
                        break;

                }
                // Shown for every instructCode, including values with no case above, after the
                // sound and flag updates.
                Toast.makeText(fragment.getActivity(), "指令执行成功", Toast.LENGTH_SHORT).show();

                // Cancelling and nulling the timer, then zeroing retryCount, leaves a fresh state
                // for the next command. If timer is already null, retryCount keeps its value.
                if (fragment.timer != null) {
                    fragment.timer.cancel();
                    fragment.timer = null;
                    fragment.retryCount = 0;
                }


                break;
            }
            // Message 20 is one polling check. It only reads the held and broadcast values, except
            // on the give-up path below.
            case 20:

                // Debug output of each held/latest pair, in the same order as the checks below.
                System.out.println("测试functionactivity " + fragment.status + "  " + fragment.startFlag);
                System.out.println("测试functionactivity " + fragment.alarmState + "  " + fragment.fortifyState);
                System.out.println("测试functionactivity " + fragment.awaitedLockState + "  " + fragment.lockState);
                // Each branch compares a held value with the latest broadcast value: status with
                // startFlag, alarmState with fortifyState, awaitedLockState with lockState. The first
                // match closes the loading dialog and hands success handling to message 10.
                if (fragment.status != null && fragment.status.equals(fragment.startFlag)) {
                    LoadingDialog.dismiss();

                    // The success work is sent as message 10 instead of being done inline, so it
                    // runs as its own message after this check returns.
                    fragment.refreshHandler.obtainMessage(10).sendToTarget();
                    System.out.println("执行成功");
                } else if (fragment.alarmState != null && fragment.alarmState.equals(fragment.fortifyState)) {
                    LoadingDialog.dismiss();

                    fragment.refreshHandler.obtainMessage(10).sendToTarget();
                    System.out.println("执行成功");
                } else if (fragment.awaitedLockState != null && fragment.awaitedLockState.equals(fragment.lockState)) {
                    LoadingDialog.dismiss();

                    fragment.refreshHandler.obtainMessage(10).sendToTarget();
                    System.out.println("执行成功");
                }

                // The test is equality with 20, not 20 or more, so a retryCount that passes 20
                // without landing on it never enters this block.
                if (fragment.retryCount == 20) {
                    LoadingDialog.dismiss();
                    // The dialog closes on any count of 20, but the failure toast and sound run
                    // only while a timer is still set. A later check that finds timer already null
                    // closes the dialog and reports nothing.
                    if (fragment.timer != null) {
                        fragment.timer.cancel();
                        fragment.timer = null;
                        fragment.retryCount = 0;
                        Toast.makeText(fragment.getActivity(), "指令执行失败", Toast.LENGTH_SHORT).show();
                        // Failure sounds follow the same instructCode cases as message 10, using
                        // exclamation when enabled is false. Each clears the same held value, so a
                        // later message 20 cannot match it. No app flag or preference is written
                        // on failure.
                        switch (fragment.instructCode) {
                            case 1:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {

                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.unlock_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.alarmState = null;
                                    }
                                }
                                break;
                            // 取消设防失败
                            case 2:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.cancel_unlock_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.alarmState = null;
                                    }
                                }
                                break;
                            // 静音设防失败
                            case 3:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {

                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.mute_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.alarmState = null;
                                    }
                                }
                                break;

                            case 4:

                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.start_failt);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.status = null;
                                    }
                                }
                                break;
                            // 恢复电路失败
                            case 5:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.recovery_circuit_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.awaitedLockState = null;
                                    }
                                }
                                break;
                            // 坐垫上锁失败
                            case 6:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.cushion_lock_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                    }
                                }
                                break;
                            // 关闭启动失败
                            case 7:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.close_star_failt);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.status = null;
                                    }

                                }
                                break;

                            case 9:
                                if (fragment.appUtils != null) {
                                    if (fragment.appUtils.canPlay()) {
                                        if (fragment.enabled) {
                                            fragment.appUtils.play(R.raw.power_failure_fail);
                                        } else {
                                            fragment.appUtils.play(R.raw.exclamation);
                                        }
                                        fragment.awaitedLockState = null;
                                    }
                                }
                                break;

                        }

                    }
                }
                break;
            // Message 30 handles a network failure: the dialog closes and the timer stops. The
            // toast is skipped when the fragment is no longer attached to an activity.
            case 30:
                LoadingDialog.dismiss();

                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                if (fragment.timer != null) {
                    fragment.timer.cancel();
                    fragment.timer = null;
                }
                break;
            // Precondition: fortifyState, startFlag, signalStrength, latitude, longitude, sportState,
            // locationType, voltage, lockState and stateTime must all be non-null,
            // because equals and parseDouble are called on them directly.
            case 50:

                // fortifyState "1" or "2" highlights one mode button. Anything else highlights
                // cancel, unless startFlag is "1", in which case start shows close and cancel is
                // greyed.
                if (fragment.fortifyState.equals("1")) {
                    // Every branch sets all four mode icons, so the result depends only on
                    // fortifyState and startFlag and not on the icons shown before.
                    fragment.mFortification.setImageResource(R.mipmap.fortification_black);
                    fragment.msilentdefense.setImageResource(R.mipmap.mute_black_gary);
                    fragment.mCancel_fortification.setImageResource(R.mipmap.unlock_black_gary);
                    fragment.mStart.setImageResource(R.mipmap.start_black_gary);

                } else if (fragment.fortifyState.equals("2")) {
                    fragment.mFortification.setImageResource(R.mipmap.fortification_black_gary);
                    fragment.msilentdefense.setImageResource(R.mipmap.mute_black);
                    fragment.mCancel_fortification.setImageResource(R.mipmap.unlock_black_gary);
                    fragment.mStart.setImageResource(R.mipmap.start_black_gary);
                } else {
                    fragment.mFortification.setImageResource(R.mipmap.fortification_black_gary);
                    fragment.msilentdefense.setImageResource(R.mipmap.mute_black_gary);
                    fragment.mCancel_fortification.setImageResource(R.mipmap.unlock_black);
                    // Example: fortifyState "0" with startFlag "1" shows close_black on start and
                    // greys cancel. With startFlag "0", cancel stays highlighted and start is
                    // grey.
                    if (fragment.startFlag.equals("1")) {
                        fragment.mStart.setImageResource(R.mipmap.close_black);
                        fragment.mCancel_fortification.setImageResource(R.mipmap.unlock_black_gary);
                    } else {
                        fragment.mStart.setImageResource(R.mipmap.start_black_gary);
                    }
                }
                // The ACC icon follows startFlag alone: "1" shows acc_white and any other value
                // shows acc_white_close.
                if (fragment.startFlag.equals("1")) {
                    fragment.mAcc.setImageResource(R.mipmap.acc_white);
                } else {
                    fragment.mAcc.setImageResource(R.mipmap.acc_white_close);
                }
                // The literal string "null" keeps the previous SIM icon, and so does a value below
                // 0, which matches no branch. Example: "65" fails >= 80 but passes >= 60, so sim3
                // shows.
                if (!fragment.signalStrength.equals("null")) {

                    if (Double.parseDouble(fragment.signalStrength) >= 80) {
                        fragment.mSim.setImageResource(R.mipmap.sim4);
                    } else if (Double.parseDouble(fragment.signalStrength) >= 60) {
                        fragment.mSim.setImageResource(R.mipmap.sim3);
                    } else if (Double.parseDouble(fragment.signalStrength) >= 40) {
                        fragment.mSim.setImageResource(R.mipmap.sim2);
                    } else if (Double.parseDouble(fragment.signalStrength) >= 20) {
                        fragment.mSim.setImageResource(R.mipmap.sim1);
                    } else if (Double.parseDouble(fragment.signalStrength) >= 0) {
                        fragment.mSim.setImageResource(R.mipmap.sim0);
                    }
                }

                // The converter is loaded with coord() before convert() is called. The converted
                // point, not the raw one, drives both the camera and the marker.
                final LatLng latLng = new LatLng(Double.parseDouble(fragment.latitude), Double.parseDouble(fragment.longitude));
                fragment.coordConverter.coord(latLng);
                LatLng gps = fragment.coordConverter.convert();

                // The camera moves to zoom 16 with tilt 30 and bearing 30, recentred on every
                // message 50.
                fragment.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(gps, 16, 30, 30)));


                // Destroying the previous marker before adding a new one keeps a single car marker
                // from this handler on the map.
                if (fragment.marker != null) {
                    fragment.marker.destroy();
                }

                fragment.marker = fragment.map.addMarker(new MarkerOptions()
                        .position(gps)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carposition)));
                System.out.println("测试  " + gps);


                //判断行驶状态
                if (fragment.sportState.equals("1")) {
                    // Any sportState other than "1", including "0", shows the car_static_white
                    // image.
                    fragment.car_sport_state.setImageResource(R.mipmap.car_sport_white);
                } else {
                    fragment.car_sport_state.setImageResource(R.mipmap.car_static_white);
                }

                // "gprs" shows signal_gps and "station" shows signal_jizhan. Any other value
                // leaves the icon unchanged.
                if (fragment.locationType.equals("gprs")) {
                    fragment.mLocalState.setImageResource(R.mipmap.signal_gps);
                } else if (fragment.locationType.equals("station")) {
                    fragment.mLocalState.setImageResource(R.mipmap.signal_jizhan);
                }


                // DecimalFormat rounds half-even by default, so an exact tie such as "12.25"
                // displays as 12.2V.
                DecimalFormat df0 = new DecimalFormat("0.0");

                // voltage holds the "voltage" extra, shown with one decimal; for example
                // "12.46" displays as 12.5V.
                fragment.mElectricity.setText("当前电压：" + df0.format(Double.parseDouble(fragment.voltage)) + "V");


                // lockState holds the "lockState" extra; "1" clears isPowerOn and shows the
                // remote-shutdown notice.
                if (fragment.lockState.equals("1")) {

                    MyApplication.isPowerOn = false;
                    // The notice panel is shown only for lockState "1". The stale-connection
                    // branches below set mNoticeRelative to GONE again.
                    fragment.mNoticeRelative.setVisibility(View.VISIBLE);
                    fragment.mNoticeText.setText("已远程熄火，请在“地图”里点击“恢复电路");
                } else {
                    MyApplication.isPowerOn = true;
                    fragment.mNoticeRelative.setVisibility(View.GONE);
                }

                // stateTime holds the "stateTime" extra in "yyyy-MM-dd HH:mm:ss"; "null" or
                // empty shows the not-connected icon without any time check.
                if (fragment.stateTime.equals("null") || fragment.stateTime.equals("")) {
                    fragment.mImageConnect.setImageResource(R.mipmap.connect_white_not);
                } else {

                    // A new formatter is made for each message. It formats and parses in the same
                    // default time zone, so both sides of each difference agree.
                    SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = new Date(System.currentTimeMillis());
                    // Formatting now and parsing it back drops the milliseconds, so diff counts
                    // whole seconds, as stateTime has no millisecond field.
                    String dateNow = dft.format(now);
                    Log.i("HomePageFragment", "xianz " + dateNow);

                    // A parse failure or a null time throws into the empty catch, which leaves the
                    // icon and panels as they were before this message.
                    try {
                        Date d1 = dft.parse(dateNow);
                        Date d2 = dft.parse(fragment.stateTime);

                        // 毫秒ms
                        long diff = d1.getTime() - d2.getTime();

                        // Example: a diff of 93,900,000 ms (1 day 2 h 5 min) gives diffDays 1,
                        // month 0 and diffMinutes 1565, the whole gap in minutes.
                        long diffDays = diff / (24 * 60 * 60 * 1000);
                        // month treats a month as 30 days and year treats a year as 360 days, both
                        // rounded down.
                        long month = diff / (24 * 60 * 60 * 1000) / 30;
                        long year = diff / (24 * 60 * 60 * 1000) / 30 / 12;
                        long diffMinutes = diff / (60 * 1000);


                        long diffMinutes1;
                        long diffHours1;
                        long diffDays1;
                        long month1;
                        long year1;
                        // With no "newtime" value, only stateTime decides: more than 3 whole
                        // minutes old means disconnected. Example: a 4-minute-old stateTime gives
                        // diffMinutes 4 and hides linear_state and linear.
                        if (fragment.time.equals("null") || fragment.time.equals("")) {
                            if (diffMinutes > 3) {
                                fragment.mImageConnect.setImageResource(R.mipmap.connect_white_not);
                                fragment.notice_linear.setVisibility(View.VISIBLE);
                                fragment.notice_linear2.setVisibility(View.GONE);
                                fragment.mNoticeRelative.setVisibility(View.GONE);

                                fragment.mNoticeText.setText("GPS失去连接，请稍后再试！");
                                System.out.println("是否gps连接2");
                                fragment.linear_state.setVisibility(View.GONE);
                                fragment.linear.setVisibility(View.GONE);
                            } else {
                                fragment.mImageConnect.setImageResource(R.mipmap.connect_white);
                                fragment.notice_linear.setVisibility(View.GONE);
                                fragment.notice_linear2.setVisibility(View.GONE);

                                fragment.linear_state.setVisibility(View.VISIBLE);

                                fragment.linear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // time is parsed with the same pattern, so it must also be in
                            // "yyyy-MM-dd HH:mm:ss" form.
                            Date d3 = dft.parse(fragment.time);

                            // diffMinutes1 is the whole gap in minutes: a 65-minute gap gives 65.
                            diffMinutes1 = (d1.getTime() - d3.getTime()) / (60 * 1000);
                            // diffHours1 keeps only the hours past whole days: a gap of 26 hours 5
                            // minutes gives diffHours1 2 and diffDays1 1.
                            diffHours1 = (d1.getTime() - d3.getTime()) / (60 * 60 * 1000) % 24;
                            diffDays1 = (d1.getTime() - d3.getTime()) / (24 * 60 * 60 * 1000);
                            month1 = (d1.getTime() - d3.getTime()) / (24 * 60 * 60 * 1000) / 30;
                            year1 = (d1.getTime() - d3.getTime()) / (24 * 60 * 60 * 1000) / 30 / 12;

                            // The link counts as lost only when time and stateTime are each more
                            // than 3 minutes old. Example: stateTime 10 minutes old and time 2
                            // minutes old gives diffMinutes1 2, so connected shows.
                            if (diffMinutes1 > 3 && diffMinutes > 3) {
                                fragment.mImageConnect.setImageResource(R.mipmap.connect_white_not);
                                fragment.notice_linear.setVisibility(View.VISIBLE);
                                fragment.notice_linear2.setVisibility(View.GONE);
                                fragment.mNoticeRelative.setVisibility(View.GONE);

                                fragment.mNoticeText.setText("GPS失去连接，请稍后再试！");

                                fragment.linear_state.setVisibility(View.GONE);
                                fragment.linear.setVisibility(View.GONE);
                            } else {
                                fragment.mImageConnect.setImageResource(R.mipmap.connect_white);
                                fragment.notice_linear.setVisibility(View.GONE);
                                fragment.notice_linear2.setVisibility(View.GONE);

                                fragment.linear_state.setVisibility(View.VISIBLE);
                                fragment.linear.setVisibility(View.VISIBLE);

                            }


                            System.out.println("时间year年" + month1 + "月" + diffDays1 + "天"
                                    + diffHours1 + "小时"
                                    + diffMinutes1 + "分");
                        }

                    } catch (Exception e) {
                    }
                }
                break;
            case 60:
                // In message 60 the inflated layout becomes the dialog content, and its edit_text
                // view goes to the confirm listener, which reads it on click.
                View inflate = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_text, null);
                final TextView edit_text = (TextView) inflate.findViewById(R.id.edit_text);

                InputDialogBuilder builder = new InputDialogBuilder(fragment.getActivity());
                // Only the confirm listener acts; the dismiss and cancel listeners given here have
                // empty bodies. create() runs after all setters, and show() then displays the
                // dialog.
                builder.setText("请给您的爱车起个名字").setContentView(inflate).setDismissCallback(new EditDialogDismissListener(FragmentHandler.this)).setText("请输入名字")
                        .setConfirmListener(new EditNameConfirmListener(FragmentHandler.this,edit_text)).setCancelListener(new EditDialogCancelListener(FragmentHandler.this)).setWidth(600).create()
                        .show();
                break;

        }

        // Runs after every case, including unknown what values.
        super.handleMessage(msg);
    }
}
