/*
 * Covers the local page's county picker, whose Done button saves the county to shared preferences
 * and switches to its forecast. Also covers the advert header shared by the picker, overview and
 * forecast pages, and which saved links a tap opens. Both pickers' online checks are tested
 * against each network state. The county and day helpers build the local feed's JSON and are
 * reused by the forecast tests.
 */
package com.dalderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LocalViewFragmentTest extends AppTestBase {

	/**
	 * One county, Cork, at 14 degrees.
	 */
	static final String CORK = "{" + county("Cork", 14) + "}";

	/**
	 * Days Monday to Wednesday, with wind 0, 90 and 180 and temperatures 10, 11 and 12; the
	 * forecast tests assert these values.
	 */
	static String county(String name, int temp) {
		return "\"" + name + "\":{\"current\":{\"icon\":\"sunny\",\"wind_direction\":\"90\",\"temp\":\"" + temp + "\"},"
				+ "\"forecast\":[" + day("Monday", "rain", 0, 10) + "," + day("Tuesday", "cloudy", 90, 11) + ","
				+ day("Wednesday", "sun_with_grey_cloud", 180, 12) + "]}";
	}

	static String day(String day, String icon, int wind, int temp) {
		return "{\"day\":\"" + day + "\",\"icon\":\"" + icon + "\",\"wind_direction\":\"" + wind + "\",\"temp\":\"" + temp + "\"}";
	}

	@Test
	public void pickingACountyShowsDoneWhichSavesItAndShowsItsForecast() throws Exception {
		serve("weather-api.example/forecast/local", CORK);
		start();
		LocalViewFragment picker = (LocalViewFragment) activity.localPage;
		// Done stays hidden until a county is chosen.
		assertEquals(View.GONE, picker.doneButton.getVisibility());

		// Index 3 is Cork, as the name asserted next shows; going back to index 0 hides Done
		// again.
		picker.countiesSpinner.setSelection(3);
		finishTasks();
		assertEquals("Cork", picker.countyNameTextView.getText().toString());
		assertEquals(View.VISIBLE, picker.doneButton.getVisibility());
		picker.countiesSpinner.setSelection(0);
		finishTasks();
		assertEquals(View.GONE, picker.doneButton.getVisibility());

		picker.countiesSpinner.setSelection(3);
		finishTasks();
		picker.doneButton.performClick();
		finishTasks();
		assertEquals("Cork", prefs().getString("countyName", null));
		LocalWeatherForecastFragment forecast = (LocalWeatherForecastFragment) activity.localPage;
		// page(0) returns the fragment the pager holds, so this checks that the old picker was
		// swapped out.
		assertEquals(forecast, page(0));
		assertEquals("Cork", forecast.countyNameView.getText().toString());
		assertEquals("14º", forecast.tempTextView.getText().toString());
	}

	@Test
	public void theFirstAdvertFillsTheHeadersAndATapOpensItsLink() throws Exception {
		// Two adverts, of which only the first one's image and link may be used.
		serve("forecast-ads.example/forecast/ForecastAds2.php", "[{\"imageSrc\":\"http://forecast-ads.example/ad.png\","
				+ "\"imageLink\":\"https://shop.example/offer\"},{\"imageSrc\":\"http://forecast-ads.example/other.png\","
				+ "\"imageLink\":\"https://shop.example/other\"}]");
		serveImage("forecast-ads.example/ad.png", 31);
		serveImage("forecast-ads.example/other.png", 32);
		start();
		LocalViewFragment picker = (LocalViewFragment) activity.localPage;
		waitForWidth(picker.headerImageView, 31);
		// The first advert's link is saved under adurl, the key that header taps read.
		assertEquals("https://shop.example/offer", prefs().getString("adurl", null));

		picker.headerImageView.performClick();
		// The tap starts a VIEW intent for the saved link.
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://shop.example/offer", browser.getDataString());

		showTab(1);
		// The overview header shows the same first advert image.
		waitForWidth(((OverviewFragment) page(1)).headerImageView, 31);

		activity.goToForecast();
		finishTasks();
		LocalWeatherForecastFragment forecast = (LocalWeatherForecastFragment) activity.localPage;
		waitForWidth(forecast.headerImageView, 31);
		forecast.headerImageView.performClick();
		assertEquals("https://shop.example/offer", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEmptyAdvertListChangesNothingAndOnlyWebLinksOpen() throws Exception {
		// An empty array, so no image is set and no link is saved.
		serve("forecast-ads.example/forecast/ForecastAds2.php", "[]");
		start();
		LocalViewFragment picker = (LocalViewFragment) activity.localPage;
		assertNull(picker.headerImageView.getDrawable());
		assertNull(prefs().getString("adurl", null));

		// Neither a tap with no saved link nor a tap with an ftp link starts anything. The one
		// null check below covers both, because getNextStartedActivity returns the earliest intent
		// not yet taken.
		picker.headerImageView.performClick();
		prefs().edit().putString("adurl", "ftp://shop.example/offer").commit();
		picker.headerImageView.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// An http link opens as well as https.
		prefs().edit().putString("adurl", "http://shop.example/offer").commit();
		picker.headerImageView.performClick();
		assertEquals("http://shop.example/offer", shadowOf(activity).getNextStartedActivity().getDataString());

		// Removed so that the forecast page's header is also tapped with no link.
		prefs().edit().remove("adurl").commit();
		activity.goToForecast();
		finishTasks();
		LocalWeatherForecastFragment forecast = (LocalWeatherForecastFragment) activity.localPage;
		forecast.headerImageView.performClick();
		prefs().edit().putString("adurl", "ftp://shop.example/offer").commit();
		forecast.headerImageView.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void isOnlineWhileANetworkIsConnectedOrConnecting() {
		start();
		LocalViewFragment picker = (LocalViewFragment) activity.localPage;
		EditLocalViewFragment editor = new EditLocalViewFragment();
		// Set by hand, because this editor is never attached to the activity.
		editor.context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State[] states = { NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED };
		NetworkInfo.DetailedState[] details = { NetworkInfo.DetailedState.CONNECTED, NetworkInfo.DetailedState.CONNECTING,
				NetworkInfo.DetailedState.DISCONNECTED };
		for (int i = 0; i < states.length; i++) {
			// Each pass makes the active network wifi in one state; the shadow takes the detailed
			// state, type, subtype, availability and state.
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(details[i],
					ConnectivityManager.TYPE_WIFI, 0, true, states[i]));
			// True for connected and connecting, false for disconnected.
			assertEquals(i < 2, picker.isOnline());
			assertEquals(i < 2, editor.isOnline());
		}
		// Having no active network at all also counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(picker.isOnline());
		assertFalse(editor.isOnline());
	}
}
