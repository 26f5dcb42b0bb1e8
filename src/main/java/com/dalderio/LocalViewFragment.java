package com.dalderio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * This Fragment allows the user to select a county in Ireland to base
 * the forecast data whilst the app is running.
 * When the user selects the "Done" button the forecast is loaded.
 *
 */
public class LocalViewFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	Context context;
	//Define views used in the fragment
	ImageView headerImageView;
	Spinner countiesSpinner;
	TextView countyNameTextView;
	Button doneButton;
	String selectedCounty;
	TextView titleBarTextView;
	public static ArrayList<HomeAdverts> homeAdverts = new ArrayList<HomeAdverts>();
	ImageDownloader imageDownloader = new ImageDownloader();
	public static GoogleAnalyticsTracker tracker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);    
    }
    
	//Define a callback interface which the Activity should implement.
	Callback mCallBack;
	public interface Callback
	{
		public void goToForecast();
		public void goToAdvert();
	}
	
	//Called when a fragment is first attached to its activity.
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
		// A host activity that does not implement Callback fails here at attach time, with a
		// message naming it, rather than later at the first goToForecast or goToAdvert call.
		try
		{
			//Instantiate the Callback so it will send message to activity
			mCallBack = (Callback) activity;
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(activity.toString()+ " must implement "+Callback.class.getName());
		}
	}
		
	//Method to check if the user is online
	public boolean isOnline() 
	{
	    ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no network at all, and a connection
	    // still being set up counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {
	    	return true;
	    }
	    return false;
	    
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 * This method inflates the view of the fragment and sets it up
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View v;
        context = getActivity().getApplicationContext();
		
        if (container == null) 
        {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
            //Inflate the local tab
            v = inflater.inflate(R.layout.local_tab_layout, container, false);
            setupView(v);

            return v;
	}
	
	
	//This method sets up the view
	public void setupView(View view)
	{
		headerImageView = (ImageView) view.findViewById(R.id.headerImage);
		headerImageView.setOnClickListener(this);
		//Set the title of the header bar
		titleBarTextView = (TextView)  view.findViewById(R.id.titleNameText);
		titleBarTextView.setText("Select A County");
		
		//This text view displays the currently selected county
		countyNameTextView = (TextView) view.findViewById(R.id.textView2);
		
		//Set up the spinner for the menu of counties
		countiesSpinner = (Spinner) view.findViewById(R.id.countySpinner);
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
	    															R.array.counties_array, 
	    															android.R.layout.simple_spinner_item);
	    
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    // The spinner reports its first selection, position 0, through this listener, so the Done
	    // button stays hidden until a real county is picked.
	    countiesSpinner.setOnItemSelectedListener(this);
	    countiesSpinner.setAdapter(adapter);
	    
	    //The button to more to the forecast view is set to invisible initially
	    doneButton = (Button) view.findViewById(R.id.doneButtonLayout);
	    doneButton.setVisibility(View.GONE);
	    doneButton.setOnClickListener(this);
	    
	    AsyncAds asyncAds = new AsyncAds();
	    // The argument is ignored by doInBackground.
	    asyncAds.execute("");
	    
	    //GA
 		tracker = GoogleAnalyticsTracker.getInstance();

 		// RainfallFragment reads this static tracker in its own setupView, so that view must not
 		// be set up before this one.
 		tracker.startNewSession("UA-XXXXXXXX-X", 20, context);
 		tracker.trackPageView("/Select-County-View");
		
	}
	
	//This method updates the county TextView when a county is selected from the spinner
 		@Override
 		public void onItemSelected(AdapterView<?> adapter, View v, int position,
 				long id) 
 		{
 			String itemSelected = countiesSpinner.getItemAtPosition(position).toString();
 			countyNameTextView.setText(itemSelected);
 			
 			// Position 0 is not treated as a county. Picking it hides Done and leaves
 			// selectedCounty at its previous value.
 			if (position > 0)
 			{
 				selectedCounty = itemSelected;
 				doneButton.setVisibility(View.VISIBLE);
 			}
 			else
 			{
 				doneButton.setVisibility(View.GONE);
 			}
 		}
 		@Override
 		public void onNothingSelected(AdapterView<?> arg0) 
 		{
 		}
 		
 		@Override
	    public void onClick(View v) 
	    {
	    	if( v == doneButton)
	    	{
	    		// Save the county name entered with shared preferences
				SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				// Save the county name as a shared preference value
				editor.putString("countyName", selectedCounty);
				// commit() writes before returning, so the forecast screen opened next reads the
				// new county.
				editor.commit();
				
				//Go to the forecast tab
				mCallBack.goToForecast();
	    	}
	    	else if (v == headerImageView)
	    	{
	    		//Get the advert link saved in the shared prefs
				SharedPreferences preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				// With the empty default the parsed Uri has no scheme, so a tap does nothing until
				// an advert link has been saved.
				String adURL = preferences.getString("adurl", "");

				//Create a browser intent to navigate to the advert link
				Uri adUri = Uri.parse(adURL);
				String scheme = adUri.getScheme();
				// Only http and https links are opened. Any other scheme is ignored.
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, adUri);
					browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(browserIntent);
				}
	    	}
	    }
 		
	/**
	 * Reads the whole response into memory and decodes it with the platform default charset.
	 * Throws on a malformed URL or a network failure.
	 */
	public static String stringOfUrl(String addr) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		IOUtils.copy(url, output);
		return output.toString();
	}

	/**
	 * Returns an empty list on any network or parse error. Gson gives null for an empty body,
	 * which is why the caller checks for null.
	 */
	public ArrayList<HomeAdverts> getNews(String url)
	{
		ArrayList<HomeAdverts> data = new ArrayList<HomeAdverts>();
		Type ArrayListType = new TypeToken<ArrayList<HomeAdverts>>() {}.getType();
		Gson gson = new Gson();
		
		try
		{
			String response = stringOfUrl(url);
			data = gson.fromJson(response, ArrayListType);
		}
		catch(Exception e)
		{
			Log.i("json array", "While getting server response server generate error. ");
		}
		return data;
	}

	/**
	 * Does no background work. It only calls goToForecast on the UI thread once it completes.
	 */
	public class Async extends AsyncTask<String, Integer, Void> 
	{
		@Override 
		protected Void doInBackground(String... string_urls) 
		{
			return null;
		}
			
			
		//Can use this method to displays some progress increments
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void result)
		{
			//Notify the Activity so it can load the forecast tab
			mCallBack.goToForecast();
		}
	}

	public class AsyncAds extends AsyncTask<String, Integer, Void> 
	{
		@Override 
		protected Void doInBackground(String... string_urls) 
		{

			// Fetch the adverts from the advert server
			homeAdverts = getNews("http://forecast-ads.example/forecast/ForecastAds2.php");

			return null;
		}

		//Can use this method to displays some progress increments
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			if (homeAdverts != null)
			{
				if (homeAdverts.size()>0)
				{
					// Only the first advert is used. Its image fills the header, and its link is
					// saved under "adurl" for the header click handler.
					String imageSrc = homeAdverts.get(0).getImageSrc();
					imageDownloader.download(imageSrc, headerImageView);

					String Url = homeAdverts.get(0).getImageLink();

					//Save the advert link as a shared preferences value
					SharedPreferences settings = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("adurl", Url);
					editor.commit();
				}
			}
		}
	}
}
