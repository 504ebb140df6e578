/*
 * Builds the search panel for a vehicle trail: a spinner of vehicle numbers, a nested date picker
 * fragment, and OK and Cancel buttons. The vehicle numbers come from CarDataArray's stub list and
 * are copied, in list order, into a String array that backs the spinner adapter. Each time the
 * view is created, a new DatePickerFragmetVertical2 is swapped into a container through the
 * activity's fragment manager. Cancel blanks two EditText fields in that picker's view. OK reads
 * nothing from the form and only notifies the host activity, which must implement Callbacks.
 */
package com.lorvatix.castel_test.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TrailSearchFragment extends Fragment{
	private Spinner mSpinner;
	private Button mOK;
	private Button mCancel;
	private ArrayAdapter<String> mAdapter;
	private FragmentTransaction ft;
	private FragmentManager fm;
	private Fragment mDatePickerFragmet;
	private String[] mData;
	/**
	 * Set in onAttach and cleared in onDetach, so the OK click can only reach the host while the
	 * fragment is attached.
	 */
	private Callbacks mCallbacks;
	private ArrayList<CarData> mDataArraySource;
	private static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public interface Callbacks{
		void onOKButtonSelected();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
		// The instance survives configuration changes, but onCreateView still runs again and
		// rebuilds the list, the adapter and the picker.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		//加载假数据
		mDataArraySource = CarDataArray.getInstance().getCarDtaArrayStub();
		// The array has one slot for each car, filled in iteration order; for example, three cars
		// fill indices 0 to 2.
		mData = new String[mDataArraySource.size()];
		int i = 0;
		for (CarData data : mDataArraySource) {
			mData[i++] = data.getVehicleNo();
		}
			mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mData);
			mDatePickerFragmet = new DatePickerFragmetVertical2(); 
			View v = inflater.inflate(R.layout.fragment_trail_search, parent,false);
			mSpinner = (Spinner) v.findViewById(R.id.myspinner);
			mSpinner.setAdapter(mAdapter);
			mSpinner.setAdapter(mAdapter);
			mSpinner.setVisibility(View.VISIBLE);
			// The picker goes through the activity's fragment manager rather than a child manager,
			// and commit only schedules the replace, so the picker's view may not exist yet when
			// this method returns.
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata, mDatePickerFragmet);
			ft.commit();
			mCancel = (Button) v.findViewById(R.id.button_cancel);
			mCancel.setOnClickListener(new View.OnClickListener() {
				
				// Finds the fields through the picker's view, so the picker must already be laid
				// out when Cancel is pressed.
				@Override
				public void onClick(View v) {
					// clear both date fields of the picker
					((EditText) TrailSearchFragment.this.mDatePickerFragmet.getView().findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip)).setText("");
					((EditText) TrailSearchFragment.this.mDatePickerFragmet.getView().findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate)).setText("");
					
				}
			});
			mOK = (Button) v.findViewById(R.id.ok);
			mOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// No spinner or date values are passed; the host learns only that OK was
					// clicked.
					mCallbacks.onOKButtonSelected();
				}
			});
		return v;
	}

}
