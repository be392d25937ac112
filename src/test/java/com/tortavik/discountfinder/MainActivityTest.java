/*
 * Drives the main search screen under Robolectric, reading the link it builds from the spinners,
 * text fields and discount bars, and checking which controls show when unpaid and when paid.
 * Helpers set a control, click Search and read the Intent that click starts. One helper checks the
 * saved flag and the three views tied to the unlock state together. Ownership of
 * "bigdiscountfull2" lives in a static set in c, so it is reset after each test.
 */
package com.tortavik.discountfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.b.a.a.a.c;
import com.tortavik.discountforamazon.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs after every test because c keeps owned products in a static set that outlives the test
	 * instance; without it a product owned in one test would unlock the next.
	 */
	@After
	public void giveUpTheProduct() {
		c.ownForTest("bigdiscountfull2", false);
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void select(MainActivity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Lets messages queued on the main looper run, among them the spinner's selection
		// callback, so the screen shows the new choice before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(MainActivity activity, int editId, String text) {
		((EditText) activity.findViewById(editId)).setText(text);
	}

	private static Intent started(Activity from, Class<? extends Activity> expected) {
		// If nothing was started this is null, and the next line fails the test with an exception.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Returns the "LinkFromMain" extra, the URL that SearchActivity loads.
	 */
	private static String search(MainActivity activity) {
		activity.findViewById(R.id.btnSearch).performClick();
		return started(activity, SearchActivity.class).getStringExtra("LinkFromMain");
	}

	/**
	 * Paid means the saved purchase_flag12 is true, the unlock button and the capped seekBar3 are
	 * hidden, and seekBar1 is shown; unpaid is the reverse.
	 */
	private static void assertUnlocked(MainActivity activity, boolean unlocked) {
		assertEquals(unlocked, IabPreferences.getIabPrefs(activity).getBoolean("purchase_flag12", false));
		assertEquals(unlocked ? View.GONE : View.VISIBLE, activity.findViewById(R.id.btnUnlock1).getVisibility());
		assertEquals(unlocked ? View.VISIBLE : View.GONE, activity.findViewById(R.id.seekBar1).getVisibility());
		assertEquals(unlocked ? View.GONE : View.VISIBLE, activity.findViewById(R.id.seekBar3).getVisibility());
	}

	/**
	 * Passes the started Intent to the new activity so its extras reach it.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	@Test
	public void startShowsTheUnpaidMainScreen() {
		MainActivity activity = start();

		assertUnlocked(activity, false);
		// Tests use index 3 for amazon.de and index 7 for Google Shopping.
		assertEquals(8, ((Spinner) activity.findViewById(R.id.spinnerCountries)).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinnerCategory).getVisibility());
		assertEquals("30%", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void countryCategoryAndSortChooseSiteAliasAndSortValue() {
		MainActivity activity = start();
		select(activity, R.id.spinnerCountries, 3);
		select(activity, R.id.spinnerCategory, 2);
		select(activity, R.id.spinnerSort, 1);

		// On amazon.de category 2 is "Elektronik" with alias electronics, sort 1 gives
		// price-asc-rank, and the discount stays at the default 30.
		assertEquals("Elektronik", ((Spinner) activity.findViewById(R.id.spinnerCategory)).getSelectedItem());
		assertEquals("http://www.amazon.de/gp/aw/search/?search-alias=electronics&redirect=true&field-pct-off=30-"
				+ "&field-keywords=&sort=price-asc-rank&field-price=", search(activity));
	}

	@Test
	public void googleShoppingShowsAnyDiscountFiltersAndSearchesNewOnly() {
		MainActivity activity = start();
		select(activity, R.id.spinnerCountries, 7);

		// The label shows the whole range and the new-items checkbox appears, while category and
		// sort are hidden.
		assertEquals("0% - 99%", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkBox1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.spinnerCategory).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.spinnerSort).getVisibility());

		type(activity, R.id.editKeywords, "lamp");
		type(activity, R.id.editPriceMax, "50");
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
		// The max price stays 50 here, while the Amazon links send it multiplied by 100; the
		// ticked box adds new:1.
		assertEquals("http://www.google.com/search?hl=en&tbm=shop&q=lamp&tbs=%2Cprice:1%2Cppr_min%3A%2Cppr_max%3A50,new:1",
				search(activity));
		// Leaving Google Shopping must bring back the unpaid controls.
		select(activity, R.id.spinnerCountries, 1);
		assertUnlocked(activity, false);
	}

	@Test
	public void freeBarStopsAtThirtyPercent() {
		MainActivity activity = start();
		((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(20);
		assertTrue(search(activity).contains("&field-pct-off=20-&"));

		((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(80);

		// 80 is above the free cap, so the label and the link stay at 30 and a toast offers the
		// full app.
		assertEquals("30%", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Enable Full App for discounts over 30%", ShadowToast.getTextOfLatestToast());
		assertTrue(search(activity).contains("&field-pct-off=30-&"));
	}

	@Test
	public void searchSendsEachPriceRangeFormToTheResults() {
		MainActivity activity = start();
		type(activity, R.id.editKeywords, "tv");
		type(activity, R.id.editPriceMin, "10");
		type(activity, R.id.editPriceMax, "50");
		String link = search(activity);
		// The defaults give amazon.com, alias instant-video and relevancerank; prices are
		// multiplied by 100, so 10 and 50 become 1000-5000.
		assertEquals("http://www.amazon.com/gp/aw/search/?search-alias=instant-video&redirect=true&field-pct-off=30-"
				+ "&field-keywords=tv&sort=relevancerank&field-price=1000-5000", link);

		SearchActivity results = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("LinkFromMain", link)).setup().get();
		assertEquals(link, shadowOf(results.<WebView>findViewById(R.id.webView1)).getLastLoadedUrl());

		type(activity, R.id.editPriceMin, "");
		// An empty bound leaves its side blank: no min gives -5000, and no max gives 1000-.
		assertTrue(search(activity).endsWith("&field-price=-5000"));
		type(activity, R.id.editPriceMin, "10");
		type(activity, R.id.editPriceMax, "");
		assertTrue(search(activity).endsWith("&field-price=1000-"));
	}

	@Test
	public void settingsChooseTheOrientation() {
		// Keeps the controller so that the same activity can be paused and resumed later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The about menu item opens Postavke too.
		shadowOf(activity).clickMenuItem(R.id.izb_about);
		started(activity, Postavke.class);

		activity.findViewById(R.id.btnSettings).performClick();
		Postavke settings = follow(activity, Postavke.class);
		((ListPreference) settings.findPreference("lista")).setValue("2");

		// The new value is read back on resume, so the test pauses and resumes first; "2" gives
		// landscape, both here and in a SearchActivity built afterwards, and "1" gives portrait.
		controller.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				Robolectric.buildActivity(SearchActivity.class).setup().get().getRequestedOrientation());

		((ListPreference) settings.findPreference("lista")).setValue("1");
		controller.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void helpShowsTheHelpTextAndCloses() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.izb_help);
		HelpBox1 help = follow(activity, HelpBox1.class);

		// The help text is the first child of the close button's parent layout.
		assertEquals(help.getString(R.string.help_text),
				((TextView) ((ViewGroup) help.btnClose.getParent()).getChildAt(0)).getText().toString());
		help.findViewById(R.id.btnHelpClose).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void unlockAnswersUnpaid() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnUnlock1).performClick();

		// The product is not owned, so the purchase call answers with cancel code 1 through the
		// error callback, which shows this toast and leaves the screen locked.
		assertEquals("User has cancelled the purchase or something went wrong!", ShadowToast.getTextOfLatestToast());
		assertUnlocked(activity, false);
	}

	@Test
	public void ownedProductUnlocksAndTheNextStartStaysUnlocked() {
		// Owning the product before start lets the activity find it in c's owned list and unlock.
		c.ownForTest("bigdiscountfull2", true);
		MainActivity activity = start();
		assertUnlocked(activity, true);

		((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(70);
		// seekBar1 passes 70 through with no 30% cap.
		assertTrue(search(activity).contains("&field-pct-off=70-&"));
		select(activity, R.id.spinnerCountries, 7);
		select(activity, R.id.spinnerCountries, 1);
		assertUnlocked(activity, true);

		// Giving the product up does not relock, because purchase_flag12 stays saved in
		// preferences for the next start.
		c.ownForTest("bigdiscountfull2", false);
		assertUnlocked(start(), true);
	}
}
