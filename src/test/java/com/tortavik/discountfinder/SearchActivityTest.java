/*
 * Opens SearchActivity with a link extra and checks its buttons. Back and forward move through the
 * WebView history, and Open hands the current URL to a viewing app. Share shows a toast and starts
 * a chooser carrying the URL as text. The test also checks that a failed ad load is logged and
 * that Share starts nothing when there is no link.
 */
package com.tortavik.discountfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.tortavik.discountforamazon.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static final String LINK = "http://www.amazon.com/gp/aw/search/?search-alias=stripbooks";

	@Test
	public void resultsMoveOpenAndShare() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("LinkFromMain", LINK)).setup().get();
		WebView webView = activity.findViewById(R.id.webView1);
		// The interstitial ad's loadAd calls onError whenever a listener is set, and the activity
		// logs that failure under this tag.
		assertTrue(ShadowLog.getLogsForTag("InterstitialADLog").get(0).msg.startsWith("Interstitial ad failed to load: "));

		// Two history entries give back and forward somewhere to go, and the page=2 entry starts
		// as the current one.
		shadowOf(webView).pushEntryToHistory(LINK);
		shadowOf(webView).pushEntryToHistory(LINK + "&page=2");
		activity.findViewById(R.id.btnBack).performClick();
		assertEquals(LINK, webView.getUrl());
		activity.findViewById(R.id.btnForward).performClick();
		assertEquals(LINK + "&page=2", webView.getUrl());

		activity.findViewById(R.id.btnOpen).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(LINK + "&page=2", open.getDataString());

		activity.findViewById(R.id.btnShare).performClick();
		assertEquals("Share link", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.send_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(LINK + "&page=2", send.getStringExtra(Intent.EXTRA_TEXT));

		// Built without the link extra, a click on Share must start nothing.
		SearchActivity empty = Robolectric.buildActivity(SearchActivity.class).setup().get();
		empty.findViewById(R.id.btnShare).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());
	}
}
