/*
 * Checks the activity at start: the local page shows first, six labelled tabs sit over the pager,
 * tab and pager follow each other both ways, and the two rainfall images are fetched without the
 * rainfall tab being opened.
 */
package com.dalderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class TabsViewPagerFragmentActivityTest extends AppTestBase {

	@Test
	public void startsOnTheCountyPickerWithSixTabsOverThePagerAndLoadsTheRainfallImages() throws Exception {
		serve("met.apibucket.com/rainfall", "{\"rainfall\":{\"images\":[{\"url\":\"http://met.apibucket.com/a.png\",\"time\":\"09:00\"},"
				+ "{\"url\":\"http://met.apibucket.com/b.png\",\"time\":\"10:00\"}]}}");
		serveImage("met.apibucket.com/a.png", 11);
		serveImage("met.apibucket.com/b.png", 12);
		start();

		assertEquals("Select A County", ((TextView) activity.localPage.getView().findViewById(R.id.titleNameText)).getText().toString());
		String[] labels = { "Local", "Overview", "Forecast", "Rainfall", "Satellite", "Charts" };
		assertEquals(6, activity.mTabWidget.getTabCount());
		for (int tab = 0; tab < 6; tab++) {
			assertEquals(labels[tab], ((TextView) activity.mTabWidget.getChildTabViewAt(tab)).getText().toString());
		}

		// Showing tab 2 moves the pager to the Forecast page.
		showTab(2);
		assertEquals(2, TabsViewPagerFragmentActivity.mViewPager.getCurrentItem());
		assertEquals("Forecast", ((TextView) page(2).getView().findViewById(R.id.titleNameText)).getText().toString());

		// Moving the pager directly, not the tab, must still select tab 4.
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
		assertTrue(activity.mTabWidget.getChildTabViewAt(4).isSelected());

		waitUntil(() -> TabsViewPagerFragmentActivity.rainfallImages.size() == 2);
		// The widths 11 and 12 show that the images are kept in feed order.
		assertEquals(11, TabsViewPagerFragmentActivity.rainfallImages.get(0).getWidth());
		assertEquals(12, TabsViewPagerFragmentActivity.rainfallImages.get(1).getWidth());
	}
}
