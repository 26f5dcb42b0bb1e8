/*
 * Shows current weather for eleven counties on one screen, with a header advert and a banner ad.
 * onCreateView inflates the layout, and setupView binds every view and then starts two background
 * tasks. AsyncAds puts the first home advert into the header and saves its link. Async downloads
 * one JSON document and fills the per-county icon, temperature and wind-direction fields. Async
 * writes those shared fields off the UI thread, and its onPostExecute and onClick read them on the
 * UI thread to paint the panels. The refresh button blanks every panel and runs Async again, and
 * the transparent invisButton steps weatherCounter through icons, wind arrows and temperatures.
 */
package com.dalderio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Both buttons register this object as their click listener, so onClick tells them apart by
 * comparing the clicked view with each button field.
 */
public class OverviewFragment extends Fragment implements View.OnClickListener{

	/**
	 * Used only by AsyncAds, which hands it the advert's image source together with
	 * headerImageView.
	 */
	ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * One ImageView per county, plus the header. In mode 0 a county view shows its icon as a
	 * background, and in mode 1 it shows a rotated arrow as its image drawable. The code clears
	 * whichever of the two the new mode does not use.
	 */
	ImageView waterfordImageView,corkImageView,kerryImageView,clareImageView,galwayImageView,
		mayoImageView,roscommonImageView,laoisImageView,donegalImageView,antrimImageView,dublinImageView,
		headerImageView;
	/**
	 * The county labels receive text only in mode 2. The refresh button clears them, and so do
	 * mode 0 branches whose icon name is recognised. titleTextView is set once in setupView.
	 */
	TextView titleTextView,waterfordTempView,corkTempView,kerryTempView,clareTempView,galwayTempView,mayoTempView,
	roscommonTempView,laoisTempView,donegalTempView,antrimTempView,dublinTempView;
	/**
	 * Raw strings from the feed, null until a download first reaches them; they are never set back
	 * to null. Icons are matched against six fixed names, and temperatures are shown exactly as
	 * received.
	 */
	String waterfordWeatherIcon, waterfordTemp, corkWeatherIcon, corkTemp, kerryWeatherIcon,kerryTemp,
		clareWeatherIcon,clareTemp,galwayWeatherIcon,galwayTemp,mayoWeatherIcon,mayoTemp,roscommonWeatherIcon,
		roscommonTemp,laoisWeatherIcon,laoisTemp,donegalWeatherIcon,donegalTemp,antrimWeatherIcon,antrimTemp,
		dublinWeatherIcon,dublinTemp;
	/**
	 * Wind directions in degrees, passed straight to Matrix.postRotate. They stay 0 until a
	 * download parses them, so arrows drawn before then keep the orientation of the resource.
	 */
	float waterfordWindDirection, corkWindDirection, kerryWindDirection,
		clareWindDirection,galwayWindDirection, mayoWindDirection, roscommonWindDirection, laoisWindDirection,
		donegalWindDirection, antrimWindDirection, dublinWindDirection;
	/**
	 * refreshButton starts a new download, and invisButton advances the display mode.
	 */
	Button refreshButton, invisButton;
	/**
	 * The application context captured in onCreateView; AsyncAds uses it to open shared
	 * preferences from its background thread.
	 */
	Context context;
	/**
	 * Display mode: 0 shows icons, 1 shows wind arrows and 2 shows temperatures. onClick keeps it
	 * in the range 0 to 2 by wrapping from 2 back to 0, and setupView resets it to 0.
	 */
	int weatherCounter;
	
	/**
	 * Created in setupView whether or not it gets attached to the layout, and released in
	 * onDestroy.
	 */
	private AdView adView;

	/**
	 * Adds nothing beyond the superclass; all view setup happens in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * With no container, this returns null before setupView runs, so neither task starts and every
	 * weather field stays at its default. Otherwise it inflates without attaching, because the
	 * fragment manager adds the returned view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v;
		// Assigned before the container check, so the field is set even when no view is built.
		context = getActivity().getApplicationContext();
		if (container == null)
		{
			return null;
		}
		else
		{
			// setupView needs the inflated tree because every lookup it makes goes through the
			// view passed in.
			v = inflater.inflate(R.layout.overview_tab_layout, container, false);
			setupView(v);

			return v;
		}
	}
	
/**
 * Binds views, wires listeners and starts both background tasks. Each call starts another pair of
 * tasks, so it is meant to run once per inflated view.
 */
public void setupView(View view){
		
		headerImageView = (ImageView)view.findViewById(R.id.headerImage);
		// AsyncAds loads into headerImageView, so the header is looked up before the task starts.
		new AsyncAds().execute("");
		
		// Starts in icon mode, so the first tap on invisButton moves from 0 to 1 and shows arrows.
		weatherCounter = 0;
		
		 refreshButton = (Button)view.findViewById(R.id.refreshButton);
	        // This fragment also handles invisButton, so onClick has to test which button fired.
	        refreshButton.setOnClickListener(this);
	        // Moves the button to the end of its parent's child order, so it draws over siblings
	        // that overlap it.
	        refreshButton.bringToFront();
	        
	        // The county labels and images are used later without null checks, so the layout must
	        // define every one of these ids.
	        waterfordTempView = (TextView)view.findViewById(R.id.waterfordTempView);
			corkTempView = (TextView)view.findViewById(R.id.corkTempView);
			kerryTempView = (TextView)view.findViewById(R.id.kerryTempView);
			clareTempView = (TextView)view.findViewById(R.id.clareTempView);
			galwayTempView = (TextView)view.findViewById(R.id.galwayTempView);
			mayoTempView = (TextView)view.findViewById(R.id.mayoTempView);
			roscommonTempView = (TextView)view.findViewById(R.id.roscommonTempView);
			laoisTempView = (TextView)view.findViewById(R.id.laoisTempView);
			donegalTempView = (TextView)view.findViewById(R.id.donegalTempView);
			antrimTempView = (TextView)view.findViewById(R.id.antrimTempView);
			dublinTempView = (TextView)view.findViewById(R.id.dublinTempView);
			
			invisButton = (Button)view.findViewById(R.id.invisButton);
			// The button is fully transparent while it still takes clicks. Tapping it advances the
			// display mode.
			invisButton.setBackgroundColor(Color.TRANSPARENT);
			// The background is fully transparent, but the view still takes touches over its area.
			invisButton.setOnClickListener(this);
			
			  titleTextView = (TextView)view.findViewById(R.id.titleNameText);
		        // A fixed heading; nothing else in this file changes it.
		        titleTextView.setText("Nationwide Overview");
		        
			
			    waterfordImageView = (ImageView)view.findViewById(R.id.waterfordImageView);
				corkImageView = (ImageView)view.findViewById(R.id.corkImageView);
				kerryImageView = (ImageView)view.findViewById(R.id.kerryImageView);
				clareImageView = (ImageView)view.findViewById(R.id.clareImageView);
				galwayImageView = (ImageView)view.findViewById(R.id.galwayImageView);
				mayoImageView = (ImageView)view.findViewById(R.id.mayoImageView);
				roscommonImageView = (ImageView)view.findViewById(R.id.roscommonImageView);
				laoisImageView = (ImageView)view.findViewById(R.id.laoisImageView);	
				donegalImageView  = (ImageView)view.findViewById(R.id.donegalImageView);
				antrimImageView  = (ImageView)view.findViewById(R.id.antrimImageView);
				dublinImageView  = (ImageView)view.findViewById(R.id.dublinImageView);
				
				// Constructed before the parent layout is checked, so onDestroy has an instance to
				// destroy even when the banner was never shown.
				adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_AD_UNIT_ID"); 
				RelativeLayout relLayout = (RelativeLayout)view.findViewById(R.id.overviewRelLayout);
				// The banner is attached and asked for an ad only when the layout contains
				// overviewRelLayout.
				if(relLayout != null){
					relLayout.addView(adView);
					adView.loadAd(new AdRequest());
				}
				
				// Started only after every panel view is bound, because onPostExecute paints into
				// those views as soon as the download finishes.
				new Async().execute("");
				// Records the page view through the static tracker on LocalViewFragment, which
				// must already be set when this tab is built.
				LocalViewFragment.tracker.trackPageView("/Overview-Tab-View");

}

@Override
public void onDestroy() {
  // adView is still null when onCreateView returned early without calling setupView.
  if (adView != null) {
	adView.destroy();
  }
  super.onDestroy();
}


	/* gets json string of url */
	public static String stringOfUrl(String addr) throws IOException {
		// Buffers the whole response in memory. toString decodes it with the platform default
		// charset.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// A malformed address throws MalformedURLException, which is an IOException, so Async's
		// IOException handler catches it too.
		URL url = new URL(addr);
		IOUtils.copy(url, output);
		return output.toString();
	}
	
	
	/**
	 * Downloads the feed and copies each county's current readings into the fragment's fields, in
	 * a fixed county order that ends with Dublin. onPostExecute then paints icons from those
	 * fields on the UI thread.
	 */
	public class Async extends AsyncTask<String, Integer, Void>  {
		
		@Override
		protected Void doInBackground(String... params) {
			
			String jsonString;
			
			try {
				// Blocks this background thread until the whole body has been read; an unreachable
				// host ends the task through the IOException handler below.
				jsonString = stringOfUrl("http://weather-api.example/forecast/local");

				// The top-level object must hold one object per county name, and each must contain
				// a current object with icon, wind_direction and temp; a missing key throws
				// JSONException.
				JSONObject jsonObj = new JSONObject(jsonString);
				
				// All twenty-two object lookups finish before any field is written, so a missing
				// county or current object leaves every field as it was after the previous run.
				JSONObject waterford = jsonObj.getJSONObject("Waterford");
				JSONObject cork = jsonObj.getJSONObject("Cork");
				JSONObject kerry = jsonObj.getJSONObject("Kerry");
				JSONObject clare = jsonObj.getJSONObject("Clare");
				JSONObject galway = jsonObj.getJSONObject("Galway");
				JSONObject mayo = jsonObj.getJSONObject("Mayo");
				JSONObject roscommon = jsonObj.getJSONObject("Roscommon");
				JSONObject laois = jsonObj.getJSONObject("Laois");
				JSONObject donegal = jsonObj.getJSONObject("Donegal");
				JSONObject antrim = jsonObj.getJSONObject("Antrim");
				JSONObject dublin = jsonObj.getJSONObject("Dublin");
				
				JSONObject  waterfordCurrent = waterford.getJSONObject("current");
				JSONObject  corkCurrent = cork.getJSONObject("current");
				JSONObject  kerryCurrent = kerry.getJSONObject("current");
				JSONObject  clareCurrent = clare.getJSONObject("current");
				JSONObject  galwayCurrent = galway.getJSONObject("current");
				JSONObject  mayoCurrent = mayo.getJSONObject("current");
				JSONObject  roscommonCurrent = roscommon.getJSONObject("current");
				JSONObject  laoisCurrent = laois.getJSONObject("current");
				JSONObject  donegalCurrent = donegal.getJSONObject("current");
				JSONObject  antrimCurrent = antrim.getJSONObject("current");
				JSONObject  dublinCurrent = dublin.getJSONObject("current");
				
				// From here on, fields are written one after another, so a failure partway through
				// (a missing key or a non-numeric wind direction) leaves the earlier counties with
				// new values and the later ones with old ones.
				waterfordWeatherIcon = waterfordCurrent.getString("icon");
				// The direction arrives as text and is parsed, so "225" becomes 225.0f. Parsing is
				// what lets a non-numeric value end the parse here, through NumberFormatException.
				waterfordWindDirection = Float.parseFloat(waterfordCurrent.getString("wind_direction"));
				waterfordTemp = waterfordCurrent.getString("temp");
				
				// Cork and each later county follow the same three reads as Waterford.
				corkWeatherIcon = corkCurrent.getString("icon");
				corkWindDirection = Float.parseFloat(corkCurrent.getString("wind_direction"));
				corkTemp = corkCurrent.getString("temp");
				
				kerryWeatherIcon = kerryCurrent.getString("icon");
				kerryWindDirection = Float.parseFloat(kerryCurrent.getString("wind_direction"));
				kerryTemp = kerryCurrent.getString("temp");
				
				clareWeatherIcon = clareCurrent.getString("icon");
				clareWindDirection = Float.parseFloat(clareCurrent.getString("wind_direction"));
				clareTemp = clareCurrent.getString("temp");
				
				galwayWeatherIcon = galwayCurrent.getString("icon");
				galwayWindDirection = Float.parseFloat(galwayCurrent.getString("wind_direction"));
				galwayTemp = galwayCurrent.getString("temp");
				
				mayoWeatherIcon = mayoCurrent.getString("icon");
				mayoWindDirection = Float.parseFloat(mayoCurrent.getString("wind_direction"));
				mayoTemp = mayoCurrent.getString("temp");
				
				roscommonWeatherIcon = roscommonCurrent.getString("icon");
				roscommonWindDirection = Float.parseFloat(roscommonCurrent.getString("wind_direction"));
				roscommonTemp = roscommonCurrent.getString("temp");
				
				laoisWeatherIcon = laoisCurrent.getString("icon");
				laoisWindDirection = Float.parseFloat(laoisCurrent.getString("wind_direction"));
				laoisTemp = laoisCurrent.getString("temp");
				
				donegalWeatherIcon = donegalCurrent.getString("icon");
				donegalWindDirection = Float.parseFloat(donegalCurrent.getString("wind_direction"));
				donegalTemp = donegalCurrent.getString("temp");
				
				antrimWeatherIcon = antrimCurrent.getString("icon");
				antrimWindDirection = Float.parseFloat(antrimCurrent.getString("wind_direction"));
				antrimTemp = antrimCurrent.getString("temp");
				
				// Dublin is read last, so a non-null dublinWeatherIcon means some run has assigned
				// every county's icon.
				dublinWeatherIcon = dublinCurrent.getString("icon");
				dublinWindDirection = Float.parseFloat(dublinCurrent.getString("wind_direction"));
				dublinTemp = dublinCurrent.getString("temp");

			} catch (IOException e) {
				// Errors are only logged; the task still completes and onPostExecute runs with
				// whatever the fields hold.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				// A wind_direction that is not a number stops the parse as a JSON error does.
				e.printStackTrace();
			}


			// The results travel through the fragment's fields, not through the return value.
			return null;
			
		}
		
		/**
		 * Async never calls publishProgress, so this never runs.
		 */
		protected void onProgressUpdate(Integer... progress) {
			

		}
		
		/**
		 * Runs on the UI thread after doInBackground. dublinWeatherIcon, the last icon read, is null
		 * while no download has yet read every county's icon, and then no panel is painted.
		 * weatherCounter is not changed here, so the next tap on invisButton advances from whatever
		 * mode was showing before the refresh.
		 */
		protected void onPostExecute(Void result) {
			
			if(dublinWeatherIcon != null){
			
			// Paints icons whatever weatherCounter is. It sets only the background, so an arrow
			// image or temperature text still showing stays in place. Any name outside the six
			// leaves the background unchanged, which after a refresh means blank.
			if(waterfordWeatherIcon.equals("cloudy")){
			     	waterfordImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(waterfordWeatherIcon.equals("sun_showers")){
			waterfordImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(waterfordWeatherIcon.equals("sunny")){
			waterfordImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(waterfordWeatherIcon.equals("rain")){
			waterfordImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(waterfordWeatherIcon.equals("sun_with_light_cloud")){
			// Feed names and drawable names differ here: sun_with_light_cloud maps to
			// sun_light_cloud, and sun_with_grey_cloud maps to sun_grey_cloud.
			waterfordImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(waterfordWeatherIcon.equals("sun_with_grey_cloud")){
			waterfordImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			// Cork and the counties after it repeat Waterford's six-way mapping against their own
			// fields and views.
			if(corkWeatherIcon.equals("cloudy")){
			     	corkImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(corkWeatherIcon.equals("sun_showers")){
			corkImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(corkWeatherIcon.equals("sunny")){
			corkImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(corkWeatherIcon.equals("rain")){
			corkImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(corkWeatherIcon.equals("sun_with_light_cloud")){
			corkImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(corkWeatherIcon.equals("sun_with_grey_cloud")){
			corkImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			// Keep these six names in step with the list in onClick's mode 0; otherwise the two
			// paths show different panels for the same data.
			if(kerryWeatherIcon.equals("cloudy")){
			     	kerryImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(kerryWeatherIcon.equals("sun_showers")){
			kerryImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(kerryWeatherIcon.equals("sunny")){
			kerryImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(kerryWeatherIcon.equals("rain")){
			kerryImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(kerryWeatherIcon.equals("sun_with_light_cloud")){
			kerryImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(kerryWeatherIcon.equals("sun_with_grey_cloud")){
			kerryImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(clareWeatherIcon.equals("cloudy")){
			     	clareImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(clareWeatherIcon.equals("sun_showers")){
			clareImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(clareWeatherIcon.equals("sunny")){
			clareImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(clareWeatherIcon.equals("rain")){
			clareImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(clareWeatherIcon.equals("sun_with_light_cloud")){
			clareImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(clareWeatherIcon.equals("sun_with_grey_cloud")){
			clareImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(galwayWeatherIcon.equals("cloudy")){
			     	galwayImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(galwayWeatherIcon.equals("sun_showers")){
			galwayImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(galwayWeatherIcon.equals("sunny")){
			galwayImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(galwayWeatherIcon.equals("rain")){
			galwayImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(galwayWeatherIcon.equals("sun_with_light_cloud")){
			galwayImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(galwayWeatherIcon.equals("sun_with_grey_cloud")){
			galwayImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(mayoWeatherIcon.equals("cloudy")){
			     	mayoImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(mayoWeatherIcon.equals("sun_showers")){
			mayoImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(mayoWeatherIcon.equals("sunny")){
			mayoImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(mayoWeatherIcon.equals("rain")){
			mayoImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(mayoWeatherIcon.equals("sun_with_light_cloud")){
			mayoImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(mayoWeatherIcon.equals("sun_with_grey_cloud")){
			mayoImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(roscommonWeatherIcon.equals("cloudy")){
			     	roscommonImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(roscommonWeatherIcon.equals("sun_showers")){
			roscommonImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(roscommonWeatherIcon.equals("sunny")){
			roscommonImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(roscommonWeatherIcon.equals("rain")){
			roscommonImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(roscommonWeatherIcon.equals("sun_with_light_cloud")){
			roscommonImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(roscommonWeatherIcon.equals("sun_with_grey_cloud")){
			roscommonImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(laoisWeatherIcon.equals("cloudy")){
			     	laoisImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(laoisWeatherIcon.equals("sun_showers")){
			laoisImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(laoisWeatherIcon.equals("sunny")){
			laoisImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(laoisWeatherIcon.equals("rain")){
			laoisImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(laoisWeatherIcon.equals("sun_with_light_cloud")){
			laoisImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(laoisWeatherIcon.equals("sun_with_grey_cloud")){
			laoisImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(donegalWeatherIcon.equals("cloudy")){
			     	donegalImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(donegalWeatherIcon.equals("sun_showers")){
			donegalImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(donegalWeatherIcon.equals("sunny")){
			donegalImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(donegalWeatherIcon.equals("rain")){
			donegalImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(donegalWeatherIcon.equals("sun_with_light_cloud")){
			donegalImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(donegalWeatherIcon.equals("sun_with_grey_cloud")){
			donegalImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			if(antrimWeatherIcon.equals("cloudy")){
			     	antrimImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(antrimWeatherIcon.equals("sun_showers")){
			antrimImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(antrimWeatherIcon.equals("sunny")){
			antrimImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(antrimWeatherIcon.equals("rain")){
			antrimImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(antrimWeatherIcon.equals("sun_with_light_cloud")){
			antrimImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(antrimWeatherIcon.equals("sun_with_grey_cloud")){
			antrimImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
			
			
			// Every icon field is non-null here: Dublin's passed the guard above, and the other
			// ten were assigned before it in some run and are never cleared.
			if(dublinWeatherIcon.equals("cloudy")){
			     	dublinImageView.setBackgroundResource(R.drawable.cloudy);
			 }
		else if(dublinWeatherIcon.equals("sun_showers")){
			dublinImageView.setBackgroundResource(R.drawable.sun_showers);
		}
		else if(dublinWeatherIcon.equals("sunny")){
			dublinImageView.setBackgroundResource(R.drawable.sunny);
		}
		else if(dublinWeatherIcon.equals("rain")){
			dublinImageView.setBackgroundResource(R.drawable.rain);
		}
		else if(dublinWeatherIcon.equals("sun_with_light_cloud")){
			dublinImageView.setBackgroundResource(R.drawable.sun_light_cloud);
		}
		else if(dublinWeatherIcon.equals("sun_with_grey_cloud")){
			dublinImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
		}
		}
		}
		
	}

	@Override
	public void onClick(View clicked) {

		// Clears text, image and background on every panel, so stale readings disappear while the
		// new download runs. If that download fails before writing any field, onPostExecute
		// repaints the previous icons, because dublinWeatherIcon is still set.
		if(clicked == refreshButton){
			waterfordTempView.setText("");
			waterfordImageView.setImageDrawable(null);
			waterfordImageView.setBackgroundResource(0);
			corkTempView.setText("");	
			corkImageView.setImageDrawable(null);
			corkImageView.setBackgroundResource(0);
			kerryTempView.setText("");
			kerryImageView.setImageDrawable(null);
			kerryImageView.setBackgroundResource(0);
			clareTempView.setText("");
			clareImageView.setImageDrawable(null);
			clareImageView.setBackgroundResource(0);
			galwayTempView.setText("");
			galwayImageView.setImageDrawable(null);
			galwayImageView.setBackgroundResource(0);
			mayoTempView.setText("");
			mayoImageView.setImageDrawable(null);
			mayoImageView.setBackgroundResource(0);
			roscommonTempView.setText("");
			roscommonImageView.setImageDrawable(null);
			roscommonImageView.setBackgroundResource(0);
			laoisTempView.setText("");
			laoisImageView.setImageDrawable(null);
			laoisImageView.setBackgroundResource(0);
			donegalTempView.setText("");
			donegalImageView.setImageDrawable(null);
			donegalImageView.setBackgroundResource(0);
			antrimTempView.setText("");
			antrimImageView.setImageDrawable(null);
			antrimImageView.setBackgroundResource(0);
			dublinTempView.setText("");
			dublinImageView.setImageDrawable(null);
			dublinImageView.setBackgroundResource(0);
			
			// Creates a new task each time, because an AsyncTask instance can execute only once.
			// Each tap while a download is running starts another, and each one's onPostExecute
			// repaints.
			new Async().execute("");
		}
		// A separate if rather than else-if, but a view can equal only one of the two buttons, so
		// at most one branch runs per click.
		if(clicked ==invisButton){
			// cycles through weather icons (0), wind direction arrows (1) and temperatures (2)
			if(weatherCounter == 2){
				// Wraps after temperatures, so repeated taps go 0, 1, 2, 0 and the counter never
				// leaves that range.
				weatherCounter = 0;
	
				}
				else{
					weatherCounter++;
				}
				
				
				// The mode is chosen after the counter moves, so a tap from temperatures (2) lands
				// here on icons (0).
				if(weatherCounter == 0){
					
					// Mode 0: each branch clears the temperature text and the arrow image before
					// setting the icon background, because modes 1 and 2 left those showing. An
					// icon name outside the six leaves that panel showing whatever the previous
					// mode drew, and so do all panels until a download has read every icon
					// (Dublin's is read last).
					if(dublinWeatherIcon == null) return;
					// When the guard above returns, weatherCounter has already become 0, so the
					// next tap moves on to arrows even though no icons were drawn.
					if(waterfordWeatherIcon.equals("cloudy")){
						waterfordTempView.setText("");
						waterfordImageView.setImageDrawable(null);
				     	waterfordImageView.setBackgroundResource(R.drawable.cloudy);
				 }
			else if(waterfordWeatherIcon.equals("sun_showers")){
				waterfordTempView.setText("");
				waterfordImageView.setImageDrawable(null);
				waterfordImageView.setBackgroundResource(R.drawable.sun_showers);
			}
			else if(waterfordWeatherIcon.equals("sunny")){
				waterfordTempView.setText("");
				waterfordImageView.setImageDrawable(null);
				waterfordImageView.setBackgroundResource(R.drawable.sunny);
			}
			else if(waterfordWeatherIcon.equals("rain")){
				waterfordTempView.setText("");
				waterfordImageView.setImageDrawable(null);
				waterfordImageView.setBackgroundResource(R.drawable.rain);
			}
			else if(waterfordWeatherIcon.equals("sun_with_light_cloud")){
				waterfordTempView.setText("");
				waterfordImageView.setImageDrawable(null);
				waterfordImageView.setBackgroundResource(R.drawable.sun_light_cloud);
			}	
			else if(waterfordWeatherIcon.equals("sun_with_grey_cloud")){
				waterfordTempView.setText("");
				waterfordImageView.setImageDrawable(null);
				waterfordImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
				}
					
					
					// Cork's block, like those for each later county, clears that county's label
					// and arrow only inside a branch that matched.
					if(corkWeatherIcon.equals("cloudy")){
						corkTempView.setText("");
						corkImageView.setImageDrawable(null);
				     	corkImageView.setBackgroundResource(R.drawable.cloudy);
				 }
			else if(corkWeatherIcon.equals("sun_showers")){
				corkTempView.setText("");
				corkImageView.setImageDrawable(null);
				corkImageView.setBackgroundResource(R.drawable.sun_showers);
			}
			else if(corkWeatherIcon.equals("sunny")){
				corkTempView.setText("");
				corkImageView.setImageDrawable(null);
				corkImageView.setBackgroundResource(R.drawable.sunny);
			}
			else if(corkWeatherIcon.equals("rain")){
				corkTempView.setText("");
				corkImageView.setImageDrawable(null);
				corkImageView.setBackgroundResource(R.drawable.rain);
			}
			else if(corkWeatherIcon.equals("sun_with_light_cloud")){
				corkTempView.setText("");
				corkImageView.setImageDrawable(null);
				corkImageView.setBackgroundResource(R.drawable.sun_light_cloud);
			}
			else if(corkWeatherIcon.equals("sun_with_grey_cloud")){
				corkTempView.setText("");
				corkImageView.setImageDrawable(null);
				corkImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
			}

			// Kerry repeats the pattern; as in onPostExecute, sun_with_light_cloud and
			// sun_with_grey_cloud map to the shorter drawable names.
			if(kerryWeatherIcon.equals("cloudy")){
				kerryTempView.setText("");
				kerryImageView.setImageDrawable(null);
		     	kerryImageView.setBackgroundResource(R.drawable.cloudy);
		 }
	else if(kerryWeatherIcon.equals("sun_showers")){
		kerryTempView.setText("");
		kerryImageView.setImageDrawable(null);
		kerryImageView.setBackgroundResource(R.drawable.sun_showers);
	}
	else if(kerryWeatherIcon.equals("sunny")){
		kerryTempView.setText("");
		kerryImageView.setImageDrawable(null);
		kerryImageView.setBackgroundResource(R.drawable.sunny);
	}
	else if(kerryWeatherIcon.equals("rain")){
		kerryTempView.setText("");
		kerryImageView.setImageDrawable(null);
		kerryImageView.setBackgroundResource(R.drawable.rain);
	}
	else if(kerryWeatherIcon.equals("sun_with_light_cloud")){
		kerryTempView.setText("");
		kerryImageView.setImageDrawable(null);
		kerryImageView.setBackgroundResource(R.drawable.sun_light_cloud);
	}
	else if(kerryWeatherIcon.equals("sun_with_grey_cloud")){
		kerryTempView.setText("");
		kerryImageView.setImageDrawable(null);
		kerryImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
	}
	
	if(clareWeatherIcon.equals("cloudy")){
		clareTempView.setText("");
		clareImageView.setImageDrawable(null);
     	clareImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(clareWeatherIcon.equals("sun_showers")){
	clareTempView.setText("");
	clareImageView.setImageDrawable(null);
	clareImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(clareWeatherIcon.equals("sunny")){
	clareTempView.setText("");
	clareImageView.setImageDrawable(null);
	clareImageView.setBackgroundResource(R.drawable.sunny);
}
else if(clareWeatherIcon.equals("rain")){
	clareTempView.setText("");
	clareImageView.setImageDrawable(null);
	clareImageView.setBackgroundResource(R.drawable.rain);
}
else if(clareWeatherIcon.equals("sun_with_light_cloud")){
	clareTempView.setText("");
	clareImageView.setImageDrawable(null);
	clareImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(clareWeatherIcon.equals("sun_with_grey_cloud")){
	clareTempView.setText("");
	clareImageView.setImageDrawable(null);
	clareImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
if(galwayWeatherIcon.equals("cloudy")){
		galwayTempView.setText("");
		galwayImageView.setImageDrawable(null);
     	galwayImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(galwayWeatherIcon.equals("sun_showers")){
	galwayTempView.setText("");
	galwayImageView.setImageDrawable(null);
	galwayImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(galwayWeatherIcon.equals("sunny")){
	galwayTempView.setText("");
	galwayImageView.setImageDrawable(null);
	galwayImageView.setBackgroundResource(R.drawable.sunny);
}
else if(galwayWeatherIcon.equals("rain")){
	galwayTempView.setText("");
	galwayImageView.setImageDrawable(null);
	galwayImageView.setBackgroundResource(R.drawable.rain);
}
else if(galwayWeatherIcon.equals("sun_with_light_cloud")){
	galwayTempView.setText("");
	galwayImageView.setImageDrawable(null);
	galwayImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(galwayWeatherIcon.equals("sun_with_grey_cloud")){
	galwayTempView.setText("");
	galwayImageView.setImageDrawable(null);
	galwayImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
if(mayoWeatherIcon.equals("cloudy")){
		mayoTempView.setText("");
		mayoImageView.setImageDrawable(null);
     	mayoImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(mayoWeatherIcon.equals("sun_showers")){
	mayoTempView.setText("");
	mayoImageView.setImageDrawable(null);
	mayoImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(mayoWeatherIcon.equals("sunny")){
	mayoTempView.setText("");
	mayoImageView.setImageDrawable(null);
	mayoImageView.setBackgroundResource(R.drawable.sunny);
}
else if(mayoWeatherIcon.equals("rain")){
	mayoTempView.setText("");
	mayoImageView.setImageDrawable(null);
	mayoImageView.setBackgroundResource(R.drawable.rain);
}
else if(mayoWeatherIcon.equals("sun_with_light_cloud")){
	mayoTempView.setText("");
	mayoImageView.setImageDrawable(null);
	mayoImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(mayoWeatherIcon.equals("sun_with_grey_cloud")){
	mayoTempView.setText("");
	mayoImageView.setImageDrawable(null);
	mayoImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
if(roscommonWeatherIcon.equals("cloudy")){
		roscommonTempView.setText("");
		roscommonImageView.setImageDrawable(null);
     	roscommonImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(roscommonWeatherIcon.equals("sun_showers")){
	roscommonTempView.setText("");
	roscommonImageView.setImageDrawable(null);
	roscommonImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(roscommonWeatherIcon.equals("sunny")){
	roscommonTempView.setText("");
	roscommonImageView.setImageDrawable(null);
	roscommonImageView.setBackgroundResource(R.drawable.sunny);
}
else if(roscommonWeatherIcon.equals("rain")){
	roscommonTempView.setText("");
	roscommonImageView.setImageDrawable(null);
	roscommonImageView.setBackgroundResource(R.drawable.rain);
}
else if(roscommonWeatherIcon.equals("sun_with_light_cloud")){
	roscommonTempView.setText("");
	roscommonImageView.setImageDrawable(null);
	roscommonImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(roscommonWeatherIcon.equals("sun_with_grey_cloud")){
	roscommonTempView.setText("");
	roscommonImageView.setImageDrawable(null);
	roscommonImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
if(laoisWeatherIcon.equals("cloudy")){
		laoisTempView.setText("");
		laoisImageView.setImageDrawable(null);
     	laoisImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(laoisWeatherIcon.equals("sun_showers")){
	laoisTempView.setText("");
	laoisImageView.setImageDrawable(null);
	laoisImageView.setBackgroundResource(R.drawable.sun_showers);
	}
else if(laoisWeatherIcon.equals("sunny")){
	laoisTempView.setText("");
	laoisImageView.setImageDrawable(null);
	laoisImageView.setBackgroundResource(R.drawable.sunny);
	}
else if(laoisWeatherIcon.equals("rain")){
	laoisTempView.setText("");
	laoisImageView.setImageDrawable(null);
	laoisImageView.setBackgroundResource(R.drawable.rain);
	}
else if(laoisWeatherIcon.equals("sun_with_light_cloud")){
	laoisTempView.setText("");
	laoisImageView.setImageDrawable(null);
	laoisImageView.setBackgroundResource(R.drawable.sun_light_cloud);
	}
else if(laoisWeatherIcon.equals("sun_with_grey_cloud")){
	laoisTempView.setText("");
	laoisImageView.setImageDrawable(null);
	laoisImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
	}
	
	// Donegal's icon was assigned before Dublin's in the download order, so the guard above also
	// keeps it non-null.
	if(donegalWeatherIcon.equals("cloudy")){
		donegalTempView.setText("");
		donegalImageView.setImageDrawable(null);
     	donegalImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(donegalWeatherIcon.equals("sun_showers")){
	donegalTempView.setText("");
	donegalImageView.setImageDrawable(null);
	donegalImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(donegalWeatherIcon.equals("sunny")){
	donegalTempView.setText("");
	donegalImageView.setImageDrawable(null);
	donegalImageView.setBackgroundResource(R.drawable.sunny);
}
else if(donegalWeatherIcon.equals("rain")){
	donegalTempView.setText("");
	donegalImageView.setImageDrawable(null);
	donegalImageView.setBackgroundResource(R.drawable.rain);
}
else if(donegalWeatherIcon.equals("sun_with_light_cloud")){
	donegalTempView.setText("");
	donegalImageView.setImageDrawable(null);
	donegalImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(donegalWeatherIcon.equals("sun_with_grey_cloud")){
	donegalTempView.setText("");
	donegalImageView.setImageDrawable(null);
	donegalImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
	if(antrimWeatherIcon.equals("cloudy")){
		antrimTempView.setText("");
		antrimImageView.setImageDrawable(null);
     	antrimImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(antrimWeatherIcon.equals("sun_showers")){
	antrimTempView.setText("");
	antrimImageView.setImageDrawable(null);
	antrimImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(antrimWeatherIcon.equals("sunny")){
	antrimTempView.setText("");
	antrimImageView.setImageDrawable(null);
	antrimImageView.setBackgroundResource(R.drawable.sunny);
}
else if(antrimWeatherIcon.equals("rain")){
	antrimTempView.setText("");
	antrimImageView.setImageDrawable(null);
	antrimImageView.setBackgroundResource(R.drawable.rain);
}
else if(antrimWeatherIcon.equals("sun_with_light_cloud")){
	antrimTempView.setText("");
	antrimImageView.setImageDrawable(null);
	antrimImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(antrimWeatherIcon.equals("sun_with_grey_cloud")){
	antrimTempView.setText("");
	antrimImageView.setImageDrawable(null);
	antrimImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
	
	// Dublin's field is the one the guard tested, so this block always runs, and it draws only
	// when the name is one of the six.
	if(dublinWeatherIcon.equals("cloudy")){
		dublinTempView.setText("");
		dublinImageView.setImageDrawable(null);
     	dublinImageView.setBackgroundResource(R.drawable.cloudy);
 }
else if(dublinWeatherIcon.equals("sun_showers")){
	dublinTempView.setText("");
	dublinImageView.setImageDrawable(null);
	dublinImageView.setBackgroundResource(R.drawable.sun_showers);
}
else if(dublinWeatherIcon.equals("sunny")){
	dublinTempView.setText("");
	dublinImageView.setImageDrawable(null);
	dublinImageView.setBackgroundResource(R.drawable.sunny);
}
else if(dublinWeatherIcon.equals("rain")){
	dublinTempView.setText("");
	dublinImageView.setImageDrawable(null);
	dublinImageView.setBackgroundResource(R.drawable.rain);
}
else if(dublinWeatherIcon.equals("sun_with_light_cloud")){
	dublinTempView.setText("");
	dublinImageView.setImageDrawable(null);
	dublinImageView.setBackgroundResource(R.drawable.sun_light_cloud);
}
else if(dublinWeatherIcon.equals("sun_with_grey_cloud")){
	dublinTempView.setText("");
	dublinImageView.setImageDrawable(null);
	dublinImageView.setBackgroundResource(R.drawable.sun_grey_cloud);
}
		}
				else if (weatherCounter == 1){
					// Mode 1 has no download guard, because the direction fields are floats that
					// default to 0. For each county the arrow resource is decoded again, rotated
					// by that county's direction and set as the image. Temperature text is not
					// cleared in this mode.
					Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
							R.drawable.location_arrow);
					
					// The full source bitmap is used, so the crop passed to createBitmap below
					// starts at 0,0 and covers it whole.
					int width = bitmapOrg.getWidth();
			    	int height = bitmapOrg.getHeight();

			    	  	Matrix matrix = new Matrix();
			    	  	// Rotates clockwise on screen by the given degrees, so 90 turns an upward
			    	  	// arrow to point right. Angles outside 0 to 360 give the same result as
			    	  	// their remainder, so 450 matches 90.
			    	  	matrix.postRotate(waterfordWindDirection);

			    	  	// When the matrix rotates, createBitmap returns a bitmap sized to the
			    	  	// rotated bounds, so a 40 by 40 arrow turned 45 degrees comes back about
			    	  	// 57 by 57. The output size therefore varies with the angle. The true
			    	  	// argument filters the result while it is transformed.
			    	  	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
			    	  	
			    	  	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			    	  	// The background is cleared first, so the mode 0 icon is not drawn behind
			    	  	// the arrow.
			    	  	waterfordImageView.setBackgroundResource(0);
			    	  	
			    	  	waterfordImageView.setImageDrawable(bmd);
			    	  	
			    	  	// Cork repeats the same decode, rotate and set steps using
			    	  	// corkWindDirection, and each later county does the same with its own
			    	  	// direction.
			    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
								R.drawable.location_arrow);
						
						 width = bitmapOrg.getWidth();
				    	 height = bitmapOrg.getHeight();

				    	  	matrix = new Matrix();
				    	  	matrix.postRotate(corkWindDirection);

				    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
				    	  	
				    	  	bmd = new BitmapDrawable(resizedBitmap);
				    	  	corkImageView.setBackgroundResource(0);
				    	  	
				    	  	corkImageView.setImageDrawable(bmd);
				    	  	
				    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
									R.drawable.location_arrow);
							
							 width = bitmapOrg.getWidth();
					    	 height = bitmapOrg.getHeight();

					    	  	matrix = new Matrix();
					    	  	matrix.postRotate(kerryWindDirection);

					    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
					    	  	
					    	  	bmd = new BitmapDrawable(resizedBitmap);
					    	  	kerryImageView.setBackgroundResource(0);
					    	  	
					    	  	kerryImageView.setImageDrawable(bmd);
					    	  	
					    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
										R.drawable.location_arrow);
								
								 width = bitmapOrg.getWidth();
						    	 height = bitmapOrg.getHeight();

						    	  	matrix = new Matrix();
						    	  	matrix.postRotate(clareWindDirection);

						    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
						    	  	
						    	  	bmd = new BitmapDrawable(resizedBitmap);
						    	  	clareImageView.setBackgroundResource(0);
						    	  	
						    	  	clareImageView.setImageDrawable(bmd);
						    	  	
						    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
											R.drawable.location_arrow);
									
									 width = bitmapOrg.getWidth();
							    	 height = bitmapOrg.getHeight();

							    	  	matrix = new Matrix();
							    	  	matrix.postRotate(galwayWindDirection);

							    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
							    	  	
							    	  	bmd = new BitmapDrawable(resizedBitmap);
							    	  	galwayImageView.setBackgroundResource(0);
							    	  	
							    	  	galwayImageView.setImageDrawable(bmd);
							    	  	
							    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
												R.drawable.location_arrow);
										
										 width = bitmapOrg.getWidth();
								    	 height = bitmapOrg.getHeight();

								    	  	matrix = new Matrix();
								    	  	matrix.postRotate(mayoWindDirection);

								    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
								    	  	
								    	  	bmd = new BitmapDrawable(resizedBitmap);
								    	  	mayoImageView.setBackgroundResource(0);
								    	  	
								    	  	mayoImageView.setImageDrawable(bmd);
								    	  	
								    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
													R.drawable.location_arrow);
											
											 width = bitmapOrg.getWidth();
									    	 height = bitmapOrg.getHeight();

									    	  	matrix = new Matrix();
									    	  	matrix.postRotate(roscommonWindDirection);

									    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
									    	  	
									    	  	bmd = new BitmapDrawable(resizedBitmap);
									    	  	roscommonImageView.setBackgroundResource(0);
									    	  	
									    	  	roscommonImageView.setImageDrawable(bmd);
									    	  	
									    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
														R.drawable.location_arrow);
												
												 width = bitmapOrg.getWidth();
										    	 height = bitmapOrg.getHeight();

										    	  	matrix = new Matrix();
										    	  	matrix.postRotate(laoisWindDirection);

										    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
										    	  	
										    	  	bmd = new BitmapDrawable(resizedBitmap);
										    	  	laoisImageView.setBackgroundResource(0);
										    	  	
										    	  	laoisImageView.setImageDrawable(bmd);
										    	  	
										    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
															R.drawable.location_arrow);
													
													 width = bitmapOrg.getWidth();
											    	 height = bitmapOrg.getHeight();

											    	  	matrix = new Matrix();
											    	  	matrix.postRotate(donegalWindDirection);

											    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
											    	  	
											    	  	bmd = new BitmapDrawable(resizedBitmap);
											    	  	donegalImageView.setBackgroundResource(0);
											    	  	
											    	  	donegalImageView.setImageDrawable(bmd);
											    	  	
											    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
																R.drawable.location_arrow);
														
														 width = bitmapOrg.getWidth();
												    	 height = bitmapOrg.getHeight();

												    	  	matrix = new Matrix();
												    	  	matrix.postRotate(antrimWindDirection);

												    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
												    	  	
												    	  	bmd = new BitmapDrawable(resizedBitmap);
												    	  	antrimImageView.setBackgroundResource(0);
												    	  	
												    	  	antrimImageView.setImageDrawable(bmd);
												    	  	
												    	  	bitmapOrg = BitmapFactory.decodeResource(getResources(),
																	R.drawable.location_arrow);
															
															 width = bitmapOrg.getWidth();
													    	 height = bitmapOrg.getHeight();

													    	  	matrix = new Matrix();
													    	  	// Dublin's arrow uses dublinWindDirection. As with
													    	  	// the other counties, it is still 0 and the arrow
													    	  	// stays unrotated if no download has parsed a
													    	  	// direction.
													    	  	matrix.postRotate(dublinWindDirection);

													    	  	resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
													    	  	
													    	  	bmd = new BitmapDrawable(resizedBitmap);
													    	  	dublinImageView.setBackgroundResource(0);
													    	  	
													    	  	dublinImageView.setImageDrawable(bmd);
														
				}
				else {
					waterfordImageView.setBackgroundResource(0);
					waterfordImageView.setImageDrawable(null);
					waterfordTempView.setText(waterfordTemp+"\u00BA");
					corkImageView.setBackgroundResource(0);	
					corkImageView.setImageDrawable(null);
					corkTempView.setText(corkTemp+"\u00BA");
					kerryImageView.setBackgroundResource(0);
					kerryImageView.setImageDrawable(null);
					kerryTempView.setText(kerryTemp+"\u00BA");
					clareImageView.setBackgroundResource(0);
					clareImageView.setImageDrawable(null);
					clareTempView.setText(clareTemp+"\u00BA");
					galwayImageView.setBackgroundResource(0);
					galwayImageView.setImageDrawable(null);
					galwayTempView.setText(galwayTemp+"\u00BA");
					mayoImageView.setBackgroundResource(0);
					mayoImageView.setImageDrawable(null);
					mayoTempView.setText(mayoTemp+"\u00BA");
					roscommonImageView.setBackgroundResource(0);
					roscommonImageView.setImageDrawable(null);
					roscommonTempView.setText(roscommonTemp+"\u00BA");
					laoisImageView.setBackgroundResource(0);
					laoisImageView.setImageDrawable(null);
					laoisTempView.setText(laoisTemp+"\u00BA");
					donegalImageView.setBackgroundResource(0);
					donegalImageView.setImageDrawable(null);
					donegalTempView.setText(donegalTemp+"\u00BA");
					antrimImageView.setBackgroundResource(0);
					antrimImageView.setImageDrawable(null);
					antrimTempView.setText(antrimTemp+"\u00BA");
					dublinImageView.setBackgroundResource(0);	
					dublinImageView.setImageDrawable(null);
					// Dublin finishes the mode. weatherCounter stays at 2, so the next tap wraps
					// to icons.
					dublinTempView.setText(dublinTemp+"\u00BA");
				}

			}

	}
	
	  /**
	   * Runs once per setupView. It takes the first entry of LocalViewFragment.homeAdverts, passes
	   * its image source and headerImageView to imageDownloader, and stores its link under "adurl"
	   * in the "SHARED_PREF" preferences.
	   */
	  public class AsyncAds extends AsyncTask<String, Integer, Void>  {

			
			@Override
			protected Void doInBackground(String... params) {
				
				    // get(0) needs a list that is both non-null and non-empty; if either check
				    // fails, the task does nothing and no preference is written.
				    if(LocalViewFragment.homeAdverts != null && LocalViewFragment.homeAdverts.size() > 0){

					 String imageSrc = LocalViewFragment.homeAdverts.get(0).getImageSrc();

					 // headerImageView was bound in setupView before this task started, so a
					 // non-null view is passed here.
					 imageDownloader.download(imageSrc, headerImageView, null); //calling download method.

				 	 String url = LocalViewFragment.homeAdverts.get(0).getImageLink();

				 	 // Uses the application context stored in onCreateView; the new link
				 	 // overwrites any earlier "adurl" value.
				 	 SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				 	 SharedPreferences.Editor editor = preferences.edit();
				 	 editor.putString("adurl", url);
					 // commit blocks until the write finishes, and here it runs on the background
					 // thread.
					 editor.commit();

					}
				    
				    return null;
			}
			
			/**
			 * AsyncAds never publishes progress, so this is never called.
			 */
			protected void onProgressUpdate(Integer... progress) {

			}

			/**
			 * Nothing needs doing on the UI thread once the advert work finishes.
			 */
			protected void onPostExecute(Void result) {			
			}
			
	  }
	
}
