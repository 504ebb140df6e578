/*
 * Shows the car list as a searchable list with a checkbox on each row. getCarListRequest first
 * fills the list from the CarDataArray singleton. When the network is up, it then fetches a fresh
 * list on a HandlerThreadOnly and swaps in a new adapter built from the reply. The search box and
 * the two tab buttons drive the adapter's DataArrayFilter, which reads the fragment's
 * isonline/isoffline flags to limit text matches by online state. Tapping a row toggles its
 * CarData chosen flag and adds or removes its id through CharUtil, while the header checkbox sets
 * the flag on every car in mDataArray.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.HandlerThreadOnly;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.view.ClearEditText;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.CharUtil;
import com.lorvatix.util.DensityUtils;
import com.lorvatix.util.ResourceReader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchFragment extends ListFragment implements View.OnClickListener {
	static final String TAG = "com.lorvatix.castel_test.view.statistic_report.searchfragment";

	private ClearEditText mEditText;// 搜索框
	private Button mAllBtn, mOnlineBtn;
	private CheckBox mAllSelection;
	private ListView mListView;
	private LinearLayout mlayouttab;
	private Context mContext;
	/**
	 * Adapters get their own lists, but those lists hold the same CarData objects as this one. So
	 * chosen flags set through mDataArray show up in the rows.
	 */
	private ArrayList<CarData> mDataArray = CarDataArray.getInstance()
			.getCarDataArray();
	/**
	 * Used with isoffline only by the default branch of performFiltering: both true means any
	 * state, and isonline true with isoffline false means online only.
	 */
	private boolean isonline = true;
	private boolean isoffline = true;
	HandlerThreadOnly mThread;
	private String tempCarid="";

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Re-read here because the singleton may have been refreshed since the field initializer
		// ran.
		mDataArray = CarDataArray.getInstance().getCarDataArray();
	
		// Clears the globally selected car id each time the fragment is created.
		GlobalData.mSelectorCarId="";

	}

	private void getCarListRequest() {
		// The adapter is installed before any network work, so getListAdapter() is non-null for
		// the casts in onCreateView even when offline or when the request fails.
		SearchFragmentListAdapter adapter = new SearchFragmentListAdapter(
				new ArrayList<CarData>(mDataArray));
		setListAdapter(adapter);

		if (LoginBll.isNetWorkAvailable(getActivity())) {

			String Param = ParamsData.getCarListRequestParam();

			Log.i("dev_trace", "获取车辆列表参数 :"+Param);
			// Quits the earlier request thread before replacing it, so this fragment holds only
			// one at a time.
			if (mThread != null)
				mThread.quit();
			mThread = new HandlerThreadOnly(getActivity(), new Handler(),
					"getCarList", Param);
			mThread.setListener(new HandlerThreadOnly.Listener() {

				@Override
				public void onMessageObtained(String result) {

					Log.i("dev_trace", "获取车辆列表结果 :"+result);
					try {
						
						
							JSONTokener jsontokener = new JSONTokener(result);
							JSONObject jsonobj = new JSONObject(
									jsontokener);

							// Checked after parsing: if the fragment has been detached, the
							// callback returns without touching the singleton or the list.
							if (getActivity() == null
									|| getActivity().getApplicationContext() == null)
								return;
							
							
							// The singleton is updated first, then mDataArray is re-read, so
							// selectAll and later adapters work on the new cars.
							CarDataArray.getInstance().ChangeDataSet(
									jsonobj,
									getActivity().getApplicationContext());
							mDataArray = CarDataArray.getInstance()
									.getCarDataArray();
							// The new adapter starts with the full list and a fresh filter, and
							// the current search text or tab is not re-applied to it.
							SearchFragmentListAdapter adapter = new SearchFragmentListAdapter(
									new ArrayList<CarData>(mDataArray));

							setListAdapter(adapter);
							((SearchFragmentListAdapter) getListAdapter())
							.notifyDataSetChanged();
						

					} catch (JSONException e) {
						// On malformed JSON the earlier adapter and data stay in place.
						e.printStackTrace();
					}

				}
			});
			mThread.start();

			mThread.getLooper();

		}

	}

	/**
	 * Rows redraw with the new state because the adapter lists hold these same objects. CharUtil
	 * is not called here, and the result is always true.
	 */
	private boolean selectAll(boolean isSelect) {
		for (CarData data : mDataArray) {
			data.setChosen(isSelect);
		}
		((SearchFragmentListAdapter) getListAdapter()).notifyDataSetChanged();
		return true;
	}

	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	
	        @Override
	        public   void onReceive(Context context, Intent intent) {
	        	 // Matches the action added to the filter in registBroadcast.
	        	 if(intent.getAction().equals("Action_UpdateCarList")){
	        	 }
	        }
	    };
		
  
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		// The All tab sets both flags and filters with null, which makes performFiltering return
		// the whole copied list.
		case R.string.nsdk_string_dl_state_paused:// 全部
			setTabSelected(mAllBtn);
			mEditText.requestFocus();
			isonline = true;
			isoffline = true;
			((SearchFragmentListAdapter) getListAdapter()).getFilter().filter(
					null);
			break;

		// The Online tab passes the marker string that the first case in performFiltering matches,
		// so it returns every online car regardless of text. With the flags set this way, later
		// typing keeps only online matches.
		case R.string.nsdk_string_dl_state_finished:// 在线车辆
			setTabSelected(mOnlineBtn);
			isonline = true;
			isoffline = false;
			((SearchFragmentListAdapter) getListAdapter()).getFilter().filter(
					"com.lorvatix.castel_test.view.statistic_report.searchfragment2131230990");
			mEditText.requestFocus();
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		
		mContext=getActivity();
		// Must run before the getListAdapter() casts below, because it installs the adapter.
		getCarListRequest();
		
		View v = inflater.inflate(
				com.lorvatix.castel_obd_cn.R.layout.fragment_search2, parent,
				false);
		

		mAllSelection = (CheckBox) v.findViewById(R.string.nsdk_string_dl_tip_pc);

		mlayouttab = (LinearLayout) v.findViewById(R.string.nsdk_string_dl_state_waiting);
		mAllBtn = (Button) v.findViewById(R.string.nsdk_string_dl_state_paused);
		mOnlineBtn = (Button) v.findViewById(R.string.nsdk_string_dl_state_finished);

		mAllBtn.setOnClickListener(this);
		mOnlineBtn.setOnClickListener(this);

		mAllSelection
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						selectAll(isChecked);
					}
				});
		
		// mThread is non-null only if a request thread was created, so nothing is queued when the
		// network was unavailable.
		if(mThread!=null){
			mThread.queueMessage();
		}

		mEditText = (ClearEditText) v.findViewById(R.string.nsdk_string_dl_search_hint);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Clearing the box sets both flags back to true, so results cover all states again
				// even though the Online tab stays highlighted.
				if (s == null || s.length() == 0) {
					isonline = true;
					isoffline = true;
					
				}

				Filter filter = ((SearchFragmentListAdapter) getListAdapter())
						.getFilter();
				// Empty text gives the unfiltered list on either branch, because performFiltering
				// treats a zero-length constraint like null.
				if (s != null && !s.equals(""))
					filter.filter(s);
				else
					filter.filter(null);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mListView = (ListView) v.findViewById(android.R.id.list);
		mListView.setTextFilterEnabled(true);

		// Starts on the All tab with the full list shown.
		setTabSelected(mAllBtn);
		isonline = true;
		isoffline = true;
		((SearchFragmentListAdapter) getListAdapter()).getFilter().filter(null);
		mEditText.requestFocus();

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroyView only clears queued work, and the thread keeps running until this quit.
		if (mThread != null)
			mThread.quit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mThread != null) {
			mThread.clearQueue();
		}
	}

	/**
	 * Displays rows from the list passed to the super constructor, but filters from a separate
	 * copy taken here. So clear() in publishResults empties the displayed list, not the list the
	 * filter reads.
	 */
	private class SearchFragmentListAdapter extends ArrayAdapter<CarData> {

		private boolean isDataSetChanged = false;
		private Filter adapterFilter;
		private ArrayList<CarData> copy_of_dataArray;

		public SearchFragmentListAdapter(ArrayList<CarData> dataArray) {
			super(getActivity(), 0, dataArray);
			copy_of_dataArray = new ArrayList<CarData>();
			for (CarData data : dataArray) {
				copy_of_dataArray.add(data);
			}

		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			isDataSetChanged = true;
		}

		@Override
		public Filter getFilter() {
			// Created once per adapter and bound to that adapter's copy, so a replaced adapter
			// brings a new filter.
			if (adapterFilter == null)
				adapterFilter = new DataArrayFilter(copy_of_dataArray);
			return adapterFilter;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						com.lorvatix.castel_obd_cn.R.layout.fragment_search_item_deatil,
						parent, false);
			}
			// The click listeners below look up the item again from the current list adapter at
			// the captured position, rather than using this data.
			final CarData data = getItem(position);
			CheckBox checkbox = (CheckBox) convertView
					.findViewById(R.string.nsdk_string_dl_state_newversion);

			checkbox.setChecked(data.isChosen());
		
			checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
						Log.i("dev_trace", "点击checkBox");
						CarData data = ((SearchFragmentListAdapter) getListAdapter())
								.getItem(position);
						if (data.isChosen()) {
							data.setChosen(false);
							CharUtil.charDelete(data.getCId());
						} else {
							CharUtil.charAdd(data.getCId());
							data.setChosen(true);
						}

						((SearchFragmentListAdapter) getListAdapter())
								.notifyDataSetChanged();
					
					}
			});

			
			RelativeLayout carlist_rl=(RelativeLayout) convertView.findViewById(R.string.nsdk_string_dl_state_waiting_update);
			carlist_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					Log.i("dev_trace", "点击item");
					CarData data = ((SearchFragmentListAdapter) getListAdapter())
							.getItem(position);
					if (data.isChosen()) {
						data.setChosen(false);
						CharUtil.charDelete(data.getCId());
					} else {
						CharUtil.charAdd(data.getCId());
						data.setChosen(true);
					}

					((SearchFragmentListAdapter) getListAdapter())
					.notifyDataSetChanged();
						
				}
			});
			
			
			TextView textView = (TextView) convertView
					.findViewById(R.string.nsdk_string_dl_state_wifi_error);

			textView.setText(data.getVehicleNo());
			
			TextView imageTv = (TextView) convertView.findViewById(R.string.nsdk_string_dl_state_net_error);
			// A status of 1 selects the first background, and any other value selects the second.
			if(1==data.getCarStatus()){//点火
				imageTv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_back);
			}else {//熄火
				imageTv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_speeding_horizontal_night);
			}

			textView.refreshDrawableState();
			return convertView;
		}

		private class DataArrayFilter extends Filter {
			private ArrayList<CarData> filter_copy_of_dataArray;

			public DataArrayFilter(ArrayList<CarData> dataArray) {
				filter_copy_of_dataArray = dataArray;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// For example, with text "12" on the All tab, every car whose vehicle number
				// contains "12" is kept.
				FilterResults Results = new FilterResults(); // Holds the results
																// of a filtering
																// operation in
																// values

				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<CarData> returnArray = new ArrayList<CarData>();
					String constraintString = constraint.toString();
					for (CarData data : filter_copy_of_dataArray) {

						switch (constraintString) {
						case "com.lorvatix.castel_test.view.statistic_report.searchfragment2131230990"://在线
							if (data.isOnline()) {// 在线
								returnArray.add(data);
							}
							break;
						case "com.lorvatix.castel_test.view.statistic_report.searchfragment2131230991"://离线
							if (!data.isOnline()) {// 离线
								returnArray.add(data);
							}
							break;
						// If both flags are true, the first test adds any match. The second test
						// cannot then hold, because isOnline would have to equal true and differ
						// from true, so no car is added twice. If isonline is true and isoffline
						// is false, the first test fails and the second adds only online matches.
						default:
							if (data.getVehicleNo().contains(
									constraintString)
									&& (isonline && isoffline)) {
								returnArray.add(data);
							}
							if (data.getVehicleNo().contains(
									constraintString)
									&& (data.isOnline() == isonline)
									&& (data.isOnline() != isoffline)) {
								returnArray.add(data);
							}
							break;
						}
					}
					Results.count = returnArray.size();
					Results.values = returnArray;
				} else {
					// The unfiltered result is the copy list itself, not a new list.
					synchronized (this) {
						Results.count = filter_copy_of_dataArray.size();
						Results.values = filter_copy_of_dataArray;
					}
				}
				return Results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Replaces the displayed list contents with the result. This is why the unfiltered
				// result must be the separate copy, which clear() leaves intact.
				ArrayList<CarData> returnValues = (ArrayList<CarData>) results.values;

				notifyDataSetChanged();
				clear();

				for (int i = 0; i < returnValues.size(); i++) {
					add(returnValues.get(i));

					notifyDataSetInvalidated();
				}

			}

		}
	}

	/**
	 * Every child of mlayouttab is cast to Button, so the tab layout must hold only Buttons. The
	 * chosen button is matched by id.
	 */
	private void setTabSelected(Button btnSelected) {
		
		// Uses mContext, which is set in onCreateView, so this runs only after that.
		Drawable selectedDrawable = ResourceReader.readDrawable(mContext,
				R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night);
		int widthPix = DensityUtils.getScreenSize(mContext)[0];
		// Underline width is half of one third of the screen width. For example, a 1080 px wide
		// screen gives 360, then underlineWidth = 180 px. The height is 3 dp converted to pixels.
		int tabWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 1 / 3;
		int underlineWidth = tabWidth / 2;
		int underlineHeight = DensityUtils.dipTopx(mContext, 3.0F);
		selectedDrawable.setBounds(0, 0, underlineWidth, underlineHeight);
		btnSelected.setSelected(true);
		btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);

		int size = mlayouttab.getChildCount();
		for (int i = 0; i < size; i++) {
			// Every other tab is deselected and its underline removed, so only one underline
			// shows.
			if (btnSelected.getId() != mlayouttab.getChildAt(i).getId()) {
				mlayouttab.getChildAt(i).setSelected(false);
				((Button) mlayouttab.getChildAt(i)).setCompoundDrawables(null,
						null, null, null);
			}
		}

	}
	
	
	private void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_UpdateCarList");
        // Registers with the hosting activity, whose receiver only reacts to
        // "Action_UpdateCarList".
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }
}
