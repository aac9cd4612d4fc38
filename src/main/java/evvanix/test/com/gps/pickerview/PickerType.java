/*
 * YEAR_MONTH_DAY, the only value, asks for a date without a time.
 */
package evvanix.test.com.gps.pickerview;

/**
 * Which parts of a time the picker asks for.
 */
public enum PickerType {
    YEAR_MONTH_DAY
}
