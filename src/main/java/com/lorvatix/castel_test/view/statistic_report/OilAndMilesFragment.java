/*
 * Shows three line charts for a vehicle report (fuel consumption, mileage and drive time), filled
 * from a server reply. onCreateView looks up the chart frames and sends a request through a
 * CommonHandlerThread, and the broadcast "Action_UpdateOilReport" sends the same request again.
 * The reply's "ret" object goes to the shared OilAndMilesDataArray singleton, the lists fetched
 * from it in onCreate feed the charts, and initDataView rebuilds all three. Long-pressing a chart
 * opens ActivityDetails with a key naming which detail to show, and pause and destroy stop the
 * worker thread.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.view.LineChart;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.DriveTimeStatistics;
import com.lorvatix.info.FuelStatistics;
import com.lorvatix.info.MileageStatistics;
import com.lorvatix.info.OilAndMilesDataArray;
import com.lorvatix.info.ReBaseObj;
import com.lorvatix.util.DateUtil;
import com.lorvatix.util.GsonParse;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OilAndMilesFragment extends Fragment
{
	/**
	 * Besides naming the class, this is the extra key under which each chart's long-click passes
	 * its detail type to ActivityDetails.
	 */
	public static final String TAG = "com.lorvatix_test.MilesandOil";
	private GraphicalView Oil;
	private FrameLayout fuelChartFrame;
	private FrameLayout mileageChartFrame;
	private FrameLayout driveTimeChartFrame;
	private LineChart linechart;
	private View v;
	private Callbacks mCallbacks;
	/**
	 * Worker for the current request; each new request quits the previous one and replaces it
	 * here.
	 */
	CommonHandlerThread mOilThread;
	/**
	 * Used only to log the fuel entry times after a successful reply.
	 */
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	ArrayList<FuelStatistics> mFuelStatisticsDataArray;
	ArrayList<MileageStatistics> mMileageStatisticsDataArray;
	ArrayList<DriveTimeStatistics> mDriverTimeStatisticsDataArray;
	/**
	 * Set true in onResume and false in onPause.
	 */
	private boolean isResume = true;
	public static interface Callbacks
	{
		public void onUpdateTitle(String title);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement Callbacks, or this cast throws ClassCastException on
		// attach.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The receiver is registered on the activity here and must stay registered until onDestroy
		// unregisters it; a request can therefore arrive from a broadcast at any point in between.
		registBroadcast();
		mFuelStatisticsDataArray = OilAndMilesDataArray.getInstance().getFuelDataArray();
		mMileageStatisticsDataArray = OilAndMilesDataArray.getInstance().getMileageDataArray();
		mDriverTimeStatisticsDataArray = OilAndMilesDataArray.getInstance().getDriverTimeDataArray();
	}

	/**
	 * Sends one report request: with no network it only shows a toast, otherwise it shows a
	 * loading dialog, stops any earlier worker so one request at a time is in flight, and starts a
	 * new worker whose listener parses the reply.
	 */
	private void getOilAndMilesRequest(String param,int msgType)
	{
		if (!LoginBll.isNetWorkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			
		}
		else
		{
			ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));

			if (mOilThread != null)
			{
				mOilThread.quit();
			}
			mOilThread = new CommonHandlerThread("OILANDMILES_THREAD", msgType, getActivity(), new Handler(), "getFuelMileageTimeReport", param);
			mOilThread.setListener(new CommonHandlerThread.Listener()
			{

				@Override
				public void onMessageObtained(String msg)
				{
					// The reply arrives after a delay, so the fragment may by then be detached or
					// hidden; both the toast and the chart update check for that first.
					if(getActivity() != null && isVisible()){
						ToastUtil.showToast(getActivity(), msg);
					}
					Log.i("statlog", "里程油耗:" + msg);
					// strip the "new Date(...)" wrappers so the payload parses as plain JSON
					String jsonStr = msg.replace("new Date(", "").replace(")", "");
					// Every ")" in the reply is dropped, not only those closing the date wrappers;
					// for example "t":new Date(123) becomes "t":123.
					ReBaseObj rebaseObj = GsonParse.reBaseObjParse(jsonStr);
					if (rebaseObj != null)
					{
						// Only code 0 leads to parsing, and any other code leaves the charts as
						// they were.
						if (rebaseObj.code == 0)
						{
							JSONObject jsonObject;
							try
							{
								jsonObject = new JSONObject(jsonStr);
								Log.i("statlog", "ret:" + jsonObject.getString("ret"));
								// The "ret" field is read as a string and parsed a second time
								// into its own JSONObject.
								JSONTokener jsontokener = new JSONTokener(jsonObject.getString("ret"));
								JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
								if(getActivity() != null && isVisible()){
									// A result of 0 from resolveData is treated as "no data" and
									// only a toast is shown; any other value rebuilds the charts
									// from the lists.
									if (OilAndMilesDataArray.getInstance().resolveData(jsonobj,getActivity())!=0)
									{
										for (int i = 0; i < mFuelStatisticsDataArray.size(); i++)
										{
											Log.i("statlog", "油耗时间:" + dateformat.format(DateUtil.string2Date(mFuelStatisticsDataArray.get(i).time)));
										}
										initDataView();
									}
									else
									{
										Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
									}
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				}

			});
			// The worker is started before its message is queued.
			mOilThread.start();
			mOilThread.getLooper();
			mOilThread.queueMessage();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.v = inflater.inflate(R.layout.fragment_mile_and_oil, container, false);
		fuelChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		mileageChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos);
		driveTimeChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_start_or_dest_invalid);
		// The broadcast receiver uses the same message type and the same parameter source, so both
		// paths send an identical request.
		int msgType = 2002;
		String param = ParamsData.getOilRequestParam();
		Log.e("statlog", "获取里程油耗参数：" + param);
		getOilAndMilesRequest(param,msgType);
		return v;
	}

	/**
	 * Starts from 0, so an empty list or one with no positive values gives 0 and the chart top
	 * becomes 10; for values 3.2 and 42.5 it returns 42.5, and initDataView passes 52.5.
	 */
	private double getFuelMaxFromArray(ArrayList<FuelStatistics> data)
	{
		double max = 0;
		for (FuelStatistics ds : data)
		{
			if (ds.getFuelConsumption() > max)
			{
				max = ds.getFuelConsumption();
			}
		}
		Log.i("statlog", "getFuelMaxFromArray" + max);
		return max;
	}

	private double getMileageMaxFromArray(ArrayList<MileageStatistics> data)
	{
		double max = 0;
		for (MileageStatistics ds : data)
		{
			if (ds.getMileage() > max)
			{
				max = ds.getMileage();
			}
		}
		Log.i("statlog", "getMileageMaxFromArray" + max);
		return max;
	}
	/**
	 * Same scan for drive time, whose chart adds a margin of 3 instead of 10.
	 */
	private double getDriveTimeMaxFromArray(ArrayList<DriveTimeStatistics> data){
		double max = 0;
		for (DriveTimeStatistics ds : data)
		{
			if (ds.getDriveTime() > max)
			{
				max = ds.getDriveTime();
			}
		}
		Log.i("statlog", "getDriveTimeMaxFromArray" + max);
		return max;
	}
	
	/**
	 * Each frame is emptied before its new chart is added, so repeated replies replace the charts
	 * instead of stacking them; a frame that is still null is looked up again in the view.
	 */
	private void initDataView()
	{
		if (fuelChartFrame == null)
		{
			fuelChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		}
		else
		{
			fuelChartFrame.removeAllViews();
		}
		
		linechart = new LineChart(getString(R.string.oil_spend), getActivity(), LineChart.DATA_OIL, getString(R.string.days));

		// The value passed is the chart's upper bound: the largest fuel value plus 10.
		Oil = linechart.ExecuteFuel(mFuelStatisticsDataArray, getFuelMaxFromArray(mFuelStatisticsDataArray) + 10);

		// Only the fuel chart gets explicit full-size layout parameters and a white background;
		// the other two are added with the frame's defaults.
		fuelChartFrame.addView(Oil, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
		fuelChartFrame.setBackgroundColor(Color.WHITE);
		Oil.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v)
			{
				Intent i=new Intent(getActivity(),ActivityDetails.class);
				i.putExtra(TAG, ActivityDetailsFragment.OIL_SPNED_DETAILS);
				getActivity().startActivity(i);
				// Returning false leaves the long-press unconsumed after the details screen has
				// been started.
				return false;
			}
		});
		if (mileageChartFrame == null)
		{
			mileageChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos);
		}
		else
		{
			mileageChartFrame.removeAllViews();
		}
		
		LineChart linechartMileage = new LineChart(getString(R.string.mile_spend), getActivity(), LineChart.DATA_MILE, getString(R.string.days));
		// Same as the fuel chart, with the largest mileage plus 10 as the upper bound.
		GraphicalView Mile = linechartMileage.ExecuteMileage(mMileageStatisticsDataArray, getMileageMaxFromArray(mMileageStatisticsDataArray) + 10);

		mileageChartFrame.addView(Mile);
		Mile.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v)
			{
				Intent i=new Intent(getActivity(),ActivityDetails.class);
				i.putExtra(TAG, ActivityDetailsFragment.MILE_DETAILS);
				getActivity().startActivity(i);
				return false;
			}
		});
		if (driveTimeChartFrame == null)
		{
			driveTimeChartFrame = (FrameLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_start_or_dest_invalid);
		}
		else
		{
			driveTimeChartFrame.removeAllViews();
		}
				
		LineChart linechartDriveTime = new LineChart(getString(R.string.time_spend), getActivity(), LineChart.DATA_TIME, getString(R.string.days));
		GraphicalView DriveTime = linechartDriveTime.ExecuteDriveTime(mDriverTimeStatisticsDataArray, getDriveTimeMaxFromArray(mDriverTimeStatisticsDataArray) + 3);

		driveTimeChartFrame.addView(DriveTime);
		DriveTime.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v)
			{
				Intent i=new Intent(getActivity(),ActivityDetails.class);
				i.putExtra(TAG, ActivityDetailsFragment.TIME_SPEND_DETAILS);
				getActivity().startActivity(i);
				return false;
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isResume=true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		isResume=false;
		// Clearing the queue and quitting on pause means a request still pending is not carried
		// over; a fresh one comes only from a new view or the broadcast.
		if (mOilThread != null)
		{
			mOilThread.clearQueue();
			mOilThread.quit();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration made in onCreate; the worker is stopped again here since a
		// broadcast may have started one after the last pause.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		if (mOilThread != null)
		{
			mOilThread.clearQueue();
			mOilThread.quit();
		}
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only this action is registered, and each one sends a fresh request with current
			// parameters.
			if(intent.getAction().equals("Action_UpdateOilReport")){
				int msgType = 2002;
				String param = ParamsData.getOilRequestParam();
				Log.i("statlog", "获取里程油耗参数：" + param);
				getOilAndMilesRequest(param,msgType);
			}
		}
	};
	private void registBroadcast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_UpdateOilReport");
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}
}
