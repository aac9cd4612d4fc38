/*
 * Adds no behavior, since both constructors pass straight to the support ViewPager. It shares its
 * simple name with that class, which is why the extends clause needs the full name.
 */
package evvanix.test.com.gps.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's pager of its three pages.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
