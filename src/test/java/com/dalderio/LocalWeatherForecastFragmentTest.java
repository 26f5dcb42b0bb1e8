/*
 * Checks the local forecast page, which is filled from the local feed for the county saved in
 * shared preferences. It shows the current temperature, weather icon and wind arrow, then four day
 * slots, the fourth taking the last day given. Icons are told apart by the resource their
 * background was made from, and arrow turns by the shape of the drawn bitmap. Other cases cover
 * short or malformed day lists, a county missing from the feed, a forecast replaced before its
 * feed arrives, and the change-county round trip.
 */
package com.dalderio;

import static com.dalderio.LocalViewFragmentTest.CORK;
import static com.dalderio.LocalViewFragmentTest.county;
import static com.dalderio.LocalViewFragmentTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class LocalWeatherForecastFragmentTest extends AppTestBase {

	LocalWeatherForecastFragment showForecastOf(String county) {
		start();
		// The county is saved after start, so the page that goToForecast builds reads it;
		// finishTasks then waits for its feed load.
		prefs().edit().putString("countyName", county).commit();
		activity.goToForecast();
		finishTasks();
		return (LocalWeatherForecastFragment) activity.localPage;
	}

	static int iconOf(ImageView view) {
		// Robolectric records which resource id a drawable was made from, so no pixels need
		// comparing.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** True when the arrow drawn in the view lies wider than high, as one turned a quarter turn. */
	static boolean turnedAcross(ImageView view) {
		// A BitmapDrawable is assumed. A wind of 90 gives a bitmap wider than it is high, while 0
		// keeps it upright.
		BitmapDrawable arrow = (BitmapDrawable) view.getDrawable();
		return arrow.getBitmap().getWidth() > arrow.getBitmap().getHeight();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void showsTheSavedCountysForecastWithDayFourRepeatingDayThree() throws Exception {
		serve("weather-api.example/forecast/local", CORK);
		LocalWeatherForecastFragment forecast = showForecastOf("Cork");

		assertEquals("Cork", text(forecast.countyNameView));
		assertEquals("14º", text(forecast.tempTextView));
		assertEquals(R.drawable.sunny, iconOf(forecast.weatherIconImage));
		// The current wind in CORK is 90, so this arrow is turned; Monday's wind is 0, so its
		// arrow is not.
		assertTrue(turnedAcross(forecast.windDirectionImage));
		assertEquals("Monday", text(forecast.dayOneTextView));
		assertEquals("10º", text(forecast.dayOneTempView));
		assertEquals(R.drawable.rain, iconOf(forecast.dayOneWeatherIcon));
		assertTrue(!turnedAcross(forecast.dayOneWindDirection));
		assertEquals("Tuesday", text(forecast.dayTwoTextView));
		assertEquals(R.drawable.cloudy, iconOf(forecast.dayTwoWeatherIcon));
		assertTrue(turnedAcross(forecast.dayTwoWindDirection));
		assertEquals("Wednesday", text(forecast.dayThreeTextView));
		assertEquals(R.drawable.sun_grey_cloud, iconOf(forecast.dayThreeWeatherIcon));
		// CORK has three days, so day four repeats Wednesday's name, temperature and icon.
		assertEquals("Wednesday", text(forecast.dayFourTextView));
		assertEquals("12º", text(forecast.dayFourTempView));
		assertEquals(R.drawable.sun_grey_cloud, iconOf(forecast.dayFourWeatherIcon));
	}

	@Test
	public void dayFourShowsTheLastOfMoreThanFourDays() throws Exception {
		// Five days are given: day four takes Friday, the last, and Thursday is shown nowhere.
		serve("weather-api.example/forecast/local", "{\"Kerry\":{\"current\":{\"icon\":\"rain\",\"wind_direction\":\"0\",\"temp\":\"9\"},"
				+ "\"forecast\":[" + day("Monday", "rain", 0, 10) + "," + day("Tuesday", "rain", 0, 11) + ","
				+ day("Wednesday", "rain", 0, 12) + "," + day("Thursday", "sunny", 0, 13) + ","
				+ day("Friday", "sun_with_light_cloud", 90, 14) + "]}}");
		LocalWeatherForecastFragment forecast = showForecastOf("Kerry");

		assertEquals("Friday", text(forecast.dayFourTextView));
		assertEquals("14º", text(forecast.dayFourTempView));
		assertEquals(R.drawable.sun_light_cloud, iconOf(forecast.dayFourWeatherIcon));
		assertTrue(turnedAcross(forecast.dayFourWindDirection));
	}

	@Test
	public void onlyTheDaysThatTheFeedGivesWholeAreShown() throws Exception {
		String current = "\"current\":{\"icon\":\"sunny\",\"wind_direction\":\"90\",\"temp\":\"14\"}";
		// Cork has two whole days. Kerry's second day has a wind direction that is not a number.
		serve("weather-api.example/forecast/local", "{\"Cork\":{" + current + ",\"forecast\":[" + day("Monday", "rain", 0, 10)
				+ "," + day("Tuesday", "cloudy", 90, 11) + "]},\"Kerry\":{" + current + ",\"forecast\":["
				+ day("Monday", "rain", 0, 10) + "," + day("Tuesday", "cloudy", 90, 11).replace("\"90\"", "\"east\"") + "]}}");
		LocalWeatherForecastFragment forecast = showForecastOf("Cork");
		assertEquals("Tuesday", text(forecast.dayTwoTextView));
		// Days the feed does not give leave their texts empty.
		assertEquals("", text(forecast.dayThreeTextView));
		assertEquals("", text(forecast.dayFourTextView));

		prefs().edit().putString("countyName", "Kerry").commit();
		activity.goToForecast();
		finishTasks();
		forecast = (LocalWeatherForecastFragment) activity.localPage;
		// Kerry's current values and first day still show. The day with the bad wind value leaves
		// even its temperature empty, so a day is shown whole or not at all.
		assertEquals("14º", text(forecast.tempTextView));
		assertEquals("Monday", text(forecast.dayOneTextView));
		assertEquals("", text(forecast.dayTwoTempView));
	}

	@Test
	public void aForecastTakenOffThePageBeforeItsFeedArrivesIsLeftAlone() throws Exception {
		serve("weather-api.example/forecast/local", CORK);
		start();
		prefs().edit().putString("countyName", "Cork").commit();
		activity.goToForecast();
		LocalWeatherForecastFragment forecast = (LocalWeatherForecastFragment) activity.localPage;
		// goToEditForecast runs before finishTasks, so the forecast's feed arrives after it has
		// left page 0.
		activity.goToEditForecast();
		finishTasks();
		// Its views stay empty, and the editor stays on page 0.
		assertEquals("", text(forecast.tempTextView));
		assertEquals(activity.localPage, page(0));
	}

	@Test
	public void aCountyThatTheFeedLacksLeavesThePageUnfilled() throws Exception {
		serve("weather-api.example/forecast/local", CORK);
		LocalWeatherForecastFragment forecast = showForecastOf("Mayo");

		// The name still shows from preferences, while every value stays empty.
		assertEquals("Mayo", text(forecast.countyNameView));
		assertEquals("", text(forecast.tempTextView));
		assertEquals("", text(forecast.dayOneTextView));
	}

	@Test
	public void changeCountyShowsThePickerWhoseDoneShowsTheNewCountysForecast() throws Exception {
		// Two counties, so the change shows a different temperature, 14 and then 7.
		serve("weather-api.example/forecast/local", "{" + county("Cork", 14) + "," + county("Kerry", 7) + "}");
		LocalWeatherForecastFragment forecast = showForecastOf("Cork");
		assertEquals("14º", text(forecast.tempTextView));

		forecast.changeCountyButton.performClick();
		finishTasks();
		EditLocalViewFragment picker = (EditLocalViewFragment) activity.localPage;
		assertEquals(picker, page(0));
		assertEquals("Select A County", text(picker.titleBarTextView));
		// Index 7 is Kerry, as the saved name asserted below shows.
		picker.countiesSpinner.setSelection(7);
		finishTasks();
		picker.doneButton.performClick();
		finishTasks();

		assertEquals("Kerry", prefs().getString("countyName", null));
		forecast = (LocalWeatherForecastFragment) activity.localPage;
		assertEquals(forecast, page(0));
		assertEquals("Kerry", text(forecast.countyNameView));
		assertEquals("7º", text(forecast.tempTextView));
	}
}
