// Stand-in for the in-app billing library's billing processor (shipped obfuscated as com.b.a.a.a.c),
// which talks to the Play Store. There is no store here: the store is said to be there, nothing is for
// sale and every purchase answers unpaid. Only a test's own call to ownForTest makes a product owned.
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class c {
	/** What the billing processor tells the app. */
	public interface b {
		/** Purchase history restored. */
		void a();

		/** Billing initialized. */
		void b();

		/** A product was purchased. */
		void a(String productId, h details);

		/** Billing error. */
		void a(int errorCode, Throwable error);
	}

	/** The Play Store's answer when the user cancels a purchase. */
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> owned = new LinkedHashSet<String>();

	private final b handler;

	/** For tests only: owns (or gives up) a product, as a purchase made elsewhere would. */
	public static void ownForTest(String productId, boolean own) {
		if (own) {
			owned.add(productId);
		} else {
			owned.remove(productId);
		}
	}

	/** Whether the billing service is there. */
	public static boolean a(Context context) {
		return true;
	}

	public c(Context context, String licenseKey, String merchantId, b handler) {
		this.handler = handler;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				c.this.handler.b();
			}
		});
	}

	/** Owned products. */
	public List<String> d() {
		return new ArrayList<String>(owned);
	}

	/** The store's listing of a product: nothing is listed here. */
	public g c(String productId) {
		return null;
	}

	/** Buys a product. */
	public boolean a(Activity activity, String productId) {
		if (owned.contains(productId)) {
			handler.a(productId, new h());
		} else {
			handler.a(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
		}
		return true;
	}
}
