/*
 * Shows a settings screen inflated from the postavke XML resource, which stores values in the
 * default shared preferences.
 */
package com.tortavik.discountfinder;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tortavik.discountforamazon.R;

public class Postavke extends PreferenceActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.postavke);
		}
}
