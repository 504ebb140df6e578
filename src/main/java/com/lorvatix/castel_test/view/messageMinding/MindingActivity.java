/*
 * Hosts the reminder screens: a bottom button bar swaps the warning, break, maintenance and ID
 * reminder fragments into a shared container. A right-side SlidingMenu holds a SearchFragment for
 * choosing cars. When the menu closes with at least one car chosen, an update broadcast is sent
 * for the current tab, and the matching fragment picks it up with its own receiver. onCreate
 * builds the sliding menu first, then places the search fragment and clears the car selection, so
 * no car starts out chosen.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.view.statistic_report.SearchFragment;
import com.lorvatix.data.GlobalData;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MindingActivity extends SingleFragmentActivity implements BottomButtonsFragment.Callbacks
{
	/**
	 * Each tab's fragment is created lazily on first selection and reused afterwards.
	 */
	private Fragment mMindingFragment_warnings;
	private Fragment mMindingFragment_breaks;
	private Fragment mIDFragment;
	private Fragment mMainTainFragment;

	/**
	 * Id of the last selected bottom button, read by setOnMenuClosed to choose which update action
	 * to broadcast.
	 */
	private int mId;

	private Fragment mSearchFragment;
	private SlidingMenu mSlidingMenu;
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getTitleTextView().setText(R.string.warning_minding);
		onProcessingSliding();
		if (mSearchFragment == null)
		{
			mSearchFragment = new SearchFragment();
		}
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(com.baidu.navisdk.R.string.nsdk_string_dl_state_updating, mSearchFragment);
		Log.i("rpf", mSearchFragment.toString());
		ft.commit();
		// Resets the selected car and empties the shared car list, so getSelectedCarIds returns an
		// empty string until cars are chosen again.
		GlobalData.mSelectorCarId = "";
		CarDataArray.getInstance().getCarDataArray().clear();
	}

	@Override
	protected Fragment createFragment()
	{
		return new BottomButtonsFragment();
	}

	@Override
	protected int getLayoutResId()
	{

		return R.layout.activity_double_pane;
	}

	/**
	 * Callback from BottomButtonsFragment. For a known button id, it replaces the content
	 * container with that tab's fragment, sets the title and installs a new menu-closed listener.
	 * An unknown id is still stored in mId but changes nothing else.
	 */
	@Override
	public void onBottomItemSelected(final int CheckedId)
	{
		mId = CheckedId;

		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		switch (CheckedId)
		{
		case com.baidu.navisdk.R.string.nsdk_string_od_download_size:
			if (mMindingFragment_warnings == null)
			{
				mMindingFragment_warnings = new WarningMindingFragment();
			}
			if (fm == null)
			{
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos, mMindingFragment_warnings);
			ft.commit();
			getTitleTextView().setText(R.string.warning_minding);
			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
			{
				@Override
				public void onClosed()
				{
					setOnMenuClosed();
				}
			});
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected:
			if (mMindingFragment_breaks == null)
			{
				mMindingFragment_breaks = new BreakMindingFragment();
			}
			if (fm == null)
			{
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos, mMindingFragment_breaks);
			ft.commit();
			getTitleTextView().setText(R.string.break_minding);
			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
			{
				@Override
				public void onClosed()
				{
					setOnMenuClosed();
				}
			});
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification:
			if (mMainTainFragment == null)
			{
				mMainTainFragment = new MainTainMindingFragment();
			}
			if (fm == null)
			{
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos, mMainTainFragment);
			ft.commit();
			getTitleTextView().setText(R.string.maintain_minding);
			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
			{
				@Override
				public void onClosed()
				{
					setOnMenuClosed();
				}
			});
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error:
			if (mIDFragment == null)
			{
				mIDFragment = new IDMindingFragment();
			}
			if (fm == null)
			{
				fm = getSupportFragmentManager();
			}
			ft = fm.beginTransaction();
			ft.replace(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos, mIDFragment);
			ft.commit();
			getTitleTextView().setText(R.string.id_minding);

			mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
			{
				@Override
				public void onClosed()
				{
					setOnMenuClosed();
				}
			});

			break;
		}
	}
	
	
	private void setOnMenuClosed()
	{
		// 在关闭时，向后台请求
		if (!getSelectedCarIds().equals(""))
		{
			switch (mId)
			{
			case com.baidu.navisdk.R.string.nsdk_string_od_download_size:
				sendBroadcastRequest("Action_UpdateWarningRemind");
				break;
			case com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected:
				sendBroadcastRequest("Action_UpdateBreakRemind");
				break;
			case com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification:
				sendBroadcastRequest("Action_UpdateMaintainRemind");
				break;
			case com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error:
				sendBroadcastRequest("Action_UpdateOtherRemind");
				break;
			}
		}

		
	}
	
	
	//发送广播请求。
	private void sendBroadcastRequest(String pAction)
	{
		Intent i = new Intent();
		i.setAction(pAction);
		sendBroadcast(i);
	}

	@Override
	public void onProcessingSliding()
	{
		if (mSlidingMenu == null)
		{
			mSlidingMenu = new SlidingMenu(this);
		}

		// The menu opens from the right and can be dragged only from the screen margin.
		mSlidingMenu.setMode(SlidingMenu.RIGHT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		// The content stays visible for a fifth of the display width; for example, a
		// 1080-pixel-wide display leaves 216 pixels uncovered.
		mSlidingMenu.setBehindOffset(width * 1 / 5);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		mSlidingMenu.setMenu(R.layout.fragment_search_container);
		mSlidingMenu.setVisibility(View.VISIBLE);
		mSlidingMenu.setFadeDegree((float) 0.5);
		mSlidingMenu.setFadeEnabled(true);
		// This view is hidden while the menu is closed and shown on open, and the action_search
		// handler toggles it the same way.
		final View view = findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point);
		view.setVisibility(View.GONE);
		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener()
		{
			public void onOpened()
			{
				view.setVisibility(View.VISIBLE);
			}
		});
		mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener()
		{
			@Override
			public void onClose()
			{
				view.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.action_search:
			// The search action toggles the menu: it opens it when hidden and returns to the
			// content when shown.
			if (mSlidingMenu != null)
			{
				if (!mSlidingMenu.isMenuShowing())
				{
					mSlidingMenu.showMenu();
					findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point).setVisibility(View.VISIBLE);
				} else
				{
					mSlidingMenu.showContent();
					findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point).setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	// 获取选中的carId。
		private String getSelectedCarIds()
		{
			// Builds a quoted, comma-separated id list. For example, chosen ids 7 and 9 give "7,9,
			// with a leading quote; the trailing comma is then cut and a closing quote added,
			// giving "7,9".
			String carIds = new String("\"");
			for (CarData car : CarDataArray.getInstance().getCarDataArray())
			{
				if (car.isChosen())
				{
					carIds = carIds + car.getCId() + ",";
				}
			}

			// Only the opening quote means no car was chosen, so an empty string is returned
			// instead.
			if (carIds.equals("\""))
			{
				carIds = new String();
			} else
			{
				carIds = carIds.substring(0, carIds.lastIndexOf(","));
				carIds = carIds + "\"";
			}
			return carIds;
		}
		
		
		@Override
		protected void onDestroy()
		{
			super.onDestroy();

		}

}
