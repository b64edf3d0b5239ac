package com.dorlarel.dorlarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.dorlarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.dorlarel.dorlarel.ShellScreens.nextStarted;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): the stand-in server, then the app from its launcher
 * activity to the main screen, printing each screen; the main screen is drawn to
 * target/main-screen.png. Not named like a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The package's launch intent names the launcher activity, which is the splash.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // nextStarted drives the main looper until the splash has started its next screen, and
        // that intent is then built as the main activity.
        Activity main = open(nextStarted(splash));
        System.out.println("  splash finished: " + splash.isFinishing());
        // Null means the main screen started nothing else, so the intro is skipped.
        Intent intro = shadowOf(main).getNextStartedActivity();
        if (intro != null) {
            // First run: the intro shows over the main screen; its skip button closes it.
            Activity introScreen = open(intro);
            introScreen.findViewById(R.id.fragment_new_splash_screen_shop).performClick();
            System.out.println("  skip, intro finished: " + introScreen.isFinishing());
            System.out.println("Screen: " + main.getClass().getSimpleName());
        }
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + tabs.getTabAt(i).getText());
        }
        // Advances the main looper's clock by 2 s, so that work posted with delays up to then runs
        // before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen drawn to " + png.getAbsolutePath());
        StandInServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The unchecked cast relies on the component naming an Activity subclass, which is why the
        // warning is suppressed.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Screen: " + c.getSimpleName());
        // setup takes the activity through create, start, post-create and resume, so the views
        // have sizes for the later draw.
        return Robolectric.buildActivity(c, intent).setup().visible().get();
    }
}
