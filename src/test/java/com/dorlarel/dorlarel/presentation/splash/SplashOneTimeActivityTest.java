/*
 * Tests the first-run intro that MainActivity starts when freshApp is given false. Its slider
 * shows the stored payload's splash images. Log In opens LoginActivity and finishes the intro,
 * after which MainActivity no longer starts it, and the shop button only closes the intro.
 */
package com.dorlarel.dorlarel.presentation.splash;

import android.content.Context;
import android.content.Intent;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SplashSliderLayout;
import com.dorlarel.dorlarel.presentation.auth.LoginActivity;
import com.dorlarel.dorlarel.presentation.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import static com.dorlarel.dorlarel.ShellScreens.freshApp;
import static com.dorlarel.dorlarel.ShellScreens.storePayload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashOneTimeActivityTest {
    private Context mApp;

    @Before
    public void setUp() throws Exception {
        mApp = freshApp(false);
        // The stored payload is where the intro's slide URLs come from.
        storePayload(mApp);
    }

    /** The intro as the main screen opens it on the first run. */
    private SplashOneTimeActivity intro() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashOneTimeActivity.class.getName(), intro.getComponent().getClassName());
        return Robolectric.buildActivity(SplashOneTimeActivity.class, intro).setup().get();
    }

    @Test
    public void firstRunIntroSlidesThePayloadImagesAndLogInOpensLogin() throws Exception {
        SplashOneTimeActivity intro = intro();
        SplashSliderLayout slider = (SplashSliderLayout) intro.findViewById(R.id.fragment_new_splash_screen_slider);
        Set<String> slides = new TreeSet<>();
        // Three reads across two slides wrap around to a repeat, and the TreeSet drops the
        // duplicate and sorts. The result is exactly the two URLs, whatever the starting slide.
        for (int i = 0; i < 3; i++, slider.moveNextPosition(false)) slides.add(slider.getCurrentSlider().getUrl());
        assertEquals("[http://127.0.0.1:8765/img/splash-1.png, http://127.0.0.1:8765/img/splash-2.png]", slides.toString());

        intro.findViewById(R.id.fragment_new_splash_screen_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Later starts go straight to the main screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null here shows that going through Log In recorded that the intro has been seen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void skipClosesTheIntro() throws Exception {
        SplashOneTimeActivity intro = intro();
        intro.findViewById(R.id.fragment_new_splash_screen_shop).performClick();
        // Skip starts no screen; it only finishes the intro.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
    }
}
