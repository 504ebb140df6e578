/*
 * Hosts an electronic-fence add screen: SingleFragmentActivity shows ElectronicFenceAddFragment
 * from createFragment, and a right-side SlidingMenu holds a SearchFragment. onCreate reads a
 * message type from the intent, builds the menu and places the search fragment in it. It also
 * locks swiping, so the menu opens only when the fragment calls setSlidingMenuShown through its
 * Callbacks. A message type of 1 swaps the title to the modify text through setTitleText, the
 * other callback.
 */
package com.lorvatix.castel_test.map;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.baidu.navisdk.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.view.statistic_report.SearchFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ElectronicFenceAddActivity extends SingleFragmentActivity
		implements ElectronicFenceAddFragment.Callbacks
{

    private static final String TAG = "rpf ";
    private int mMessageType;
    private SlidingMenu mSlidingMenu;
    private Fragment mSearchFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState)
    {

	super.onCreate(savedInstanceState);

	// 获得当前的子界面的type
	if (getIntent().getExtras() != null)
	{
		// Falls back to 100 when the key is absent, the same value used when there are no extras
		// at all, so only an explicit 1 selects modify mode.
		mMessageType = getIntent().getExtras().getInt(
				"com.lorvatix.castel_test.googleMap.ElctronicFenceFragment",
				100);
	} else
	{
	    mMessageType = 100;
	}

	// 动态加载滑动菜单
	onProcessingSliding();

	// 动态加载fragment界面搜索
	if (mSearchFragment == null)
	{
	    mSearchFragment = new SearchFragment();
	}
	fm = getSupportFragmentManager();
	ft = fm.beginTransaction();
	ft.replace(R.string.nsdk_string_dl_state_updating, mSearchFragment);
	ft.commit();

	// 禁止在上层滑出菜单,关闭时也保持禁止
	mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	// Closing the menu restores TOUCHMODE_NONE. This undoes the margin swipe that
	// setSlidingMenuShown enables, so after each close the menu opens only through that callback
	// again.
	mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener()
	{
	    @Override
	    public void onClose()
	    {
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	    }
	});

	// 设置actionbar显示
	setActionBarDisply(true);
	getTitleTextView().setText(com.lorvatix.castel_obd_cn.R.string.electronic_fence_add);

	// 判断是不是修改
	if (mMessageType == 1)
	{
	    setTitleText();
	}

	// Show the Up button in the action bar.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	{
	    if (NavUtils.getParentActivityName(this) != null)
	    {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	}

    }

    /**
     * Builds the menu with margin swiping enabled; onCreate then turns swiping off after this
     * returns.
     */
    public void onProcessingSliding()
    {

	// 初始化滑动
	if (mSlidingMenu == null)
	{
	    mSlidingMenu = new SlidingMenu(this);
	}

	// 设置滑动菜单出现的位置
	mSlidingMenu.setMode(SlidingMenu.RIGHT);
	mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

	WindowManager manager = getWindowManager();
	@SuppressWarnings("deprecation")
	int width = manager.getDefaultDisplay().getWidth();

	// Leaves a fifth of the screen width uncovered. For example, a 1080-pixel-wide display gives
	// 1080*1/5 = 216 pixels of content still visible beside the open menu.
	mSlidingMenu.setBehindOffset(width * 1 / 5);
	mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	mSlidingMenu.setMenu(com.lorvatix.castel_obd_cn.R.layout.fragment_search_container);
	mSlidingMenu.setVisibility(View.VISIBLE);
	mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener()
	{
	    @Override
	    public void onClosed()
	    {
		Log.i("rpf", "closing");

	    }
	});

    }

    @Override
    protected Fragment createFragment()
    {

	return new ElectronicFenceAddFragment();
    }

    @Override
    public void setSlidingMenuShown()
    {
	// Does nothing if called before onCreate has built the menu.
	if (mSlidingMenu != null)
	{
	    mSlidingMenu.setVisibility(View.VISIBLE);
	    // Re-enables margin swiping while the menu is open; the close listener set in onCreate
	    // locks it again.
	    mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	    mSlidingMenu.showMenu();
	}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	switch (item.getItemId())
	{
	case android.R.id.home:
	    // This ID represents the Home or Up button. Use NavUtils to
	    // navigate up one level in the application structure.
	    if (NavUtils.getParentActivityName(this) != null)
	    {
		// Navigates up only when a parent activity is declared; the Up press counts as handled
		// either way.
		NavUtils.navigateUpFromSameTask(this);
	    }
	    return true;
	default:

	    // Other items are only logged, with whether the item is the save item, and are then passed
	    // on to the superclass.
	    Log.i(TAG,
		    "Electronic Fence Add　Activity item id is save:"
			    + (item.getItemId() == com.lorvatix.castel_obd_cn.R.id.menu_item_save));

	}

	return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitleText()
    {
	getTitleTextView().setText(com.lorvatix.castel_obd_cn.R.string.electronic_fence_modify);
    }

}
