package com.dalderio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment shows the rainfall radar images in an image view. The
 * refresh button retrieves new images from the rainfall server.
 */
public class RainfallFragment extends Fragment implements View.OnClickListener
{

	// Used as a delay timer, on the UI thread whichever thread first loads this class
	public static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Static, so it is shared by every instance. A refresh clears it before the new images are
	 * fetched.
	 */
	public static ArrayList<Bitmap> rainfallImagesRefreshed = new ArrayList<Bitmap>();

	Context context;

	// Main image view which will display the rainfall images
	ImageView rainfallImageView;
	TextView titleText;
	Button refreshButton;
	ArrayList<RainfallData> rainfallData = new ArrayList<RainfallData>();

	Timer timer = new Timer();
	/**
	 * A new animation loop is posted only while this is false. The loop itself sets it to true on
	 * its first run.
	 */
	boolean isRunning = false;
	int counter = 0;
	ImageDownloader imageDownloader = new ImageDownloader();

	/**
	 * Index of the next frame to show. Both animation runnables share it, and a refresh resets it
	 * to 0.
	 */
	int currentImage = 0;

	private AdView adView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	public static String stringOfUrl(String addr) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		URL url = new URL(addr);
		IOUtils.copy(url, output);
		return output.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	// This method inflates the view of the fragment and sets it up
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v;
		context = getActivity().getApplicationContext();

		if (container == null)
		{
			// We have different layouts, and in one of them this
			// fragment's containing frame doesn't exist. The fragment
			// may still be created from its saved state, but there is
			// no reason to try to create its view hierarchy because it
			// won't be displayed. Note this is not needed -- we could
			// just run the code below, where we would create and return
			// the view hierarchy; it would just never be used.
			return null;
		}
		// Inflate the rainfall tab
		v = inflater.inflate(R.layout.rainfall_tab_layout, container, false);
		setupView(v);

		return v;
	}

	// This method sets up the view
	public void setupView(View v)
	{
		// Set the title of the header bar
		titleText = (TextView) v.findViewById(R.id.titleNameText);
		titleText.setText("Rainfall Radar");

		// Set up the refresh button
		refreshButton = (Button) v.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		refreshButton.bringToFront();

		rainfallImageView = (ImageView) v.findViewById(R.id.rainfallImage);

		adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		RelativeLayout relLayout = (RelativeLayout) v
				.findViewById(R.id.rainfallRelLayout);

		// See if not null to avoid a null pointer exception
		if (relLayout != null)
		{
			// Without the layout the ad is neither shown nor loaded, but onDestroy still destroys
			// it.
			relLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
		Async async = new Async();
		async.execute("");

		// Requires LocalViewFragment to have set up its view first, because tracker is assigned
		// there.
		LocalViewFragment.tracker.trackPageView("/Rainfall-Tab-View");

	}

	/**
	 * The ad view is released before the fragment itself is torn down, and so are the timer
	 * thread and the animation loop, which would otherwise repost itself on the shared handler.
	 */
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		handler.removeMessages(0);
		timer.cancel();

		super.onDestroy();
	}

	/**
	 * Uses a fresh downloader for each call, not the field.
	 */
	public void updateImageView(String url)
	{
		ImageDownloader imageDownloader = new ImageDownloader();
		imageDownloader.download(url, rainfallImageView);
	}

	public class Async extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... string_urls)
		{
			return null;
		}

		// Can use this method to displays some progress increments
		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		}

		/**
		 * Cycles through the activity's rainfall images, one every 1500 ms. With 3 images the
		 * frames go 0, 1, 2, 0, and so on. With an empty list currentImage is reset to 0 each
		 * time.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			// Need a handler for the iterating images, unless the fragment was destroyed
			// meanwhile: then nothing would ever stop the loop
			if (!isRunning && isAdded())
			{
				// Create a timer runnable
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						// Make sure the rainfall image view is visible
						rainfallImageView.setVisibility(View.VISIBLE);

						isRunning = true;
						counter++;
						if (TabsViewPagerFragmentActivity.rainfallImages != null)
						{
							if (TabsViewPagerFragmentActivity.rainfallImages.size() > 0)
							{
								Bitmap anImage = TabsViewPagerFragmentActivity.rainfallImages
										.get(currentImage);
								rainfallImageView.setImageBitmap(anImage);
							}
						}
						currentImage++;
						// At the end of the loop start again
						if (currentImage > TabsViewPagerFragmentActivity.rainfallImages.size() - 1)
						{
							currentImage = 0;
						}
						// Set the anonymous runnable to execute again after 1500
						// milliseconds
						handler.postDelayed(this, 1500);

					}
				};
				// Set off the runnable
				handler.postDelayed(runnable, 0);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Turn off the current timer
		handler.removeMessages(0);
		isRunning = false;
		counter = 0;

		// Clear the data and images in case they need to be refreshed
		rainfallData.clear();
		rainfallImagesRefreshed.clear();
		currentImage = 0;

		// Run the asyncTask to get the rainfall info from the rainfall server
		RainfallAsync rainfallAsync = new RainfallAsync();
		rainfallAsync.execute("");
	}

	public class RainfallAsync extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... string_urls)
		{
			// After an IO or JSON error, any entries parsed before the failure stay in
			// rainfallData.
			try
			{
				// Call the rainfall server
				String url = "http://met.apibucket.com/rainfall";

				// Declare JSON Reference Strings
				String rainfallKey = "rainfall";
				String imagesKey = "images";
				String urlKey = "url";
				String timeKey = "time";

				// Get the json string from the server
				String json = stringOfUrl(url);

				// Get the images array inside the main rainfall object
				JSONArray images = new JSONObject(json).getJSONObject(rainfallKey)
						.getJSONArray(imagesKey);

				// Expects an object whose "rainfall" object holds an "images" array of objects,
				// each with string fields "url" and "time". A missing key throws JSONException.
				for (int i = 0; i < images.length(); i++)
				{
					JSONObject anObject = images.getJSONObject(i);

					String imgURL = anObject.getString(urlKey);
					String aTime = anObject.getString(timeKey);

					RainfallData someData = new RainfallData(imgURL, aTime);
					rainfallData.add(someData);

				}

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			// The images are downloaded here, off the UI thread.
			for (int i = 0; i < rainfallData.size(); i++)
			{
				Bitmap anImage = getBitmapFromURL(rainfallData.get(i).getImageURL());
				// A failed download adds null, and setImageBitmap(null) leaves the view blank for
				// that frame.
				rainfallImagesRefreshed.add(anImage);
			}

			return null;

		}

		// Can use this method to displays some progress increments
		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Need a handler for the iterating images, unless the fragment was destroyed
			// meanwhile: then nothing would ever stop the loop
			if (!isRunning && isAdded())
			{
				// Create a timer runnable
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						// Make sure the rainfall image view is visible
						rainfallImageView.setVisibility(View.VISIBLE);

						isRunning = true;
						counter++;
						if (rainfallImagesRefreshed != null)
						{
							if (rainfallImagesRefreshed.size() > 0)
							{
								Bitmap anImage = rainfallImagesRefreshed.get(currentImage);
								rainfallImageView.setImageBitmap(anImage);
							}
						}
						currentImage++;
						// At the end of the loop start again
						if (currentImage > rainfallImagesRefreshed.size() - 1)
						{
							currentImage = 0;
						}
						// Set the anonymous runnable to execute again after 1500
						// milliseconds
						handler.postDelayed(this, 1500);

					}
				};
				// Set off the runnable
				handler.postDelayed(runnable, 0);
			}

		}
	}

	/**
	 * Returns null on an IOException, or when the stream cannot be decoded as an image.
	 */
	public static Bitmap getBitmapFromURL(String src)
	{
		Bitmap bitmap;
		try
		{
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		}
		catch (IOException e)
		{
			// Log exception
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

}
