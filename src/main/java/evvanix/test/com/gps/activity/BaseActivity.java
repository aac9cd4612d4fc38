/*
 * Gives every screen a context field that is set in onCreate, and holds the broadcast action
 * strings the screens share.
 */
package evvanix.test.com.gps.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. The broadcast names below are shared by the screens that send and hear
 * them; names that stand for the same broadcast share one value.
 */
public class BaseActivity extends FragmentActivity {
    /** The device state, sent by the main screen's refresh. */
    public static final String SSM_DEVICE_STATUS = "evvanix.test.com.gps.SSM_DEVICE_STATUS";
    /** The member's device is known, sent once the main screen has checked it. */
    public static final String SSM_CAR_LIST_STATUS = "evvanix.test.com.gps.SSM_CAR_LIST_STATUS";
    /**
     * Each alias holds the same string as one of the two names above. A receiver registered under
     * any alias therefore hears broadcasts sent under its twin.
     */
    public static final String ACTION_STATE_CHANGED = SSM_DEVICE_STATUS;
    public static final String ACTION_REFRESH = SSM_CAR_LIST_STATUS;
    public static final String ACTION_LOCATION_BROADCAST = SSM_DEVICE_STATUS;
    public static final String receiverAction = SSM_DEVICE_STATUS;
    /** A payment has finished. */
    public static final String BROADCAST_ACTION = "evvanix.test.com.gps.PAYMENT_SUCCESS";
    public static final String STATUS_ACTION = BROADCAST_ACTION;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until this runs, so subclasses must call super.onCreate before they
        // use it.
        context = this;
    }
}
