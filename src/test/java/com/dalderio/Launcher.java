/*
 * Drives the app so its output can be looked at, asserting nothing. It builds the activity, may
 * pick a county with the local page's spinner and done button, and moves to the requested page. It
 * then prints the texts of that page's visible views and draws the whole window into a PNG. settle
 * waits between steps, and the feed server is stopped even when a step throws.
 */
package com.dalderio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, against the feed stand-in serving the sample
 * files of stubs/feeds, shows the page that -Dpage gives (0 to 6; 6 is the advert page), prints
 * the texts on it and writes a screenshot to target/page-N.png. With -Dcounty=NAME, that county
 * is first picked and Done tapped on the local page, as a user would. The plain test command does
 * not run this class (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// Page 0 when -Dpage is absent.
		int page = Integer.getInteger("page", 0);
		String county = System.getProperty("county");
		FeedServer server = new FeedServer(new File("stubs/feeds"), Integer.getInteger("http.proxyPort"));
		try {
			TabsViewPagerFragmentActivity activity = Robolectric
					.buildActivity(TabsViewPagerFragmentActivity.class).setup().get();
			settle();
			if (county != null) {
				View local = shownPage();
				Spinner spinner = (Spinner) local.findViewById(R.id.countySpinner);
				for (int i = 0; i < spinner.getCount(); i++) {
					// The county name is compared with each spinner item's text, ignoring case.
					// With no match nothing is selected; with several matches the last one wins.
					if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(county)) {
						spinner.setSelection(i);
					}
				}
				settle();
				// Needs the local page to be the picker, as it is at start.
				local.findViewById(R.id.doneButtonLayout).performClick();
				settle();
			}
			if (page == 6) {
				// goToAdvert is used rather than setCurrentItem, so the advert page is rebuilt as
				// it would be in the app.
				activity.goToAdvert();
			} else {
				// false turns off smooth scrolling.
				TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(page, false);
			}
			settle();

			System.out.println("== page " + page + " ==");
			printTexts(shownPage());
			View screen = activity.getWindow().getDecorView();
			// Sized to the decor view after layout; a width or height of zero would make
			// createBitmap throw.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			File file = new File("target/page-" + page + ".png");
			FileOutputStream out = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Lets the background fetches finish, and the UI thread's clock run on by as long, so that what
	 * they post and any page scroll are done.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static View shownPage() {
		ViewPager pager = TabsViewPagerFragmentActivity.mViewPager;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages lie side by side, each one pager width wide, so the current page starts at its
			// index times that width. For example, page 2 in a 1080-pixel pager starts at 2160.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		// With no matching child, the whole pager is returned and every held page is printed.
		return pager;
	}

	private static void printTexts(View view) {
		// Hidden views and everything under them print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("[web page " + ((WebView) view).getUrl() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof Spinner) {
			System.out.println("[" + ((Spinner) view).getSelectedItem() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
