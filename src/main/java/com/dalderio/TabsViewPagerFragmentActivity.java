/*
 * Builds six tab labels and a seven-page pager and keeps the selected tab and page in step both
 * ways. It changes what page 0 holds when the local page's fragments call back. After
 * notifyDataSetChanged, the adapter's getItemPosition decides which held fragments are thrown out:
 * a page-0 fragment that is no longer localPage, or an advert page whose web view was never made.
 * At start it also begins loading the rainfall radar images into a static list.
 */
package com.dalderio;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher activity: six tabs over a ViewPager. Page 0 is the local page, which shows the
 * county picker, the local forecast or the picker again for a change of county; pages 1 to 5 are
 * the other tabs, and page 6, which has no tab, shows the advert.
 */
public class TabsViewPagerFragmentActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		LocalViewFragment.Callback, EditLocalViewFragment.Callback,
		LocalWeatherForecastFragment.Callback {

	/**
	 * Static, so code outside this activity, the tests among it, can reach the pager; onCreate
	 * points it at the newest activity.
	 */
	public static ViewPager mViewPager;
	/**
	 * The radar images of the rainfall feed, loaded at start for RainfallFragment to cycle.
	 */
	public static ArrayList<Bitmap> rainfallImages = new ArrayList<Bitmap>();

	TabWidget mTabWidget;
	TabsPagerAdapter mPagerAdapter;
	/**
	 * What page 0 shows now; a new one replaces the old when the pages are told of the change.
	 */
	Fragment localPage = new LocalViewFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_viewpager_layout);

		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Tabs must be added in page order, since onClick uses a tab's child index as the page
		// number.
		addTab("Local", R.drawable.ic_tab_local);
		addTab("Overview", R.drawable.ic_tab_overview);
		addTab("Forecast", R.drawable.ic_tab_forecast);
		addTab("Rainfall", R.drawable.ic_tab_rainfall);
		addTab("Satellite", R.drawable.ic_tab_satellite);
		addTab("Charts", R.drawable.ic_tab_charts);
		mTabWidget.setCurrentTab(0);

		mPagerAdapter = new TabsPagerAdapter();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The task never reads its string argument.
		new RainfallImagesAsync().execute("");
	}

	private void addTab(String label, int icon) {
		TextView tab = new TextView(this);
		tab.setText(label);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(11);
		tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		mTabWidget.addView(tab);
		// Replaces the listener that the tab widget gives its tabs, which only a TabHost answers.
		tab.setOnClickListener(this);
	}

	@Override
	public void onClick(View tab) {
		mViewPager.setCurrentItem(mTabWidget.indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		// Page 6 has no tab, and the tab widget leaves such an index alone.
		mTabWidget.setCurrentTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void showOnLocalPage(Fragment fragment) {
		localPage = fragment;
		// Makes the pager ask getItemPosition about each held fragment. The old page-0 fragment no
		// longer equals localPage, so it is dropped and getItem(0) returns the new one.
		mPagerAdapter.notifyDataSetChanged();
		// Brings page 0 into view even if another page was current.
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void goToForecast() {
		showOnLocalPage(new LocalWeatherForecastFragment());
	}

	@Override
	public void goToEditForecast() {
		showOnLocalPage(new EditLocalViewFragment());
	}

	@Override
	public void goToAdvert() {
		// Page 6 is made current first, so the rebuilt advert fragment is created while it is the
		// page shown.
		mViewPager.setCurrentItem(6);
		// An advert page built while another page was current has loaded nothing: build it again.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back on page 6 goes to WebViewFragment.goBack and never leaves the activity from there;
		// back on any other page behaves as usual.
		if (mViewPager.getCurrentItem() == 6) {
			WebViewFragment.goBack();
		} else {
			super.onBackPressed();
		}
	}

	class TabsPagerAdapter extends FragmentStatePagerAdapter {

		TabsPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			// Six tab pages plus the advert page, which has no tab; position 6 falls to the
			// default branch of getItem.
			return 7;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				// Not a new instance: page 0 gets whatever showOnLocalPage last stored, and
				// getItemPosition compares held fragments against it.
				return localPage;
			case 1:
				return new OverviewFragment();
			case 2:
				return new ForecastFragment();
			case 3:
				return new RainfallFragment();
			case 4:
				return new SatelliteFragment();
			case 5:
				return new ChartsFragment();
			default:
				return new WebViewFragment();
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// A local-page fragment that is no longer localPage is stale. An example is the
			// LocalViewFragment still held after goToForecast stores a
			// LocalWeatherForecastFragment.
			boolean replaced = object != localPage
					&& (object instanceof LocalViewFragment
							|| object instanceof EditLocalViewFragment
							|| object instanceof LocalWeatherForecastFragment);
			boolean advertNotLoaded = object instanceof WebViewFragment
					&& ((WebViewFragment) object).webView == null;
			// POSITION_NONE makes the pager destroy that fragment and call getItem again for its
			// position; every other page is kept as it is.
			return replaced || advertNotLoaded ? POSITION_NONE : POSITION_UNCHANGED;
		}
	}

	/**
	 * Loads the images of the rainfall feed off the UI thread, as RainfallFragment.RainfallAsync
	 * reads that feed.
	 */
	class RainfallImagesAsync extends AsyncTask<String, Integer, ArrayList<Bitmap>> {

		@Override
		protected ArrayList<Bitmap> doInBackground(String... params) {
			// This list is returned even when the feed fails: a read or parse error leaves it
			// empty or partly filled, never null. A bitmap fetch that returns null is still added.
			ArrayList<Bitmap> images = new ArrayList<Bitmap>();
			try {
				JSONArray feedImages = new JSONObject(
						RainfallFragment.stringOfUrl("http://met.apibucket.com/rainfall"))
						.getJSONObject("rainfall").getJSONArray("images");
				for (int i = 0; i < feedImages.length(); i++) {
					images.add(RainfallFragment.getBitmapFromURL(feedImages
							.getJSONObject(i).getString("url")));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return images;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> images) {
			// The list is swapped in on the UI thread only after every download. Until then
			// readers see the empty starting list, never one that is half built.
			rainfallImages = images;
		}
	}
}
