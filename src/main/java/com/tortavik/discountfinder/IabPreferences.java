package com.tortavik.discountfinder;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives access to the preferences holding the in-app purchase state. */
public class IabPreferences {
  /**
   * Kept apart from the default preferences file. MainActivity stores the "purchase_flag12" unlock
   * flag here.
   */
  public static SharedPreferences getIabPrefs(Context context) {
    return context.getSharedPreferences("iab_prefs", Context.MODE_PRIVATE);
  }

}
