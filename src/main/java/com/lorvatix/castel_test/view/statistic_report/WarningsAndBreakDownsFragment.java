/*
 * Shows a bar chart of alarm counts or breakdown counts, chosen with two tab buttons. Each request
 * runs on a CommonHandlerThread, and its reply is parsed as JSON into the AlarmDataArray or
 * BreakdownDataArray singleton. The reply is then sorted by count, highest first, split into
 * parallel label and count lists, and drawn as a BarChart05View inside graphContainer. The
 * receiver registered in onCreate listens for "Action_UpdateWarningBreak" and refetches whichever
 * tab textButton currently labels. onDestroy unregisters that receiver and quits the thread.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.AlarmDataArray;
import com.lorvatix.info.AlarmInfoData;
import com.lorvatix.info.BreakdownData;
import com.lorvatix.info.BreakdownDataArray;
import com.lorvatix.util.DensityUtils;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ResourceReader;
import com.lorvatix.util.ToastUtil;
import com.lorvatix.xclcharts.view.BarChart05View;
import com.lorvatix.xclcharts.view.DemoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WarningsAndBreakDownsFragment extends Fragment{
	
	Button textButton;
	
	/**
	 * Lists held by the AlarmDataArray and BreakdownDataArray singletons; whether one is empty
	 * decides if a tab click redraws cached data or sends a new request.
	 */
	private ArrayList<AlarmInfoData> mAlarmInfoData;
	private ArrayList<BreakdownData> mBreakdownData;
	/**
	 * Parallel chart lists: index i of each X list holds a type label and the same index of its Y
	 * list holds that type's count, in sorted order.
	 */
	private ArrayList<String> XDetailArray_warning;
	private ArrayList<Integer> YDetailArray_warning;
	private ArrayList<String> XDetailArray_break;
	private ArrayList<Integer> YDetailArray_break;
	
	private FrameLayout graphContainer;
	
	private DemoView mCharts;
	private View v;
	private Context mContext;
	private LinearLayout mlayoutTab;
	private Button mLeftBtn,mRightBtn;
	/**
	 * True only between onResume and onPause; charts are only built while it is set.
	 */
	private boolean isResume;
	CommonHandlerThread mThread;
	/**
	 * Stays null until the breakdown tab is first clicked, then stays "getMalReport"; nothing here
	 * sets it back.
	 */
	private String mActionSource = null;
	public String getActionSource(){
		return null == mActionSource ? "getAlarmReport" : mActionSource; 
	}
	
	public FrameLayout getGraphContainer(){
		return graphContainer;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		registBroadcast();
		
		mAlarmInfoData = AlarmDataArray.getInstance().getAlarmInfoDataArray();
		mBreakdownData = BreakdownDataArray.getInstance().getBreakdownDataArray();
		
		XDetailArray_warning = new ArrayList<String>();
		YDetailArray_warning = new ArrayList<Integer>();
		XDetailArray_break = new ArrayList<String>();
		YDetailArray_break = new ArrayList<Integer>();
	}
	
	/**
	 * Shows a toast and stops if there is no network. Otherwise it quits any earlier thread, so
	 * only the newest request's listener runs. The new thread is started before getLooper and
	 * queueMessage are called.
	 */
	private void getWarningCodeRequest() {
		
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String Params = ParamsData.getParam();
		Log.e("guoqz", "警情报表参数：" + Params);
		ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));

		if(mThread != null){
			mThread.quit();
		}
		mThread = new CommonHandlerThread("WarningBreakFragment_warningTHread", 13, getActivity(),
				new Handler(), "getAlarmReport", Params);
		mThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String msg) {

				if (WarningsAndBreakDownsFragment.this.getActivity() != null && isVisible() == true)
					ToastUtil.showToast(getActivity(), msg);
				Log.i("guoqz", "警情报表返回值：" + msg);
				JSONTokener jsontokener = new JSONTokener(msg);
				JSONObject jsonobj;
				
				try {
					jsonobj = new JSONObject(jsontokener);

					// The list is cleared before setData refills it, so it holds only this reply.
					// When the fragment is detached or hidden the list stays empty, and the next
					// warning tab click requests again.
					mAlarmInfoData.clear();
					if(WarningsAndBreakDownsFragment.this.getActivity() != null && isVisible() == true){
						if(AlarmDataArray.getInstance().setData(jsonobj, getActivity()) != 0){
							// SortByTimes decides the element type from the items themselves, so a
							// reply that arrives after a switch to the breakdown tab sorts as alarms.
							Collections.sort(mAlarmInfoData, new SortByTimes());
							
							XDetailArray_warning.clear();
							YDetailArray_warning.clear();
							if(mAlarmInfoData.size() > 0){
								for(AlarmInfoData value : mAlarmInfoData){
									Log.i("guoqz", value.getAlarmType() + "," + value.getAlarmTimes());
									XDetailArray_warning.add(value.getAlarmType());
									YDetailArray_warning.add(value.getAlarmTimes());
								}
							}
							// The warning tab is marked and its label set even when the reply
							// arrives after the user has moved to the other tab.
							setTabSelected(mLeftBtn);
							setText(R.id.warnings);
							
							// When paused, the lists still hold the data, and a later click on the
							// warning tab redraws them from cache.
							if(true == isResume){
								graphContainer.removeAllViews();
								mCharts = new BarChart05View(getActivity(), XDetailArray_warning, YDetailArray_warning, getString(R.string.warning_type), getString(R.string.count));
								graphContainer.addView(mCharts);
							}
							
						}else{
							if(isVisible())
								Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					
				}
			}
		});
		mThread.start();
		mThread.getLooper();
		mThread.queueMessage();

	}

	/**
	 * Same flow as getWarningCodeRequest with id 14 and "getMalReport", but without the network
	 * check. The reply is only applied when the fragment is both visible and resumed.
	 */
	private void getBreakdownCodeRequest() {
		
			
			// Reloads the alarm list reference from the singleton before the breakdown request is
			// sent.
			mAlarmInfoData = AlarmDataArray.getInstance().getAlarmInfoDataArray();

			String Params = ParamsData.getParam();
			Log.e("guoqz", "故障报表参数：" + Params);
			ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));

			if(mThread != null){
				mThread.quit();
			}
			mThread = new CommonHandlerThread("BreakFragment_warningTHread", 14, getActivity(),
					new Handler(), "getMalReport", Params);
			mThread.setListener(new CommonHandlerThread.Listener() {

				@Override
				public void onMessageObtained(String msg) {

					if (isVisible() == true && isResume == true)
						ToastUtil.showToast(getActivity(), msg);
					Log.i("guoqz", "故障报表返回值：" + msg);
					JSONTokener jsontokener = new JSONTokener(msg);
					JSONObject jsonobj;
					
					try {
						jsonobj = new JSONObject(jsontokener);

						mBreakdownData.clear();
						if(isVisible() == true && isResume == true){
							if(BreakdownDataArray.getInstance().setData(jsonobj, getActivity()) != 0){
								mBreakdownData.size();
								// SortByTimes casts to BreakdownData only for breakdown items, whichever
								// tab textButton shows.
								Collections.sort(mBreakdownData, new SortByTimes());
								
								XDetailArray_break.clear();
								YDetailArray_break.clear();
								if(mBreakdownData.size() > 0){
									for(BreakdownData value : mBreakdownData){
										Log.i("guoqz", value.getMalType() + "," + value.getMalTimes());
										XDetailArray_break.add(value.getMalType());
										YDetailArray_break.add(value.getMalTimes());
									}
								}
								// The breakdown tab is marked and textButton gets the breakdown
								// label, which the broadcast receiver and the detail button later
								// read.
								setTabSelected(mRightBtn);
								setText(R.id.breaks);
								if(true == isVisible() && isResume == true){
									graphContainer.removeAllViews();
									mCharts = new BarChart05View(getActivity(), XDetailArray_break, YDetailArray_break, getString(R.string.break_type), getString(R.string.count) );
									graphContainer.addView(mCharts);
								}
								
							}else{
								if(isVisible())
									Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						
					}
				}
			});
			mThread.start();
			mThread.getLooper();
			mThread.queueMessage();

		}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// loadNewView must run before the request, because the reply listener uses the tab
		// buttons, textButton and graphContainer.
		mContext = getActivity();
		v = inflater.inflate(R.layout.fragment_warnings_and_breaks2, container, false);
		
		loadNewView();
		graphContainer = (FrameLayout) v.findViewById(R.id.graph_container);
		
		getWarningCodeRequest();
		
		return v;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		isResume = true;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		isResume = false;
	}
	
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		
		//清空线程的消息队列
		if(mThread != null){
			mThread.clearQueue();
		}
		
		// Emptied lists make the next tab click fetch again, since the click handlers only use
		// cached data when size() > 0.
		mAlarmInfoData.clear();
		mBreakdownData.clear();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Quitting the thread and unregistering the receiver pair with the thread creation and the
		// registration in onCreate.
		if(mThread != null){
			mThread.quit();
		}
		this.getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Looks up the tab views, wires both tab clicks and the detail button, then selects the
	 * warning tab as the starting state.
	 */
	private void loadNewView(){
		graphContainer = (FrameLayout) v.findViewById(R.id.graph_container);
		textButton = (Button) v.findViewById(R.id.warning_break_button);
		mlayoutTab = (LinearLayout)v.findViewById(R.id.layoutTab);
		mLeftBtn = (Button)v.findViewById(R.id.warnings);
		mRightBtn = (Button)v.findViewById(R.id.breaks);
		
		mLeftBtn.setText(getResources().getString(R.string.warning));
		mRightBtn.setText(getResources().getString(R.string.breaks));
		
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The old chart is removed first, so a paused click leaves the container empty
				// rather than showing the other tab's chart.
				graphContainer.removeAllViews();
				setTabSelected(mLeftBtn);
				setText(R.id.warnings);
				// The cache test uses the alarm list, not the chart lists; an empty reply
				// therefore triggers another request on each click.
				if(mAlarmInfoData.size() > 0){
					if(isResume == true){
						mCharts = new BarChart05View(getActivity(), XDetailArray_warning, YDetailArray_warning, getString(R.string.warning_type), getString(R.string.count));
						graphContainer.addView(mCharts);
					}
				}
				else
					getWarningCodeRequest();
			}
		});
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Marks that the breakdown report has been used, which changes what
				// getActionSource returns from then on.
				mActionSource = "getMalReport";
				graphContainer.removeAllViews();
				setTabSelected(mRightBtn);
				setText(R.id.breaks);
				if(mBreakdownData.size() > 0){
					if(isResume == true){
						mCharts = new BarChart05View(getActivity(), XDetailArray_break, YDetailArray_break, getString(R.string.break_type), getString(R.string.count) );
						graphContainer.addView(mCharts);
					}
				}
				else
					getBreakdownCodeRequest();
			}
		});
		
		setTabSelected(mLeftBtn);
		setText(R.id.warnings);
		
		textButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(getActivity(), ActivityDetails.class);
				// The label set by setText is the only record of the current tab, and it picks
				// which detail constant ActivityDetails receives.
				if(textButton.getText().equals(getString(R.string.warning_button_string)))
				{
					i.putExtra("com.lorvatix_test.MilesandOil",ActivityDetailsFragment.WARNING_DETAILS); //此处数据 用来判断 全屏点击事件是从哪来的
				}
				else
				{
					i.putExtra("com.lorvatix_test.MilesandOil",ActivityDetailsFragment.BREAK_DETAILS);
				}
				startActivity(i);
			}
		});
	}
	
	/**
	 * Ids other than the two tab ids leave textButton unchanged.
	 */
	void setText(int viewId)
	{
		if(viewId==R.id.warnings)
		{
			textButton.setText(R.string.warning_button_string);
		}
		else if(viewId==R.id.breaks)
		{
			textButton.setText(R.string.break_button_string);
		}
	}
	
	private void setTabSelected(Button btnSelected){
		Drawable selectedDrawable = ResourceReader.readDrawable(mContext, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night);
		// The indicator is half of one third of the display width; a 1080 px display gives 360 and
		// then 180 px, with a height of 3 dp.
		int tabWidth = ((this.getActivity().getWindowManager().getDefaultDisplay().getWidth())*1/3);
		int width = tabWidth / 2;
		selectedDrawable.setBounds(0, 0, width, DensityUtils.dipTopx(mContext, 3f));
		btnSelected.setSelected(true);
		 // 选中指示条显示在按钮下方
        btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);  
        //取消掉非选中的状态
        int count = mlayoutTab.getChildCount();
        // Every other child of mlayoutTab is deselected and loses its indicator; the cast requires
        // each of those children to be a Button.
        for(int i=0; i<count; i++){
        	if(btnSelected.getId()!=mlayoutTab.getChildAt(i).getId()){
        		mlayoutTab.getChildAt(i).setSelected(false);
        		((Button)mlayoutTab.getChildAt(i)).setCompoundDrawables(null, null, null, null);
        	}
        }
	}
	
	// 按次数从多到少排序
	class SortByTimes implements Comparator{
	    @Override
	    public int compare(Object o1, Object o2) {  
	        if(o1 instanceof AlarmInfoData){
	        	AlarmInfoData s1 = (AlarmInfoData) o1;
		        AlarmInfoData s2 = (AlarmInfoData) o2;  
		        if( s1.getAlarmTimes() > s2.getAlarmTimes()){
		        	return -1;
		        }else if(s1.getAlarmTimes() == s2.getAlarmTimes()){
		        	return 0;
		        }else{
		        	 return 1; 
		        }
	        }else{
	        	BreakdownData s1 = (BreakdownData) o1;
		        BreakdownData s2 = (BreakdownData) o2;  
		        if( s1.getMalTimes() > s2.getMalTimes()){
		        	return -1;
		        }else if(s1.getMalTimes() == s2.getMalTimes()){
		        	return 0;
		        }else{
		        	 return 1; 
		        }
	        }
	    }
	}

	/**
	 * Uses getActivity(), so it depends on being called from onCreate, when the fragment is
	 * attached; the matching unregister is in onDestroy.
	 */
	private void registBroadcast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_UpdateWarningBreak");
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("Action_UpdateWarningBreak")){
				// The label on textButton picks which report to refetch; any label other than the
				// warning one refetches breakdowns.
				if(textButton.getText().equals(getString(R.string.warning_button_string))){
					getWarningCodeRequest();
				}
				else{
					getBreakdownCodeRequest();
				}
				
			}
		}
		
	};
	
	
	/**
	 * Adapter for a list of breakdown rows. Each row shows the type, its count written as text,
	 * and the count unit string.
	 */
	protected class BreakDownDetailAdapter extends ArrayAdapter<BreakdownData> {

		private ArrayList<BreakdownData> mDataArray;

		public BreakDownDetailAdapter(ArrayList<BreakdownData> indata) {
			super(WarningsAndBreakDownsFragment.this.getActivity(), 0, indata);
			mDataArray = indata;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row view is reused, and its three text views are looked up again on every
			// call.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.breakdown_item, null);
			}
			TextView malType = ((TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate));

			TextView values = ((TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_too_close));
			TextView unit = ((TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest5_deviate));

			malType.setText(mDataArray.get(position).getMalType());
			values.setText(mDataArray.get(position).getMalTimes() + "");
			unit.setText(getString(R.string.count));

			return convertView;
		}
	}
}
