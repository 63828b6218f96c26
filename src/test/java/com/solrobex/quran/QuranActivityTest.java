/*
 * Exercises QuranActivity end to end under Robolectric and exports small helpers that
 * BookmarkActivityTest reuses. reader builds the activity with string extras, actionMode reads its
 * private action mode by reflection, longPress calls the long-click listener directly, and text
 * reads a row's TextView. The tests cover opening at a position with live script and size
 * settings, bookmarking a selection, saving the resume place on pause, per-row page and juz
 * labels, and hiding Arabic or Kannada by setting.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The extras are strings because the activity parses them; setup runs create, start and
     * resume, and idling the main looper runs any work posted during setup.
     */
    static ActivityController<QuranActivity> reader(String sura, String aya) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuranActivity.class)
                .putExtra("suraNum", sura).putExtra("ayaNum", aya);
        ActivityController<QuranActivity> controller = Robolectric.buildActivity(QuranActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads the private mActionMode field by name, so the name must match the activity's field;
     * null means no selection is open.
     */
    static ActionMode actionMode(Object activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("mActionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(activity);
    }

    static void longPress(ListView list, int position) {
        // Passes a null view, which the activity's listener does not use, and skips any touch
        // handling.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    /**
     * getView without a recycled view builds a fresh row on each call, so rows fetched after a
     * settings change show the new settings.
     */
    private static View row(QuranActivity activity, int position) {
        ListView list = activity.findViewById(R.id.quranListView);
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    static String text(View row, int id) {
        return view(row, id).getText().toString();
    }

    @Test
    public void readsASuraAtItsPositionInTheChosenScriptAndSizes() {
        // Sura 112 has four verses but five rows, because a row comes before verse 1, so row 3
        // shows verse number 3.
        QuranActivity activity = reader("112", "3").get();
        assertEquals("112. ಅಲ್-ಇಖ್ಲಾಸ್", activity.getSupportActionBar().getTitle());
        assertEquals(5, ((ListView) activity.findViewById(R.id.quranListView)).getCount());
        View verse = row(activity, 3);
        assertEquals("3", text(verse, R.id.qAyathNumber));
        assertTrue(text(verse, R.id.qArabic).startsWith("لَمۡ یَلِدۡ"));
        assertEquals("ಅವನು ಯಾರನ್ನೂ ಹೆತ್ತಿಲ್ಲ, ಅವನನ್ನು ಯಾರೂ ಹೆತ್ತಿಲ್ಲ.", text(verse, R.id.qKannada));
        // The asserts compare pixel sizes with the stored numbers, which match at Robolectric's
        // default density; 30 is the size before any setting is stored.
        assertEquals(30f, view(verse, R.id.qArabic).getTextSize(), 0.1f);

        // Settings changed after the activity opened still take effect on rows built afterwards.
        QuranSettings.setStringPreference(context, "pref_script_name", "quranutmani");
        QuranSettings.setIntPreference(context, "pref_txtsize_ar", 40);
        QuranSettings.setIntPreference(context, "pref_txtsize_kn", 18);
        verse = row(activity, 1);
        assertTrue(text(verse, R.id.qArabic).startsWith("قُلْ هُوَ ٱللَّهُ"));
        assertEquals(40f, view(verse, R.id.qArabic).getTextSize(), 0.1f);
        assertEquals(18f, view(verse, R.id.qKannada).getTextSize(), 0.1f);

        // Position 3 on sura 1 becomes the first visible row.
        ListView fatiha = reader("1", "3").get().findViewById(R.id.quranListView);
        assertEquals(3, fatiha.getFirstVisiblePosition());
        // Sura 2 loads no rows from the asset here, and requesting position 5 on the empty list
        // does not throw.
        assertEquals(0, ((ListView) reader("2", "5").get().findViewById(R.id.quranListView)).getCount());
    }

    @Test
    public void selectedVersesAreBookmarked() throws Exception {
        QuranActivity activity = reader("112", "0").get();
        ListView list = activity.findViewById(R.id.quranListView);
        // Row 3 then row 1 gives two selected rows; tapping row 1 again leaves only row 3, which
        // is verse 112:3.
        longPress(list, 3);
        list.performItemClick(null, 1, 0);
        assertEquals("2 selected", actionMode(activity).getTitle().toString());
        list.performItemClick(null, 1, 0);
        actionMode(activity).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        // The bookmark action finishes the mode, which resets the field to null.
        assertNull(actionMode(activity));

        activity = reader("1", "0").get();
        longPress((ListView) activity.findViewById(R.id.quranListView), 1);
        actionMode(activity).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        // The second reader appends to the string the first one wrote, adding sura 1 row 1, which
        // is verse 1:2.
        assertEquals("112:3,1:2", context.getSharedPreferences("bookmark", 0).getString("bookmark_string", ""));
    }

    @Test
    public void leavingTheReaderStoresWhereItWasForResume() {
        // Setup followed by pause stores the first visible row, here 3.
        reader("1", "3").pause();
        SharedPreferences bookmark = context.getSharedPreferences("bookmark", 0);
        assertEquals("1:3", bookmark.getString("current_aya", ""));
        assertEquals("3", bookmark.getString("resume1", ""));

        QuranIndexActivity index = Robolectric.setupActivity(QuranIndexActivity.class);
        // The index reads current_aya and passes its verse part through unchanged as ayaNum.
        shadowOf(index).clickMenuItem(R.id.ic_current_page);
        Intent resume = shadowOf(index).getNextStartedActivity();
        assertEquals("1", resume.getStringExtra("suraNum"));
        assertEquals("3", resume.getStringExtra("ayaNum"));
    }

    @Test
    public void rowsCarryRukuPageAndJuzLabelsWhereTheTablesHaveThem() {
        QuranActivity activity = reader("1", "0").get();
        View first = row(activity, 0);
        // Only rows the tables mark carry a label: sura 1 row 0 has page and ruku text and juz 1,
        // while row 1 has none and hides the juz view.
        assertEquals("ಪುಟ 1\nರುಕು 1/1 ಸೂಕ್ತ 1-7", text(first, R.id.qMetaInfo));
        assertEquals("1", text(first, R.id.juzTxt));
        View second = row(activity, 1);
        assertEquals("", text(second, R.id.qMetaInfo));
        assertEquals(View.GONE, second.findViewById(R.id.juzTxt).getVisibility());

        activity = reader("112", "0").get();
        // In sura 112 the label sits on row 1, which is verse 1, not on the leading row 0.
        assertEquals("", text(row(activity, 0), R.id.qMetaInfo));
        assertEquals("ಪುಟ 604\nರುಕು 1/1 ಸೂಕ್ತ 1-4", text(row(activity, 1), R.id.qMetaInfo));
    }

    @Test
    public void translationSettingHidesOneSide() {
        QuranActivity activity = reader("114", "0").get();
        String[] settings = {"1", "2", "3"};
        // pref_trans_set "1" shows Arabic only, "2" shows Kannada only and "3" shows both; hidden
        // views are GONE, not INVISIBLE.
        int[][] visible = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}};
        for (int i = 0; i < settings.length; i++) {
            QuranSettings.setStringPreference(context, "pref_trans_set", settings[i]);
            View verse = row(activity, 2);
            assertEquals(visible[i][0], verse.findViewById(R.id.qArabic).getVisibility());
            assertEquals(visible[i][1], verse.findViewById(R.id.qKannada).getVisibility());
        }
    }
}
