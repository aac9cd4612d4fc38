/*
 * Starts the backend and launches the launcher activity through LauncherTest.startLauncher. It
 * then walks the visible view tree, printing every TextView's text. Finally it draws the decor
 * view into a bitmap and saves it as a PNG. The native graphics mode is what makes the drawn
 * bitmap hold real pixels.
 */
package evvanix.test.com.gps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the backend stand-in, then the launcher under Robolectric; prints what the
 * launcher screen shows and saves a screenshot to target/launcher.png. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestBackend.ensureStarted();
        System.out.println("Backend stand-in: " + System.getProperty("gps.server"));
        Activity launcher = LauncherTest.startLauncher();
        System.out.println("Launcher: " + launcher.getClass().getName());
        print(launcher.getWindow().getDecorView());
        View root = launcher.getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup, so the whole window is captured.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and its target folder must
        // already exist or the stream fails to open.
        File file = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, so an empty field prints as
            // "EditText: [hint]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
