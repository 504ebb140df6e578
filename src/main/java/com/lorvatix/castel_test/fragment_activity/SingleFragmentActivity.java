/*
 * Base activity that hosts one fragment made by createFragment(), inside the layout from
 * getLayoutResId(). onCreate restores the action-bar visibility flag and applies it. It then adds
 * the fragment only if none is already attached under the same id, registers with ExitManager and
 * installs a custom title view. The flag is written back in onSaveInstanceState, so a recreated
 * activity keeps the same action bar state.
 */
package com.lorvatix.castel_test.fragment_activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.ExitManager;

/**
 * Fragment类对应的Activity的基类，完成对于Fragment的加载
 * @ClassName: SingleFragmentActivity
 */
public abstract class SingleFragmentActivity extends ActionBarActivity {

	/**
	 * Bundle key for the action-bar flag; the concatenation yields index_of_isActionBarDisply.
	 */
	protected static final String KEY_INDEX = "index_of_"+"isActionBarDisply";				//保存ActionBar显示状态的键
	private boolean mActionBarDisply = true;
	private TextView mTitleTextView;
	
	// 返回由子类实现的布局对应的特定Fragment实例
	protected abstract Fragment createFragment();
	
	// 返回Activity对应的布局，可由子类覆盖
	protected int getLayoutResId(){
		return R.layout.activity_fragment;
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null) {
			// A saved state without the key restores false, which hides the bar.
			setActionBarDisply(savedInstanceState.getBoolean(KEY_INDEX, false));
		}

		// Applies the current flag: true on a first launch, or the value just restored, in which
		// case setActionBarDisply runs again with the same value.
		setActionBarDisply(isActionBarDisply());
		setContentView(getLayoutResId());
		
		FragmentManager fm = getSupportFragmentManager();
		// The same id serves for lookup and add, so after recreation the existing fragment is
		// found and no second copy is created.
		Fragment fragment = fm.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		
		if(fragment == null){
			fragment = createFragment();
			fm.beginTransaction()
				.add(com.baidu.navisdk.R.string.nsdk_string_nav_node_company, fragment)
				.commit();
		}	

		ExitManager.getInstance().addActivity(this);
		// Runs last, so its setDisplayHomeAsUpEnabled(false) overrides the up arrow that
		// setActionBarDisply may have enabled.
		setCustomActionBar();
	}
	
	public void setActionBarDisply(boolean condition) {
		if(condition) {
			getSupportActionBar().show();
			getSupportActionBar().setBackgroundDrawable(getResources()
					.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_inferry_s));
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if(NavUtils.getParentActivityName(this) != null) {
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				}
			}
			
			mActionBarDisply = true;
		} else {
			getSupportActionBar().hide();
			mActionBarDisply = false;
		}
	}
	
	public boolean isActionBarDisply() {
		return mActionBarDisply;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_INDEX, isActionBarDisply()); 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = false;
		switch(item.getItemId()) {
		// The home item counts as handled even when no parent activity is declared and nothing
		// navigates.
		case android.R.id.home:
			if(NavUtils.getParentActivityName(this) != null) {
				NavUtils.navigateUpFromSameTask(this);
			}
			isItemSelected = true;
			break;
		default:
			isItemSelected = super.onOptionsItemSelected(item);
			break;
		}

		return isItemSelected;
	}
	
	protected void setCustomActionBar() {
		//设置返回键
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_layout_custom);
		mTitleTextView = (TextView)(getSupportActionBar().
				getCustomView().findViewById(R.id.actionbar_title));
		mTitleTextView.setText("xxxx");
	}
	
	public TextView getTitleTextView() {
		// Builds the custom action bar on demand if onCreate has not yet done so.
		if(mTitleTextView == null) {
			setCustomActionBar();
		}
		
		return mTitleTextView;
	}
}
