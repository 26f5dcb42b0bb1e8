package com.dalderio;

import static com.dalderio.LocalWeatherForecastFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import org.junit.Test;

public class ForecastFragmentTest extends AppTestBase {

	static final String[] REGIONS = { "Dublin", "Leinster", "Munster", "Connacht", "Ulster" };

	String feed(String nationalToday) {
		StringBuilder feed = new StringBuilder("{\"forecast\":{\"national\":\"" + nationalToday
				+ "\",\"tonight\":\"Clear tonight\",\"tomorrow\":\"Rain tomorrow\",\"outlook\":\"Mild outlook\"},\"regional\":{");
		for (String region : REGIONS) {
			feed.append(region.equals("Dublin") ? "" : ",").append("\"").append(region).append("\":{\"today\":\"").append(region)
					.append(" today\",\"tonight\":\"").append(region).append(" tonight\",\"tomorrow\":\"").append(region)
					.append(" tomorrow\"}");
		}
		return feed.append("}}").toString();
	}

	@Test
	public void showsTheNationalTextsAtStartAndEachButtonLoadsItsRegion() throws Exception {
		serve("forecast-feed.example/forecast", feed("Sunny today"));
		start();
		showTab(2);
		ForecastFragment forecast = page(2);
		assertEquals("Today:\nSunny today", text(forecast.textView1));
		assertEquals("Tomorrow:\nRain tomorrow", text(forecast.textView2));
		assertEquals("3 Day Outlook:\nMild outlook", text(forecast.textView3));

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
		serve("forecast-feed.example/forecast", feed("Not available"));
		start();
		showTab(2);
		ForecastFragment forecast = page(2);
		assertEquals("Tonight:\nClear tonight", text(forecast.textView1));
		assertEquals("Tomorrow:\nRain tomorrow", text(forecast.textView2));
	}
}
