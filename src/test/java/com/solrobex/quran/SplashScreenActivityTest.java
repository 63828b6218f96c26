/*
 * Checks where the splash screen sends the user once its delay passes, and that Back during the
 * delay means nothing is started. screenAfterSplash advances the main looper's clock by 2.5
 * seconds and returns the class of the activity the splash started.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private String screenAfterSplash() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // 2500 ms of looper time must cover the splash's delayed start; if it does not, no
        // activity has been started and the next line fails on a null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensSetupThenTheIndexOnceSaved() {
        assertEquals(FirstTimeSetting.class.getName(), screenAfterSplash());
        // A first run also stores lastUpdate as 32 in the default preferences.
        assertEquals(32, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("lastUpdate", 0));

        // With firstRun at 3, the value FirstTimeSetting's save writes, the splash goes straight
        // to the index.
        QuranSettings.setIntPreference(RuntimeEnvironment.getApplication(), "firstRun", 3);
        assertEquals(QuranIndexActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // onKeyDown is called directly, and even after the full delay no activity is started.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
