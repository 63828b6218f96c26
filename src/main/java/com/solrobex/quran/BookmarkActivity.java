/*
 * Lists the saved bookmarks read from the "bookmark" preferences, sorted by sura and aya. A tap
 * opens QuranActivity at that verse. A long press starts a contextual action mode; while it is
 * open, taps toggle selection and the delete action removes the selected entries through the
 * adapter, which also rewrites the stored string. mActionMode is the shared state that tells the
 * click handlers which mode they are in. On every resume the list is reloaded from preferences and
 * a fresh adapter is built, so changes made elsewhere show up.
 */
package com.solrobex.quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Style value from QuranSettings, passed to the adapter to pick the font and the sura-name
     * set; it is refreshed in onCreate and onResume.
     */
    int  AppV=1;
	ListView bookmarkListView;
	BookmarkAdapter bookmarkAdapter;
	/**
	 * Passed to the adapter as its backing list, so removals made by the adapter also change this
	 * list.
	 */
	List<Bookmark> bookmarks = new ArrayList<Bookmark>();
	SharedPreferences pref_settings;
	Activity activity;
	Context context;

	public BookmarkActivity() {
		activity = this;
	}

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.PreferencesTheme);
		super.onCreate(savedInstanceState);
		AppV=QuranSettings.getAppStyle(this);
		Drawable golden_bg = getResources().getDrawable(R.drawable.golden_bg);
		getSupportActionBar().setBackgroundDrawable(golden_bg);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.bookmark_list);
		if(Build.VERSION.SDK_INT > 34 ) {
			View rootView = findViewById(android.R.id.content);
			rootView.setBackgroundColor(Color.parseColor("#f5ebd2"));

			// Fixed top padding of 45dp
			int statusBarHeightInPixels = (int) (45 * getResources().getDisplayMetrics().density); // Adjust as needed

			// Set the padding programmatically
			rootView.setPadding(rootView.getPaddingLeft(), statusBarHeightInPixels, rootView.getPaddingRight(),
					rootView.getPaddingBottom());
		}
		bookmarkListView = findViewById(R.id.bookmarkListv);
		bookmarkListView.setEmptyView(findViewById(R.id.empty));
		pref_settings = getSharedPreferences("bookmark", MODE_PRIVATE);
		setBookmarkList();
		bookmarkAdapter = new BookmarkAdapter(this,
				R.layout.bookmark_item, bookmarks, pref_settings,AppV);
		bookmarkListView.setAdapter(bookmarkAdapter);
		bookmarkListView.setOnItemClickListener(this);
		// Returning true consumes the long press, so it is not also handled as a tap.
		bookmarkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemSelect(position);
				return true;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mActionMode == null) {
			Bookmark bookmark = bookmarks.get(position);
			Intent intent = new Intent();
			intent.setClass(this, QuranActivity.class);
			int sura = bookmark.getSuraNum();
			int aya = bookmark.getAyaNum();
			int temp = 0;
			// Sura 1 and 9 pass the aya minus one: 9:5 sends "4", while 2:5 sends "5". Both values
			// are sent as strings.
			if (sura == 1 || sura == 9) {
				temp = aya - 1;
			} else {
				temp = aya;
			}
			intent.putExtra("suraNum", String.valueOf(sura));
			intent.putExtra("ayaNum", String.valueOf(temp));
			startActivity(intent);
		} else {
			// While the action mode is open, taps toggle selection instead of navigating.
			onListItemSelect(position);
		}
	}

	private void onListItemSelect(int position) {
		bookmarkAdapter.toggleSelection(position);
		boolean hasCheckedItems = bookmarkAdapter.getSelectedCount() > 0;

		// Opens the action mode when the first item is selected and finishes it when the last is
		// deselected; the title then shows the current count, e.g. "3 selected".
		if (hasCheckedItems && mActionMode == null)
			mActionMode = startSupportActionMode(new ActionModeCallback());
		else if (!hasCheckedItems && mActionMode != null)
			mActionMode.finish();

		if (mActionMode != null)
			mActionMode.setTitle(String.valueOf(bookmarkAdapter.getSelectedCount()) + " selected");
	}

	// Function to set bookmark list
	private void setBookmarkList() {
		bookmarks.clear();
		// An empty stored string still yields one entry, a 0:0 bookmark, which the adapter drops
		// when it draws that row.
		String[] bookmarkKey = pref_settings.getString("bookmark_string", "")
				.split(",");

		for (String bookmarkStr : bookmarkKey) {
			Bookmark bookmark = new Bookmark(bookmarkStr);
			bookmarks.add(bookmark);
		}
		Collections.sort(bookmarks, new Bookmark.CompareAya());
	}

	private class ActionModeCallback implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.bookmark_c_menu, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.menu_delete:
					SparseBooleanArray selected = bookmarkAdapter.getSelectedIds();
					// SparseBooleanArray keeps its keys ascending, so walking from the end removes
					// the highest positions first and the lower keys still point at the right
					// items.
					for (int i = (selected.size() - 1); i >= 0; i--) {
						if (selected.valueAt(i)) {
							Bookmark bookmark = bookmarkAdapter.getItem(selected.keyAt(i));
							bookmarkAdapter.remove(bookmark);
						}
					}
					mode.finish();
					return true;
				default:
					return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing the selection and nulling mActionMode lets the next long press open a new
			// mode.
			bookmarkAdapter.removeSelection();
			mActionMode = null;
		}
	}

	private ActionMode mActionMode;

	// Function to set menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bookmark_c_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
	@Override
    protected void onResume() {
        super.onResume();
		AppV=QuranSettings.getAppStyle(this);
        updateListView();
    }
	
	/**
	 * A new adapter is built rather than just refreshed because the adapter caches the stored
	 * string at construction, and the style may have changed.
	 */
	private void updateListView() {
		setBookmarkList();
		bookmarkAdapter = new BookmarkAdapter(this,
				R.layout.bookmark_item, bookmarks, pref_settings,AppV);
		bookmarkListView.setAdapter(bookmarkAdapter);
		bookmarkAdapter.notifyDataSetChanged();
	}
}
