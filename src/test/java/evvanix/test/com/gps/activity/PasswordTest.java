/*
 * Robolectric tests for PasswordActivity's set-password form against TestBackend. Before each
 * test, a fresh signed-in member's login name is stored as "phone" and the screen is built. submit
 * fills both fields, presses next and returns the latest toast, and logsIn checks a password
 * against the backend login endpoint. One test walks a valid change through to a new login; the
 * other shows which check wins for each kind of bad input.
 */
package evvanix.test.com.gps.activity;

import static org.junit.Assert.*;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Index 0 is the login name and index 1 the member's current password.
     */
    String[] member;
    PasswordActivity screen;

    @Before
    public void open() throws Exception {
        TestBackend.ensureStarted();
        member = TestBackend.signedInMember();
        // This must be stored before the screen is built, because the change is expected to apply
        // to member[0]'s account.
        PreferenceStore.getInstance().put("phone", member[0]);
        screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
    }

    String submit(String password, String again) {
        // user_number takes the new password and user_password the repeat. The returned toast is
        // from an earlier call if this one shows none.
        screen.user_number.setText(password);
        screen.user_password.setText(again);
        screen.findViewById(R.id.next_password).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean logsIn(String name, String password) throws Exception {
        // A login counts as accepted only when result is "1".
        return TestBackend.post("/MVNFHM/appGpsMember/login", "LOGINNAME", name, "PASSWORD", password)
                .getString("result").equals("1");
    }

    @Test
    public void aNewPasswordIsSavedAndTheMemberLogsInWithIt() throws Exception {
        View show = screen.findViewById(R.id.display_password);
        // The display toggle unmasks both fields, and a second click masks them again.
        show.performClick();
        assertFalse(screen.user_number.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(screen.user_password.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.performClick();
        assertTrue(screen.user_password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A valid pair shows a waiting dialog and then finishes the screen with a success toast.
        // The stored PASSWORD is updated, and only the new password logs in.
        submit("newpw789", "newpw789");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.await(screen::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("newpw789", PreferenceStore.getInstance().getString("PASSWORD", ""));
        assertTrue(logsIn(member[0], "newpw789"));
        assertFalse(logsIn(member[0], member[1]));
    }

    @Test
    public void passwordChecksRunInOrder() throws Exception {
        // The checks run in this order: blank password, where a lone space counts as blank; then
        // blank repeat; then format, which fails for "abc1234"/"abc12" before their mismatch
        // matters, and for "!" and a 17-character password; then the mismatch between two valid
        // passwords.
        assertEquals("请填写密码", submit(" ", ""));
        assertEquals("请确认密码", submit("abc123", " "));
        assertEquals("密码不符合规范", submit("abc1234", "abc12"));
        assertEquals("密码不符合规范", submit("abc123!", "abc123!"));
        assertEquals("密码不符合规范", submit("abcdefgh123456789", "abcdefgh123456789"));
        assertEquals("密码不一致", submit("abc124", "abc123"));
        // No refused input reaches the backend: no dialog is shown and the old password still logs
        // in.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logsIn(member[0], member[1]));
    }
}
