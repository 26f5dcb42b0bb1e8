/*
 * Shows a WebView that loads a URL kept in shared preferences under "adurl" as one page of the
 * activity's view pager. onCreateView inflates a LinearLayout and passes it to setupView, which
 * loads the page when the pager's current item is 6. goBack moves the shared pager to item 0.
 */
package com.dalderio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class WebViewFragment extends Fragment {
	
	Context context;
	
	public WebView webView;
	public String adUrl;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Static, so it works without a fragment instance, but it depends on
	 * TabsViewPagerFragmentActivity.mViewPager having been set.
	 */
	public static void goBack() {
		
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(0);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();
		
		// Without a container no layout is inflated and no page is loaded.
		if (container == null) {
			return null;
		}
		
		LinearLayout linLayout = (LinearLayout) inflater.inflate(R.layout.webview_layout, container, false);
		
		setupView(linLayout);
		return linLayout;
	}
	
	public void setupView(View linLayout){

		// only load the page when the web view tab is the current one
		if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem() == 6)
		{
			
			// With no stored URL the page load gets an empty string.
			SharedPreferences sp =  context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			adUrl = sp.getString("adurl", "");
			
			webView = (WebView) linLayout.findViewById(R.id.webView);
			// JavaScript is enabled, and overview mode with a wide viewport lays pages out at
			// their own width and zooms out to fit the screen.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			
			webView.loadUrl(adUrl);
		}
	}
}
