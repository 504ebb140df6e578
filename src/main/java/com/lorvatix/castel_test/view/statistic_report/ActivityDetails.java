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
        resouce = getIntent().getExtras().getInt("com.lorvatix_test.MilesandOil", 100);
    }

    @Override
    protected Fragment createFragment() {
        return new ActivityDetailsFragment();
    }

    @Override
    public void setTitleText(int type) {
        switch (type) {
            case 0:
                getTitleTextView().setText(R.string.oil_spend_detail);
                break;
            case 1:
                getTitleTextView().setText(R.string.mile_spend_detail);
                break;
            case 2:
                getTitleTextView().setText(R.string.time_spend_detail);
                break;
            case 3:
                getTitleTextView().setText(R.string.warning_spend_detail);
                break;
            case 4:
                getTitleTextView().setText(R.string.break_spend_detail);
                break;
            case 5:
                getTitleTextView().setText(R.string.economic_drive);
                break;
            case 6:
                getTitleTextView().setText(R.string.safe_drive);
                break;
            case 7:
                getTitleTextView().setText(R.string.money_spend_single_car);
                break;
        }
    }

}
