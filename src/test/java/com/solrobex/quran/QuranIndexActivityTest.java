/*
 * Tests the sura index: the list of 114 suras, how a tap, a search or the current-page item picks
 * the sura and row sent to QuranActivity, and the overflow menu. Each test starts from a freshly
 * set-up index. nextReader fails unless the next started activity is the reader, so every
 * assertOpens also checks the target screen.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.solrobex.quran.constants.QuranMeta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuranIndexActivityTest {
    QuranIndexActivity index;

    @Before
    public void openIndex() {
        index = Robolectric.setupActivity(QuranIndexActivity.class);
        // Idling runs work posted while the index sets up, before any test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextReader() {
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertOpens(String sura, String aya) {
        Intent intent = nextReader();
        assertEquals(sura, intent.getStringExtra("suraNum"));
        assertEquals(aya, intent.getStringExtra("ayaNum"));
    }

    @Test
    public void listsAllSurasAndATapOpensTheReader() {
        ListView list = index.findViewById(R.id.indexListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(114, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.suraNumber)).getText().toString());
        assertEquals(QuranMeta.SuraNames[0], ((TextView) first.findViewById(R.id.arabicName)).getText().toString());
        assertEquals("ಅಲ್-ಫಾತಿಹ", ((TextView) first.findViewById(R.id.kannadaName)).getText().toString());
        assertEquals("114", ((TextView) adapter.getView(113, null, list).findViewById(R.id.suraNumber)).getText().toString());

        // Position 4 is sura 5, and with nothing stored it opens at row 0.
        list.performItemClick(first, 4, 0);
        assertOpens("5", "0");
    }

    @Test
    public void aTappedSuraResumesAtItsStoredPlace() {
        // current_aya names sura 3, so openQuranView(2), the zero-based index of sura 3, opens at
        // its verse 7 rather than resume3's 2; sura 4 has no current entry and falls back to
        // resume4, which is 5.
        index.getSharedPreferences("bookmark", 0).edit()
                .putString("current_aya", "3:7").putString("resume3", "2").putString("resume4", "5").commit();
        index.openQuranView(2);
        assertOpens("3", "7");
        index.openQuranView(3);
        assertOpens("4", "5");
    }

    private void search(String query) {
        // The search view is the action view of a menu item held in the index's iconMenu field,
        // and submitting with true fires the submit handler.
        SearchView searchView = (SearchView) index.iconMenu.findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, true);
    }

    @Test
    public void searchOpensValidVersesAndRejectsOthers() {
        // Queries take the form sura-verse: 2-255 passes the verse as the row, while 1-3 opens row
        // 2, one less than the verse.
        search("2-255");
        assertOpens("2", "255");
        search("1-3");
        assertOpens("1", "2");

        // Three inputs are rejected: a verse number too high for sura 2, a sura past 114, and text
        // that is not a pair of numbers. Each shows an Error dialog and starts nothing.
        for (String bad : new String[] {"2-287", "115-1", "abc"}) {
            search(bad);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Error", shadowOf(dialog).getTitle().toString());
            assertTrue(dialog.isShowing());
            dialog.dismiss();
            assertNull(shadowOf(index).getNextStartedActivity());
        }
    }

    @Test
    public void currentPageResumesTheStoredVerse() {
        // The stored verse is passed through as the row without shifting.
        index.getSharedPreferences("bookmark", 0).edit().putString("current_aya", "112:3").commit();
        shadowOf(index).clickMenuItem(R.id.ic_current_page);
        assertOpens("112", "3");
    }

    @Test
    public void theMoreMenuOpensEachScreenAndTheMenuKeyOpensIt() {
        // The four screens hang off the ic_smenu submenu; each item must return true from
        // onOptionsItemSelected and start its activity.
        Menu more = index.iconMenu.findItem(R.id.ic_smenu).getSubMenu();
        int[] items = {R.id.ic_about, R.id.ic_dua, R.id.ic_help, R.id.ic_settings};
        Class<?>[] screens = {AboutUsActivity.class, DuaActivity.class, HelpActivity.class, QuranPreferenceAcitivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(index.onOptionsItemSelected(more.findItem(items[i])));
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }

        // The Menu key shows ic_smenu's items in a popup window of their own.
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
        // A full down and up pair is dispatched, and idling lets the popup attach before the root
        // views are counted again.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);
    }
}
