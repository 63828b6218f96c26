/*
 * Opens the three informational screens and checks how each renders its text. The dua page goes
 * through a WebView, the help text appears as rendered HTML in a TextView, and the about text
 * carries inline images and a link.
 */
package com.solrobex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void duaShowsTheAssetAsHtml() {
        DuaActivity dua = Robolectric.setupActivity(DuaActivity.class);
        WebView page = dua.findViewById(R.id.txtNotes);
        // The page is loaded as data with an explicit UTF-8 charset, and its body must contain the
        // Arabic text intact.
        assertEquals("text/html; charset=utf-8", shadowOf(page).getLastLoadData().mimeType);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("رَبَّنَا آتِنَا"));
    }

    @Test
    public void helpShowsHelpText() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        String text = ((TextView) help.findViewById(R.id.txtHelp)).getText().toString();
        // The text must hold help content while no literal <p> tag survives, which shows the HTML
        // was parsed rather than shown raw.
        assertTrue(text.contains("2-255"));
        assertFalse(text.contains("<p>"));
    }

    @Test
    public void aboutShowsBothImagesAndALink() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        Spanned text = (Spanned) ((TextView) about.findViewById(R.id.txtAbout)).getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // There must be exactly two images, in text order logo then shanthi_logo, and a single
        // link.
        assertEquals(2, images.length);
        assertEquals(R.drawable.logo, shadowOf(images[0].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shanthi_logo, shadowOf(images[1].getDrawable()).getCreatedFromResId());
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
    }
}
