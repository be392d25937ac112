package com.tortavik.discountfinder;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tortavik.discountforamazon.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheUnpaidMainScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUnlock1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seekBar3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.seekBar1).getVisibility());
	}
}
