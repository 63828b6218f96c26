/*
 * Shows the dua text. onCreate reads assets/dua/dua.txt into strNotes line by line, styles the
 * action bar, and loads the collected text into a WebView as HTML with a default font size of 20.
 * The up arrow closes the activity.
 */
package com.solrobex.quran;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows the dua page
 */
public class DuaActivity extends AppCompatActivity {
	String fileName ="";
	StringBuilder strNotes = new StringBuilder();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dua_view);
		getIntent();
		fileName = "dua";

		AssetManager assetManager = getResources().getAssets();
		InputStream inputStream = null;
		try {
			// If opening or reading fails, the stack trace is printed and whatever was read so
			// far, possibly nothing, is still loaded below.
			inputStream = assetManager.open("dua/" + fileName + ".txt");
			if (inputStream != null) {
				InputStreamReader inputreader = new InputStreamReader(inputStream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line;
				while ((line = buffreader.readLine()) != null) {
					// Newlines are kept, but HTML treats them as whitespace, so line breaks must
					// come from markup in the file.
					strNotes.append(line).append('\n');
				}
				buffreader.close();
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}


		// On API levels above 34, the root gets the same fixed background colour and 45dp top
		// padding, e.g. 135 pixels at density 3.0.
		if(Build.VERSION.SDK_INT > 34 ) {
			View rootView = findViewById(android.R.id.content);
			rootView.setBackgroundColor(Color.parseColor("#f5ebd2"));

			// Fixed top padding of 45dp
			int statusBarHeightInPixels = (int) (45 * getResources().getDisplayMetrics().density); // Adjust as needed

			// Set the padding programmatically
			rootView.setPadding(rootView.getPaddingLeft(), statusBarHeightInPixels, rootView.getPaddingRight(),
					rootView.getPaddingBottom());
		}
		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Dua");
		Drawable golden_bg = getResources().getDrawable(R.drawable.golden_bg); // background gold
		getSupportActionBar().setBackgroundDrawable(golden_bg);
		// Font style
	 	Typeface typeFace = Typeface.createFromAsset(getAssets(),
					"fonts/kannada.ttf");
		WebView txtNotes = findViewById(R.id.txtNotes);

		txtNotes.getSettings().setDefaultFontSize(20);
		// The text becomes the page content, with UTF-8 declared in both the MIME type and the
		// encoding argument.
		txtNotes.loadData(strNotes.toString(), "text/html; charset=utf-8", "UTF-8");

	}


	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}

}
