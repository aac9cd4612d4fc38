/*
 * Applies a date picked on the history screen: it stops playback, rewinds the seek bar and
 * requests that day's track.
 */
package evvanix.test.com.gps.activity;

import java.util.Date;

import evvanix.test.com.gps.pickerview.TimePickerView;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * Loads the chosen day; a day after today is refused.
 */
class DatePickCallback implements TimePickerView.OnTimeSelectListener {
    final HistoricalActivity activity;

    DatePickCallback(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        String day = activity.dateFormat.format(date);
        // The formatted strings are compared as text, which puts days in the right order only when
        // dateFormat writes year, then month, then day.
        if (day.compareTo(activity.dateFormat.format(new Date())) > 0) {
            ToastUtil.show(activity, "不能超出今天时间");
            return;
        }
        // Autoplay is removed before the rewind, so a pending step cannot move the bar forward
        // again.
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        activity.seekBar.setProgress(0);
        activity.selectedDate = day;
        activity.timeText.setText(day);
        activity.requestHistoryTrack(day + " 00:00:00", day + " 23:59:00");
    }
}
