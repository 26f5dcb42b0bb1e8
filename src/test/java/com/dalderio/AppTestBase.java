/*
 * Base for the app's Robolectric tests. Each test writes feed bodies and PNGs into a temporary
 * folder laid out by host and path, and a local feed server serves that folder. start builds the
 * launcher activity and waits for its start-up tasks. Helpers then reach pages through the
 * adapter, click tabs, read the app's shared preferences, and poll the main looper until a
 * condition or an image width holds.
 */
package com.dalderio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import feeds.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, against the feed stand-in serving the files that each
 * test writes, and waits for its background work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	private FeedServer server;
	TabsViewPagerFragmentActivity activity;

	@Before
	public void startFeeds() throws IOException {
		// The port is read from the http.proxyPort system property; Integer.getInteger gives null
		// when that property is unset.
		server = new FeedServer(feeds.getRoot(), Integer.getInteger("http.proxyPort"));
	}

	@After
	public void stopFeeds() {
		server.stop();
	}

	void serve(String hostAndPath, String body) throws IOException {
		// The path under the root is the host followed by the URL path, so one folder can serve
		// several hosts.
		File file = new File(feeds.getRoot(), hostAndPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves a PNG whose width tells it apart from the others. */
	void serveImage(String hostAndPath, int width) throws IOException {
		File file = new File(feeds.getRoot(), hostAndPath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Every image is 10 pixels high, so widthShown tells them apart by width alone.
		Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	TabsViewPagerFragmentActivity start() {
		activity = Robolectric.buildActivity(TabsViewPagerFragmentActivity.class).setup().get();
		// Waits out the tasks that onCreate started, such as the rainfall image load.
		finishTasks();
		return activity;
	}

	/** The fragment on a page that the pager holds now. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T page(int position) {
		// instantiateItem returns the fragment the adapter already holds for that position and
		// calls getItem only when none is held.
		return (T) activity.mPagerAdapter.instantiateItem(TabsViewPagerFragmentActivity.mViewPager, position);
	}

	void showTab(int tab) {
		// The click goes through the activity's onClick, so the pager moves just as it would for a
		// user's tap.
		activity.mTabWidget.getChildTabViewAt(tab).performClick();
		finishTasks();
	}

	SharedPreferences prefs() {
		return activity.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	}

	static void waitUntil(BooleanSupplier done) {
		// Ten seconds in all; any pass after that fails the test.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Runs main-thread work posted from other threads, such as ImageDownloader's posts,
			// before the next check.
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until the AsyncTasks started so far have run their onPostExecute: they run one after
	 * another, so a task started now finishes after them.
	 */
	static void finishTasks() {
		// An array, so that the anonymous task can set a flag that the lambda reads.
		final boolean[] done = new boolean[1];
		new AsyncTask<String, Integer, Void>() {
			@Override
			protected Void doInBackground(String... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute("");
		waitUntil(() -> done[0]);
		// Idles once more, so anything that onPostExecute posted also runs.
		shadowOf(getMainLooper()).idle();
	}

	static int widthShown(ImageView view) {
		// Gives 0 when no drawable is set; a drawable that is not a BitmapDrawable would throw
		// ClassCastException.
		return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	static void waitForWidth(ImageView view, int width) {
		waitUntil(() -> widthShown(view) == width);
	}
}
