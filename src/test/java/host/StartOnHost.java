/*
 * Finds the launcher activity by querying the package manager with a MAIN/LAUNCHER intent limited
 * to the app's own package, and falls back to the Splash class name when nothing resolves. It
 * builds that activity, idles the main looper for about three seconds, and then draws its decor
 * view at 1080 by 1920 into a PNG. NATIVE graphics mode makes the canvas draw real pixels. A
 * failure during start is printed, and the screen is still drawn as it stands.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on its host (not a test; README: "Run"): Robolectric launches the
 * manifest's MAIN/LAUNCHER activity as Android does, the main looper runs for a few seconds, and a
 * PNG of the screen is saved under target/, its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnHost {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // If several activities resolve, the first one is taken.
        String name = found.isEmpty() ? "games.puzzlepanda.play.Splash" : found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The intent is given the resolved component so the activity receives a launch intent like
        // the one Android would send.
        launch.setClassName(RuntimeEnvironment.getApplication(), name);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch);
        try {
            controller.setup();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } catch (Throwable t) {
            // Throwable is caught, errors included, so a screen that crashes during start is still
            // drawn and saved.
            System.out.println("The start stopped: " + t + (t.getCause() != null ? ", caused by " + t.getCause() : ""));
        }
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The view tree is measured and laid out at a fixed 1080 by 1920 so that draw has sizes to
        // use.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target/ path is relative to the working directory; getAbsoluteFile makes the printed
        // path a full one.
        File out = new File("target/screen-" + cls.getSimpleName() + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + name + "; screen saved to " + out);
    }
}
