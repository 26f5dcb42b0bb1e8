/*
 * Stand-in for the analytics tracker (com.google.android.apps.analytics.GoogleAnalyticsTracker),
 * which no served package holds: it sends nothing anywhere and only logs each page view.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Ignores all three arguments and starts no session, while the real tracker begins one for the
	 * account.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void trackPageView(String page) {
		Log.i("GoogleAnalyticsTracker", "page view " + page);
	}
}
