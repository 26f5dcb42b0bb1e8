/*
 * Shows the local forecast for the county saved in shared preferences: the current temperature, a
 * weather icon and a rotated wind arrow, plus four day slots. setupView binds the views, copies
 * the county into "defaultCounty" and starts two AsyncTasks. AsyncAds puts the first advert from
 * LocalViewFragment into the header and stores its link. Async fetches a JSON feed on a background
 * thread into the fragment's fields, which its onPostExecute then draws on the UI thread. A tap on
 * the change button goes to the host's Callback, and a tap on the header opens the stored link if
 * it is http or https.
 */
package com.dalderio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalWeatherForecastFragment extends Fragment implements View.OnClickListener {

	  /**
	   * Set in onAttach before any view exists, so onClick can always forward through it.
	   */
	  Callback mCallBack; 
	 
	 
	
	
	 @Override
		public void onAttach(Activity activity) {
		  
			super.onAttach(activity);
			try
			{
				// The cast makes implementing Callback a precondition for every host activity,
				// checked when the fragment attaches rather than on the first tap.
				mCallBack = (Callback)activity; 
			}
			catch(ClassCastException e) {
		        // The rethrown exception names the activity and the interface, so the message
		        // shows which host lacks the interface.
		        throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
				
			}
		  
		}
		
		
	 
	 /**
	  * Contract the host activity must fulfil; goToEditForecast is invoked when the change-county
	  * button is tapped.
	  */
	 public static interface Callback
	 {
		 public void goToAdvert();
		 public void goToEditForecast();
	 }
	
	
	
	   @Override
	    public void onActivityCreated(Bundle savedInstanceState)
	    {
	    	  super.onActivityCreated(savedInstanceState);
	    }
	 
	 
	/**
	 * Read from prefs in setupView and used as the top-level key of the feed; if the feed has no
	 * such key, getJSONObject throws and nothing is drawn.
	 */
	String chosenCounty;
	ImageView weatherIconImage;
	TextView titleTextView;
	TextView tempTextView;
	TextView countyNameView;
	
	Button changeCountyButton;
	ImageView windDirectionImage;
	/**
	 * Angle in degrees, parsed from the feed's string and passed straight to Matrix.postRotate.
	 */
	float windDirection;
	/**
	 * Also serves as the marker that the current block parsed, which onPostExecute tests before
	 * drawing.
	 */
	String weatherIcon;
	String currentTemperature;
	/**
	 * Application context, set in onCreateView; the preference reads and writes in this class go
	 * through it.
	 */
	Context context;
	ImageView headerImageView;
	/**
	 * One downloader per fragment, used by AsyncAds to fill the header image.
	 */
	ImageDownloader imageDownloader = new ImageDownloader();
	
	
	@Override 
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			      Bundle savedInstanceState) 
			{
			      View v; 
			      // getActivity is non-null here because onAttach has already run.
			      context = getActivity().getApplicationContext();
			      
			    
			         // With no container no view is inflated, so setupView never runs: no task
			         // starts and every view field stays null.
			         if (container == null) { 
			           v = null; 
			         } else {
			         		v = inflater.inflate(R.layout.localforecast_layout, container,false);
			        		 setupView(v); 
			           
			         } 
			      
			   
			      return v;
			   }
	
	
	public void setupView(View view)
	{
		headerImageView = (ImageView)view.findViewById(R.id.headerImage);
		headerImageView.setOnClickListener(this);
		// AsyncAds does no background work, so its onPostExecute runs on the UI thread after this
		// method returns, when headerImageView is already bound.
		new AsyncAds().execute("");
		changeCountyButton = (Button)view.findViewById(R.id.infoButton);
		changeCountyButton.setOnClickListener(this);
		titleTextView = (TextView)view.findViewById(R.id.titleNameText);
		titleTextView.setText("Local Forecast - Midday Values");
		countyNameView = (TextView)view.findViewById(R.id.countyNameTextView);
		// The same private "SHARED_PREF" file holds countyName, defaultCounty and adurl.
		SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	     // Without a saved county this is empty, and the later feed lookup uses that as its key.
	     chosenCounty = prefs.getString("countyName", "");
	     
	     countyNameView.setText(chosenCounty);
	     SharedPreferences.Editor editor = prefs.edit();
	     // The shown county is recorded as the default every time the view is set up; commit
	     // writes synchronously on the UI thread.
	     editor.putString("defaultCounty", chosenCounty);
	     editor.commit();
	     
	     
	   
		tempTextView = (TextView)view.findViewById(R.id.tempTextView);
		weatherIconImage = (ImageView)view.findViewById(R.id.weatherIconImage);
		windDirectionImage = (ImageView)view.findViewById(R.id.windDirectionImage);
		
		dayOneTextView = (TextView)view.findViewById(R.id.dayOneTextView);
		dayOneWeatherIcon = (ImageView)view.findViewById(R.id.dayOneImageView);
		dayOneTempView = (TextView)view.findViewById(R.id.dayOneTempView);
		dayOneWindDirection = (ImageView)view.findViewById(R.id.dayOneWindImageView);
		
		dayTwoTextView = (TextView)view.findViewById(R.id.dayTwoTextView);
		dayTwoWeatherIcon = (ImageView)view.findViewById(R.id.dayTwoImageView);
		dayTwoTempView = (TextView)view.findViewById(R.id.dayTwoTempView);
		dayTwoWindDirection = (ImageView)view.findViewById(R.id.dayTwoWindImageView);
		
		dayThreeTextView = (TextView)view.findViewById(R.id.dayThreeTextView);
		dayThreeWeatherIcon = (ImageView)view.findViewById(R.id.dayThreeImageView);
		dayThreeTempView = (TextView)view.findViewById(R.id.dayThreeTempView);
		dayThreeWindDirection = (ImageView)view.findViewById(R.id.dayThreeWindImageView);

		dayFourTextView = (TextView)view.findViewById(R.id.dayFourTextView);
		dayFourWeatherIcon = (ImageView)view.findViewById(R.id.dayFourImageView);
		dayFourTempView = (TextView)view.findViewById(R.id.dayFourTempView);
		dayFourWindDirection = (ImageView)view.findViewById(R.id.dayFourWindImageView);
		
		
		
		// Started after every view above is bound, because its onPostExecute writes to all of
		// them.
		new Async().execute("");
		// Counts one page view each time this view is built, through the static tracker in
		// LocalViewFragment.
		LocalViewFragment.tracker.trackPageView("/Local-Forecast-View");
	
		
	}
	

	/**
	 * Each day slot pairs four views with three parsed values; the temp string is read last for a
	 * day, so a non-null temp means that day's label, icon and wind were all read.
	 */
	ImageView dayOneWeatherIcon;
	TextView dayOneTextView;
	TextView dayOneTempView;
	ImageView dayOneWindDirection;
	String dayOneWeatherString;
	String dayOneTempString;
	float dayOneWindFloat;
	
	ImageView dayTwoWeatherIcon;
	TextView dayTwoTextView;
	TextView dayTwoTempView;
	ImageView dayTwoWindDirection;
	String dayTwoWeatherString;
	String dayTwoTempString;
	float dayTwoWindFloat;
	
	
	ImageView dayThreeWeatherIcon;
	TextView dayThreeTextView;
	TextView dayThreeTempView;
	ImageView dayThreeWindDirection;
	String dayThreeWeatherString;
	String dayThreeTempString;
	float dayThreeWindFloat;

	ImageView dayFourWeatherIcon;
	TextView dayFourTextView;
	TextView dayFourTempView;
	ImageView dayFourWindDirection;
	String dayFourWeatherString;
	String dayFourTempString;
	float dayFourWindFloat;
	
	/**
	 * Labels taken from each forecast entry's "day" key.
	 */
	String dayOne,dayTwo,dayThree,dayFour;
	
	/**
	 * Runs the fetch and parse off the UI thread into fragment fields, then draws them in
	 * onPostExecute.
	 */
	public class Async extends AsyncTask<String, Integer, Void> 
	{
	
				@Override
				protected Void doInBackground(String... arg0) {
					
					try {

					      String jsonString;
					      // Blocking network read, allowed here because doInBackground runs on a
					      // worker thread.
					      jsonString = stringOfUrl("http://weather-api.example/forecast/local");
					      JSONObject jsonObj = new JSONObject(jsonString);
					      JSONObject countyObj = jsonObj.getJSONObject(chosenCounty);
					      JSONObject jsonObjCurrent = countyObj.getJSONObject("current");
					     
					      // The result is discarded, but the call throws if "temp" is absent or
					      // not numeric, ending the parse before any current value is set.
					      jsonObjCurrent.getInt("temp");
					      // Set before weatherIcon, so if "icon" then fails, this field changes
					      // but onPostExecute still draws nothing.
					      windDirection = Float.parseFloat(jsonObjCurrent.getString("wind_direction"));
					    
					      weatherIcon =  jsonObjCurrent.getString("icon");
					      currentTemperature = jsonObjCurrent.getString("temp");
					      
					  
					      // If "forecast" is absent the current values are already set;
					      // onPostExecute then draws them and on a first run stops at day one,
					      // whose temp is still null.
					      JSONArray jsonArray = countyObj.getJSONArray("forecast");
					     
					
						for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject jsonActualObject = jsonArray.getJSONObject(i);
						// Both reads are discarded, but they throw when an entry lacks "temp" or
						// "day", so such an entry sets none of its fields and ends the loop.
						jsonActualObject.getString("temp");
						jsonActualObject.getString("day");
						
						// Indexes 0 to 2 fill days one to three and every later index falls to
						// default; with five entries, indexes 3 and 4 both write day four, so it
						// ends up holding the fifth entry.
						switch(i)
						{
						case 0: dayOne = jsonActualObject.getString("day");
								dayOneWeatherString = jsonActualObject.getString("icon");
								// A non-numeric angle throws after day and icon are set, leaving
								// this day's temp as it was.
								dayOneWindFloat = Float.parseFloat(jsonActualObject.getString("wind_direction"));
								dayOneTempString  =	jsonActualObject.getString("temp");
						
								break;
						
						case 1:dayTwo = jsonActualObject.getString("day");
							dayTwoWeatherString = jsonActualObject.getString("icon");
							dayTwoWindFloat = Float.parseFloat(jsonActualObject.getString("wind_direction"));
							dayTwoTempString  =	jsonActualObject.getString("temp");
					
							break;
							
						case 2: dayThree = jsonActualObject.getString("day");
							dayThreeWeatherString = jsonActualObject.getString("icon");
							dayThreeWindFloat = Float.parseFloat(jsonActualObject.getString("wind_direction"));
							dayThreeTempString  =	jsonActualObject.getString("temp");
					
							break; 
							
							default: 
								// Printed each time an entry at index 3 or above is stored.
								System.out.println("day four called");
								dayFour = jsonActualObject.getString("day");
								dayFourWeatherString = jsonActualObject.getString("icon");
								dayFourWindFloat = Float.parseFloat(jsonActualObject.getString("wind_direction"));
								dayFourTempString  =	jsonActualObject.getString("temp");
							
								break;
						
						}
						
						
						}
					
				} catch (IOException e) {
					// Failures are only printed; the task still completes and onPostExecute
					// decides from the fields what to draw.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					// A wind_direction that is not a number stops the parse as a JSON error does.
					e.printStackTrace();
				}
				
					// The result is unused; onPostExecute reads the fields instead.
					return null;
				}
	
				
				@Override
				protected void onProgressUpdate(Integer... progress) {
					
				
			        
				}
	
				
				
			
			    @Override
			    protected void onPostExecute(Void success) {
				
	
			    	// weatherIcon is set only after the county and its "current" block have
			    	// parsed, so the UI stays untouched when the fetch or that part of the parse
			    	// throws. On the first run the fields are still null. A fragment taken off its
			    	// activity meanwhile has no resources to draw the arrows with, and is left alone.
			    	if(weatherIcon != null && isAdded())
			    	{
						// The temperature string from the feed is shown as it came, with a degree
						// sign appended.
						tempTextView.setText(currentTemperature +"º");
						
						// An icon name outside these six leaves whatever background the image
						// already had.
						if(weatherIcon.equals("cloudy"))
							   weatherIconImage.setBackgroundResource(R.drawable.cloudy);
							   
								else if(weatherIcon.equals("sun_showers"))
								 weatherIconImage.setBackgroundResource(R.drawable.sun_showers);
								
								else if(weatherIcon.equals("sunny"))
								 weatherIconImage.setBackgroundResource(R.drawable.sunny);
								
								else if(weatherIcon.equals("rain"))
								 weatherIconImage.setBackgroundResource(R.drawable.rain);
							
								else if(weatherIcon.equals("sun_with_light_cloud"))                                          
								 weatherIconImage.setBackgroundResource(R.drawable.sun_light_cloud);
								
								else if(weatherIcon.equals("sun_with_grey_cloud"))                                          
								 weatherIconImage.setBackgroundResource(R.drawable.sun_grey_cloud);
								
								
								
						
						/////wind arrow imageview//////////////
						
						Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
						// The arrow drawable is decoded fresh each run; its size sets the
						// rectangle passed to createBitmap.
						int width = bitmapOrg.getWidth(); 
						int height = bitmapOrg.getHeight(); 
						
						Matrix matrix = new Matrix(); 
						
						// Rotation is about the origin; createBitmap re-fits the result, so the
						// pivot does not shift the image.
						matrix.postRotate(windDirection);
						
						
						// With a rotation matrix createBitmap returns the bounding box of the
						// turned image: a 40 by 40 arrow at 45 degrees becomes about 57 by 57, at
						// 90 it stays 40 by 40. Filtering smooths the edges.
						Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, 
						width, height, matrix, true);
						
						
						
						BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		
						// The arrow is set as the image while weather icons go to the background,
						// so each slot's two ImageViews keep separate roles.
						windDirectionImage.setImageDrawable(bmd);
						
						///DAY ONE////////////////////////////////////////////////////
						
						// Each day's temp is read last, so a day whose temp is null was not read
						// whole: neither it nor any later day is shown, and their slots stay as
						// they are.
						if(dayOneTempString == null) return;
				
						// Reaching here means dayOneTempString is set, so dayOneWeatherString,
						// read before it, is non-null and the equals chain below cannot meet a
						// null.
						dayOneTextView.setText(dayOne);
						dayOneTempView.setText(dayOneTempString+"º");
						
						
						if(dayOneWeatherString.equals("cloudy"))
						   dayOneWeatherIcon.setBackgroundResource(R.drawable.cloudy);
						   
							else if(dayOneWeatherString.equals("sun_showers"))
							 dayOneWeatherIcon.setBackgroundResource(R.drawable.sun_showers);
							
							else if(dayOneWeatherString.equals("sunny"))
							 dayOneWeatherIcon.setBackgroundResource(R.drawable.sunny);
							
							else if(dayOneWeatherString.equals("rain"))
							 dayOneWeatherIcon.setBackgroundResource(R.drawable.rain);
						
							else if(dayOneWeatherString.equals("sun_with_light_cloud"))                                          
							 dayOneWeatherIcon.setBackgroundResource(R.drawable.sun_light_cloud);
							
							else if(dayOneWeatherString.equals("sun_with_grey_cloud"))                                          
							 dayOneWeatherIcon.setBackgroundResource(R.drawable.sun_grey_cloud);
							
				
						
						
						Bitmap dayOneBitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
						// Width and height come from the first decode of the same drawable, so
						// they match dayOneBitmapOrg.
						int dayOneWidth = bitmapOrg.getWidth(); 
						int dayOneHeight = bitmapOrg.getHeight(); 
						
						Matrix dayOneMatrix = new Matrix(); 
					
					
						
						dayOneMatrix.postRotate(dayOneWindFloat);
						// Logs the day-one angle to standard output.
						System.out.println("DAYONEWIND="+dayOneWindFloat);
						
						Bitmap dayOneResizedBitmap = Bitmap.createBitmap(dayOneBitmapOrg, 0, 0, 
						dayOneWidth, dayOneHeight, dayOneMatrix, true);
						
						BitmapDrawable dayOneBmd = new BitmapDrawable(dayOneResizedBitmap);
						
						dayOneWindDirection.setImageDrawable(dayOneBmd);
						
						
						
						///DAY TWO////////////////////////////////////////////////////
						if(dayTwoTempString == null) return;
						// As for day one, the temp check above guarantees dayTwoWeatherString is
						// set.
						dayTwoTextView.setText(dayTwo);
						dayTwoTempView.setText(dayTwoTempString+"º");
						
						
						if(dayTwoWeatherString.equals("cloudy"))
							dayTwoWeatherIcon.setBackgroundResource(R.drawable.cloudy);
						   
							else if(dayTwoWeatherString.equals("sun_showers"))
							dayTwoWeatherIcon.setBackgroundResource(R.drawable.sun_showers);
							
							else if(dayTwoWeatherString.equals("sunny"))
							dayTwoWeatherIcon.setBackgroundResource(R.drawable.sunny);
							
							else if(dayTwoWeatherString.equals("rain"))
							dayTwoWeatherIcon.setBackgroundResource(R.drawable.rain);
						
							else if(dayTwoWeatherString.equals("sun_with_light_cloud"))                                          
								dayTwoWeatherIcon.setBackgroundResource(R.drawable.sun_light_cloud);
							
							else if(dayTwoWeatherString.equals("sun_with_grey_cloud"))                                          
								dayTwoWeatherIcon.setBackgroundResource(R.drawable.sun_grey_cloud);
							
				
						
						
						Bitmap dayTwoBitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
						// Dimensions again come from bitmapOrg, which is the same arrow drawable.
						int dayTwoWidth = bitmapOrg.getWidth(); 
						int dayTwoHeight = bitmapOrg.getHeight(); 
						
						Matrix dayTwoMatrix = new Matrix(); 
					
					
						
						dayTwoMatrix.postRotate(dayTwoWindFloat);
						
						
						Bitmap dayTwoResizedBitmap = Bitmap.createBitmap(dayTwoBitmapOrg, 0, 0, 
						dayTwoWidth, dayTwoHeight, dayTwoMatrix, true);
						
						BitmapDrawable dayTwoBmd = new BitmapDrawable(dayTwoResizedBitmap);
						
						dayTwoWindDirection.setImageDrawable(dayTwoBmd);
						
						
						
						///DAY THREE////////////////////////////////////////////////////
						if(dayThreeTempString == null) return;
						
						// Reached only when days one and two were drawn and day three parsed
						// fully.
						dayThreeTextView.setText(dayThree);
						dayThreeTempView.setText(dayThreeTempString+"º");
						
						
						if(dayThreeWeatherString.equals("cloudy"))
							dayThreeWeatherIcon.setBackgroundResource(R.drawable.cloudy);
						   
							else if(dayThreeWeatherString.equals("sun_showers"))
							dayThreeWeatherIcon.setBackgroundResource(R.drawable.sun_showers);
							
							else if(dayThreeWeatherString.equals("sunny"))
							dayThreeWeatherIcon.setBackgroundResource(R.drawable.sunny);
							
							else if(dayThreeWeatherString.equals("rain"))
							dayThreeWeatherIcon.setBackgroundResource(R.drawable.rain);
						
							else if(dayThreeWeatherString.equals("sun_with_light_cloud"))                                          
								dayThreeWeatherIcon.setBackgroundResource(R.drawable.sun_light_cloud);
							
							else if(dayThreeWeatherString.equals("sun_with_grey_cloud"))                                          
								dayThreeWeatherIcon.setBackgroundResource(R.drawable.sun_grey_cloud);
							
				
						
						
						Bitmap dayThreeBitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
						// Same arrow dimensions as the first decode.
						int dayThreeWidth = bitmapOrg.getWidth(); 
						int dayThreeHeight = bitmapOrg.getHeight(); 
						
						Matrix dayThreeMatrix = new Matrix(); 
					
					
						
						dayThreeMatrix.postRotate(dayThreeWindFloat);
						
						
						Bitmap dayThreeResizedBitmap = Bitmap.createBitmap(dayThreeBitmapOrg, 0, 0, 
						dayThreeWidth, dayThreeHeight, dayThreeMatrix, true);
						
						BitmapDrawable dayThreeBmd = new BitmapDrawable(dayThreeResizedBitmap);
						
						dayThreeWindDirection.setImageDrawable(dayThreeBmd);
						
						
						
						///DAY FOUR////////////////////////////////////////////////////
						
						// no fourth day in the feed: show day three again
						if(dayFourWeatherString == null)
						{
							// The day-four slot reuses day three's label, temperature, icon and
							// wind angle when the feed has three entries.
							dayFourTextView.setText(dayThree);
							// Reaching the day-four block means dayThreeTempString is non-null, so
							// these day-three values are all set.
							dayFourTempView.setText(dayThreeTempString+"º");
							
							
							if(dayThreeWeatherString.equals("cloudy"))
							   dayFourWeatherIcon.setBackgroundResource(R.drawable.cloudy);
							   
								else if(dayThreeWeatherString.equals("sun_showers"))
								 dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_showers);
								
								else if(dayThreeWeatherString.equals("sunny"))
								 dayFourWeatherIcon.setBackgroundResource(R.drawable.sunny);
								
								else if(dayThreeWeatherString.equals("rain"))
									dayFourWeatherIcon.setBackgroundResource(R.drawable.rain);
							
								else if(dayThreeWeatherString.equals("sun_with_light_cloud"))                                          
									dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_light_cloud);
								
								else if(dayThreeWeatherString.equals("sun_with_grey_cloud"))                                          
									dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_grey_cloud);
								
					
							
							
							Bitmap dayFourBitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
							// Same arrow dimensions as the first decode.
							int dayFourWidth = bitmapOrg.getWidth(); 
							int dayFourHeight = bitmapOrg.getHeight(); 
							
							Matrix dayFourMatrix = new Matrix(); 
						
						
							
							// Rotated by day three's angle to match the repeated label and icon.
							dayFourMatrix.postRotate(dayThreeWindFloat);
							
							
							Bitmap dayFourResizedBitmap = Bitmap.createBitmap(dayFourBitmapOrg, 0, 0, 
							dayFourWidth, dayFourHeight, dayFourMatrix, true);
							
							BitmapDrawable dayFourBmd = new BitmapDrawable(dayFourResizedBitmap);
							
							dayFourWindDirection.setImageDrawable(dayFourBmd);
							
							
							
						}
						
						else
						
						{
						
							// A non-null day-four icon means at least four forecast entries were
							// read.
							dayFourTextView.setText(dayFour);
							dayFourTempView.setText(dayFourTempString+"º");
							
							
							if(dayFourWeatherString.equals("cloudy"))
							   dayFourWeatherIcon.setBackgroundResource(R.drawable.cloudy);
							   
								else if(dayFourWeatherString.equals("sun_showers"))
								 dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_showers);
								
								else if(dayFourWeatherString.equals("sunny"))
								 dayFourWeatherIcon.setBackgroundResource(R.drawable.sunny);
								
								else if(dayFourWeatherString.equals("rain"))
									dayFourWeatherIcon.setBackgroundResource(R.drawable.rain);
							
								else if(dayFourWeatherString.equals("sun_with_light_cloud"))                                          
									dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_light_cloud);
								
								else if(dayFourWeatherString.equals("sun_with_grey_cloud"))                                          
									dayFourWeatherIcon.setBackgroundResource(R.drawable.sun_grey_cloud);
								
					
							
							
							Bitmap dayFourBitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.location_arrow); 
							// Same arrow dimensions as the first decode.
							int dayFourWidth = bitmapOrg.getWidth(); 
							int dayFourHeight = bitmapOrg.getHeight(); 
							
							Matrix dayFourMatrix = new Matrix(); 
						
						
							
							dayFourMatrix.postRotate(dayFourWindFloat);
							
							
							Bitmap dayFourResizedBitmap = Bitmap.createBitmap(dayFourBitmapOrg, 0, 0, 
							dayFourWidth, dayFourHeight, dayFourMatrix, true);
							
							BitmapDrawable dayFourBmd = new BitmapDrawable(dayFourResizedBitmap);
							
							dayFourWindDirection.setImageDrawable(dayFourBmd);
							
							
						}
						
						
						
			    	}
			    	
			    }
	}
		 /**
		  * Reads the whole response into memory and decodes it with the platform's default
		  * charset; a malformed address or a network failure surfaces as IOException to the
		  * caller.
		  */
		 public static String stringOfUrl(String str) throws IOException 
		 {  
			ByteArrayOutputStream output = new ByteArrayOutputStream();  

			URL url = new URL(str);

			IOUtils.copy(url, output);
		     
			return output.toString();
		}
	

		@Override
		public void onClick(View arg0) {
			
			// Views are matched by identity, so only the two views registered in setupView react;
			// any other view is ignored.
			if(arg0 == changeCountyButton)
			{
				 // Navigation is left to the host activity through the Callback set in onAttach.
				 mCallBack.goToEditForecast();
			}
			
			
			else if (arg0 == headerImageView) {
				
				SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
				// This link is written by AsyncAds from the first advert. Until then it holds the
				// default given here, which has no scheme, so a tap does nothing.
				String url = prefs.getString("adurl","");
				  Uri adUri = Uri.parse(url);
				  // Only http and https links are opened, as on the county picker: for an empty or
				  // other link there may be no activity, and startActivity would throw.
				  if ("http".equalsIgnoreCase(adUri.getScheme()) || "https".equalsIgnoreCase(adUri.getScheme()))
				  {
					// ACTION_VIEW lets the system choose the app that handles the link.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, adUri);
					startActivity(browserIntent);
				  }
				
				
			}
			
			
		}
	
	
	
	 /**
	  * Does nothing off the UI thread; it exists so its onPostExecute runs on the UI thread after
	  * setupView has returned.
	  */
	 public class AsyncAds extends AsyncTask<String, Integer, Void> 
	    {

				@Override
				protected Void doInBackground(String... arg0) {
					
					
					
					return null;
				}
				
				
				@Override
				protected void onProgressUpdate(Integer... progress) {
					
				
			        
				}
	
				
				
			
			    @Override
			    protected void onPostExecute(Void v) 
			    {
	
			    	
			    	// The adverts are a static list owned by LocalViewFragment; while it is null
			    	// or empty, the header keeps its layout image and "adurl" is not written.
			    	if(LocalViewFragment.homeAdverts != null)
			    	{
			    	
				    	if( LocalViewFragment.homeAdverts.size() > 0)
				    	{
				    		// Only the first advert is used, both for the image and for the link.
				    		String str = LocalViewFragment.homeAdverts.get(0).getImageSrc();
							// The image source and the header view are handed to the fragment's
							// downloader.
							imageDownloader.download(str, headerImageView);
							String Url = LocalViewFragment.homeAdverts.get(0).getImageLink();
							
							
							   SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
							   SharedPreferences.Editor editor = prefs.edit();
							     // Stored under "adurl" so a later header tap in onClick can open
							     // this link.
							     editor.putString("adurl", Url);
							     editor.commit();
				    	}
			    	
			    }
			    
			   
	    }

}
}
