/*
 * Runs a first-run setup screen where the user picks an Arabic script and text sizes, previews
 * each choice on a sample verse, and has it saved to QuranSettings right away. The radio group
 * swaps the preview font and sample text and stores a script key under "pref_script_name". Two
 * seek bars resize the Arabic and translation previews and store their progress under
 * "pref_txtsize_ar" and "pref_txtsize_kn". Because every change is written as it happens, the save
 * button only writes the "firstRun" value 3 and opens QuranIndexActivity.
 */
package com.solrobex.quran;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class FirstTimeSetting extends AppCompatActivity {

    TextView txtArabic, txtTrans, txtTafseer ;
    SeekBar sbrArabic, sbrTrans, sbrTafseer;
    Context cnt;
    ImageButton btnSave;
    RadioButton rbScript;
    /**
     * Script key that gets written to "pref_script_name". The switch below has no default branch,
     * so a radio label matching no case leaves this value as it was, and that value is saved
     * again.
     */
    String ArabicScript = "Naksh Indo Pak";
    RadioGroup rbgScript;
    /**
     * Preview sizes in sp. The starting values set in onCreate are never written to preferences;
     * only moving a slider stores a size.
     */
    int arabicSize, transSize , tafseersize ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window and action bar created there
        // pick it up.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and
        // up-button setup are skipped in that case.
        if(actionBar != null) {
            actionBar.setTitle("First Time Setting");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_first_time_setting);
        // This application context is shared by every listener below, both for loading font assets
        // and for QuranSettings writes.
        cnt = this.getApplicationContext();
        Typeface arabicFont = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");
        txtArabic = findViewById(R.id.txtfvfatiha);
        txtArabic.setTypeface(arabicFont);
        txtTrans = findViewById(R.id.txtvfTrans);
        sbrArabic = findViewById(R.id.sbArabic);
        sbrTrans = findViewById(R.id.sbtranssize);
        rbgScript = findViewById(R.id.rdgroupScript);
        arabicSize = 28;
        transSize = 20;
        tafseersize = 18;
        btnSave = findViewById(R.id.btnfvSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The activity is not finished after this, so it stays on the back stack beneath
                // QuranIndexActivity.
                QuranSettings.setIntPreference(cnt, "firstRun", 3);

                Intent i = new Intent(FirstTimeSetting.this, QuranIndexActivity.class);
                startActivity(i);
            }
        });
        Typeface tp = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");
        txtArabic.setTypeface(tp);
        // Starting preview text. It is the same string the "Naksh Indo Pak" option shows, matching
        // the noorehira font set just above.
        String s = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u06e1\u0646\u064e \u0627\u064e\u0646\u06e1\u0639\u064e\u0645\u06e1\u062a\u064e \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1\u2009\u06d9\u06ec\u2009 \u063a\u064e\u06cc\u06e1\u0631\u0650 \u0627\u0644\u06e1\u0645\u064e\u063a\u06e1\u0636\u064f\u0648\u06e1\u0628\u0650 \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u06cc\u06e1\u0646\u064e\u2009\u066a";
        txtArabic.setText(s);
        rbgScript.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The switch matches on the checked button's displayed label, not its id. Each
                // case must equal a layout label exactly, or that option changes nothing.
                rbScript = findViewById(checkedId);
                // Each case sets three things together: the script key, the font asset and the
                // sample text written in that script.
                switch (rbScript.getText().toString()){
                    case "Naksh Indo Pak":
                        ArabicScript = "qnakshnoorehira";
                        Typeface tp = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");
                        txtArabic.setTypeface(tp);
                        String s = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u06e1\u0646\u064e \u0627\u064e\u0646\u06e1\u0639\u064e\u0645\u06e1\u062a\u064e \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1\u2009\u06d9\u06ec\u2009 \u063a\u064e\u06cc\u06e1\u0631\u0650 \u0627\u0644\u06e1\u0645\u064e\u063a\u06e1\u0636\u064f\u0648\u06e1\u0628\u0650 \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u06cc\u06e1\u0646\u064e\u2009\u066a";
                        txtArabic.setText(s);
                        break;
                    case "Simple Script(Imlaei)":
                        ArabicScript = "quran";
                        Typeface t = Typeface.createFromAsset(cnt.getAssets(), "fonts/uthmanihafs09.otf");
                        txtArabic.setTypeface(t);
                        String sa = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0627\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0644\u0651\u0650\u064a\u0646\u064e";
                        txtArabic.setText(sa);
                        break;
                    case "Uthmani":
                        ArabicScript = "quranutmani";
                        Typeface ta = Typeface.createFromAsset(cnt.getAssets(), "fonts/hafs.otf");
                        txtArabic.setTypeface(ta);
                        String sb = "\u0635\u0650\u0631\u064e\u0670\u0637\u064e \u0671\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0671\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e\u0644\u064e\u0627 \u0671\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u064a\u0646\u064e ";
                        txtArabic.setText(sb);
                        break;
                }
                // Runs after every selection, whichever case matched, so the stored script always
                // follows the last radio change.
                QuranSettings.setStringPreference(cnt, "pref_script_name", ArabicScript);
            }
        });
        sbrArabic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as the size in sp. For example, progress 30 gives 30sp
                // preview text and stores 30. The fromUser flag is ignored, so changes made in
                // code are saved as well.
                arabicSize = i;
                txtArabic.setTextSize(arabicSize);
                QuranSettings.setIntPreference(cnt, "pref_txtsize_ar", arabicSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbrTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same scheme as the Arabic slider, applied to the translation preview and its own
                // preference key.
                transSize = i;
                txtTrans.setTextSize(transSize);
                QuranSettings.setIntPreference(cnt, "pref_txtsize_kn", transSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

}
