/*
 * Checks the advert page: goToAdvert opens page 6, past the six tabs, with the saved adurl. Back
 * from there returns to page 0, and a second back finishes the activity.
 */
package com.dalderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class WebViewFragmentTest extends AppTestBase {

	@Test
	public void goToAdvertLoadsTheSavedLinkOnPageSixAndBackThereReturnsToPageZero() {
		start();
		// The link is saved after start, so goToAdvert must read it when called, not at start-up.
		prefs().edit().putString("adurl", "https://shop.example/offer").commit();
		// From the Charts tab the advert page is already built, while another page was current.
		showTab(5);

		activity.goToAdvert();
		finishTasks();
		assertEquals(6, TabsViewPagerFragmentActivity.mViewPager.getCurrentItem());
		WebViewFragment advert = page(6);
		assertEquals("https://shop.example/offer", shadowOf(advert.webView).getLastLoadedUrl());
		assertTrue(advert.webView.getSettings().getJavaScriptEnabled());

		activity.onBackPressed();
		assertEquals(0, TabsViewPagerFragmentActivity.mViewPager.getCurrentItem());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
