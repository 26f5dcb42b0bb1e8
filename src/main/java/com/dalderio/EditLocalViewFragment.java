/*
 * Lets the user pick a county from a spinner and saves it. onAttach checks that the hosting
 * activity implements Callback. Choosing any entry after the first shows the Done button. Pressing
 * Done writes the county to shared preferences under countyName and calls goToForecast on the
 * activity.
 */
package com.dalderio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class EditLocalViewFragment extends Fragment implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	Context context;
	Spinner countiesSpinner;
	TextView titleBarTextView;
	TextView countyNameTextView;
	Button doneButton;

	String selectedCounty;

	public interface Callback {
		public void goToForecast();
	}

	Callback mCallBack;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails when the fragment is attached, naming the activity in the message, rather than
		// later when Done is pressed.
		try {
			mCallBack = (Callback) activity;
		} catch (ClassCastException exc) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callback.class.getName());
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Uses the context set in onCreateView, so it must not be called before the view is created.
	 * Returns true while a network is connecting as well as when it is connected, and false when
	 * there is no active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();

		View v;

		if (container == null) {
			return null;
		}

		v = inflater.inflate(R.layout.local_tab_layout, container, false);

		setupView(v);

		return v;
	}

	public void setupView(View view) {

		titleBarTextView = (TextView) view.findViewById(R.id.titleNameText);
		titleBarTextView.setText("Select A County");

		countyNameTextView = (TextView) view.findViewById(R.id.textView2);

		countiesSpinner = (Spinner) view.findViewById(R.id.countySpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.counties_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		countiesSpinner.setOnItemSelectedListener(this);
		countiesSpinner.setAdapter(adapter);

		doneButton = (Button) view.findViewById(R.id.doneButtonLayout);
		// Done starts hidden, and only onItemSelected makes it visible.
		doneButton.setVisibility(View.GONE);
		doneButton.setOnClickListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		String itemSelected = countiesSpinner.getItemAtPosition(position)
				.toString();
		countyNameTextView.setText(itemSelected);

		// Position 0 is never saved: it hides Done and leaves selectedCounty unchanged. For
		// example, picking index 3 and then index 0 keeps the index-3 county in the field, but
		// Done stays hidden until another pick.
		if (position > 0) {
			selectedCounty = itemSelected;
			doneButton.setVisibility(View.VISIBLE);
		} else {
			doneButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onClick(View view) {
		if (view == doneButton) {
			SharedPreferences settings = context.getSharedPreferences(
					"SHARED_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("countyName", selectedCounty);
			// commit writes synchronously, so the county is stored before goToForecast runs.
			editor.commit();
			mCallBack.goToForecast();
		}
	}
}
