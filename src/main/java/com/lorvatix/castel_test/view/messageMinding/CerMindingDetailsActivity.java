/*
 * Hosts one CerMindingDetailsFragment, built from the UUID extra that IDMindingFragment stores
 * under its TAG key, and sets the screen title after the base onCreate has run.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;

import java.util.UUID;

//证书提醒具体信息Activity
public class CerMindingDetailsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // If the extra is missing, getSerializableExtra returns null, and that null is passed on
        // as the UUID.
        UUID uuid = (UUID) getIntent().getSerializableExtra(IDMindingFragment.TAG);
        return CerMindingDetailsFragment.newInstance(uuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleTextView().setText(R.string.maintain_cer_look);
    }
}
