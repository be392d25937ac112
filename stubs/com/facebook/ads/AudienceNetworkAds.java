// Stand-in for Audience Network's start-up. There is no ad network here: it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
	public static void initialize(Context context) {
	}
}
