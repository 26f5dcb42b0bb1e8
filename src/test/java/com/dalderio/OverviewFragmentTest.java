/*
 * Checks the overview page against an eleven-county feed in which each county's icon, wind and
 * temperature follow from its index and a shift, so every expected drawable and text is computed
 * rather than listed. Views are found by id names built from the county name. The tests drive
 * invisButton's three-step cycle, a refresh with a shifted feed, and a feed missing one field.
 */
package com.dalderio;

import static com.dalderio.LocalWeatherForecastFragmentTest.iconOf;
import static com.dalderio.LocalWeatherForecastFragmentTest.text;
import static com.dalderio.LocalWeatherForecastFragmentTest.turnedAcross;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class OverviewFragmentTest extends AppTestBase {

	static final String[] COUNTIES = { "Waterford", "Cork", "Kerry", "Clare", "Galway", "Mayo", "Roscommon", "Laois",
			"Donegal", "Antrim", "Dublin" };
	/**
	 * ICONS[k] in the feed must paint DRAWABLES[k], so the two arrays stay parallel; the feed
	 * names need not match the drawable names.
	 */
	static final String[] ICONS = { "cloudy", "sun_showers", "sunny", "rain", "sun_with_light_cloud", "sun_with_grey_cloud" };
	static final int[] DRAWABLES = { R.drawable.cloudy, R.drawable.sun_showers, R.drawable.sunny, R.drawable.rain,
			R.drawable.sun_light_cloud, R.drawable.sun_grey_cloud };

	/** County i gets icon (i + shift) % 6, a wind of 90 degrees when i is even, and temp i + shift. */
	String feed(int shift) {
		StringBuilder feed = new StringBuilder("{");
		for (int i = 0; i < COUNTIES.length; i++) {
			// With shift 0, Cork (i = 1) becomes
			// "Cork":{"current":{"icon":"sun_showers","wind_direction":"0","temp":"1"}}.
			feed.append(i == 0 ? "" : ",").append("\"").append(COUNTIES[i]).append("\":{\"current\":{\"icon\":\"")
					.append(ICONS[(i + shift) % 6]).append("\",\"wind_direction\":\"").append(i % 2 == 0 ? 90 : 0)
					.append("\",\"temp\":\"").append(i + shift).append("\"}}");
		}
		return feed.append("}").toString();
	}

	ImageView panel(OverviewFragment overview, int i) {
		return (ImageView) overview.getView().findViewById(activity.getResources()
				.getIdentifier(COUNTIES[i].toLowerCase() + "ImageView", "id", "com.dalderio"));
	}

	TextView temp(OverviewFragment overview, int i) {
		return (TextView) overview.getView().findViewById(activity.getResources()
				.getIdentifier(COUNTIES[i].toLowerCase() + "TempView", "id", "com.dalderio"));
	}

	@Test
	public void tapsCycleIconsArrowsAndTemperaturesAndRefreshFetchesAgain() throws Exception {
		serve("weather-api.example/forecast/local", feed(0));
		start();
		OverviewFragment overview = page(1);
		for (int i = 0; i < COUNTIES.length; i++) {
			assertEquals(COUNTIES[i], DRAWABLES[i % 6], iconOf(panel(overview, i)));
		}

		// After the first tap the icons are gone, and only the even-index counties, whose wind is
		// 90, have their panel turned across.
		overview.invisButton.performClick();
		for (int i = 0; i < COUNTIES.length; i++) {
			assertNull(panel(overview, i).getBackground());
			assertEquals(i % 2 == 0, turnedAcross(panel(overview, i)));
		}
		// After the second tap the temperatures show, for example "10º" for Dublin.
		overview.invisButton.performClick();
		for (int i = 0; i < COUNTIES.length; i++) {
			assertNull(panel(overview, i).getDrawable());
			assertEquals(i + "º", text(temp(overview, i)));
		}
		overview.invisButton.performClick();
		for (int i = 0; i < COUNTIES.length; i++) {
			assertEquals("", text(temp(overview, i)));
			assertEquals(DRAWABLES[i % 6], iconOf(panel(overview, i)));
		}

		serve("weather-api.example/forecast/local", feed(1));
		overview.refreshButton.performClick();
		// This is checked before finishTasks runs the queued work, so Waterford's panel is already
		// blank while the new feed is still pending.
		assertNull(panel(overview, 0).getBackground());
		finishTasks();
		for (int i = 0; i < COUNTIES.length; i++) {
			assertEquals(DRAWABLES[(i + 1) % 6], iconOf(panel(overview, i)));
		}
		overview.invisButton.performClick();
		overview.invisButton.performClick();
		// Two taps from the icon state reach the temperatures; Dublin is index 10, so shift 1
		// gives 11º.
		assertEquals("11º", text(temp(overview, 10)));
	}

	@Test
	public void aFeedReadOnlyInPartPaintsNoIconsAndTapsStillCycle() throws Exception {
		// Only Waterford has "temp":"0", so only its temperature is dropped and the other ten
		// entries stay whole.
		serve("weather-api.example/forecast/local", feed(0).replace(",\"temp\":\"0\"", ""));
		start();
		OverviewFragment overview = page(1);
		assertNull(panel(overview, 0).getBackground());
		for (int tap = 0; tap < 3; tap++) {
			overview.invisButton.performClick();
		}
		for (int i = 0; i < COUNTIES.length; i++) {
			assertNull(panel(overview, i).getBackground());
		}
	}
}
