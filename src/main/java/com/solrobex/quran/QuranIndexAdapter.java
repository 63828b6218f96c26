/*
 * Supplies the 114 rows of the sura index. Each row shows the one-based sura number, the Arabic
 * name from QuranMeta.SuraNames and a second name from QuranMeta.getSuraNamek for the style given
 * at construction. Rows are recycled with a view holder stored as the view's tag, so typefaces are
 * loaded only when a row is first inflated.
 */
package com.solrobex.quran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrobex.quran.constants.QuranMeta;

public class QuranIndexAdapter extends BaseAdapter {
  /**
   * The style fixed at construction; it selects both the name table and the font of the
   * kannadaName view.
   */
  int AppV = 1;
  LayoutInflater inflater;

  public QuranIndexAdapter() {

  }

  public QuranIndexAdapter(Activity a, int version) {
    AppV = version;
    inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    QIndexViewHolder holder;
    // A recycled view already carries its holder in its tag, so only new views are inflated and
    // given fonts.
    if (convertView == null) {
      view = inflater.inflate(R.layout.suralistview, null);
      holder = new QIndexViewHolder(view);

      view.setTag(holder);
    } else {
      view = convertView;
      holder = (QIndexViewHolder) view.getTag();
    }

    holder.suraNumber.setText("" + (position + 1));
    holder.arabicName.setText(QuranMeta.SuraNames[position]);
    holder.kannadaName.setText(QuranMeta.getSuraNamek(AppV)[position]);
    return view;
  }

  class QIndexViewHolder {
    TextView suraNumber;
    TextView arabicName;
    TextView kannadaName;

    QIndexViewHolder(View view) {
      suraNumber = view.findViewById(R.id.suraNumber);
      arabicName = view.findViewById(R.id.arabicName);
      kannadaName = view.findViewById(R.id.kannadaName);

      ContextWrapper cw_kn = new ContextWrapper(view.getContext());
      // Style 1 uses kannada.ttf at size 22, and every other style uses praja_medium.ttf at size
      // 26.
      if(AppV==1) {
        Typeface font_kn = Typeface.createFromAsset(cw_kn.getAssets(), "fonts/kannada.ttf");
        kannadaName.setTypeface(font_kn);
        kannadaName.setTextSize(22);
      } else {
        Typeface font_kn = Typeface.createFromAsset(cw_kn.getAssets(), "fonts/praja_medium.ttf");
        kannadaName.setTypeface(font_kn);
        kannadaName.setTextSize(26);
      }

      ContextWrapper cw = new ContextWrapper(view.getContext());
      Typeface font = Typeface.createFromAsset(cw.getAssets(), "fonts/arabic_font.ttf");
      arabicName.setTypeface(font);
      arabicName.setGravity(Gravity.RIGHT);
    }

  }

  @Override
  public int getCount() {

    // The count is fixed, so getView reads positions 0 to 113 from both name tables.
    return 114;
  }

  @Override
  public Object getItem(int arg0) {
    // Items and ids are not used; clicks in the activity work from the position alone.
    return null;
  }

  @Override
  public long getItemId(int arg0) {
    return 0;
  }
}
