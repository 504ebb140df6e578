/*
 * Shows the pending vehicle-maintenance reminders as a list and fetches them from the server. The
 * rows come from the shared ToBeProcessedMaintainessDataArray singleton, and MindingAdapter draws
 * each one. When the view is first created, the fragment either requests the full list or clears
 * the pending reminder count and cancels its notification. Later refreshes come through the
 * "Action_UpdateMaintainRemind" broadcast. Each request runs on a CommonHandlerThread, and its
 * listener parses the JSON reply back into the singleton before updating the list and the count
 * label. Tapping a row opens the details activity with that record's UUID.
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
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessData;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessDataArray;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainTainMindingFragment extends ListFragment
{

	/**
	 * Used both as the worker thread's name and as the Intent extra key for the UUID.
	 * MaintainMindingDetailsActivity reads the extra with its own constant of the same value, so
	 * the two strings must stay equal.
	 */
	public static final String TAG = "MaintainMindingFragment_3";
	/**
	 * Row clicks index into this list, so it has to hold the same records, in the same order, as
	 * the list the adapter shows.
	 */
	private ArrayList<ToBeProcessedMaintainessData> maintainArray;
	MindingAdapter adapter;
	CommonHandlerThread mThread;
	private TextView textViewValue;
	private TextView textView;
	public MindingAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void onCreate(Bundle SavedBundle)
	{
		// The receiver stays registered from here until onDestroy, so a broadcast can start a
		// request even while this fragment's view is destroyed.
		registBroadcast();
		super.onCreate(SavedBundle);
		maintainArray = ToBeProcessedMaintainessDataArray.getInstance()
				.getArrayList();
		adapter = new MindingAdapter(maintainArray);
		setListAdapter(adapter);
	}

	/**
	 * isCheckAll is passed straight to ParamsData. It is true on the first view creation and false
	 * when the update broadcast arrives. With no network the method only shows a toast and sends
	 * nothing.
	 */
	private void getMaintainRequest(boolean isCheckAll)
	{
		if (!LoginBll.isNetWorkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			return;
		} else
		{
			ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));
		}

		String params = ParamsData.getMaintainParams(isCheckAll);
		Log.e("guoqz", "获取保养提醒参数:"+params);
		// The Handler is created on the thread that calls this method, which binds it to that
		// thread's looper.
		mThread = new CommonHandlerThread(TAG,
				26, getActivity(),
				new Handler(), "getMaintenanceList",
				params);

		mThread.setListener(new CommonHandlerThread.Listener()
		{

			@Override
			public void onMessageObtained(String pMessage)
			{
				// The raw reply is shown as a toast only while the fragment is on screen.
				if (isVisible())
				{
					ToastUtil.showToast(getActivity(), pMessage);
				}
				pMessage = HttpUtil.RemoveNewDate(pMessage);
				Log.e("guoqz", "获取保养提醒结果:"+pMessage);
				JSONObject json;
				JSONTokener jsonpaser = new JSONTokener(pMessage);
				try
				{
					// A reply that parses to anything other than a JSON object throws
					// ClassCastException here; it is caught below and only logged.
					json = (JSONObject) jsonpaser.nextValue();

					// The reply can arrive after the fragment is detached or hidden. Both checks
					// return before the context or any view is touched.
					if (getActivity() == null
							|| getActivity().getApplicationContext() == null)
					{
						return;
					}
					if (!isVisible())
					{
						return;
					}

					int code = ToBeProcessedMaintainessDataArray.getInstance()
							.ChangeDataSet(json, getActivity(), false);
					// The adapter and the count label are refreshed only when ChangeDataSet
					// returns 1; any other value shows the no-data toast.
					if (1 == code)
					{
						// The adapter keeps the list it was constructed with. Reassigning this
						// field changes only the list used for clicks and for the count in
						// onResume.
						maintainArray = ToBeProcessedMaintainessDataArray
								.getInstance().getArrayList();
						if(isVisible()){
						getAdapter().notifyDataSetChanged();
						textViewValue.setText(""
								+ ToBeProcessedMaintainessDataArray
										.getInstance().getArrayList().size());
						}

					} else
					{
						Toast.makeText(getActivity(),
								getString(R.string.no_data), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException | ClassCastException e)
				{
					e.printStackTrace();
				}

			}
		});

		// The thread is started, its looper is fetched, and only then is the request message
		// queued.
		mThread.start();
		mThread.getLooper();
		mThread.queueMessage();

	}

	@Override
	public void onListItemClick(ListView l, View v, final int pos, long id)
	{

		UUID uuid = maintainArray.get(pos).getUuid();

		Intent i = new Intent(getActivity(),
				MaintainMindingDetailsActivity.class);
		// The UUID travels as a Serializable extra; the details activity casts it back to UUID.
		i.putExtra(TAG, uuid);

		startActivity(i);

	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState)
	{

		View v = pInflater.inflate(R.layout.fragment_double_pane_list,
				pContainer, false);

		textView = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);

		textViewValue = (TextView) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_notification);
		// The count shows the cached list size before any reply arrives.
		textViewValue.setText("" + maintainArray.size());
		textView.setText(getString(R.string.no_process)+getString(R.string.maintain_minding));
		// A zero pending-message count triggers a full fetch. Otherwise the counter is reset to 0
		// and the cancel broadcast is sent, so the cached list is shown without a request.
		if (GlobalData.mMaintainMessageNumber == 0)
		{
			getMaintainRequest(true);
		} else
		{
			GlobalData.mMaintainMessageNumber = 0;
			sendBroadcastCmd("Action_CancelMaintainNotification");
		}

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (mThread != null)
		{
			// Pending requests are dropped when the view goes away, but the thread keeps running
			// until onDestroy calls quit.
			mThread.clearQueue();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (mThread != null)
		{

			mThread.quit();

		}

		// Pairs with registBroadcast in onCreate; the receiver is released only here.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// 数据更新，刷新UI
		((MindingAdapter) getListAdapter()).notifyDataSetChanged();

		if (textViewValue != null)
		{
			// textViewValue is set only in onCreateView, hence the null check.
			textViewValue.setText("" + maintainArray.size());
		}
	}

	private void registBroadcast()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_UpdateMaintainRemind");
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context pContext, Intent pIntent)
		{
			if (pIntent.getAction()
					.equals("Action_UpdateMaintainRemind"))
			{
				// Passes false, unlike the full fetch in onCreateView. MindingActivity sends this
				// action when its search menu closes with a car selected.
				getMaintainRequest(false);
			}
		}

	};

	private void sendBroadcastCmd(String pAction)
	{
		Intent i = new Intent();
		i.setAction(pAction);
		getActivity().sendBroadcast(i);
	}

	/**
	 * Binds each maintenance record to a row of warning_items_fragment, showing the date, the
	 * vehicle number and two fixed labels.
	 */
	protected class MindingAdapter extends
			ArrayAdapter<ToBeProcessedMaintainessData>
	{
		private ArrayList<ToBeProcessedMaintainessData> mindingArray;

		/**
		 * Produces the date followed by the full weekday name, in the default locale.
		 */
		private SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd EEEE");

		public MindingAdapter(
				ArrayList<ToBeProcessedMaintainessData> mMaintainArray)
		{
			super(getActivity(), 0, mMaintainArray);

			mindingArray = mMaintainArray;

		}

		@Override
		public View getView(int pPosition, View pConvertView, ViewGroup pParent)
		{

			// Inflates a row only when there is no recycled view to reuse; the text views are
			// looked up again on every call.
			if (pConvertView == null)
			{

				pConvertView = getActivity().getLayoutInflater().inflate(
						R.layout.warning_items_fragment, pParent, false);

			}

			TextView timeText = (TextView) pConvertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop);
			TextView carIdText = (TextView) pConvertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
			TextView WarningType = (TextView) pConvertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate);
			TextView WarningLevel = (TextView) pConvertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest1_deviate);

			// Every row shows the same two fixed labels, one here and one for the maintain type
			// below.
			WarningLevel.setText(R.string.minding_type);

			Date date = mindingArray.get(pPosition).getMaintainessDate();

			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(date);

			timeText.setText(dateformat.format(date));

			carIdText.setText(mindingArray.get(pPosition).getVehicleNo());

			WarningType.setText(getString(R.string.maintain_minding));

			return pConvertView;
		}

	}
}
