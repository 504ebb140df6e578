/*
 * Fetches a fee summary over the network, stores it in the SpendingFeesData singleton, and shows
 * the total as text plus a pie chart of the fee categories that are above zero. A request is sent
 * each time the view is created and whenever an Action_UpdateFees broadcast arrives. The receiver
 * is registered in onCreate and removed in onDestroy. Each request runs on a new
 * CommonHandlerThread that replaces the previous one, and its listener fills two parallel name and
 * value lists before the chart is rebuilt. A button opens ActivityDetails with the expense
 * constant as an extra.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.SpendingFeesData;
import com.lorvatix.castel_test.view.PieChart;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;
import com.lorvatix.xclcharts.view.DemoView;
import com.lorvatix.xclcharts.view.PieChartView;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.json.JSONObject;

public class TotalFeeSpendFragment extends Fragment {
	private DemoView mCharts;
	private FrameLayout graphContainer;
	private TextView textView;
	private ArrayList<String> mNameArray;
	private ArrayList<Double> mValuesArray;
	GraphicalView pieChart;
	CommonHandlerThread mTotalFeeThread;
	PieChart temppie;
	private boolean isResume;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action sends a new request and, when the returned total is
			// non-zero, redraws the text and chart.
			if (intent.getAction().equals("Action_UpdateFees")) {
				getTotalFeesRequest();
			}
		}
	};

	public TotalFeeSpendFragment() {
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public FrameLayout getChartContainer() {
		return graphContainer;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Uses getActivity(), so this only works once the fragment is attached. The receiver is
		// dropped in onDestroy, which pairs with this call.
		registBroadcast();
		mNameArray = new ArrayList<String>();
		mValuesArray = new ArrayList<Double>();
	}

	/**
	 * When offline this only shows a toast. Otherwise each call quits the previous request thread
	 * and starts a new one, which is kept for clearQueue and quit.
	 */
	private void getTotalFeesRequest() {
		// 获取支出费用汇总线程
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
			return;
		}

		ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));
		String params = ParamsData.getParam();
		if (mTotalFeeThread != null)
			mTotalFeeThread.quit();
		// The Handler is bound to the calling thread. Both callers here, onCreateView and the
		// broadcast receiver, run on the main thread.
		mTotalFeeThread = new CommonHandlerThread("Total fee", 7,
				getActivity(), new Handler(), "getFeeReport", params);

		Log.i("guoqz", "获取费用支出参数:" + params);
		// The listener is attached before the thread is started and the request queued, so it is
		// in place before any result can arrive.
		mTotalFeeThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String msg) {
				// The raw response text is shown as a toast, but only while the fragment is
				// attached and visible.
				if (getActivity() != null && isVisible())
					ToastUtil.showToast(getActivity(), msg);
				Log.i("guoqz", "获取费用支出结果:" + msg);
				JSONObject jsonObject = HttpUtil.StringToJsonObj(msg);
				// If the fragment was detached or hidden by the time the response arrives, the
				// singleton is not updated and nothing is drawn.
				if (getActivity() == null || !isVisible())
					return;
				SpendingFeesData.getInstance().setSpendingFeeData(jsonObject);
				// 将得到的数据提交
				// 如果支出为零
				if (SpendingFeesData.getInstance().getTotalFees() == 0) {
					Toast.makeText(getActivity(),
							TotalFeeSpendFragment.this.getString(R.string.no_data),
							Toast.LENGTH_SHORT).show();
					
				} else 
				{
					// The lists are cleared so a repeated response does not append to them. Each
					// category goes into both lists together, and only when positive, so indexes
					// stay paired. For example, maintain 0, oil 120.5 and other 30 give the names
					// OilFee and OtherFees with the values 120.5 and 30.
					mNameArray.clear();
					mValuesArray.clear();
					if (SpendingFeesData.getInstance().getMaintainFee() > 0) {
						mNameArray.add(TotalFeeSpendFragment.this
								.getString(R.string.MaintainessFee));
						mValuesArray.add(SpendingFeesData.getInstance()
								.getMaintainFee());
					}
					if (SpendingFeesData.getInstance().getOilFee() > 0) {
						mNameArray.add(TotalFeeSpendFragment.this
								.getString(R.string.OilFee));
						mValuesArray.add(SpendingFeesData.getInstance()
								.getOilFee());
					}
					if (SpendingFeesData.getInstance().getOtherFees() > 0) {
						mNameArray.add(TotalFeeSpendFragment.this
								.getString(R.string.OtherFees));
						mValuesArray.add(SpendingFeesData.getInstance()
								.getOtherFees());
					}
					
					textView.setText(SpendingFeesData.getInstance()
							.getTotalFees() + "");
					
					if (isVisible()) {
						// The old chart is removed so the container holds only one pie chart.
						graphContainer.removeAllViews();
						mCharts = new PieChartView(getActivity(), mNameArray, mValuesArray);
						graphContainer.addView(mCharts);
					}
				}
			}
		});

		mTotalFeeThread.start();
		mTotalFeeThread.getLooper();
		mTotalFeeThread.queueMessage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflate the fragment view
		View v = inflater.inflate(R.layout.fragment_money_spend, parent, false);
		graphContainer = (FrameLayout) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_request_net_work);
		textView = (TextView) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_request_fail);
		// Placeholder until a response with a non-zero total replaces it.
		textView.setText("0.0");
		Log.i("guoqz", "总的费用" + SpendingFeesData.getInstance().getTotalFees());

		// Each view creation sends a fresh request, which also quits any earlier request thread.
		getTotalFeesRequest();
		Button mSingleCarFeeTotal = (Button) v
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_status_valid);

		mSingleCarFeeTotal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ActivityDetails.class);
				i.putExtra("com.lorvatix_test.MilesandOil", ActivityDetailsFragment.CONST_EXPENSE);
				startActivity(i);
			}
		});
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending queued work is cleared along with the view, while the thread itself is only quit
		// in onDestroy.
		if (mTotalFeeThread != null)
			mTotalFeeThread.clearQueue();
		// The lists are rebuilt from scratch on the next response.
		mNameArray.clear();
		mValuesArray.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
		if (mTotalFeeThread != null)
			mTotalFeeThread.quit();
	}

	private void registBroadcast() {
		IntentFilter filter = new IntentFilter();
		// The action must match the string checked in onReceive, or the broadcast does not trigger
		// a request.
		filter.addAction("Action_UpdateFees");
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}

}
