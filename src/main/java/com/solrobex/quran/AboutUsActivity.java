/*
 * Builds the about page. It applies the theme, styles the action bar with the golden drawable and
 * an up arrow, then fills a text view from the aboutUs string parsed as HTML. Inline images in
 * that HTML are resolved by the inner ImageGetter, and LinkMovementMethod makes its links
 * tappable. The up arrow closes the activity.
 */
package com.solrobex.quran;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the about us page
 */
public class AboutUsActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		
		Drawable golden_bg = getResources().getDrawable(R.drawable.golden_bg);

		// On API levels above 34, the content root gets a fixed background colour and a 45dp top
		// padding; at density 2.0 that is 90 pixels.
		if(Build.VERSION.SDK_INT > 34 ) {
			View rootView = findViewById(android.R.id.content);
			rootView.setBackgroundColor(Color.parseColor("#f5ebd2"));

			// Fixed top padding of 45dp
			int statusBarHeightInPixels = (int) (45 * getResources().getDisplayMetrics().density); // Adjust as needed

			// Set the padding programmatically
			rootView.setPadding(rootView.getPaddingLeft(), statusBarHeightInPixels, rootView.getPaddingRight(),
					rootView.getPaddingBottom());
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(golden_bg);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setContentView(R.layout.aboutus);
		TextView txtAbout= findViewById(R.id.txtAbout);
		txtAbout.setVerticalScrollBarEnabled(true);
		txtAbout.setText(Html.fromHtml(getString(R.string.aboutUs), new ImageGetter(), null));
		txtAbout.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private class ImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			int rid;
			// Only the two named image sources resolve to drawables; any other source returns null
			// and gets no drawable from here.
			if (source.equals("shanthi_logo.png"))
				rid = R.drawable.shanthi_logo;
			else if (source.equals("logo.png"))
				rid = R.drawable.logo;
			else
				return null;
			Drawable d = getResources().getDrawable(rid);
			// Bounds must be set before returning because the image span is sized from them; the
			// intrinsic size shows the image unscaled.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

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
