/*
 * Checks the rainfall page's frame loop. Each served image is as wide as the number in its name,
 * so the shown width tells which frame is up, and the main looper is advanced 1500 ms per expected
 * frame. One test follows the start-up images and then a refresh to a three-image feed; the other
 * checks that leaving the page, even while a refresh is pending, leaves no loop message queued.
 */
package com.dalderio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;

public class RainfallFragmentTest extends AppTestBase {

	void serveRainfall(int... widths) throws Exception {
		StringBuilder feed = new StringBuilder("{\"rainfall\":{\"images\":[");
		for (int i = 0; i < widths.length; i++) {
			// For widths 11 and 12 the entries are radar11.png at 10:00 and radar12.png at 11:00.
			feed.append(i == 0 ? "" : ",").append("{\"url\":\"http://met.apibucket.com/radar").append(widths[i])
					.append(".png\",\"time\":\"1").append(i).append(":00\"}");
			serveImage("met.apibucket.com/radar" + widths[i] + ".png", widths[i]);
		}
		serve("met.apibucket.com/rainfall", feed.append("]}}").toString());
	}

	void assertFramesEvery1500ms(RainfallFragment rainfall, int... widths) {
		for (int width : widths) {
			assertEquals(width, widthShown(rainfall.rainfallImageView));
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		}
	}

	@Test
	public void cyclesTheImagesLoadedAtStartAndRefreshCyclesAllOfTheNewFeedsImages() throws Exception {
		serveRainfall(11, 12);
		start();
		waitUntil(() -> TabsViewPagerFragmentActivity.rainfallImages.size() == 2);
		showTab(3);
		RainfallFragment rainfall = page(3);
		assertFramesEvery1500ms(rainfall, 11, 12, 11, 12);

		serveRainfall(21, 22, 23);
		rainfall.refreshButton.performClick();
		// The new images are downloaded off the UI thread, which runs nothing meanwhile.
		long deadline = System.currentTimeMillis() + 10000;
		while (RainfallFragment.rainfallImagesRefreshed.size() < 3) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
		finishTasks();
		// The fourth frame, 21, shows that the loop wraps back to the first image.
		assertFramesEvery1500ms(rainfall, 21, 22, 23, 21);
	}

	@Test
	public void aPageThatIsGoneRunsNoLoop() throws Exception {
		serveRainfall(11, 12);
		start();
		showTab(3);
		assertTrue(RainfallFragment.handler.hasMessages(0));
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0, false);
		assertFalse(RainfallFragment.handler.hasMessages(0));

		showTab(3);
		((RainfallFragment) page(3)).refreshButton.performClick();
		// The page is left before the refresh's queued work runs, and that work must not queue the
		// loop again.
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0, false);
		finishTasks();
		assertFalse(RainfallFragment.handler.hasMessages(0));
	}
}
