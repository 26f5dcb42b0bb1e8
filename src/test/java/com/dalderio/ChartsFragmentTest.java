/*
 * Serves six charts, 50 to 55 pixels wide. Checks that the charts tab starts on the first, that
 * next wraps after the sixth, and that refresh returns to the first.
 */
package com.dalderio;

import org.junit.Test;

public class ChartsFragmentTest extends AppTestBase {

	static final String[] MAPS = { "ISO_TODAY_ATL", "PREC_TODAY_ATL", "ISO_TOMORROW_ATL", "PREC_TOMORROW_ATL",
			"CLD_TOMORROW_ATL", "TEMP_TOMORROW_ATL" };

	@Test
	public void showsTheFirstMapAndNextStepsThroughTheSixThenRefreshReloadsThem() throws Exception {
		for (int i = 0; i < MAPS.length; i++) {
			serveImage("www.met.ie/weathermaps/" + MAPS[i] + ".png", 50 + i);
		}
		start();
		showTab(5);
		ChartsFragment charts = page(5);
		waitForWidth(charts.chartImageView, 50);
		for (int i = 1; i <= 6; i++) {
			charts.nextButton.performClick();
			// i % 6 maps the sixth click back to width 50, the first chart again.
			waitForWidth(charts.chartImageView, 50 + i % 6);
		}

		charts.nextButton.performClick();
		waitForWidth(charts.chartImageView, 51);
		charts.refreshButton.performClick();
		finishTasks();
		waitForWidth(charts.chartImageView, 50);
		charts.nextButton.performClick();
		waitForWidth(charts.chartImageView, 51);
	}
}
