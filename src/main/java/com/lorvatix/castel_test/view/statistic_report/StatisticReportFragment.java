/*
 * Shows the total report as a list of per-car rows taken from the shared StatisticDataArray. The
 * adapter wraps that same list object, so ChangeDataSet fills it and notifyDataSetChanged redraws
 * it. A request is sent each time the view is created and whenever "Action_UpdateTotalReport"
 * arrives; the receiver clears the list first. The request runs on a CommonHandlerThread, whose
 * reply is toasted, parsed and, while the fragment is visible, loaded into the list.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.app.Activity;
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
import com.lorvatix.castel_test.returnValuesModel.StatisticData;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * 功能：
 *     “综合报表”界面，默认的界面
 */

public class StatisticReportFragment extends ListFragment {
	// containment activity's implements CallBacks.
	private Callbacks mCallbacks;
    //数据适配器
	private StatisticDataAdapter adapter;
    //数据列表
	private ArrayList<StatisticData> mDataArray;
	private ListView listView;
	private boolean isResume;
    //综合报表请求线程
	CommonHandlerThread mStatisticReportThread;

    /*
     * 获取数据适配器
     */
	public StatisticDataAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBroadcast();
        //获取统计报表的数据列表
		mDataArray = StatisticDataArray.getInstance().getStatisticDataArray();
		adapter = new StatisticDataAdapter(mDataArray);
		setListAdapter(adapter);
	}
	
    /*
     * 功能：
     *     获取综合报表数据
     * 参数：
     *     无
     * 返回值：
     *     无
     */ 
	private void getTotalReportRequest() {
        //本地网络不可用处理
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
					.show();
		} else {
            //获取综合报表url数据输入参数
			String params = ParamsData.getParam();
			Log.i("guoqz", "获取综合报表参数：" + params);
            //显示进度条
			ProgressDialogUtil.show(getActivity(),getString(R.string.loading_data));
			if (mStatisticReportThread!=null) {
				mStatisticReportThread.quit();
			}
            //开启线程获取数据
			mStatisticReportThread = new CommonHandlerThread(
					"mStatisticReportThread", 6,
					(Activity) mCallbacks, new Handler(),
					"getTotalReport",
					params);
			mStatisticReportThread
					.setListener(new CommonHandlerThread.Listener() {

						@Override
						public void onMessageObtained(String getResult) {
                            //activity正在运行
							if (getActivity() != null&&isVisible()) {
								ToastUtil.showToast(getActivity(), getResult);
							}
							Log.i("guoqz","getTotalReport" + getResult);
                            //返回字符转为json
							JSONObject jsonobj;
							JSONTokener jsontokener = new JSONTokener(getResult);
							try {
								// A reply that is no JSON object, or malformed text, is only
								// logged.
								jsonobj = new JSONObject(jsontokener);
                                //activity正在运行
								if (getActivity() != null&&isVisible()) {
                                    //将返回的数据转为数据列表
									final int messageType = StatisticDataArray.getInstance()
												.ChangeDataSet(jsonobj,
														(Activity) mCallbacks);
                                    //数据列表为空
									if (messageType == 0) {
										Toast.makeText(getActivity(),getActivity().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
									} 
                                    //刷新数据适配器
                                    else {
                                        getAdapter().notifyDataSetChanged();
									}									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			mStatisticReportThread.start();
			mStatisticReportThread.getLooper();
			mStatisticReportThread.queueMessage();
		}
	}

    /**
     *
     *权力获取activity CallBacks实例
     */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement Callbacks;
		// StatisticReportActivity does.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only pending messages are dropped when the view goes away; the thread itself lives until
		// onDestroy quits it.
		if (mStatisticReportThread!=null) {
			mStatisticReportThread.clearQueue();
		}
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
	public void onDestroy() {
		super.onDestroy();
		if (mStatisticReportThread!=null) {
			mStatisticReportThread.quit();
		}
		// Pairs with registBroadcast in onCreate; getActivity() is still set here because onDetach
		// comes after onDestroy.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listviewcontainer, parent, false);
		listView = (ListView) v.findViewById(android.R.id.list);
		// Every view creation fires a fresh request, for example when onBottomItemSelected swaps
		// this fragment back into the container.
		getTotalReportRequest();
		return v;
	}
	
	private void registBroadcast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_UpdateTotalReport");
		// Registration uses getActivity(), which is set here because onAttach runs before
		// onCreate.
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("Action_UpdateTotalReport")) {
				Log.i("guoqz","获取里综合报表参数："+ParamsData.getParam());
				//被点击后应先清空数据内容
                getAdapter().clear();
				getTotalReportRequest();
			}

		}
	};	


	/**
	 * The host activity implements this; here the reference is used mainly as the Activity passed
	 * to the request thread and to ChangeDataSet.
	 */
	public interface Callbacks {
		public void onStatisticReprotProcessingSliding();
	}

	/*
     * 功能：
     *     综合报表内容设置
     */
	protected class StatisticDataAdapter extends ArrayAdapter<StatisticData> {
		private ArrayList<StatisticData> DataArray;

		public StatisticDataAdapter(ArrayList<StatisticData> data) {
			super(getActivity(), 0, data);
			DataArray = data;
		}

		@Override
		public View getView(int Position, View convertView, ViewGroup parent) {
            //没有可复用的视图时创建列表项视图
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.fragment_statistic_report_details_list_edition,
						parent, false);
			}

            //获取该item数据的一行数据,ArrayList下标从0开始
			StatisticData data = DataArray.get(Position);

            //车号
			TextView value_car_number = (TextView) convertView.findViewById(R.id.outline_car_number_value);			
			value_car_number.setText(data.getCarId());

            //司机姓名
			TextView value_driver = (TextView) convertView.findViewById(R.id.outline_driver_value);			
			value_driver.setText(data.getDriverName());

            //月公里数
            TextView value_km_per_month = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_btn);
			// Numeric fields are turned into text by appending the empty string.
			value_km_per_month.setText(data.getDriveDistance() + "");

            //百公里耗油
            TextView value_oil_per_hundred_km = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
			value_oil_per_hundred_km.setText(data.getOilPerHundredKm() + "");

            //月平均总耗油量
            TextView value_oil_per_month = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
			value_oil_per_month.setText(data.getOilPerMonth() + "");

            //月费用支出
            TextView value_money_spend = (TextView) convertView.findViewById(R.id.detail_money_spend_value);
			value_money_spend.setText(data.getSpendFee() + "");

            //月平均行车时间
            TextView value_drive_time = (TextView) convertView.findViewById(R.id.detail_drive_time_value);
			value_drive_time.setText(data.getDrivingTime() + "");

            //驾驶行为：经济等级和安全等级
            TextView value_drive_action = (TextView) convertView.findViewById(R.id.detail_driving_action_value);
			// The labels and levels are joined with no separators: the economic label, its level,
			// the safe label, then its level.
			value_drive_action.setText(getString(R.string.economic)
                    + data.getEconomicDriveLevel()
					+ getString(R.string.safe)
					+ data.getSafeDriveLevel());

            //平均月报警次数
            TextView value_warining_count = (TextView) convertView.findViewById(R.id.detail_warining_count_value);
			value_warining_count.setText(data.getWaringCount() + "");      

            //平均月故障次数
			TextView value_break_down = (TextView) convertView.findViewById(R.id.detail_break_down_value);
			value_break_down.setText(data.getBreakDownCount() + "");

			return convertView;
		}
	}
}
