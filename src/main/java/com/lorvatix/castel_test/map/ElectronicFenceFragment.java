/*
 * Shows the organisation's electronic fences as a list backed by the ElectronicFenceArray
 * singleton's list, and sends add, rename, delete and on/off changes to the server. Each server
 * call builds a CommonHandlerThread with a method name and a quoted parameter string, then calls
 * start, getLooper and queueMessage in that order. Its listener receives the raw JSON reply. The
 * fragment is retained, so onCreate fetches the region list once per instance, onDestroyView
 * clears pending messages and onDestroy quits the threads. Adding and editing go through
 * ElectronicFenceAddActivity, and the results come back in onActivityResult.
 */
package com.lorvatix.castel_test.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.ElectronicFence;
import com.lorvatix.castel_test.returnValuesModel.ElectronicFenceArray;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.returnValuesModel.ReturnValues;
import com.lorvatix.castel_test.view.defined_elements.SwitchButton;
import com.lorvatix.util.DialogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ElectronicFenceFragment extends ListFragment {
	public static final String TAG = "com.lorvatix.castel_test.googleMap.ElctronicFenceFragment";
	public static final String electronic_fence_TAG = "com.lorvatix.castel_test.map.electronicFenceFragment_electronicFence";
	/**
	 * Taken from the ElectronicFenceArray singleton and handed to the adapter; new fences returned
	 * by the add form are appended here.
	 */
	private ArrayList<ElectronicFence> mArray;
	ElectronicFenceFragmentAdapter mAdapter;
	private static final int REQUEST_NEW_ELECTRONIC_FENCE = 0;
	private static final int REQUEST_MODIFY_ELECTRONIC_FENCE = 1;
	
	private static final String tag = "fence_dev";
	CommonHandlerThread mThread;
	private ElectronicFence data;
	private SwitchButton mswitchButton;
	/**
	 * Replaced on every switch toggle, so onDestroyView and onDestroy reach only the most recent
	 * status request.
	 */
	CommonHandlerThread mStatusModifyThread;
	CommonHandlerThread mDelThread;
	
	public ElectronicFenceFragmentAdapter getAdapter()
	{
		return mAdapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mArray = ElectronicFenceArray.getInstance().getArrayList();
		mAdapter = new ElectronicFenceFragmentAdapter(mArray);
		this.setListAdapter(mAdapter);
		this.setRetainInstance(true);
		
		String params;
		// The organisation id wrapped in literal double quotes, e.g. id 7 gives "7" with the quote
		// characters; this copy is only logged, and the thread gets the same string built again
		// inline.
		params = "\"" + LoginUser.getUser().getOrgID() + "\"";
		mThread = new CommonHandlerThread("electronicfence_fragment_thread", 19, getActivity(), new Handler(),
				"getRegionList", "\"" + LoginUser.getUser().getOrgID() + "\"");
		Log.i(tag, "获取电子围栏参数:" + params);
		mThread.setListener(new CommonHandlerThread.Listener() {
			
			@Override
			public void onMessageObtained(String result) {
				Log.i(tag, "获取电子围栏:" + result);
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					// The parsed reply goes to the singleton, which rebuilds its data from it. The
					// adapter is told to redraw only while the fragment is visible, because the
					// reply can arrive after the view is gone.
					ElectronicFenceArray.getInstance().ChangeDataSet(jsonobj, getActivity());
					if (isVisible()) 
					{
						getAdapter().notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Every thread in this class is driven in this order: start, getLooper, then queueMessage
		// to send the request.
		mThread.start();
		mThread.getLooper();
		mThread.queueMessage();
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_electronic_fence, parent, false);
		// ListFragment binds its adapter to the view with id android.R.id.list, so the layout must
		// use that id.
		ListView mListView = (ListView)v.findViewById(android.R.id.list);
		//注册监听器，长按电子围栏删除
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
					showDialog(position);
					// Returning false leaves the long click unconsumed after the delete dialog is
					// shown.
					return false;
			}
		});
		return v;
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		    getActivity().getMenuInflater().inflate(R.menu.electronic_fence_delete_menu, menu);
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int position = info.position;
		ElectronicFence data = mAdapter.getItem(position);
		
		switch (item.getItemId()) {
		case R.id.menu_item_delete_fence:
			// Removes the fence from the singleton only; unlike deleteItem, this path sends
			// nothing to the server.
			ElectronicFenceArray.getInstance().deleteElecronicFence(data);
			mAdapter.notifyDataSetChanged();
			return true;
		default:
			break;
		}
		
		return super.onContextItemSelected(item);
	}
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_add, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			Intent i = new Intent(getActivity(),ElectronicFenceAddActivity.class);
			// The result is handled under REQUEST_NEW_ELECTRONIC_FENCE in onActivityResult.
			startActivityForResult(i,REQUEST_NEW_ELECTRONIC_FENCE);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ElectronicFenceFragmentAdapter mAdapter;
		// resultCode is only logged; what happens next depends only on data and requestCode.
		Log.i("map_dev", "ElectronicFence Says: "+(resultCode == Activity.RESULT_CANCELED ? "result_cancelled":"result_OK"));
		// A form that returns without an Intent ends here and leaves the list unchanged.
		if (data == null) {
			Log.i("map_dev", "ElectronicFence Says: null data got");
			return;
		}
		switch (requestCode) {
		case REQUEST_NEW_ELECTRONIC_FENCE:
			// The add form returns the new fence under this key. A missing extra appends nothing,
			// but the list is still redrawn.
			ElectronicFence _data = (ElectronicFence) data.getSerializableExtra("com.lorvatix.castel_test.map.ElectronicFenceAddFragment");
			if (_data != null) {
				mArray.add(_data);
			}else {
				Log.i("map_dev", "electronic fence message got null");
			}
			
			// Reads the adapter back from the ListFragment into a local that shadows the field; it
			// is the adapter set in onCreate.
			mAdapter = (ElectronicFenceFragmentAdapter)this.getListAdapter();
			mAdapter.notifyDataSetChanged();
			break;

		case REQUEST_MODIFY_ELECTRONIC_FENCE:
			// The form renamed the fence in the shared list; redraw it.
			getAdapter().notifyDataSetChanged();
			break;
		default:
			Log.i("map_dev", "unKnown requestCode"+requestCode);
			break;
		}
	}

	//删除电子围栏的Dialog工具类
	private void showDialog(final int position) {
		// OK runs deleteItem for the long-pressed position. Both buttons first close the dialog
		// through DialogUtil.dismiss.
		DialogUtil.show(getActivity(), R.string.electronic_fence_title, R.string.electronic_fence_delete, R.string.string_ok, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.dismiss();
				deleteItem(position);
			}
		}, R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.dismiss();
			}
		});
	}

	//删除电子围栏
	private void deleteItem(int item) {
		ElectronicFenceFragmentAdapter mAdapter = (ElectronicFenceFragmentAdapter)this.getListAdapter();
		ElectronicFence data = mAdapter.getItem(item);
		String params;
		// Region id in literal quotes, e.g. rid 12 gives "12" with the quote characters.
		params = "\"" + data.getRid() + "\"";
		mDelThread = new CommonHandlerThread("ElectronicFenceFragment delete thread", 23, getActivity(), new Handler(),
				"delRegion", params);
		mDelThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String result) {
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener
							.nextValue();
					// The reply's code is read but changes nothing; a reply without a code field
					// only prints a stack trace.
					jsonobj.getInt("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The fence is removed and the list redrawn before the request is queued, so the row
		// disappears whatever the server answers.
		ElectronicFenceArray.getInstance().deleteElecronicFence(data);
		mAdapter.notifyDataSetChanged();
		mDelThread.start();
		mDelThread.getLooper();
		mDelThread.queueMessage();
	}
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// mThread is built in onCreate and is set here; the other two threads exist only after a
		// toggle or a delete.
		mThread.clearQueue();
		if (mStatusModifyThread != null) 
		{
			mStatusModifyThread.clearQueue();
		}	
		if (mDelThread != null) 
		{
			mDelThread.clearQueue();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mThread.quit();
		
		if (mStatusModifyThread != null) 
		{
			mStatusModifyThread.quit();
		}
		if(mDelThread != null)
		{
			mDelThread.quit();
		}
	}



	//电子围栏信息Adapter
	private class ElectronicFenceFragmentAdapter extends
			ArrayAdapter<ElectronicFence> {
		/**
		 * The same list given to ArrayAdapter, kept so getView and the switch listener can read
		 * rows by position.
		 */
		ArrayList<ElectronicFence> mDataArray;

		public ElectronicFenceFragmentAdapter(ArrayList<ElectronicFence> dataArray) {
			super(getActivity(), 0, dataArray);
			mDataArray = dataArray;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// If we weren't given a view, inflate one
			data = mDataArray.get(position);
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.electronic_fence_item, null);
			}
			mswitchButton = (SwitchButton)convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_search_network_tip);
			// A reused row still has the listener of the row it showed before; drawing must not fire it.
			mswitchButton.setOnCheckedChangeListener(null);
			//从网络上取得围栏开闭状态
			mswitchButton.setChecked(true);
			// Status 1 shows the switch unchecked (fence off); any other status shows it checked.
			mswitchButton.setChecked(data.getStatus() != 1);
			
			TextView mTextView = (TextView)convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data);
			mTextView.setText(data.getRegionName());
			mTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity() , ElectronicFenceAddActivity.class);
					Bundle bundle = new Bundle();
					// Sends the fence at this position from the singleton list, and puts
					// REQUEST_MODIFY_ELECTRONIC_FENCE under TAG in the same bundle.
					bundle.putSerializable(electronic_fence_TAG, ElectronicFenceArray.getInstance().getArrayList().get(position));
					bundle.putInt(TAG, REQUEST_MODIFY_ELECTRONIC_FENCE);
					i.putExtras(bundle);
					startActivityForResult(i, REQUEST_MODIFY_ELECTRONIC_FENCE);
				}
			});
			
			//按钮事件的监听器：开启/关闭电子围栏
			mswitchButton.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						final boolean isChecked) {
					// The tapped row; the field data holds the last row drawn.
					final ElectronicFence data = mDataArray.get(position);
					String params;
					// Region id and new status, each quoted and joined by a bar. For example, rid
					// 42 switched off gives "42"|"1", and switched on gives "42"|"0".
					params = "\"" + data.getRid() + "\"|";
					if (!isChecked) 
					{
						params += "\"1\""; 
					}else
					{
						params += "\"0\""; 
					}
					
					mStatusModifyThread = new CommonHandlerThread("ElectronicfenceFragment_status_modify_thread", 20, getActivity(), new Handler(),
							"modifyRegionStatus", params);
					mStatusModifyThread.setListener(new CommonHandlerThread.Listener() {
						
						@Override
						public void onMessageObtained(String result) {
							JSONTokener jsontokener = new JSONTokener(result);
							try {
								JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
								ReturnValues value = new ReturnValues(ReturnValues.TYPE_FENCE_STATUS_MODIFY);
								if (getActivity() != null) 
								{
									value.setReturnValue(jsonobj, getActivity());
								}
								
								// Only code 0 updates the stored status, looked up by region id,
								// to the value that was sent: 1 when switched off, 0 when on. Any
								// other code leaves the stored status as it was.
								if (value.getCode() == 0 && data != null && data.getRid() != null ) 
								{
									if (!isChecked) 
									{
										ElectronicFenceArray.getInstance().getElectronicFenceFromRegionID(data.getRid()).setStatus(1);
									}else
									{
										ElectronicFenceArray.getInstance().getElectronicFenceFromRegionID(data.getRid()).setStatus(0);
									}
								}
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}	
						}
					});
					mStatusModifyThread.start();
					mStatusModifyThread.getLooper();
					mStatusModifyThread.queueMessage();	
				}
			});
			return convertView;
		}
	}	
}
