/*
 * Shows the statistic records in an expandable list, one group row per record with its car id and
 * driver name, and one details row under it with distance, fuel, cost, driving time, driving
 * levels, warning count and breakdown count. onCreate takes the list from the StatisticDataArray
 * singleton and wraps it in the inner adapter, and onCreateView hands that adapter to the
 * ExpandableListView in the inflated layout. The host activity must implement Callbacks, because
 * onAttach casts it; onDetach drops that reference again.
 */
package com.lorvatix.castel_test.rubbish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.StatisticData;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;

import java.util.ArrayList;

public class BackupOfStatisticReportFragment extends Fragment {
	/**
	 * Built once in onCreate, so each view made by onCreateView shares the same adapter and data.
	 */
	private StatisticDataAdapter adapter;
	private ArrayList<StatisticData> mDataArray;

	private Callbacks mCallbacks;
	

	/**
	 * onAttach casts the host activity to this type without a check, so an activity that does not
	 * implement it makes attaching throw ClassCastException.
	 */
	public interface Callbacks {
		void onStatisticReprotProcessingSliding();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDataArray = StatisticDataArray.getInstance().getStatisticDataArray();
		// The adapter keeps the list object returned here, so its group count is read from that
		// list each time the view asks.
		adapter = new StatisticDataAdapter(mDataArray);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to an activity it has left.
		mCallbacks = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to parent
		// itself.
		View v = inflater.inflate(R.layout.expandablelistviewcontainer, parent,
				false);
		// The layout must hold an ExpandableListView with the id android.R.id.list, or this lookup
		// returns null.
		ExpandableListView expandableview = (ExpandableListView) v
				.findViewById(android.R.id.list);
		expandableview.setAdapter(adapter);
		// 隐藏显示父ITEM的图标
		expandableview.setIndicatorBounds(0, 0);

		return v;
	}

	/**
	 * Maps each record to one group and gives every group exactly one child, the details row,
	 * which reads the same record by group position.
	 */
	private class StatisticDataAdapter extends BaseExpandableListAdapter {
		private ArrayList<StatisticData> DataArray = new ArrayList<StatisticData>();

		public StatisticDataAdapter(ArrayList<StatisticData> data) {
			// Replaces the list made by the field initializer with the caller's list.
			DataArray = data;
		}

		@Override
		public int getGroupCount() {

			return DataArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always one child, so expanding any group shows a single details row.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return DataArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// No child object is needed: getChildView reads its record through groupPosition
			// instead.
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are simply positions, which is what hasStableIds reports as stable.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final StatisticData data = DataArray.get(groupPosition);
			// A recycled row is reused as is; a layout is inflated only when the list has none to
			// give.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.fragment_statistic_report_outline, parent,
						false);
			}
			TextView value_car_number = (TextView) convertView
					.findViewById(R.id.outline_car_number_value);
			value_car_number.setText(data.getCarId());

			TextView value_driver = (TextView) convertView
					.findViewById(R.id.outline_driver_value);
			value_driver.setText(data.getDriverName());
			
			return convertView;

		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.fragment_statistic_report_details, parent,
						false);
			}

			final StatisticData data = DataArray.get(groupPosition);
			TextView value_km_per_month = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_btn);

			// Appending to a StringBuilder turns the value into its text form; passing an int
			// straight to setText would be read as a string resource id instead.
			value_km_per_month.setText(new StringBuilder().append(
					data.getDriveDistance()).toString());
			TextView value_oil_per_hundred_km = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
			value_oil_per_hundred_km.setText(new StringBuilder().append(
					data.getOilPerHundredKm()).toString());
			TextView value_oil_per_month = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
			value_oil_per_month.setText(new StringBuilder().append(
					data.getOilPerMonth()).toString());
			TextView value_money_spend = (TextView) convertView
					.findViewById(R.id.detail_money_spend_value);
			value_money_spend.setText(new StringBuilder().append(
					data.getSpendFee()).toString());
			TextView value_drive_time = (TextView) convertView
					.findViewById(R.id.detail_drive_time_value);
			value_drive_time.setText(new StringBuilder().append(
					data.getDrivingTime()).toString());
			TextView value_drive_action = (TextView) convertView
					.findViewById(R.id.detail_driving_action_value);
			// Joins the economic label, the economic level, the safe label and the safe level with
			// no separator added, so any spacing has to come from the string resources.
			value_drive_action.setText(new StringBuilder()
					.append(getString(R.string.economic))
					.append(data.getEconomicDriveLevel())
					.append(getString(R.string.safe))
					.append(data.getSafeDriveLevel()).toString());
			TextView value_warining_count = (TextView) convertView
					.findViewById(R.id.detail_warining_count_value);
			value_warining_count.setText(new StringBuilder().append(
					data.getWaringCount()).toString());
			TextView value_break_down = (TextView) convertView
					.findViewById(R.id.detail_break_down_value);
			value_break_down.setText(new StringBuilder().append(
					data.getBreakDownCount()).toString());
			return convertView;

		}

	}

}
