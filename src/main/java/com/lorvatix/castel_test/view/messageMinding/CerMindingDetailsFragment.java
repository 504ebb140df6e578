/*
 * Shows one certificate reminder in detail. newInstance stores a UUID in the arguments under TAG.
 * onCreateView reads it back, looks up the record in the CertificateDataArray singleton and fills
 * five text views from it. The fragment must be created through newInstance, because onCreateView
 * reads getArguments() without a null check.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.CertificateData;
import com.lorvatix.castel_test.returnValuesModel.CertificateDataArray;

import java.util.UUID;

//证书提醒具体信息界面，通过UUID在证书数组中获得你需要获取的信息，在onCreateView中实现的
public class CerMindingDetailsFragment extends Fragment {

    public static final String TAG = "CERMINDING_FRAGMENT";
    private CertificateData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cer_details, parent, false);
        // Kept in the field for the fragment's lifetime. The local variable declared below repeats
        // the same lookup and is the one used to fill the views.
        data = CertificateDataArray.getInstance().getDataFromUUID((UUID) getArguments().getSerializable(TAG));
        TextView carid = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed);
        TextView element_value = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_close);
        TextView driver = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close);
        TextView nextEnsuranceTime = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_close);
        TextView remark = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy);

        UUID cerMinding = (UUID) getArguments().getSerializable(TAG);
        CertificateData data = CertificateDataArray.getInstance()
                .getDataFromUUID(cerMinding);
        carid.setText(data.getVehicleNo());
        element_value.setText(data.getCompany());
        driver.setText(data.getDriverName());
        // Concatenating with an empty string prints the Date in its default toString form, not the
        // yyyy-MM-dd pattern used in the list, and a null date prints as "null".
        nextEnsuranceTime.setText(data.getNoticeDate() + "");
        remark.setText(data.getRemark());
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static CerMindingDetailsFragment newInstance(UUID uuid) {
        Bundle args = new Bundle();
        // The framework keeps the arguments Bundle and restores it when the fragment is recreated,
        // so the UUID survives, for example, a rotation.
        args.putSerializable(TAG, uuid);
        CerMindingDetailsFragment fragment = new CerMindingDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
