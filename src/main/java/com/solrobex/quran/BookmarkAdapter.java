/*
 * Renders bookmarks as rows showing the sura number, the sura name and the aya number, in a font
 * chosen by the style value. It also tracks selected positions for the activity's action mode.
 * Removing a bookmark deletes it from the shared list and from the comma-separated "sura:aya"
 * string kept in preferences, committing the new string at once. Bookmarks with a zero sura or aya
 * are removed as soon as they are drawn.
 */
package com.solrobex.quran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrobex.quran.constants.QuranMeta;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {

	Activity context;

	List<Bookmark> bookmarks;
	String bookmark_string;
	/**
	 * Maps row positions to selected; only true values are stored, so size() is the selected
	 * count.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	SharedPreferences settings;
	int AppV;
	public BookmarkAdapter(Activity context, int resource,
			List<Bookmark> bookList, SharedPreferences pref_settings,int AppV) {
		super(context, resource, bookList);
		this.AppV=AppV;
		this.mSelectedItemsIds = new SparseBooleanArray();
		this.context = context;
		this.bookmarks = bookList;
		this.settings = pref_settings;
		bookmark_string = pref_settings.getString("bookmark_string", "");
	}

	private class ViewHolder {
		TextView suraName, ayaNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Font and size are set only when a row view is first inflated, then reused through the
		// holder. Style 1 uses kannada.ttf at 20, and any other value uses praja_medium.ttf at 24.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.bookmark_item, null);

			holder = new ViewHolder();
			holder.suraName = convertView
					.findViewById(R.id.b_sura_name);
			ContextWrapper contextWrapper = new ContextWrapper(convertView.getContext());
			Typeface typeFace;
			if(AppV ==1) {
				 typeFace = Typeface.createFromAsset(
						 contextWrapper.getAssets(), "fonts/kannada.ttf");
				holder.suraName.setTypeface(typeFace);
				holder.suraName.setTextSize(20);
			}
			else{
				typeFace = Typeface.createFromAsset(
						contextWrapper.getAssets(), "fonts/praja_medium.ttf");
				holder.suraName.setTypeface(typeFace);
				holder.suraName.setTextSize(24);
			}
			holder.ayaNum = convertView.findViewById(R.id.b_aya_det);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Bookmark bookmark = getItem(position);
		if (bookmark.getAyaNum() == 0 || bookmark.getSuraNum() == 0) {
			holder.ayaNum.setVisibility(View.GONE);
			remove(bookmark);
		} else {
			holder.ayaNum.setVisibility(View.VISIBLE);
			if(AppV ==1) {
			// Sura numbers are 1-based, so sura 2 reads index 1 of the name array.
			holder.suraName.setText("ಸೂರ." + bookmark.getSuraNum() + " "
					+ QuranMeta.getSuraNamek(AppV)[bookmark.getSuraNum() - 1]);
			}
			else{
				holder.suraName.setText("Djr\u00daj\u00e5 " + bookmark.getSuraNum() + " "
						+ QuranMeta.getSuraNamek(AppV)[bookmark.getSuraNum() - 1]);
			}
			holder.ayaNum.setText(bookmark.getAyaNum() + "");
		}
		// The background is recomputed on every call because row views are recycled across
		// positions.
		convertView.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);

		return convertView;
	}

	@Override
	public void remove(Bookmark bookmark) {
		bookmarks.remove(bookmark);
		// Wrapping the string in commas lets the first and last entries match the ",sura:aya,"
		// pattern; e.g. removing 2:5 from "2:5,3:1" gives ",3:1,", and the trim leaves "3:1".
		bookmark_string = ("," + bookmark_string + ",");
		bookmark_string = bookmark_string.replaceAll(
				"," + bookmark.getSuraNum() + ":" + bookmark.getAyaNum() + ",",
				",");
		bookmark_string = bookmark_string.replaceAll("(^,*)|(,*$)", "");
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("bookmark_string", bookmark_string);
		editor.commit();
		notifyDataSetChanged();
	}

	public List<Bookmark> getBookmarks() {
		return bookmarks;
	}

	public void toggleSelection(int position) {
		// A missing key reads as false, so an unselected position becomes selected.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value) {
			mSelectedItemsIds.put(position, value);
		} else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
