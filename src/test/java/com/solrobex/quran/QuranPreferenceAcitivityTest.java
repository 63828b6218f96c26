/*
 * Checks that values set through the settings screen's preference objects come back through the
 * QuranSettings accessors. It also checks that the index ends up with a different adapter when the
 * app style changes while the index is stopped.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranPreferenceAcitivityTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changedSettingsReadBackThroughQuranSettings() {
        QuranPreferenceAcitivity activity = Robolectric.setupActivity(QuranPreferenceAcitivity.class);
        // Idling lets the fragment transaction committed in onCreate run, so the fragment can be
        // found in the content area.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ((ListPreference) screen.findPreference("pref_trans_set")).setValue("2");
        ((ListPreference) screen.findPreference("pref_app_ver")).setValue("2");
        ((ListPreference) screen.findPreference("pref_script_name")).setValue("quran");
        ((SeekBarPreference) screen.findPreference("pref_txtsize_ar")).setValue(36);
        ((SeekBarPreference) screen.findPreference("pref_txtsize_kn")).setValue(19);

        // List preferences store strings and seek bars store ints; the accessors turn "2" into the
        // int 2 and pick the font file from the script name, with "quran" here giving
        // "uthmanihafs09.otf".
        assertEquals(2, QuranSettings.toggleTrans(context));
        assertEquals(2, QuranSettings.getAppStyle(context));
        assertEquals("uthmanihafs09.otf", QuranSettings.getFontName(context));
        assertEquals(36, QuranSettings.arTextSize(context));
        assertEquals(19, QuranSettings.knTextSize(context));
    }

    @Test
    public void theIndexTakesANewAdapterAfterAStyleChange() {
        ActivityController<QuranIndexActivity> controller = Robolectric.buildActivity(QuranIndexActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.indexListView);
        Object before = list.getAdapter();
        // The style is changed only after stop, and restart brings the same activity back, so a
        // different adapter object afterwards shows the change was picked up.
        controller.pause().stop();
        QuranSettings.setStringPreference(context, "pref_app_ver", "2");
        controller.restart();
        assertNotSame(before, list.getAdapter());
    }
}
