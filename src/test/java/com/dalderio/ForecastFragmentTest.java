/*
 * Checks the forecast tab's three texts against a served feed. At start it shows the national
 * texts, and each radio button shows its region's texts. Fallbacks cover a today text of "Not
 * available" and a feed that is missing or lacks the expected keys. Every click is followed by
 * finishTasks, since the texts arrive only after background work.
 */
package com.dalderio;

import static com.dalderio.LocalWeatherForecastFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import org.junit.Test;

public class ForecastFragmentTest extends AppTestBase {

	static final String[] REGIONS = { "Dublin", "Leinster", "Munster", "Connacht", "Ulster" };

	String feed(String nationalToday) {
		// Only the national today text varies. For a region R the feed gives "R today", "R
		// tonight" and "R tomorrow", which the assertions rebuild from the same names.
		StringBuilder feed = new StringBuilder("{\"forecast\":{\"national\":\"" + nationalToday
				+ "\",\"tonight\":\"Clear tonight\",\"tomorrow\":\"Rain tomorrow\",\"outlook\":\"Mild outlook\"},\"regional\":{");
		for (String region : REGIONS) {
			// Dublin comes first in REGIONS, so it is the one entry written without a leading
			// comma.
			feed.append(region.equals("Dublin") ? "" : ",").append("\"").append(region).append("\":{\"today\":\"").append(region)
					.append(" today\",\"tonight\":\"").append(region).append(" tonight\",\"tomorrow\":\"").append(region)
					.append(" tomorrow\"}");
		}
		return feed.append("}}").toString();
	}

	ForecastFragment showForecastTab(String nationalToday) throws Exception {
		serve("forecast-feed.example/forecast", feed(nationalToday));
		start();
		showTab(2);
		return page(2);
	}

	@Test
	public void showsTheNationalTextsAtStartAndEachButtonLoadsItsRegion() throws Exception {
		ForecastFragment forecast = showForecastTab("Sunny today");
		assertEquals("Today:\nSunny today", text(forecast.textView1));
		assertEquals("Tomorrow:\nRain tomorrow", text(forecast.textView2));
		assertEquals("3 Day Outlook:\nMild outlook", text(forecast.textView3));

		// The buttons are in the same order as REGIONS, so button i must show region i's texts.
		RadioButton[] buttons = { forecast.dublinRadioButton, forecast.leinsterRadioButton, forecast.munsterRadioButton,
				forecast.connachtRadioButton, forecast.ulsterRadioButton };
		for (int i = 0; i < REGIONS.length; i++) {
			buttons[i].performClick();
			finishTasks();
			assertEquals("Today:\n" + REGIONS[i] + " today", text(forecast.textView1));
			assertEquals("Tonight:\n" + REGIONS[i] + " tonight", text(forecast.textView2));
			assertEquals("Tomorrow:\n" + REGIONS[i] + " tomorrow", text(forecast.textView3));
		}
		forecast.nationalRadioButton.performClick();
		finishTasks();
		assertEquals("Today:\nSunny today", text(forecast.textView1));
		assertEquals("3 Day Outlook:\nMild outlook", text(forecast.textView3));
	}

	@Test
	public void whenTodayIsNotAvailableTheFirstTextShowsTonight() throws Exception {
		ForecastFragment forecast = showForecastTab("Not available");
		assertEquals("Tonight:\nClear tonight", text(forecast.textView1));
		assertEquals("Tomorrow:\nRain tomorrow", text(forecast.textView2));
	}

	@Test
	public void aFeedThatCannotBeReadShowsNotAvailableInsteadOfNullOrOldTexts() throws Exception {
		// No feed file is served yet, so the first load fails.
		start();
		showTab(2);
		ForecastFragment forecast = page(2);
		assertEquals("Tonight:\nNot available", text(forecast.textView1));
		assertEquals("3 Day Outlook:\nNot available", text(forecast.textView3));

		serve("forecast-feed.example/forecast", feed("Sunny today"));
		forecast.dublinRadioButton.performClick();
		finishTasks();
		assertEquals("Today:\nDublin today", text(forecast.textView1));
		// Valid JSON that has none of the expected keys.
		serve("forecast-feed.example/forecast", "{}");
		// Clicking national first makes the next Dublin click a change of selection.
		forecast.nationalRadioButton.performClick();
		forecast.dublinRadioButton.performClick();
		finishTasks();
		// The earlier Dublin texts must be replaced, not kept.
		assertEquals("Today:\nNot available", text(forecast.textView1));
		assertEquals("Tomorrow:\nNot available", text(forecast.textView3));
	}
}
