package com.lorvatix.castel_test.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.ElectronicFence;
import com.lorvatix.castel_test.returnValuesModel.ElectronicFenceArray;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.returnValuesModel.ReturnValues;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Form of a new or an edited electronic fence: its name, its cars (chosen in the host's sliding
 * car list) and its area (drawn in ElectronicFenceSettingActivity). The menu's save sends it to
 * the server and returns the fence to ElectronicFenceFragment.
 */
public class ElectronicFenceAddFragment extends Fragment {
	private static final String TAG = "fence_dev";
	// ElectronicFenceFragment reads the saved fence under this extra.
	private static final String EXTRA_ELECTRONIC_FENCE = "com.lorvatix.castel_test.map.ElectronicFenceAddFragment";
	private static final int REQUEST_AREA = 0;
	private static final int MESSAGE_TYPE_SAVE = 21;

	private EditText mNameEditText;
	private TextView mAreaTextView;
	// The corner string ElectronicFenceSettingActivity returns, quotes included.
	private String mArea = "";
	// Set only when editing: the fence the list passed in.
	private ElectronicFence mElectronicFence;
	private Callbacks mCallbacks;
	private CommonHandlerThread mThread;

	public interface Callbacks {
		void setSlidingMenuShown();

		void setTitleText();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement Callbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// TAG = 1 marks an edit, as in ElectronicFenceAddActivity.
		Intent intent = getActivity().getIntent();
		if (intent.getIntExtra(ElectronicFenceFragment.TAG, 100) == 1) {
			mElectronicFence = (ElectronicFence) intent.getSerializableExtra(ElectronicFenceFragment.electronic_fence_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fence_add_fragment, parent, false);
		mNameEditText = (EditText) v.findViewById(R.id.fence_add_name);
		mAreaTextView = (TextView) v.findViewById(R.id.fence_add_area_value);
		mAreaTextView.setText(mArea);
		if (mElectronicFence != null && savedInstanceState == null) {
			mNameEditText.setText(mElectronicFence.getRegionName());
		}

		Button carsButton = (Button) v.findViewById(R.id.fence_add_cars);
		carsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallbacks.setSlidingMenuShown();
			}
		});

		Button areaButton = (Button) v.findViewById(R.id.fence_add_area);
		areaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getActivity(), ElectronicFenceSettingActivity.class);
				startActivityForResult(i, REQUEST_AREA);
			}
		});
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK && data != null) {
			mArea = data.getStringExtra(ElectronicFenceSettingActivity.TAG);
			mAreaTextView.setText(mArea);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_save, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_save:
			save();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A new fence is sent as "ORG"|"name"|"cars"|"area", an edited one as "rid"|"name"|"cars"|"area",
	 * e.g. "12"|"Depot"|"3,7"|"113.9,22.6;114.0,22.5". No chosen car leaves the cars field empty
	 * ("12"|"Depot"||"113.9,22.6;114.0,22.5"); an edit whose area was not drawn again leaves the area
	 * field empty.
	 */
	private void save() {
		final String name = mNameEditText.getText().toString().trim();
		if (!LoginBll.isNetWorkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}

		final String functionName;
		String params;
		if (mElectronicFence == null) {
			functionName = "addRegion";
			params = "\"" + LoginUser.getUser().getOrgID() + "\"|\"";
		} else {
			functionName = "modifyRegion";
			params = "\"" + mElectronicFence.getRid() + "\"|\"";
		}
		params += name + "\"|" + CarDataArray.getInstance().getSelectedCarIds() + "|" + mArea;
		Log.i(TAG, functionName + ":" + params);

		if (mThread != null) {
			mThread.quit();
		}
		mThread = new CommonHandlerThread("ElectronicFenceAddFragment_save_thread", MESSAGE_TYPE_SAVE,
				getActivity().getApplicationContext(), new Handler(), functionName, params);
		mThread.setListener(new CommonHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String result) {
				Log.i(TAG, functionName + " result:" + result);
				if (getActivity() == null) {
					return;
				}
				JSONTokener jsontokener = new JSONTokener(result);
				try {
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					ReturnValues value = new ReturnValues(mElectronicFence == null
							? ReturnValues.TYPE_FENCE_ADD : ReturnValues.TYPE_FENCE_MODIFY);
					// A failed request has already shown its toast and left no returned string.
					value.setReturnValue(jsonobj, getActivity());
					if (value.getReturnString() == null) {
						return;
					}
					onSaved(name, value.getReturnString());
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
	 * An added fence gets the returned rid and the status the server gives a new fence, valid
	 * (1, which ElectronicFenceFragment's switch shows as off); an edited fence is renamed in the
	 * shared list too.
	 */
	private void onSaved(String name, String ret) {
		ElectronicFence fence;
		if (mElectronicFence == null) {
			fence = new ElectronicFence();
			fence.setRid(ret);
			fence.setStatus(ElectronicFence.STATUS_VALID);
		} else {
			fence = mElectronicFence;
			ElectronicFence listed = ElectronicFenceArray.getInstance().getElectronicFenceFromRegionID(fence.getRid());
			if (listed != null) {
				listed.setRegionName(name);
			}
		}
		fence.setRegionName(name);
		Intent data = new Intent();
		data.putExtra(EXTRA_ELECTRONIC_FENCE, fence);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThread != null) {
			mThread.clearQueue();
			mThread.quit();
		}
	}
}
