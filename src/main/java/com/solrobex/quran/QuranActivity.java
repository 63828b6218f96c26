/*
 * Loads the verses of one sura from a bundled tab-separated asset into a list of maps, hands that
 * list to QuranAdapter and scrolls to the row named by the intent. Long press and tap both go
 * through onListItemSelect, which toggles rows in the adapter and opens or closes an action mode
 * whose bookmark item appends the selected rows' keys to the "bookmark" preferences. The same
 * preferences file receives the scroll position on every pause. The action mode reference is
 * non-null only while a selection is open.
 */
package com.solrobex.quran;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.solrobex.quran.constants.QuranMeta;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one sura, opened at the list position given in "ayaNum". The verses come from
 * assets/quran/quran.txt, one per line: sura, verse, simple, naksh and uthmani Arabic, Kannada.
 * A long press selects verses for bookmarking; leaving the screen stores where it was.
 */
public class QuranActivity extends AppCompatActivity {
    ListView quranListView;
    QuranAdapter quranAdapter;
    /**
     * One map per verse, filled once by loadSura in file order; list positions, selection keys and
     * the stored resume positions all index into it.
     */
    List<HashMap<String, String>> ayaList = new ArrayList<HashMap<String, String>>();
    /**
     * The "bookmark" file, opened in onCreate, which holds both the bookmark list and the resume
     * positions.
     */
    SharedPreferences pref_settings;
    /**
     * One-based sura number parsed from the intent; it filters the asset lines and prefixes every
     * key written to preferences.
     */
    int suraNum;
    /**
     * QuranActivityTest reads this field by name through reflection, so renaming it breaks those
     * tests.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and action bar are built with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The extra is a string, not an int; a missing or non-numeric value makes parseInt throw
        // and the screen fails to open.
        suraNum = Integer.parseInt(getIntent().getStringExtra("suraNum"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // suraNum is one-based, so sura 112 reads index 111 and the title becomes "112.
        // ಅಲ್-ಇಖ್ಲಾಸ್"; a number past the end of the array throws here.
        getSupportActionBar().setTitle(suraNum + ". " + QuranMeta.getSuraNamek(1)[suraNum - 1]);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.golden_bg));
        setContentView(R.layout.quran_list);
        pref_settings = getSharedPreferences("bookmark", MODE_PRIVATE);
        // Must run before the adapter is built so the list handed to it already holds the sura's
        // rows.
        loadSura();
        quranAdapter = new QuranAdapter(this, ayaList, 0, suraNum);
        quranListView = findViewById(R.id.quranListView);
        quranListView.setAdapter(quranAdapter);
        // The value is a list row, not a verse number: in sura 112 row 3 holds verse 3 because a
        // row comes before verse 1, while in sura 1 verse 2 sits at row 1.
        quranListView.setSelection(Integer.parseInt(getIntent().getStringExtra("ayaNum")));
        quranListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only toggles a verse while a selection is open.
                if (mActionMode != null) onListItemSelect(position);
            }
        });
        // A long press starts or extends a selection even when none is open, and returning true
        // marks the press as handled.
        quranListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemSelect(position);
                return true;
            }
        });
    }

    // Rows keep the file's order. Suras other than 1 and 9 start with the Bismillah as verse 0,
    // which is why the callers shift "ayaNum" by one for those two.
    private void loadSura() {
        // The whole asset is scanned on every open, keeping only lines whose first field equals
        // suraNum as text, so "112" matches but "0112" would not.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getAssets().open("quran/quran.txt"), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each kept line needs at least six fields; split drops trailing empty fields, so
                // a line ending in an empty field gives a shorter array and the reads below throw
                // ArrayIndexOutOfBoundsException, which the IOException catch does not cover.
                String[] cols = line.split("\t");
                if (!cols[0].equals(String.valueOf(suraNum))) continue;
                HashMap<String, String> aya = new HashMap<String, String>();
                // KEY_ID is "sura:verse", for example "112:3", and is the value bookmarks store.
                aya.put(QuranAdapter.KEY_ID, cols[0] + ":" + cols[1]);
                aya.put(QuranAdapter.KEY_AYATH, cols[1]);
                aya.put(QuranAdapter.KEY_ARABIC, cols[2]);
                aya.put(QuranAdapter.KEY_ARABIC_NAKSH, cols[3]);
                aya.put(QuranAdapter.KEY_ARABIC_UTMANI, cols[4]);
                aya.put(QuranAdapter.KEY_KANNADA, cols[5]);
                ayaList.add(aya);
            }
            reader.close();
        } catch (IOException e) {
            // A read failure is only logged; rows read so far stay, and the screen shows them or
            // an empty list.
            e.printStackTrace();
        }
    }

    /**
     * Toggles the row, then keeps the action mode in step with the count: it starts on the first
     * selection and finishes when the last one is cleared.
     */
    private void onListItemSelect(int position) {
        quranAdapter.toggleSelection(position);
        boolean hasCheckedItems = quranAdapter.getSelectedCount() > 0;

        // Example: a long press on row 3 gives a count of 1 and starts the mode, a tap on row 1
        // gives 2, and tapping row 1 again returns to 1 with the mode still open.
        if (hasCheckedItems && mActionMode == null)
            mActionMode = startSupportActionMode(new ActionModeCallback());
        else if (!hasCheckedItems && mActionMode != null)
            mActionMode.finish();

        // finish runs onDestroyActionMode, which sets mActionMode to null, so the title update is
        // skipped once the mode has closed.
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(quranAdapter.getSelectedCount()) + " selected");
    }

    /**
     * Supplies the contextual menu for a selection; its destroy step clears the selection and
     * resets the mode reference.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.quran_c_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any other menu item is left unhandled.
            if (item.getItemId() != R.id.menu_bookmark) return false;
            // Appends each selected verse as "sura:verse" to the comma separated list that
            // BookmarkActivity reads.
            String bookmark_string = pref_settings.getString("bookmark_string", "");
            // The keys are adapter positions, and SparseBooleanArray keeps them in ascending
            // order, so rows are appended top to bottom whatever order they were picked in.
            SparseBooleanArray selected = quranAdapter.getSelectedIds();
            for (int i = 0; i < selected.size(); i++) {
                String aya = ayaList.get(selected.keyAt(i)).get(QuranAdapter.KEY_ID);
                // The empty check avoids a leading comma: "" plus 112:3 gives "112:3", and then
                // 1:2 gives "112:3,1:2". A verse already bookmarked is appended again.
                bookmark_string = bookmark_string.isEmpty() ? aya : bookmark_string + "," + aya;
            }
            // commit writes synchronously, so the string is stored before the mode closes.
            pref_settings.edit().putString("bookmark_string", bookmark_string).commit();
            // Finishing the mode clears the selection through onDestroyActionMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether through the bookmark action or the user
            // dismissing it, so a later long press starts from an empty selection.
            quranAdapter.removeSelection();
            mActionMode = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read back by QuranIndexActivity.openQuranView: the last place read, and this sura's own.
        int position = quranListView.getFirstVisiblePosition();
        // The first visible row is what gets stored, so reopening lands on that row; pausing
        // reader("1", "3") stores "1:3" and resume1 "3".
        pref_settings.edit().putString("current_aya", suraNum + ":" + position)
                .putString("resume" + suraNum, String.valueOf(position)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen and returns to whatever opened it, rather than starting a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
