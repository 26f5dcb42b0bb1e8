/*
 * Shows text forecasts from one JSON feed, either for the whole country or for one of five regions
 * chosen with radio buttons. setupView wires the views and the ad, then starts NationalAsync. Each
 * change of the checked radio button starts the task for that region. Every task downloads and
 * parses the feed off the UI thread into its own group of String fields, then writes three
 * labelled texts into textView1 to textView3 in onPostExecute. The tasks share only those three
 * text views, so when several run, the last one to finish decides what is shown.
 */
package com.dalderio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	Context context;
	TextView titleText, textView1, textView2, textView3;
	RadioGroup provinceRadioGroup;
	RadioButton nationalRadioButton, dublinRadioButton, leinsterRadioButton,
			connachtRadioButton, munsterRadioButton, ulsterRadioButton;

	/**
	 * The background tasks write these fields and their onPostExecute reads them. A task first
	 * sets its fields to "Not available", which each keeps when the feed does not give it.
	 */
	String nationalToday, nationalTonight, nationalTomorrow, nationalThreeDay,
			dublinToday, dublinTonight, dublinTomorrow, leinsterToday,
			leinsterTonight, leinsterTomorrow, connachtToday, connachtTonight,
			connachtTomorrow, ulsterToday, ulsterTonight, ulsterTomorrow,
			munsterToday, munsterTonight, munsterTomorrow;

	private AdView adView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();

		View v;

		if (container == null) {
			return null;
		}

		v = inflater.inflate(R.layout.forecast_tab_layout, container, false);

		setupView(v);

		return v;
	}

	public void setupView(View v) {

		titleText = (TextView) v.findViewById(R.id.titleNameText);
		titleText.setText("Forecast");

		textView1 = (TextView) v.findViewById(R.id.textView1);
		// ScrollingMovementMethod lets each text view scroll a forecast that is longer than the
		// view's height.
		textView1.setMovementMethod(new ScrollingMovementMethod());
		textView2 = (TextView) v.findViewById(R.id.textView2);
		textView2.setMovementMethod(new ScrollingMovementMethod());
		textView3 = (TextView) v.findViewById(R.id.textView3);
		textView3.setMovementMethod(new ScrollingMovementMethod());

		provinceRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup1);
		provinceRadioGroup.setOnCheckedChangeListener(this);

		nationalRadioButton = (RadioButton) v.findViewById(R.id.nationalBtn);

		dublinRadioButton = (RadioButton) v.findViewById(R.id.dublinBtn);

		leinsterRadioButton = (RadioButton) v.findViewById(R.id.leinsterBtn);

		munsterRadioButton = (RadioButton) v.findViewById(R.id.munsterBtn);

		connachtRadioButton = (RadioButton) v.findViewById(R.id.connachtBtn);

		ulsterRadioButton = (RadioButton) v.findViewById(R.id.ulsterBtn);

		adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		RelativeLayout relLayout = (RelativeLayout) v
				.findViewById(R.id.forecastRelLayout);

		// The ad is attached and loaded only when the layout contains forecastRelLayout; otherwise
		// adView exists but is not shown, and onDestroy still destroys it.
		if (relLayout != null) {
			relLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}

		NationalAsync nationalAsync = new NationalAsync();
		// The national forecast loads on first show, whichever radio button is checked.
		nationalAsync.execute("");

		LocalViewFragment.tracker
				.trackPageView("/Forecast-Tab-View");
	}

	/**
	 * The null check covers a fragment that is destroyed before setupView has created the ad.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Fetches addr in full and returns it decoded with the platform default charset; a failed
	 * connection or read throws IOException, which each task catches.
	 */
	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		URL url = new URL(addr);
		IOUtils.copy(url, baos);
		return baos.toString();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the checked id from the group instead of using checkedId; an id that matches no
		// case, such as -1 when nothing is checked, starts no task.
		int radioButtonID = group.getCheckedRadioButtonId();
		String radioButtonSelected = "";

		switch (radioButtonID) {
		case R.id.nationalBtn:
			NationalAsync nationalAsync = new NationalAsync();
			nationalAsync.execute("");
			break;
		case R.id.dublinBtn:
			DublinAsync dublinAsync = new DublinAsync();
			dublinAsync.execute("");
			break;
		case R.id.leinsterBtn:
			LeinsterAsync leinsterAsync = new LeinsterAsync();
			leinsterAsync.execute("");
			break;
		case R.id.munsterBtn:
			MunsterAsync munsterAsync = new MunsterAsync();
			munsterAsync.execute("");
			break;
		case R.id.connachtBtn:
			ConnachtAsync connachtAsync = new ConnachtAsync();
			connachtAsync.execute("");
			break;
		case R.id.ulsterBtn:
			UlsterAsync ulsterAsync = new UlsterAsync();
			ulsterAsync.execute("");
			break;
		}

		System.out.println(radioButtonSelected);
	}

	public class NationalAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			// Shown as they are when the feed cannot be read, not the texts of an earlier fetch.
			nationalToday = nationalTonight = nationalTomorrow = nationalThreeDay = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// The result is discarded, but getJSONObject throws when regional is absent, so a
				// feed without it leaves all four national texts at Not available.
				objects.getJSONObject("regional");

				JSONObject forecast = objects.getJSONObject("forecast");

				// Keys are read in order, and the first missing one throws. For example, a feed
				// with national but no tonight keeps the national text and leaves tonight,
				// tomorrow and the outlook at Not available.
				nationalToday = forecast.getString("national");
				nationalTonight = forecast.getString("tonight");
				nationalTomorrow = forecast.getString("tomorrow");
				nationalThreeDay = forecast.getString("outlook");

			} catch (IOException e) {
				// Failures are only logged; doInBackground still returns normally, so
				// onPostExecute shows whatever the fields hold.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// When nationalToday still holds Not available, the first box is labelled Tonight and
			// shows nationalTonight instead. Because national is read before tonight, a failed
			// read of national leaves both at Not available.
			if ("Not available".equals(nationalToday)) {
				textView1.setText("Tonight:\n" + nationalTonight);
			} else {
				textView1.setText("Today:\n" + nationalToday);
			}
			textView2.setText("Tomorrow:\n" + nationalTomorrow);
			textView3.setText("3 Day Outlook:\n" + nationalThreeDay);
		}
	}

	/**
	 * Dublin forecast, read from regional.Dublin as today, tonight and tomorrow. LeinsterAsync,
	 * MunsterAsync, ConnachtAsync and UlsterAsync follow the same shape for their provinces.
	 */
	public class DublinAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			dublinToday = dublinTonight = dublinTomorrow = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// Two nested lookups: a missing regional or Dublin object throws before any of the
				// three Dublin fields changes.
				JSONObject dublin = objects.getJSONObject("regional")
						.getJSONObject("Dublin");

				// As with the national keys, a missing tonight keeps the today text and leaves
				// tonight and tomorrow at Not available.
				dublinToday = dublin.getString("today");
				dublinTonight = dublin.getString("tonight");
				dublinTomorrow = dublin.getString("tomorrow");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// Every box gets its label even on failure, so a failed fetch shows, for example,
			// Today: followed by Not available.
			textView1.setText("Today:\n" + dublinToday);
			textView2.setText("Tonight:\n" + dublinTonight);
			textView3.setText("Tomorrow:\n" + dublinTomorrow);

		}
	}

	public class LeinsterAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			// Reset on every run, so a failed refresh shows Not available rather than the previous
			// Leinster text.
			leinsterToday = leinsterTonight = leinsterTomorrow = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// JSON keys are case-sensitive, so the regional object must hold exactly Leinster
				// for this path to succeed.
				JSONObject leinster = objects.getJSONObject("regional")
						.getJSONObject("Leinster");

				leinsterToday = leinster.getString("today");
				leinsterTonight = leinster.getString("tonight");
				leinsterTomorrow = leinster.getString("tomorrow");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			textView1.setText("Today:\n" + leinsterToday);
			textView2.setText("Tonight:\n" + leinsterTonight);
			textView3.setText("Tomorrow:\n" + leinsterTomorrow);
		}
	}

	public class MunsterAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			munsterToday = munsterTonight = munsterTomorrow = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// Same lookup as DublinAsync with the Munster key; a missing key lands in the
				// JSONException branch.
				JSONObject munster = objects.getJSONObject("regional")
						.getJSONObject("Munster");

				munsterToday = munster.getString("today");
				munsterTonight = munster.getString("tonight");
				munsterTomorrow = munster.getString("tomorrow");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			textView1.setText("Today:\n" + munsterToday);
			textView2.setText("Tonight:\n" + munsterTonight);
			textView3.setText("Tomorrow:\n" + munsterTomorrow);
		}
	}

	public class ConnachtAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			connachtToday = connachtTonight = connachtTomorrow = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// A feed without a Connacht object leaves all three Connacht fields at Not
				// available.
				JSONObject connacht = objects.getJSONObject("regional")
						.getJSONObject("Connacht");

				connachtToday = connacht.getString("today");
				connachtTonight = connacht.getString("tonight");
				connachtTomorrow = connacht.getString("tomorrow");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			textView1.setText("Today:\n" + connachtToday);
			textView2.setText("Tonight:\n" + connachtTonight);
			textView3.setText("Tomorrow:\n" + connachtTomorrow);
		}
	}

	public class UlsterAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String obj;
			ulsterToday = ulsterTonight = ulsterTomorrow = "Not available";
			try {
				obj = stringOfUrl("http://forecast-feed.example/forecast");
				JSONObject objects = new JSONObject(obj);

				// Ulster is read from regional like the other provinces; any failure keeps the
				// reset values.
				JSONObject ulster = objects.getJSONObject("regional")
						.getJSONObject("Ulster");

				ulsterToday = ulster.getString("today");
				ulsterTonight = ulster.getString("tonight");
				ulsterTomorrow = ulster.getString("tomorrow");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// Overwrites whatever an earlier task left in the three boxes.
			textView1.setText("Today:\n" + ulsterToday);
			textView2.setText("Tonight:\n" + ulsterTonight);
			textView3.setText("Tomorrow:\n" + ulsterTomorrow);
		}
	}
}
