/*
 * Stand-in for the AdMob banner view (com.google.ads.AdView), which no served package holds: a
 * plain, empty view that loads and shows no advert.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and ad unit id are ignored; the real view uses both to size and request its banner.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
