/*
 * Runs the statistics screen: a date picker as the main fragment, a bottom button bar, a search
 * panel inside a right-hand sliding menu, and one report fragment at a time in fragment_container.
 * onBottomItemSelected records the chosen item in mId, swaps in that item's fragment, sets the
 * title and installs a menu-closed listener. When the menu closes, that listener broadcasts the
 * update action matching mId, provided at least one car is selected. The activity also listens for
 * "Action_Time_Change": it rebroadcasts the current item's action without the car check. For items
 * other than the multi-report item, it also reloads the total report into the shared
 * StatisticDataArray on a background CommonHandlerThread.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StatisticReportActivity extends SingleFragmentActivity implements
		BottomButtonsFragment.Callbacks, StatisticReportFragment.Callbacks, OilAndMilesFragment.Callbacks {
	
	private Fragment mFragmentBottom;
	private DatePickerFragment mDatePickerFragment;
	private static final String KEY_INDEX = "com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity.KEY";
	private static final String TAG = "com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity.BOTTOM_SELECTED";
	private static final SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm");

	// 显示返回的信息列表
	private StatisticReportFragment mStatisticReportFragment;
	private DriveFragment mDriveFragment;
	private WarningsAndBreakDownsFragment mWarningsAndBreakDownsFragment;

	// 添加fragment的
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Fragment mSearchFragment;

	// 侧滑菜单
	private SlidingMenu mSlidingMenu;
	private Fragment mTotalFeeSpendFragment;
	private Fragment mOilandMileFragment;
	/**
	 * Background request thread used only by updateTotalReportData; each time change replaces it,
	 * and onDestroy clears its queue and quits it.
	 */
	CommonHandlerThread mStatisticReportThread;
	// 控制标题
	private TextView mTitleTextView;
	// 控制标题文字内容
	private String mTitleTextValue = "";
	// 选择gridview的哪一项的id
	private int mId;
	private int messageType;	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// mBroadcastReceiver is a field initializer, so it already exists when registration runs
		// here; onDestroy unregisters it.
		registBroadcast();
		// 初始化,主要控制抽屉效果
		onStatisticReprotProcessingSliding();
		// 清空上一次保存下来的车辆id
		GlobalData.mSelectorCarId = "";
		// Resets the shared car selection left over from an earlier visit, together with the
		// stored car id cleared above.
		CarDataArray.getInstance().getCarDataArray().clear();

		// 控制标题
		mTitleTextView = getTitleTextView();
		mTitleTextView.setText(R.string.statistic_multi_report);

		if (mSearchFragment == null) {
			mSearchFragment = new SearchFragment();
		}

		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.fragment_search_container1, mSearchFragment);
		ft.commit();

	}

	@Override
	protected Fragment createFragment() {
		// The date picker becomes the activity's main fragment, and Initialize adds the bottom
		// button bar as a side effect of building it.
		mDatePickerFragment = new DatePickerFragment();
		Initialize();				
		return mDatePickerFragment;
	}
	
	private void Initialize(){
		fm=getSupportFragmentManager();		
		ft= fm.beginTransaction();
		mFragmentBottom= new BottomButtonsFragment();
		ft.add(R.id.bottom_buttons_fragment, mFragmentBottom);
		ft.commit();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tripane;
	}	

	/**
	 * Maps mId to the update action its fragment listens for. With isCheckCarId true it sends
	 * nothing while getSelectedCarIds() is the empty string. An mId matching no case also sends
	 * nothing. Example: mId is the oil item and some cars are selected, so
	 * "Action_UpdateOilReport" is broadcast.
	 */
	private void setOnMenuClosed(boolean isCheckCarId) {
		Log.i("TAG", "选择车辆：" + CarDataArray.getInstance().getSelectedCarIds());

		if (isCheckCarId) {
			if (CarDataArray.getInstance().getSelectedCarIds().equals("")) {
				return;
			}
		}
		switch (mId) {
		case com.baidu.navisdk.R.string.nsdk_string_od_resume_download:
			sendBroadcastRequest("Action_UpdateTotalReport");			
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_download_all:
			sendBroadcastRequest("Action_UpdateFees");
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_pause_all:
			sendBroadcastRequest("Action_UpdateOilReport");
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_downloading:
			sendBroadcastRequest("Action_UpdateWarningBreak");
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_province_and_city:
			sendBroadcastRequest("Action_UpdateDriveAction");
			break;
		}
				
	}

    /*
     * 功能：
     *     发广播请求
     * 参数：
     *     String action
     * 返回值：
     *     无
     */	
	private void sendBroadcastRequest(String action){
		// The intent carries only an action, so any receiver registered for it reacts, such as
		// StatisticReportFragment for "Action_UpdateTotalReport"; the selection itself is read
		// from shared state.
		Intent intent = new Intent();
		intent.setAction(action);
		StatisticReportActivity.this.sendBroadcast(intent);
		
	}

	/*
	 * 按钮点击事件--接口callback的实现(动态添加fragment)
	 */
	@Override
	public void onBottomItemSelected(int ItemSequenceId) {

		// mId is stored before the switch, so the menu-closed and time-change handlers later act
		// on this latest item even if it matches no case.
		mId = ItemSequenceId;
		// Resets the menu to edge-only dragging for every item; only the multi-report case below
		// widens it to full screen.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		switch (ItemSequenceId) {
		case com.baidu.navisdk.R.string.nsdk_string_od_resume_download:
			// Each report fragment is created once and reused, so switching back shows the same
			// instance rather than a new one.
			if (mStatisticReportFragment == null) {
				mStatisticReportFragment = new StatisticReportFragment();
			}

			// Guards against fm not yet being set; onCreate and Initialize normally assign it
			// first.
			if (fm == null) {
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, mStatisticReportFragment);
			ft.commit();
			mTitleTextValue = getString(R.string.statistic_multi_report);
			if (mTitleTextView != null) {
				mTitleTextView.setText(mTitleTextValue);
			}

			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			
			// Replaces any earlier menu-closed listener; the listener reads mId when the menu
			// closes, not when it is installed.
			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				
				@Override
				public void onClosed() {
					setOnMenuClosed(true);									
				}
			});
			
			break;

		case com.baidu.navisdk.R.string.nsdk_string_od_download_all:
			if (mTotalFeeSpendFragment == null) {
				mTotalFeeSpendFragment = new TotalFeeSpendFragment();
			}

			if (fm == null) {
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, mTotalFeeSpendFragment);
			ft.commit();
			mTitleTextValue=getString(R.string.statistic_expenses);
			if (mTitleTextView != null) {
				mTitleTextView.setText(mTitleTextValue);
			}

			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				
				@Override
				public void onClosed() {
					setOnMenuClosed(true);					
				}
			});			
			break;
			
		case com.baidu.navisdk.R.string.nsdk_string_od_pause_all:
			if (mOilandMileFragment == null) {
				mOilandMileFragment = new OilAndMilesFragment();
			}

			if (fm == null) {
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, mOilandMileFragment);
			ft.commit();
			mTitleTextValue=getString(R.string.statistic_oil_spend);
			if (mTitleTextView != null) {
				mTitleTextView.setText(mTitleTextValue);
			}

			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				
				@Override
				public void onClosed() {
					setOnMenuClosed(true);					
				}
			});

			break;
			
		case com.baidu.navisdk.R.string.nsdk_string_od_downloading:
			if (mWarningsAndBreakDownsFragment == null) {
				mWarningsAndBreakDownsFragment = new WarningsAndBreakDownsFragment();
			}

			if (fm == null) {
				fm = getSupportFragmentManager();
			}

			ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, mWarningsAndBreakDownsFragment);
			ft.commit();
			mTitleTextValue=getString(R.string.statistic_warnings);
			if (mTitleTextView != null) {
				mTitleTextView.setText(mTitleTextValue);
			}

			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				
				@Override
				public void onClosed() {
					setOnMenuClosed(true);					
				}
			});	
			break;

		case com.baidu.navisdk.R.string.nsdk_string_od_province_and_city:
			if (mDriveFragment == null) {
				mDriveFragment = new DriveFragment();
			}

			if (fm == null) {
				fm = getSupportFragmentManager();
			}

			ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, mDriveFragment);
			ft.commit();
			mTitleTextValue=getString(R.string.statistic_driving_actiongs);
			if (mTitleTextView != null) {
				mTitleTextView.setText(mTitleTextValue);
			}

			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				
				@Override
				public void onClosed() {
					setOnMenuClosed(true);					
				}
			});
			break;
		// An unknown id keeps the current fragment, but mId now matches no case, so closing the
		// menu sends nothing.
		default:
			Toast.makeText(this, "no such item", Toast.LENGTH_SHORT).show();
			if (mTitleTextView != null) {
				mTitleTextView.setText(R.string.statistic_multi_report);
			}
			break;
		}
	}
	
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        //保存当前状态
        savedInstanceState.putInt(TAG, mId);
    }

	/*
	 * 侧滑效果--接口callback的实现
	 */
	@Override
	public void onStatisticReprotProcessingSliding() {
		// 根据情况界定，若菜单为空，创建该菜单
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(StatisticReportActivity.this);
		}

		// 设置侧滑菜单在左边还是在右边
		mSlidingMenu.setMode(SlidingMenu.RIGHT);

		// 只能从屏幕边缘滑出菜单
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// 设置菜单宽度
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// The behind offset is a fifth of the screen width. Example: a 1080 px wide display gives
		// 216, so the menu covers the remaining 864 px.
		mSlidingMenu.setBehindOffset(width * 1 / 5);

		// 只滑动内容区域
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		// 关联一个侧滑视图，可以传递layout的id或者view对象
		mSlidingMenu.setMenu(R.layout.fragment_search_container);

		mSlidingMenu.setVisibility(View.VISIBLE);
		// 设置渐入渐出效果的值
		mSlidingMenu.setFadeDegree(0.5f);

		// 设置渐入渐出效果可用
		mSlidingMenu.setFadeEnabled(true);
		// This view starts hidden and is captured as final so the open and close listeners below
		// can toggle it.
		final View view = findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_network_unconnected);
		view.setVisibility(View.GONE);

		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			public void onOpened() {
				view.setVisibility(View.VISIBLE);
			}

		});

		// This close listener only hides the view; the per-item menu-closed listener set in
		// onBottomItemSelected is separate and sends the update broadcast.
		mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			public void onClose() {
				view.setVisibility(View.GONE);
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The search action toggles the menu and keeps the same view's visibility in step with it;
        // the call always falls through to the superclass result.
        switch (item.getItemId()) {
            case R.id.action_search:
                if (mSlidingMenu != null) {
                    if (!mSlidingMenu.isMenuShowing()) {
                        mSlidingMenu.showMenu();
                        findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_network_unconnected).setVisibility(View.VISIBLE);
                    } else {
                        mSlidingMenu.showContent();
                        findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_network_unconnected).setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue is cleared before quitting so pending requests are dropped rather than run.
		if(mStatisticReportThread!=null){
		    mStatisticReportThread.clearQueue();
			mStatisticReportThread.quit();
		}
		if(mBroadcastReceiver!=null){
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	/**
	 * 获得被选中车辆的carid列表
	 */
	private String getSelectedCarIds(){		
		return CarDataArray.getInstance().getSelectedCarIds();
	}

	@Override
	public void onUpdateTitle(String title) {
		// mTitleTextView is assigned in onCreate, so this callback relies on arriving after that.
		mTitleTextView.setText(title);
	}
	
	private void registBroadcast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_Time_Change");
		registerReceiver(mBroadcastReceiver, filter);
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// setOnMenuClosed(false) skips the empty-selection check. For the multi-report item it
			// already broadcasts "Action_UpdateTotalReport", which the fragment handles. The
			// direct reload below therefore runs only for the other items, so the shared data set
			// is refreshed while a different report is showing.
			if (intent.getAction().equals("Action_Time_Change")) {
				Log.i("guoqz", "收到广播：时间发生改变");
				setOnMenuClosed(false);
				if(mId!=com.baidu.navisdk.R.string.nsdk_string_od_resume_download){
					updateTotalReportData();
				}
			}

		}
	};
	/**
	 * 当时间发生变动时，更新综合报表的资料
	 */
	private void updateTotalReportData() {
		// Without a network, a time change only triggers the broadcast above; no reload is
		// attempted and nothing is shown.
		if (LoginBll.isNetWorkAvailable(StatisticReportActivity.this)) {
			String params = ParamsData.getParam();
			Log.e("guoqz", "更新综合报表参数：" + params);
			// Each time change quits the previous thread, then builds and starts a new one in the
			// same field.
			if(mStatisticReportThread!=null){
				mStatisticReportThread.quit();
			}
			mStatisticReportThread = new CommonHandlerThread(
					"mStatisticReportThread",
					601, StatisticReportActivity.this, new Handler(),
					"getTotalReport",
					params);
			mStatisticReportThread
					.setListener(new CommonHandlerThread.Listener() {

						@Override
						public void onMessageObtained(String getResult) {
							Log.i("guoqz", "更新综合报表结果：" + getResult);
							JSONObject jsonobj;
							JSONTokener jsontokener = new JSONTokener(getResult);
							try {
								jsonobj = new JSONObject(jsontokener);
								StatisticDataArray.getInstance()
										.ChangeDataSet(jsonobj,
												StatisticReportActivity.this);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			// The new thread is started before a message is queued on it; the request runs when
			// queueMessage is called.
			mStatisticReportThread.start();
			mStatisticReportThread.getLooper();
			mStatisticReportThread.queueMessage();
		}
	}
}
