/*
 * Resolves the app's own MAIN/LAUNCHER activity from the manifest at runtime, starts it with that
 * intent, and checks that it shows the login title and both login fields. AppStart reuses
 * startLauncher.
 */
package evvanix.test.com.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void backend() {
        TestBackend.ensureStarted();
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity startLauncher() throws Exception {
        // Restricting the intent to the app's package keeps other launcher activities out of the
        // resolution.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Class.forName turns the resolved name into a class, and asSubclass fails if that class
        // is not an Activity.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity launcher = startLauncher();
        assertEquals("登录", ((TextView) launcher.findViewById(R.id.title)).getText().toString());
        assertNotNull(launcher.findViewById(R.id.login_name));
        assertNotNull(launcher.findViewById(R.id.login_password));
    }
}
