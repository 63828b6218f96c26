/*
 * Checks that the first-run setup screen writes each choice to the settings as soon as a control
 * changes, before any save. It also checks that the save button marks setup as done and opens the
 * index.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstTimeSettingTest {

    @Test
    public void choicesAreStoredAndSaveOpensTheIndex() {
        FirstTimeSetting setting = Robolectric.setupActivity(FirstTimeSetting.class);
        Context context = RuntimeEnvironment.getApplication();

        ((RadioButton) setting.findViewById(R.id.rbUthmani)).setChecked(true);
        // Checking a radio button writes the script name at once: the Uthmani button stores
        // "quranutmani" and the Simple one stores "quran".
        assertEquals("quranutmani", QuranSettings.getScipt(context));
        ((RadioButton) setting.findViewById(R.id.rbSimple)).setChecked(true);
        assertEquals("quran", QuranSettings.getScipt(context));

        ((SeekBar) setting.findViewById(R.id.sbArabic)).setProgress(40);
        ((SeekBar) setting.findViewById(R.id.sbtranssize)).setProgress(25);
        // Seek bar progress is stored as the raw int, with no scaling.
        assertEquals(40, QuranSettings.arTextSize(context));
        assertEquals(25, QuranSettings.knTextSize(context));

        setting.findViewById(R.id.btnfvSave).performClick();
        // Save stores firstRun as 3 in the default preferences, the value with which
        // SplashScreenActivityTest expects the index to open instead of setup.
        assertEquals(3, android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("firstRun", 0));
        assertEquals(QuranIndexActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
