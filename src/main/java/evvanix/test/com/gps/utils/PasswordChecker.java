/*
 * Accepts only non-null strings of 6 to 16 ASCII letters or digits; for example "abc12" is too
 * short and fails.
 */
package evvanix.test.com.gps.utils;

/**
 * A login password is 6 to 16 letters or digits.
 */
public class PasswordChecker {
    public static boolean isValid(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
