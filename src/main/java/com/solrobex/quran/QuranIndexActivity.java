/*
 * Lists the suras through QuranIndexAdapter and starts QuranActivity with the chosen sura and aya
 * passed as the string extras "suraNum" and "ayaNum". A row tap or the current-page item goes
 * through openQuranView, which takes the aya from the saved bookmark preferences. The search box
 * parses "sura-aya" text and builds the extras itself. The options menu is kept in iconMenu so
 * that the expand listener and the menu key can reach its items later. The style read from
 * QuranSettings in onCreate is stored in AppStyle and compared again in onStart, so a changed
 * style rebuilds the list.
 */
package com.solrobex.quran;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.solrobex.quran.constants.QuranMeta;

public class QuranIndexActivity extends AppCompatActivity {
    SearchView edtext;
    ListView list;
    /**
     * Set in onCreateOptionsMenu and null until the menu is created, which is why every user of it
     * checks for null first.
     */
    Menu iconMenu;
    /**
     * The style the current adapter was built with; onStart compares it with the stored preference
     * to decide whether the list must be rebuilt.
     */
    int AppStyle = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quranindex);
        AppStyle = QuranSettings.getAppStyle(this);
        ActionBar actionBar = getSupportActionBar();

        list = findViewById(R.id.indexListView);
        // The adapter keeps the style it is given, so a later style change needs a new adapter, as
        // done in onStart.
        QuranIndexAdapter adapter = new QuranIndexAdapter(QuranIndexActivity.this, AppStyle);
        list.setAdapter(adapter);

        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.golden_bg));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is zero-based; openQuranView adds one to get the sura number.
                QuranIndexActivity.this.openQuranView(position);
            }
        });

    }

    //functions related to this activity
    public void openQuranView(int position) {
        // Picks the sura and aya to open: a position of -1 means resume from the bookmark, and any
        // other value is a zero-based list row.
        Intent mainIntent;

        SharedPreferences settings = getSharedPreferences("bookmark", MODE_PRIVATE);
        // The bookmark is stored as "sura:aya", and "1:0" is used when none is saved.
        String ayano = settings.getString("current_aya", "1:0");
        String[] split = ayano.split(":");

        String suranumber;
        String ayanumber;

        // The saved aya is used when the tapped row is the bookmarked sura or when position is -1;
        // for example, with "2:5" saved, tapping row 1 opens sura 2 at aya 5.
        if ((split.length > 0) && ((split[0].equals(String.valueOf(position + 1))) || (position == -1))) {
            ayanumber = split[1];
            // position is reused to hold the parsed sura, and formatting it again turns text such
            // as "02" into "2".
            position = Integer.parseInt(split[0]);
            suranumber = String.valueOf(position);
        } else {
            // Any other row opens its sura at that sura's own "resume" entry; for example, row 2
            // reads "resume3" and falls back to "0".
            if (position != -1) {
                suranumber = String.valueOf(position + 1);
                ayanumber = settings.getString("resume" + suranumber, "0");
            } else {
                // Reached only with position -1 when the bookmark splits into no parts, for
                // example ":"; it then opens sura 1 at aya 0.
                suranumber = String.valueOf(1);
                ayanumber = "0";
            }
        }
        mainIntent = new Intent();
        mainIntent.setClass(this, QuranActivity.class);
        mainIntent.putExtra("suraNum", suranumber);
        mainIntent.putExtra("ayaNum", ayanumber);
        startActivity(mainIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        iconMenu = menu;
        getMenuInflater().inflate(R.menu.searchmenu, menu);

        // The search item's action view is the SearchView whose listener below performs the jump.
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Sura-Aya (2-214)");
        try {
            // The phone keypad offers digits and the dash. A failure here is ignored and the
            // default keyboard stays.
            searchView.setInputType(InputType.TYPE_CLASS_PHONE);
        } catch (Exception ex) {

        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                int sura = 0;
                int aya = 0;
                boolean valid = false;
                // Input must be exactly two parts around one dash; "2-" or "2-3-4" splits into a
                // different count and stays invalid.
                String s[] = query.split("-");
                if (s.length == 2) {
                    try {
                        sura = Integer.parseInt(s[0]);
                        aya = Integer.parseInt(s[1]);
                        // The sura must be 1 to 114 and the aya 1 to that sura's count, so
                        // suraAyas is indexed by sura minus one; a non-numeric part lands in the
                        // catch and counts as invalid.
                        if (((sura > 0) && (sura < 115)) && ((aya > 0) && (aya <= QuranMeta.suraAyas[sura - 1]))) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } catch (Exception ex) {
                        valid = false;
                    }
                }

                if (valid) {
                    String suranumber;
                    String ayanumber;
                    Intent mainIntent;
                    mainIntent = new Intent();
                    mainIntent.setClass(QuranIndexActivity.this, QuranActivity.class);
                    // Suras 1 and 9 are sent as aya minus one, while every other sura keeps the
                    // typed aya: "2-214" sends ayaNum "214", and "1-3" sends "2".
                    if (sura != 1 && sura != 9) {
                        aya = aya + 1;
                    }
                    suranumber = String.valueOf(sura);
                    ayanumber = String.valueOf(aya - 1);
                    mainIntent.putExtra("suraNum", suranumber);
                    mainIntent.putExtra("ayaNum", ayanumber);
                    startActivity(mainIntent);
                    // Collapsing the item fires the collapse listener below, which shows the
                    // hidden menu icons again.
                    searchView.setQuery("", false);
                    MenuItemCompat.collapseActionView(item);
                } else {
                    // The bad text is cleared before the dialog explaining the syntax appears.
                    searchView.setQuery("", false);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(QuranIndexActivity.this);
                    dialog.setTitle("Error");
                    dialog.setMessage("Invalid Search String \nPlease use following syntax \nsuraNumber-ayaNumber \nExample 2-102");
                    dialog.setPositiveButton("OK", null);
                    dialog.create().show();
                }
                // Returning false also leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String arg0) {
                return false;
            }
        });


        // While search is expanded, the bookmark, submenu and current-page icons are hidden and
        // then shown again on collapse; returning true lets the expand and collapse go ahead.
        MenuItemCompat.OnActionExpandListener expl = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (iconMenu != null) {
                    iconMenu.findItem(R.id.ic_bookmark).setVisible(false);
                    iconMenu.findItem(R.id.ic_smenu).setVisible(false);
                    iconMenu.findItem(R.id.ic_current_page).setVisible(false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (iconMenu != null) {
                    iconMenu.findItem(R.id.ic_bookmark).setVisible(true);
                    iconMenu.findItem(R.id.ic_smenu).setVisible(true);
                    iconMenu.findItem(R.id.ic_current_page).setVisible(true);
                }
                return true;
            }
        };
        MenuItemCompat.setOnActionExpandListener(item, expl);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each known item is handled here and returns true; the current-page item passes -1 so
        // that openQuranView resumes from the bookmark.
        if (itemId == R.id.ic_about) {
            showAbout();
            return true;
        } else if (itemId == R.id.ic_dua) {
            showDua();
            return true;
        } else if (itemId == R.id.ic_help) {
            showHelp();
            return true;
        } else if (itemId == R.id.ic_bookmark) {
            showBookmark();
            return true;
        } else if (itemId == R.id.ic_current_page) {
            openQuranView(-1);
            return true;
        } else if (itemId == R.id.ic_settings) {
            showQuranSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void showAbout() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, AboutUsActivity.class);
        startActivity(mainIntent);

    }

    private void showDua() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, DuaActivity.class);
        startActivity(mainIntent);

    }
   
    private void showBookmark() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, BookmarkActivity.class);
        startActivity(mainIntent);

    }
   
    private void showHelp() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, HelpActivity.class);
        startActivity(mainIntent);

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the ic_smenu submenu, and the key is consumed even when the menu has
        // not been created yet.
        if (((event.getAction() == KeyEvent.ACTION_UP) || (event.getAction() == KeyEvent.ACTION_DOWN)) && (keyCode == KeyEvent.KEYCODE_MENU)) {
            if (iconMenu != null && iconMenu.findItem(R.id.ic_smenu) != null) {
                iconMenu.performIdentifierAction(R.id.ic_smenu, 0);
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);

    }

   
    public void showQuranSettings() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, QuranPreferenceAcitivity.class);
        startActivity(mainIntent);
    }

    
    @Override
    public void onStart() {
        super.onStart();
        // Returning from settings may have changed the style; only then is a new adapter built,
        // because the old one keeps the style it was created with.
        if(AppStyle!=QuranSettings.getAppStyle(this)) {
            AppStyle=QuranSettings.getAppStyle(this);
            QuranIndexAdapter adapter = new QuranIndexAdapter(QuranIndexActivity.this, AppStyle);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }
    
    
}
