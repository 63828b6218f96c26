/*
 * Shows the app's help text, taken from the help_text string resource and rendered as HTML,
 * beneath an action bar with the golden_bg background. Pressing the up button closes the screen.
 */
package com.solrobex.quran;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Push content below the action bar on newer Android versions
        if (android.os.Build.VERSION.SDK_INT > 34)
        {View view = findViewById(android.R.id.content);
            view.setBackgroundColor(Color.parseColor("#f5ebd2"));
            // 45dp is converted to pixels using the screen density. At density 2.0 this gives
            // 90px. Only the top padding is replaced; the other sides keep their current values.
            int topMarginInDP = 45;
            float scale = getResources().getDisplayMetrics().density;
            int topPadding = (int) (topMarginInDP * scale);
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable colorDrawable =  this.getResources().getDrawable(R.drawable.golden_bg);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        setContentView(R.layout.app_help);
        TextView mTextView = findViewById(R.id.txtHelp);
        // Html.fromHtml turns the tags in the resource into styled text before it is shown.
        mTextView.setText(Html.fromHtml(getString(R.string.help_text)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // when the home (up) button is clicked
        if (id == android.R.id.home) {
            // Closing this activity returns to whichever screen opened it. Any other menu item
            // returns false, so it is left unhandled here.
            finish();
            return true;
        }
        return false;
    }
}
