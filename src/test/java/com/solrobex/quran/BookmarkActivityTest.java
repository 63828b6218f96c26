/*
 * Drives BookmarkActivity and its helper classes against the "bookmark" preferences file that
 * QuranActivity writes. One test walks the whole screen: stored bookmarks appear sorted, a tap
 * opens the reader at the right row, and deleting through the action mode rewrites the stored
 * string until the empty view shows. The other two tests check how Bookmark parses and orders
 * entries, and that BookmarkAdapter.remove changes only the matching entry.
 */
package com.solrobex.quran;

import static com.solrobex.quran.QuranActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    /**
     * Mode 0 is private; Robolectric gives each test a fresh application, so each test seeds the
     * string it needs.
     */
    SharedPreferences bookmark = RuntimeEnvironment.getApplication().getSharedPreferences("bookmark", 0);

    @Test
    public void listsBookmarksSortedOpensThemAndDeletes() throws Exception {
        // Sura 112 is stored first, so finding sura 1 on row 0 proves the list is sorted.
        bookmark.edit().putString("bookmark_string", "112:3,1:2").commit();
        BookmarkActivity activity = Robolectric.setupActivity(BookmarkActivity.class);
        ListView list = activity.findViewById(R.id.bookmarkListv);
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 shows the sura label, and separately only the verse number "2".
        assertEquals("ಸೂರ.1 ಅಲ್-ಫಾತಿಹ", text(first, R.id.b_sura_name));
        assertEquals("2", text(first, R.id.b_aya_det));
        assertEquals("ಸೂರ.112 ಅಲ್-ಇಖ್ಲಾಸ್", text(list.getAdapter().getView(1, null, list), R.id.b_sura_name));

        // Bookmark 1:2 opens sura 1 with ayaNum "1", because in sura 1 verse 2 is list row 1, one
        // less than the verse.
        list.performItemClick(first, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("suraNum"));
        assertEquals("1", intent.getStringExtra("ayaNum"));

        // The helpers come from QuranActivityTest; a long press on row 1 selects 112:3, and
        // deleting it leaves one row and the string "1:2".
        QuranActivityTest.longPress(list, 1);
        QuranActivityTest.actionMode(activity).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        assertEquals(1, list.getCount());
        assertEquals("1:2", bookmark.getString("bookmark_string", ""));

        QuranActivityTest.longPress(list, 0);
        QuranActivityTest.actionMode(activity).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Deleting the last bookmark shows the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void bookmarksParseAndSortBySuraThenVerse() {
        List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        // "abc" cannot be parsed, so it comes out as 0:0 and sorts ahead of everything.
        for (String s : new String[] {"112:3", "2:10", "2:9", "abc"}) bookmarks.add(new Bookmark(s));
        Collections.sort(bookmarks, new Bookmark.CompareAya());
        List<String> sorted = new ArrayList<String>();
        for (Bookmark b : bookmarks) sorted.add(b.getSuraNum() + ":" + b.getAyaNum());
        // 2:9 coming before 2:10 shows that verses compare as numbers, not as text.
        assertEquals(Arrays.asList("0:0", "2:9", "2:10", "112:3"), sorted);
    }

    @Test
    public void removeRewritesOnlyTheExactEntry() {
        bookmark.edit().putString("bookmark_string", "1:2,1:20,3:4").commit();
        List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        BookmarkAdapter adapter = new BookmarkAdapter(Robolectric.setupActivity(BookmarkActivity.class),
                R.layout.bookmark_item, bookmarks, bookmark, 1);
        // Removing 1:2 must leave 1:20, which begins with the same text, and removing the last
        // entry must leave no trailing comma.
        adapter.remove(new Bookmark("1:2"));
        assertEquals("1:20,3:4", bookmark.getString("bookmark_string", ""));
        adapter.remove(new Bookmark("3:4"));
        assertEquals("1:20", bookmark.getString("bookmark_string", ""));
    }
}
