/*
 * Shows six fixed chart images one at a time, with a banner ad and Next and Refresh buttons.
 * onCreateView inflates the layout, and setupView wires the buttons and starts an Async task. That
 * task fills chartImages on a background thread and then, on the UI thread, hands all six URLs to
 * imageDownloader: the first goes into the visible chartImageView and the rest into holderImage.
 * currentImage indexes chartImages and is stepped by the Next button. Refresh empties the list and
 * runs Async again, which resets the index to 0.
 */
package com.dalderio;

import android.content.Context;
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
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class ChartsFragment extends Fragment implements View.OnClickListener {

	Context context;

	/**
	 * Index of the chart shown in chartImageView; onClick keeps it in 0..5, and each completed
	 * load sets it back to 0.
	 */
	int currentImage;

	TextView titleText;
	Button refreshButton, nextButton;

	ArrayList<String> chartImages = new ArrayList<String>();

	ImageView chartImageView, holderImage;

	ImageDownloader imageDownloader = new ImageDownloader();

	private AdView adView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Reads the whole response body of addr into memory with IOUtils.copy and decodes it with the
	 * platform default charset; a connection or read failure surfaces as IOException.
	 */
	public static String stringOfUrl(String addr) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		URL url = new URL(addr);
		IOUtils.copy(url, baos);
		return baos.toString();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Set before the null check, so context is filled in even when no view is returned.
		context = getActivity().getApplicationContext();

		View v;

		// With no parent container no view is built, so setupView never runs and every view field
		// stays null.
		if (container == null) {
			return null;
		}

		v = inflater.inflate(R.layout.charts_tab_layout, container, false);

		setupView(v);

		return v;
	}

	public void setupView(View v) {

		titleText = (TextView) v.findViewById(R.id.titleNameText);
		titleText.setText("Charts");

		chartImageView = (ImageView) v.findViewById(R.id.satelliteImage);
		// holderImage is never added to a layout here, so images sent to it are not seen on
		// screen.
		holderImage = new ImageView(context);

		nextButton = (Button) v.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);

		refreshButton = (Button) v.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		refreshButton.bringToFront();

		adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		RelativeLayout relLayout = (RelativeLayout) v
				.findViewById(R.id.satelliteRelLayout);

		if (relLayout != null) {
			relLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}

		Async async = new Async();
		async.execute("");

		LocalViewFragment.tracker
				.trackPageView("/Charts-Tab-View");
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {

		if (view == nextButton) {
			// Wraps after the sixth chart: from index 5, Next gives 6, which is reset to 0.
			currentImage++;
			if (currentImage == 6){
				currentImage = 0;
			}
			// A refresh may still be filling the list.
			if (chartImages != null && chartImages.size() > currentImage) {
				imageDownloader.download(
						chartImages.get(currentImage),
						chartImageView);
			}
		}

		if (view == refreshButton) {
			// Cleared before the new task appends its six URLs; otherwise each refresh would grow
			// the list by six and get(0) to get(5) would keep returning the first set.
			chartImages.clear();

			Async async = new Async();
			async.execute("");
		}
	}

	/**
	 * Fills chartImages off the UI thread, then starts the downloads on the UI thread in
	 * onPostExecute.
	 */
	public class Async extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			String middayTodayIsobars = "http://www.met.ie/weathermaps/ISO_TODAY_ATL.png";
			String middayTodayRainfall = "http://www.met.ie/weathermaps/PREC_TODAY_ATL.png";
			String middayTomorrowIsobars = "http://www.met.ie/weathermaps/ISO_TOMORROW_ATL.png";
			String middayTomorrowRainfall = "http://www.met.ie/weathermaps/PREC_TOMORROW_ATL.png";
			String middayTomorrowClouds = "http://www.met.ie/weathermaps/CLD_TOMORROW_ATL.png";
			String middayTomorrowTemp = "http://www.met.ie/weathermaps/TEMP_TOMORROW_ATL.png";

			chartImages.add(middayTodayIsobars);
			chartImages.add(middayTodayRainfall);
			chartImages.add(middayTomorrowIsobars);
			chartImages.add(middayTomorrowRainfall);
			chartImages.add(middayTomorrowClouds);
			chartImages.add(middayTomorrowTemp);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// Each run of doInBackground adds six entries, so indexes 1 to 5 exist whenever the
			// list is non-empty.
			if (chartImages != null && chartImages.size() > 0) {
				imageDownloader.download(chartImages.get(0),
						chartImageView);
				imageDownloader.download(chartImages.get(1),
						holderImage);
				imageDownloader.download(chartImages.get(2),
						holderImage);
				imageDownloader.download(chartImages.get(3),
						holderImage);
				imageDownloader.download(chartImages.get(4),
						holderImage);
				imageDownloader.download(chartImages.get(5),
						holderImage);
				currentImage = 0;
			}
		}
	}
}
