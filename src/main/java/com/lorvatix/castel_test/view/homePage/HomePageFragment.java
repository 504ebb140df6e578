/*
 * Grid-based home page whose four labelled cells open the location, statistic report and
 * MindingActivity screens. Its options menu opens settings or asks for logout confirmation. Cell
 * taps go through click listeners on each cell's EditText, which pass the cell position to
 * SwithOption. Logout shows an AlertFragment targeted back at this fragment. Its answer arrives in
 * onActivityResult, and a confirmed answer exits through ExitManager.
 */
package com.lorvatix.castel_test.view.homePage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.ExitManager;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.AlertFragment;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.castel_test.view.settings.SettingsActivity;
import com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity;

import java.util.ArrayList;

public class HomePageFragment extends Fragment {
	/**
	 * Request code of the logout AlertFragment; onActivityResult reads the confirmation extra only
	 * for this code.
	 */
	private static final int REQUEST_CODE = 0; // recieve message from fragment,

	private GridView mGridView;
	private ArrayList<String> mGridItems;

	private AdapterView.OnItemClickListener listener;
	private LoginUser mUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
		// for this fragment.
		setHasOptionsMenu(true);
		mUser = LoginUser.getUser();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstance) {
		View v = inflater.inflate(R.layout.fragment_homepage, parent, false);

		mGridView = (GridView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_brief);

		mGridItems = new ArrayList<String>();
		mGridItems.add(getString(R.string.location_service));
		mGridItems.add(getString(R.string.statistic_table));
		mGridItems.add(getString(R.string.message_minding));
		// Order matters, because SwithOption maps positions 0 to 3 onto these entries. The fourth
		// entry, electronic fence, reaches case 3, which opens LocationActivity.
		mGridItems.add(getString(R.string.electronic_fence));

		setupAdapter();
		mGridView.setOnItemClickListener(listener);

		return v;
	}

	/**
	 * Returns without change when the fragment has no activity or the grid has not been inflated
	 * yet. A null item list clears the adapter.
	 */
	void setupAdapter() {
		if (getActivity() == null || mGridView == null)
			return;

		if (mGridItems != null) {
			mGridView.setAdapter(new gridViewAdapter(mGridItems));
		} else {
			mGridView.setAdapter(null);
		}
	}

	/**
	 * Positions outside 0 to 3 fall through to default and do nothing.
	 */
	private void SwithOption(int index) {
		Intent intent; 
 
		switch (index) {
		case 0:
			Log.i("uidbg", "item case 0 ");
			intent = new Intent(getActivity(), LocationActivity.class);
			getActivity().startActivity(intent);
			break;
		case 1:
			Log.i("uidbg", "item case 1 ");
			intent = new Intent(getActivity(), StatisticReportActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent = new Intent(getActivity(), MindingActivity.class);
			getActivity().startActivity(intent);
			Log.i("uidbg", "item case 2 ");
				break;
		case 3:
			intent = new Intent(getActivity(), LocationActivity.class);
			getActivity().startActivity(intent);
			Log.i("uidbg", "item case 3 ");
			break;
		default:
			break;
		}
	}

	private class gridViewAdapter extends ArrayAdapter<String> {
		public gridViewAdapter(ArrayList<String> items) {
			// Resource id 0 is passed because getView inflates homepage_item itself rather than
			// relying on the base adapter.
			super(getActivity(), 0, items);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.homepage_item, parent, false);
			}

			EditText edittext = (EditText) convertView
					.findViewById(R.id.grid_view_item);

			// Divides the grid height by half the item count, which gives two rows. With 4 items
			// and a 600-pixel grid, each cell gets 600 / (4 / 2) = 300 pixels.
			edittext.setHeight(mGridView.getHeight() / (mGridItems.size() / 2));
			edittext.setTextColor(Color.WHITE);
			edittext.setText(mGridItems.get(position));
			edittext.setBackgroundColor(0xFF336699);
			// A new listener is attached on every bind, so a recycled view always opens the screen
			// for its current position.
			edittext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SwithOption(position);
				}

			});

			return convertView;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_setting, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_setting:
			Intent mainIntent = new Intent(getActivity(),
					SettingsActivity.class);
			getActivity().startActivity(mainIntent);
			return true;
		// Help, about and check-update are consumed here and do nothing.
		case R.id.menu_item_help:
			return true;

		case R.id.menu_item_about:
			return true;

		case R.id.menu_item_chkupdate:
			return true;

		case R.id.menu_item_logout:
			FragmentManager fm = getActivity().getSupportFragmentManager();
			AlertFragment alert = AlertFragment.newInstance();
			// The prompt is the OK string followed by the logout string and a question mark.
			alert.setWarningString(new StringBuilder().append(
					getString(R.string.string_ok)).append(
					getString(R.string.menu_log_out)).append("?").toString());
			// Targeting this fragment sends the alert's answer back through onActivityResult with
			// REQUEST_CODE.
			alert.setTargetFragment(HomePageFragment.this, REQUEST_CODE);
			alert.show(fm, "log_out");
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isClicked = false;
		// A cancelled or any other non-OK result leaves the app running.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case REQUEST_CODE:
			// The extra key is the AlertFragment class name. A missing extra counts as not
			// confirmed.
			isClicked = data.getBooleanExtra("com.lorvatix.castel_test.view.AlertFragment",
					false);
			break;
		}

		if (isClicked) {
			ExitManager.getInstance().exit();
		}
	}
}
