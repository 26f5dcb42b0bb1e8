/*
 * Checks the satellite page's order and refresh: each image's width encodes its position in NAMES,
 * so waiting for a width confirms which image is shown.
 */
package com.dalderio;

import org.junit.Test;

public class SatelliteFragmentTest extends AppTestBase {

	static final String[] NAMES = { "europe_infra", "europe_visible", "world_infra", "world_visible", "ireland_infra",
			"ireland_visible" };

	/** The image named NAMES[i] is firstWidth + i wide. */
	void serveSatellite(int firstWidth) throws Exception {
		StringBuilder feed = new StringBuilder("{\"satellite\":{");
		// Entries are written from ireland_visible back to europe_infra, so the page's order
		// cannot come from the feed's order.
		for (int i = 5; i >= 0; i--) {
			String image = "weather-api.example/img/" + (firstWidth + i) + ".png";
			serveImage(image, firstWidth + i);
			feed.append("\"").append(NAMES[i]).append("\":\"http://").append(image).append(i == 0 ? "\"" : "\",");
		}
		serve("weather-api.example/satellite", feed.append("}}").toString());
	}

	@Test
	public void showsEuropeInfraredFirstAndNextStepsThroughAllSixThenRefreshFetchesAgain() throws Exception {
		serveSatellite(30);
		start();
		showTab(4);
		SatelliteFragment satellite = page(4);
		waitForWidth(satellite.satelliteImageView, 30);
		for (int i = 1; i <= 6; i++) {
			satellite.nextButton.performClick();
			// The sixth tap wraps back to 30.
			waitForWidth(satellite.satelliteImageView, 30 + i % 6);
		}

		serveSatellite(40);
		satellite.nextButton.performClick();
		// Next has already moved on, yet refresh shows europe_infra (40) again.
		satellite.refreshButton.performClick();
		finishTasks();
		waitForWidth(satellite.satelliteImageView, 40);
		satellite.nextButton.performClick();
		waitForWidth(satellite.satelliteImageView, 41);
	}
}
