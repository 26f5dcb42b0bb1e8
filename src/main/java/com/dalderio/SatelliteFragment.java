/*
 * Fetches a JSON list of six satellite image URLs and shows them one at a time in an ImageView,
 * with a banner ad on the page. onCreateView inflates the layout and hands it to setupView, which
 * wires both buttons, adds the ad and starts an Async task. The background step fills
 * satelliteImages in a fixed order, and onPostExecute shows the first URL while sending the other
 * five to a hidden holder view. The next button steps currentImage through the list; refresh
 * empties it and fetches again. onDestroy releases the ad.
 */
package com.dalderio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SatelliteFragment extends Fragment implements OnClickListener {
	
	TextView titleText;
	
	Context context;
	
	Button nextButton;
	Button refreshButton;
	
	/**
	 * Filled by Async in the order Europe infrared, Europe visible, world infrared, world visible,
	 * Ireland infrared, Ireland visible, so indices 0 to 5 follow that order.
	 */
	ArrayList<String> satelliteImages = new ArrayList<String>();
	/**
	 * Index into satelliteImages of the image on screen; set to 0 each time a fetch completes with
	 * URLs.
	 */
	int currentImage;
	
	ImageView satelliteImageView;

	ImageDownloader imageDownloader = new ImageDownloader();
	
	ImageView holderImage;
	
	private AdView adView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	}

    /**
     * Copies the whole response of addr into memory through IOUtils.copy and decodes it with the
     * platform default charset; a malformed address or network failure reaches the caller as
     * IOException.
     */
    public static String stringOfUrl(String addr) throws IOException
	{
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    URL url = new URL(addr);
	    IOUtils.copy(url, output);
	    return output.toString();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();
		
		// With no parent container there is nothing to attach a view to, so nothing is inflated,
		// though context is still captured above.
		if (container == null) {
			return null;
		}
		
        View v = inflater.inflate(R.layout.satellite_tab_layout, container, false);
		
		setupView(v);
		return v;
	}
	
	public void setupView(View v){

		//setup title text which is always the same
		titleText = (TextView) v.findViewById(R.id.titleNameText);
		titleText.setText("Satellite Images");
		
		satelliteImageView = (ImageView) v.findViewById(R.id.satelliteImage);
		// offscreen view used only to preload the other images
		holderImage = new ImageView(context);
		
		nextButton = (Button) v.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		
		refreshButton = (Button) v.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		refreshButton.bringToFront();
		
		adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// The ad is added and requested only when the layout contains satelliteRelLayout.
		RelativeLayout relLayout = (RelativeLayout) v.findViewById(R.id.satelliteRelLayout);
		if (relLayout != null) {
			relLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
		
		// The views are found before the fetch starts because onPostExecute writes into
		// satelliteImageView and holderImage.
		new Async().execute("");
		
		//setup Google Analytics 
		LocalViewFragment.tracker.trackPageView("/Satellite-Tab-View");
	}
	
	public class Async extends AsyncTask<String,Integer,Void> {
		
		@Override
		protected Void doInBackground(String... arg0) {
			
			try {
					
				
				// Every key is read before any URL is added, so a missing key throws JSONException
				// and leaves the list empty rather than partly filled.
				String jsonString = stringOfUrl( "http://weather-api.example/satellite");
				JSONObject forecast = new JSONObject(jsonString);
				forecast = forecast.getJSONObject("satellite");
				String europeVisible = forecast.getString("europe_visible");
				String worldInfrared = forecast.getString("world_infra");
				
				String worldVisible = forecast.getString("world_visible");
				String irelandInfrared = forecast.getString("ireland_infra");
				String irelandVisible = forecast.getString("ireland_visible");
				String europeInfrared = forecast.getString("europe_infra");
				satelliteImages.add(europeInfrared);
				satelliteImages.add(europeVisible);
				satelliteImages.add(worldInfrared);
				satelliteImages.add(worldVisible);
				satelliteImages.add(irelandInfrared);
				satelliteImages.add(irelandVisible);
					    
			} 
		  
			catch (IOException e) {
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
			
			// An empty list (failed fetch) starts no download and leaves currentImage as it was.
			if(satelliteImages != null && satelliteImages.size()>0){
			imageDownloader.download(satelliteImages.get(0), satelliteImageView);
			// The remaining five go to holderImage, which is never displayed, so every URL has
			// been requested once before the user steps to it.
			imageDownloader.download(satelliteImages.get(1), holderImage);
			imageDownloader.download(satelliteImages.get(2), holderImage);
			imageDownloader.download(satelliteImages.get(3), holderImage);
			imageDownloader.download(satelliteImages.get(4), holderImage);
			imageDownloader.download(satelliteImages.get(5), holderImage);
			currentImage = 0;
			}
		}
	}
	
	@Override
    public void onDestroy() {
      // adView is null when onCreateView returned before setupView, for example with no container.
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }
	
	@Override
	public void onClick(View view) {
		
		if(view == nextButton)
		{
		
		// Wraps within 0 to 5, matching the six URLs; from 5 the next tap gives 6, which resets to
		// 0. The index advances even when the list is empty, or still being filled by a refresh.
		currentImage++;
		if(currentImage == 6)
		{
			currentImage = 0;
		}
		
		if(satelliteImages != null && satelliteImages.size()>currentImage){
			imageDownloader.download(satelliteImages.get(currentImage), satelliteImageView);
			}
		}
		
		if(view == refreshButton)
		{
		
		// Emptying the list first makes next taps load nothing until the new fetch fills it again;
		// currentImage is reset when that fetch completes.
		satelliteImages.clear();
		new Async().execute("");
		
		}
		
	}
}
