/*
 * Opens the platform date dialog at today's date and turns the chosen year, month and day into a
 * Date for the listener. Each call to show builds a new dialog.
 */
package evvanix.test.com.gps.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog that hands the chosen date to its listener.
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, PickerType type) {
        this.context = context;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar chosen = Calendar.getInstance();
                // clear zeroes the time fields, so the Date is local midnight of the chosen day
                // instead of carrying the current time.
                chosen.clear();
                // The dialog's month is 0-based, which matches Calendar's.
                chosen.set(year, month, day);
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime());
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
