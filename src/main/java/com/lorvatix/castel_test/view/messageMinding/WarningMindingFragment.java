/*
 * Shows the pending alarm list held by the ToBeProcessedWarningDataArray singleton in a list, with
 * a count label above it. onCreate registers a broadcast receiver and builds the adapter over the
 * list the singleton returns; later updates reread that list, set the count and call
 * notifyDataSetChanged. Fresh data arrives either through the receiver or through
 * getAlarmListRequest, which runs a CommonHandlerThread call and hands the parsed JSON to the
 * singleton. onCreateView chooses between fetching the list and cancelling the notification, based
 * on GlobalData.mWarningMessageNumber. onDestroy quits the request thread and unregisters the
 * receiver.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningBreaksData;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningDataArray;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.TimeUtil;
import com.lorvatix.util.ToastUtil;
import com.lorvatix.util.WarningDetailUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 警情提醒Fragment
 */
public class WarningMindingFragment extends ListFragment {
	/** "警情提醒" **/
	public static final String NAME_TAG = "WARNING_MINDING";
	public static final String VALUE_TAG = "com.lorvatix.castel_test.view.messageMinding.WarningMindingFragment";

	/**
	 * Passed as the first argument to ParamsData.getAlarmListParams on every list request.
	 */
	public static final int TimeInterval = 10000;
	private TextView textView;
	private TextView textViewValue;
	private static final SimpleDateFormat dateformat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public boolean mIsRequest = true;
	public boolean mIsGetAlarmRemind;
	/** "警情提醒"数据 **/
	private ArrayList<ToBeProcessedWarningBreaksData> mWarningArray;
	/**
	 * Handles two actions. "Action_WarningNotification" rereads the singleton list, updates the
	 * count, zeroes the pending message number and, when warning push is on, broadcasts a cancel
	 * of the notification. "Action_UpdateWarningRemind" starts a network request instead.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("Action_WarningNotification")) {
				mWarningArray = ToBeProcessedWarningDataArray.getInstance()
						.getWarningArray();
				textViewValue.setText(mWarningArray.size() + "");
				GlobalData.mWarningMessageNumber = 0;
				getAdapter().notifyDataSetChanged();
				if (GlobalData.mIsPushWarnMessage) {
					sendBroadcastCmd("Action_CancelWarningNotification");
				}
			} else if (intent.getAction()
					.equals("Action_UpdateWarningRemind")) {
				getAlarmListRequest();
			}
		}

	};

	/**
	 * Holds only the most recent request thread; each call to getAlarmListRequest replaces it, so
	 * onDestroyView and onDestroy reach only the latest one.
	 */
	CommonHandlerThread mThread;
	WarningMindingAdapter adapter;

	public WarningMindingAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The receiver is registered here and unregistered in onDestroy, so both calls need the
	 * fragment attached to an activity. The adapter wraps the singleton's list, so
	 * notifyDataSetChanged redraws from whatever that list holds.
	 */
	@Override
	public void onCreate(Bundle SavedBundle) {
		super.onCreate(SavedBundle);
		registBroadcast();
		mWarningArray = ToBeProcessedWarningDataArray.getInstance()
				.getWarningArray();
		Log.i("guoqz", "mWarningArray size:" + mWarningArray.size());
		adapter = new WarningMindingAdapter(mWarningArray);
		setListAdapter(adapter);

	}

	/**
	 * With no network it only shows a toast. Otherwise it shows a progress dialog, builds
	 * parameters from TimeInterval and the current system date, and queues a "getAlarmList" call
	 * on a new handler thread.
	 */
	private void getAlarmListRequest() {
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialogUtil.show(getActivity(),
					getString(R.string.loading_data));
			String params = ParamsData.getAlarmListParams(TimeInterval,
					TimeUtil.getSystemDate(), false);
			Log.i("guoqz", params);

			mThread = new CommonHandlerThread("WarningMindingFragment",
					240,
					getActivity(), new Handler(), "getAlarmList", params);
			mThread.setListener(new CommonHandlerThread.Listener() {
				@Override
				public void onMessageObtained(String str) {

					// The raw response is toasted only while the fragment is on screen.
					if (isVisible()) {
						ToastUtil.showToast(getActivity(), str);
					}
					Log.i("guoqz", "警情提醒:" + str);
					String value = HttpUtil.RemoveNewDate(str);
					JSONTokener jsontokener = new JSONTokener(value);
					JSONObject jsonobj;
					try {
						// The response must be a JSON object at top level. Anything else fails
						// this cast with ClassCastException, which the catch below handles like
						// a JSONException.
						jsonobj = (JSONObject) jsontokener.nextValue();
						// The response can arrive after the fragment is detached, and then
						// getActivity() returns null; this check skips all UI work in that case.
						if (getActivity() != null
								&& getActivity().getApplicationContext() != null) {

							if (isVisible()) {
								// A return value of 1 means the singleton accepted the new data,
								// and the list and count are then refreshed. Any other value shows
								// the "no data" toast instead.
								if (1 == ToBeProcessedWarningDataArray
										.getInstance().ChangeDataSet(jsonobj,
												getActivity(), false)) {
									mWarningArray = ToBeProcessedWarningDataArray
											.getInstance().getWarningArray();
									textViewValue.setText(mWarningArray.size()
											+ "");

									if (isVisible()) {
										getAdapter().notifyDataSetChanged();
									}

								} else {
									Toast.makeText(getActivity(),
											getString(R.string.no_data),
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
					}
				}
			});
			mThread.start();
			mThread.getLooper();
			mThread.queueMessage();
		}
	}

	/**
	 * Binds each entry to a row with its time (shown to the second), its vehicle number and an
	 * alarm description looked up from its code. getCode must hold a decimal integer string, or
	 * Integer.parseInt throws while the row is bound.
	 */
	protected class WarningMindingAdapter extends
			ArrayAdapter<ToBeProcessedWarningBreaksData> {
		private ArrayList<ToBeProcessedWarningBreaksData> WarningArray;

		private SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		public WarningMindingAdapter(
				ArrayList<ToBeProcessedWarningBreaksData> arrayList) {
			super(getActivity(), 0, arrayList);
			WarningArray = arrayList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row layout is inflated only when the list offers no recycled view to reuse.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.warning_items_fragment, parent, false);
			}
			TextView timeText = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop);
			TextView carIdText = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
			TextView WarningType = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate);

			timeText.setText(dateformat.format(WarningArray.get(position)
					.getMalTime()));
			carIdText.setText(WarningArray.get(position).getVehicleNo());
			WarningType.setText(WarningDetailUtil.getAlarmString(
					getActivity(),
					Integer.parseInt(WarningArray.get(position).getCode())));

			return convertView;
		}
	}

	/**
	 * The count label shows the list as it stands before any request. If mWarningMessageNumber is
	 * 0, the list is fetched from the server. If it is nonzero, for example 3, it is reset to 0
	 * and a cancel broadcast is sent, with no request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstance) {
		View v = inflater.inflate(R.layout.fragment_double_pane_list, parent,
				false);
		textView = (TextView) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);
		textViewValue = (TextView) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_notification);
		textViewValue.setText(mWarningArray.size() + "");
		textView.setText(getString(R.string.detail_waring_count));
		if (GlobalData.mWarningMessageNumber == 0) {
			getAlarmListRequest();
			Log.e("guoqz", "刷新View");
		} else {
			GlobalData.mWarningMessageNumber = 0;
			sendBroadcastCmd("Action_CancelWarningNotification");
			Log.e("guoqz", "不刷新View");
		}
		return v;

	}

	/**
	 * The position indexes mWarningArray, which has to be the list the adapter shows for the
	 * tapped row to match. The entry goes out as extra "Value" and the tag "Warning" as "Key".
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(getActivity(),
				WarningBreakMindingDetailsActivity.class);
		i.putExtra("Value", mWarningArray.get(position));
		i.putExtra("Key", "Warning");
		startActivity(i);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Clears only the pending requests and leaves the thread running; onDestroy quits it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mThread != null) {
			mThread.clearQueue();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThread != null) {
			mThread.quit();
		}
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Redraws on return so the rows pick up changes made to the shared list while the fragment was
	 * paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((WarningMindingAdapter) getListAdapter()).notifyDataSetChanged();
	}

	private void registBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_WarningNotification");
		filter.addAction("Action_UpdateWarningRemind");
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}

	private void sendBroadcastCmd(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getActivity().sendBroadcast(intent);
	}

}
