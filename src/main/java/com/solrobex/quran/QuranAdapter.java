/*
 * Supplies the rows of a list that shows the verses of one sura: each row holds a verse number,
 * Arabic text, Kannada text and a line of page and ruku labels, plus an optional juz label. The
 * constructor picks the sura's entry from a packed ruku table and calls MetaPopulate, which fills
 * three lookup maps keyed either by verse number or by "sura,verse" strings. getView reads each
 * row's HashMap from quranDataCollection and looks up those maps to decide which labels show. Row
 * selection is kept by list position, and each change to it calls notifyDataSetChanged so visible
 * rows repaint their background.
 */
package com.solrobex.quran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class QuranAdapter extends BaseAdapter {

    // Declare Variables
    LayoutInflater inflater;
    /**
     * One map per row, read by the KEY_ constants below; the list's size is the row count and its
     * order is the row order.
     */
    List<HashMap<String, String>> quranDataCollection;
    /**
     * Keyed by the verse number where a ruku starts, so it only matches verses of the current
     * sura.
     */
    HashMap<Integer, String> rukuMap;
    /**
     * Keyed by "sura,verse" strings, so getView must build the key in the same form with no
     * spaces.
     */
    HashMap<String, String> juzuMap;
    HashMap<String, String> pageMap;
    /**
     * The current sura's ruku list; its last element marks the end of the last range and gets no
     * label of its own.
     */
    String[] RukuVals;
    ImageView thumb_image;
    int suraNo,ssize=0;


    // Selection
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Row map keys; KEY_AYATH must hold a plain integer string because getView parses it.
     */
    static final String KEY_ID = "id";
    static final String KEY_AYATH = "sura_det";
    static final String KEY_ARABIC = "arabic";
    static final String KEY_ARABIC_NAKSH = "arabic_naksh";
    static final String KEY_ARABIC_UTMANI = "arabic_utmani";
    static final String KEY_KANNADA = "kannada";
    ViewHolder holder;
    /**
     * sNo is 1-based and selects the ruku list, so a value below 1 or above the table's entry
     * count throws ArrayIndexOutOfBoundsException here.
     */
    public QuranAdapter(Activity context,
                        List<HashMap<String, String>> quranDataCollection, int sSize, int sNo) {
        suraNo = sNo;
        this.quranDataCollection = quranDataCollection;
        mSelectedItemsIds = new SparseBooleanArray();
        ssize = sSize;
        ssize = mSelectedItemsIds.size();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Ruku start verses, one comma separated list per sura
        String raw_rukus_data ="1,8;1,8,21,30,40,47,60,62,72,83,87,97,104,113,122,130,142,148,152,164,168,177,183,189,197,211,217,222,229,232,236,243,249,254,258,261,267,274,282,284,287;1,10,21,31,42,55,64,72,81,92,102,110,121,130,144,149,156,173,181,188,201;1,11,15,23,26,34,43,51,57,71,77,88,92,97,101,105,113,116,127,135,142,153,163,172,177;1,6,12,20,27,35,44,51,57,67,78,87,99,101,109,116,121;1,11,21,31,41,51,56,61,71,83,91,95,101,111,122,130,141,145,151,155,166;1,11,26,32,40,48,54,59,65,73,85,94,100,109,127,130,142,148,152,158,163,172,182,189,207;1,11,20,29,38,45,49,59,65,70,76;1,11,17,25,30,38,43,60,67,73,81,90,100,111,119,123,130;1,11,21,31,41,54,61,71,83,93,104,110;1,9,25,36,50,61,69,84,96,110,124;1,7,21,30,36,43,50,58,69,80,94,105,112;1,8,19,27,32,38,44;1,7,13,22,28,35,42,53;1,16,26,45,61,80,100;1,10,22,26,35,41,51,61,66,71,77,84,90,101,111,120,129;1,11,23,31,41,53,61,71,78,85,94,101,112;1,13,18,23,32,45,50,54,60,71,83,102,111;1,16,41,51,66,83,99;1,25,55,77,90,105,116,129,136;1,11,30,42,51,76,94,113;1,11,23,26,34,39,49,58,65,73,79;1,23,33,51,78,93,119;1,11,21,27,35,41,51,58,62,65;1,10,21,35,45,61,78;1,10,34,52,69,105,123,141,160,176,192,228;1,15,32,45,59,67,83,94;1,14,22,29,43,51,61,76,83,89;1,14,23,31,45,52,64,70;1,11,20,28,41,54,61;1,12,20,31,35;1,12,23,31;1,9,21,28,35,41,53,59,69,74;1,12,22,31,37,46,55;1,8,15,27,38,46;1,13,33,51,68,84;1,22,75,114,139,183;1,15,27,41,65,89;1,10,22,32,42,53,64,71,76;1,10,21,28,38,51,61,69,79,86;1,9,19,26,33,45,55;1,10,20,30,54;1,16,26,36,46,57,68,90;1,30,43,60;1,12,22,27,38;1,11,21,27,36;1,12,20,29,39;1,11,18,27,30;1,11,19;1,16,30,46;1,24,47,61;1,28,50;1,26,33,63;1,23,41,56;1,26,46,79;1,39,75,97;1,11,20,26,30;1,7,14,23;1,11,18,25;1,14;1,10,15;1,9,12;1,9,12;1,11,19;1,8,13;1,8,13;1,15,31;1,34,53;1,38,53;1,36,45;1,21,29;1,20,29;1,19,21;1,32,57;1,31,41;1,23,32;1,41,51;1,31,41;1,27,47;1,43;1,30;1,20;1,37;1,26;1,23;1,18;1,20;1,27;1,31;1,21;1,16;1,22;1,12;1,9;1,9;1,20;1,6;1,9;1,9;1,12;1,12;1,9;1,4;1,10;1,6;1,5;1,8;1,4;1,7;1,4;1,6;1,5;1,6;1,7";
        // Split on ';' gives one entry per sura, and suraNo-1 turns the 1-based sura number into
        // an index; for sura 1 this yields ["1","8"].
        RukuVals = raw_rukus_data.split(";")[(suraNo-1)].split(",");
        rukuMap = new HashMap<>();
        juzuMap = new HashMap<>();
        pageMap = new HashMap<>();
        // Must run after the three maps are created, since it writes into them.
        MetaPopulate();
    }

    @Override
    public int getCount() {
        return quranDataCollection.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses a recycled row's ViewHolder from its tag, so fonts, sizes and visibility set in the
     * ViewHolder constructor are not reapplied to recycled rows.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if(view==null) {
            view = inflater.inflate(R.layout.quranviewer, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
        }

        holder.qAyaNumber.setText(quranDataCollection.get(position).get(KEY_AYATH));
        holder.qKannada.setText(quranDataCollection.get(position).get(KEY_KANNADA));
        String ayaNo = quranDataCollection.get(position).get(KEY_AYATH);
        // The script setting is read on every bind, so a change takes effect for recycled rows
        // too; any value other than the two checked falls back to KEY_ARABIC.
        if(QuranSettings.getScipt(view.getContext()).equals("qnakshnoorehira")) {
            // The suffix is wrapped in <small> so Html.fromHtml renders it smaller than the verse
            // text.
            holder.qArabic.setText(Html.fromHtml(quranDataCollection.get(position).get(KEY_ARABIC_NAKSH) + "<small>\uFD3F\uFD3E</small>"));
        }
        else if (QuranSettings.getScipt(view.getContext()).equals("quranutmani")) {
            holder.qArabic.setText(Html.fromHtml(quranDataCollection.get(position).get(KEY_ARABIC_UTMANI) + "<small>\u06DD</small>"));
        }
        else
            holder.qArabic.setText(Html.fromHtml( quranDataCollection.get(position).get(KEY_ARABIC) + "<small>\u06DD</small>" ));

        // Throws NumberFormatException if the row's verse value is missing or not an integer.
        String rukuLabel = rukuMap.get(Integer.parseInt(ayaNo));
        String metaInfo = pageMap.get(suraNo + "," + ayaNo);
        String juzLabel = juzuMap.get(suraNo + "," + ayaNo);

        // The juz label is hidden rather than left blank, so rows without one take no space for
        // it.
        if(juzLabel!=null){
            holder.juzHolder.setText(juzLabel);
            holder.juzHolder.setVisibility(View.VISIBLE);
        }
        else
            holder.juzHolder.setVisibility(View.GONE);

        // Page label comes first and the ruku label goes on a second line; for sura 2 verse 1 both
        // maps match, giving two lines, while a verse found in neither map gets empty text.
        if (metaInfo == null) metaInfo = "";
        if (rukuLabel != null) {
            if (!metaInfo.equals("")) metaInfo += "\n" + rukuLabel;
            else metaInfo = "" + rukuLabel;
        }
        holder.qMetaInfo.setText(metaInfo);

        // Every bind sets the colour explicitly, so a recycled row never keeps the highlight of
        // the position it showed before.
        view.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
        return view;
    }

    /**
     * SparseBooleanArray.get returns false for absent keys, so an unselected position toggles to
     * selected.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Only true entries are stored; a false value deletes the key, so size() always equals the
     * number of selected rows.
     */
    public void selectView(int position, boolean value) {
        if (value) mSelectedItemsIds.put(position, value);
        else mSelectedItemsIds.delete(position);
        ssize = mSelectedItemsIds.size();
        notifyDataSetChanged();
    }

    /**
     * Replaces the array instead of clearing it, so a reference obtained earlier from
     * getSelectedIds keeps the old selection.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        ssize = mSelectedItemsIds.size();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live field, so callers see later changes until removeSelection swaps in a new
     * array.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    void MetaPopulate() {

        // Stops one short of the end because each label's range ends one verse before the next
        // start; for sura 1, ["1","8"] gives a single entry keyed 1 whose label reads 1/1 and
        // range 1-7.
        for(int i=0;i<(RukuVals.length-1);i++){
            rukuMap.put(Integer.parseInt(RukuVals[i]),"ರುಕು "+(i+1)+"/"+(RukuVals.length-1)+" ಸೂಕ್ತ "+RukuVals[i]+"-"+(Integer.parseInt(RukuVals[(i+1)])-1));
        }

        // Each "sura,verse" key maps to its 1-based position in this list, so "1,1" maps to "1"
        // and "2,142" maps to "2".
        String[] juzuVals = "1,1;2,142;2,253;3,93;4,24;4,148;5,82;6,111;7,88;8,41;9,93;11,6;12,53;15,1;17,1;18,75;21,1;23,1;25,21;27,56;29,46;33,31;36,28;39,32;41,47;46,1;51,31;58,1;67,1;78,1".split(";");
        // The increment sits inside the put, so the key is read at index i before i is bumped and
        // the value is i+1.
        for(int i=0;i<30;)juzuMap.put(juzuVals[i],""+ (++i));

        // Keys have the same "sura,verse" form as juzuMap and match the key built in getView.
        String[] pageVals = "1,1;2,1;2,6;2,17;2,25;2,30;2,38;2,49;2,58;2,62;2,70;2,77;2,84;2,89;2,94;2,102;2,106;2,113;2,120;2,127;2,135;2,142;2,146;2,154;2,164;2,170;2,177;2,182;2,187;2,191;2,197;2,203;2,211;2,216;2,220;2,225;2,231;2,234;2,238;2,246;2,249;2,253;2,257;2,260;2,265;2,270;2,275;2,282;2,283;3,1;3,10;3,16;3,23;3,30;3,38;3,46;3,53;3,62;3,71;3,78;3,84;3,92;3,101;3,109;3,116;3,122;3,133;3,141;3,149;3,154;3,158;3,166;3,174;3,181;3,187;3,195;4,1;4,7;4,12;4,15;4,20;4,24;4,27;4,34;4,38;4,45;4,52;4,60;4,66;4,75;4,80;4,87;4,92;4,95;4,102;4,106;4,114;4,122;4,128;4,135;4,141;4,148;4,155;4,163;4,171;4,176;5,3;5,6;5,10;5,14;5,18;5,24;5,32;5,37;5,42;5,46;5,51;5,58;5,65;5,71;5,77;5,83;5,90;5,96;5,104;5,109;5,114;6,1;6,9;6,19;6,28;6,36;6,45;6,53;6,60;6,69;6,74;6,82;6,91;6,95;6,102;6,111;6,119;6,125;6,132;6,138;6,143;6,147;6,152;6,158;7,1;7,12;7,23;7,31;7,38;7,44;7,52;7,58;7,68;7,74;7,82;7,88;7,96;7,105;7,121;7,131;7,138;7,144;7,150;7,156;7,160;7,164;7,171;7,179;7,188;7,196;8,1;8,9;8,17;8,26;8,34;8,41;8,46;8,53;8,62;8,70;9,1;9,7;9,14;9,21;9,27;9,32;9,37;9,41;9,48;9,55;9,62;9,69;9,73;9,80;9,87;9,94;9,100;9,107;9,112;9,118;9,123;10,1;10,7;10,15;10,21;10,26;10,34;10,43;10,54;10,62;10,71;10,79;10,89;10,98;10,107;11,6;11,13;11,20;11,29;11,38;11,46;11,54;11,63;11,72;11,82;11,89;11,98;11,109;11,118;12,5;12,15;12,23;12,31;12,38;12,44;12,53;12,64;12,70;12,79;12,87;12,96;12,104;13,1;13,6;13,14;13,19;13,29;13,35;13,43;14,6;14,11;14,19;14,25;14,34;14,43;15,1;15,16;15,32;15,52;15,71;15,91;16,7;16,15;16,27;16,35;16,43;16,55;16,65;16,73;16,80;16,88;16,94;16,103;16,111;16,119;17,1;17,8;17,18;17,28;17,39;17,50;17,59;17,67;17,76;17,87;17,97;17,105;18,5;18,16;18,21;18,28;18,35;18,46;18,54;18,62;18,75;18,84;18,98;19,1;19,12;19,26;19,39;19,52;19,65;19,77;19,96;20,13;20,38;20,52;20,65;20,77;20,88;20,99;20,114;20,126;21,1;21,11;21,25;21,36;21,45;21,58;21,73;21,82;21,91;21,102;22,1;22,6;22,16;22,24;22,31;22,39;22,47;22,56;22,65;22,73;23,1;23,18;23,28;23,43;23,60;23,75;23,90;23,105;24,1;24,11;24,21;24,28;24,32;24,37;24,44;24,54;24,59;24,62;25,3;25,12;25,21;25,33;25,44;25,56;25,68;26,1;26,20;26,40;26,61;26,84;26,112;26,137;26,160;26,184;26,207;27,1;27,14;27,23;27,36;27,45;27,56;27,64;27,77;27,89;28,6;28,14;28,22;28,29;28,36;28,44;28,51;28,60;28,71;28,78;28,85;29,7;29,15;29,24;29,31;29,39;29,46;29,53;29,64;30,6;30,16;30,25;30,33;30,42;30,51;31,1;31,12;31,20;31,29;32,1;32,12;32,21;33,1;33,7;33,16;33,23;33,31;33,36;33,44;33,51;33,55;33,63;34,1;34,8;34,15;34,23;34,32;34,40;34,49;35,4;35,12;35,19;35,31;35,39;35,45;36,13;36,28;36,41;36,55;36,71;37,1;37,25;37,52;37,77;37,103;37,127;37,154;38,1;38,17;38,27;38,43;38,62;38,84;39,6;39,11;39,22;39,32;39,41;39,48;39,57;39,68;39,75;40,8;40,17;40,26;40,34;40,41;40,50;40,59;40,67;40,78;41,1;41,12;41,21;41,30;41,39;41,47;42,1;42,11;42,16;42,23;42,32;42,45;42,52;43,11;43,23;43,34;43,48;43,61;43,74;44,1;44,19;44,40;45,1;45,14;45,23;45,33;46,6;46,15;46,21;46,29;47,1;47,12;47,20;47,30;48,1;48,10;48,16;48,24;48,29;49,5;49,12;50,1;50,16;50,36;51,7;51,31;51,52;52,15;52,32;53,1;53,27;53,45;54,7;54,28;54,50;55,17;55,41;55,68;56,17;56,51;56,77;57,4;57,12;57,19;57,25;58,1;58,7;58,12;58,22;59,4;59,10;59,17;60,1;60,6;60,12;61,6;62,1;62,9;63,5;64,1;64,10;65,1;65,6;66,1;66,8;67,1;67,13;67,27;68,16;68,43;69,9;69,35;70,11;70,40;71,11;72,1;72,14;73,1;73,20;74,18;74,48;75,20;76,6;76,26;77,20;78,1;78,31;79,16;80,1;81,1;82,1;83,7;83,35;85,1;86,1;87,16;89,1;89,24;91,1;92,15;95,1;97,1;98,8;100,10;103,1;106,1;109,1;112,1".split(";");
        for(int i=0;i<30;)juzuMap.put(juzuVals[i],""+ (++i));
        // The value is the page label prefix plus the 1-based position, so "1,1" gets page 1 and
        // "2,1" gets page 2.
        for(int i=0;i<pageVals.length;)pageMap.put(pageVals[i],"ಪುಟ "+ (++i));

    }

    /**
     * Caches the row's views and applies the user's display settings once, when a row is first
     * inflated.
     */
    class ViewHolder{

        TextView qAyaNumber,qArabic,qKannada,qMetaInfo,juzHolder;


        ViewHolder(View itemView){

            qAyaNumber = itemView.findViewById(R.id.qAyathNumber);
            qArabic = itemView.findViewById(R.id.qArabic);
            qKannada = itemView.findViewById(R.id.qKannada);
            qMetaInfo = itemView.findViewById(R.id.qMetaInfo);

            juzHolder = itemView.findViewById(R.id.juzTxt);

            ContextWrapper cw = new ContextWrapper(itemView.getContext());
            Typeface arFont;

            // Style 1 uses one Kannada font with a small top padding; any other style uses the
            // other font with a larger top padding.
            if (QuranSettings.getAppStyle(itemView.getContext()) == 1) {
                Typeface knFont = Typeface.createFromAsset(cw.getAssets(), "fonts/kannada.ttf");

                qKannada.setTypeface(knFont);
                qKannada.setPadding(5, 2, 0, 0);
            } else {
                Typeface knFont = Typeface.createFromAsset(cw.getAssets(), "fonts/praja_medium.ttf");

                qKannada.setTypeface(knFont);
                qKannada.setPadding(5, 10, 0, 0);
            }

            qKannada.setTextSize(QuranSettings.knTextSize(itemView.getContext()));

            // The Arabic font file name comes from settings and is loaded from the assets fonts
            // folder, so a name with no matching asset fails here.
            arFont = Typeface.createFromAsset(new ContextWrapper(itemView.getContext()).getAssets(), "fonts/"+ QuranSettings.getFontName(itemView.getContext()));
            qArabic.setTextSize(QuranSettings.arTextSize(itemView.getContext()));
            qArabic.setGravity(Gravity.RIGHT);
            qArabic.setTypeface(arFont);
            qArabic.setLineSpacing(2, 1.4F);

            // Value 1 hides the Kannada text, value 2 hides the Arabic text, and any other value
            // leaves both visible.
            int qTrans = QuranSettings.toggleTrans(itemView.getContext());
            if (qTrans == 1)
                qKannada.setVisibility(View.GONE);
            else if (qTrans == 2)
                qArabic.setVisibility(View.GONE);

        }
    }

}
