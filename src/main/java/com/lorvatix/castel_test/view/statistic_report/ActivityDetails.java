/*
 * Hosts one ActivityDetailsFragment and sets the screen title when that fragment reports its
 * detail type through the Callbacks interface.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

public class ActivityDetails extends SingleFragmentActivity implements ActivityDetailsFragment.Callbacks {
    int resouce;

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // Reads an int extra and falls back to 100 when the key is absent; getExtras() is used
        // without a check, so the launching intent must carry extras.
        resouce = getIntent().getExtras().getInt("com.lorvatix_test.MilesandOil", 100);
    }

    @Override
    protected Fragment createFragment() {
        // Returns a new fragment instance on each call.
        return new ActivityDetailsFragment();
    }

    @Override
    public void setTitleText(int type) {
        // Each detail-type constant from ActivityDetailsFragment selects one title string; a type
        // not listed leaves the current title unchanged.
        switch (type) {
            case ActivityDetailsFragment.OIL_SPNED_DETAILS:
                getTitleTextView().setText(R.string.oil_spend_detail);
                break;
            case ActivityDetailsFragment.MILE_DETAILS:
                getTitleTextView().setText(R.string.mile_spend_detail);
                break;
            case ActivityDetailsFragment.TIME_SPEND_DETAILS:
                getTitleTextView().setText(R.string.time_spend_detail);
                break;
            case ActivityDetailsFragment.WARNING_DETAILS:
                getTitleTextView().setText(R.string.warning_spend_detail);
                break;
            case ActivityDetailsFragment.BREAK_DETAILS:
                getTitleTextView().setText(R.string.break_spend_detail);
                break;
            case ActivityDetailsFragment.ECO_DRIVE_DETAILS:
                getTitleTextView().setText(R.string.economic_drive);
                break;
            case ActivityDetailsFragment.SAF_DRIVE_DETAILS:
                getTitleTextView().setText(R.string.safe_drive);
                break;
            case ActivityDetailsFragment.CONST_EXPENSE:
                getTitleTextView().setText(R.string.money_spend_single_car);
                break;
        }
    }

}
