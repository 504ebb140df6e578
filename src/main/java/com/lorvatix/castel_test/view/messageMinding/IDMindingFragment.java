/*
 * Lists certificate and other reminders for all vehicles from the CertificateDataArray singleton
 * and keeps the list and a count label current. onCreate registers a receiver for update requests
 * and binds MindingAdapter to the singleton's list. onCreateView fetches all reminders unless a
 * pushed message is pending, in which case it only clears the notification. Each fetch runs on a
 * CommonHandlerThread whose listener parses the JSON reply into the singleton and refreshes the
 * adapter and the count. Clicking a row opens CerMindingDetailsActivity with that record's UUID.
 */
package com.lorvatix.castel_test.view.messageMinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.CertificateData;
import com.lorvatix.castel_test.returnValuesModel.CertificateDataArray;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//证书保险提醒信息获取界面，在onCreateView时，通过getOtherRemindRequest更新各种提醒消息
//通过MindingAdapter，把各种提醒事项封装成列表

/**
 * 其他提醒控制界面，这个是ListFragment类的，在onCreate中会初始化，监听广播接口
 * 本界面主要实现功能：
 * 1.获取所有车辆的其他信息提醒
 */
public class IDMindingFragment extends ListFragment {

    /**
     * Extra key shared with CerMindingDetailsActivity, which reads the UUID back under this same
     * key.
     */
    public static final String TAG = "Cer_Id_minding_fragment";
    public static final String DATA_TAG = "Cer_Id_Minding_fragment";
    /**
     * Holds the list object obtained in onCreate; reassigning certificateArray later does not
     * rebind it.
     */
    MindingAdapter adapter;
    private TextView textView;
    private TextView textViewValue;
    private ArrayList<CertificateData> certificateArray;
    /**
     * The most recent request thread; each fetch replaces it, and onDestroyView and onDestroy act
     * only on this one.
     */
    private CommonHandlerThread mIDMindingThread ;

    public MindingAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle SavedBundle) {
        super.onCreate(SavedBundle);
        // Registering needs getActivity(), so the fragment must be attached; the receiver is
        // unregistered in onDestroy.
        registBroadcast();
        certificateArray = CertificateDataArray.getInstance()
                .getArrayList();
        adapter = new MindingAdapter(certificateArray);
        setListAdapter(adapter);
    }

    /**
     * 广播接受者,初始化
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast-triggered updates pass false, so they skip the query-all mode that the
            // first view load uses.
            if (intent.getAction().equals("Action_UpdateOtherRemind")) {
                getOtherRemindRequest(false);

            }
        }
    };


    /**
     * 获取其他提醒请求接口
     */
    private void getOtherRemindRequest(boolean isCheckAll) {
        // Without a network nothing else runs: no progress dialog is shown and no thread is
        // created.
        if (!LoginBll.isNetWorkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            return;
        } else {
            ProgressDialogUtil.show(getActivity(),
                    getString(R.string.loading_data));
            String params = ParamsData.getOtherRemindParams(isCheckAll);//true:查询所有
            Log.i("guoqz", "获取其他提醒参数:" + params);
            // Request code 27 and method name getOtherNoticeList select this call; the Handler is
            // created on the calling thread.
            mIDMindingThread = new CommonHandlerThread("IDMindingFragment_Thread", 27, getActivity(),
                    new Handler(), "getOtherNoticeList", params);
            mIDMindingThread.setListener(new CommonHandlerThread.Listener() {
                @Override
                public void onMessageObtained(String result) {
                    if (isVisible()) {
                        ToastUtil.showToast(getActivity(), result);
                    }
                    Log.i("guoqz", "获取其他提醒结果:" + result);
                    String s = HttpUtil.RemoveNewDate(result);//获取到的数据放在String中
                    try {
                        JSONTokener jsontokener = new JSONTokener(s);
                        // The response must be a JSON object; any other top-level value fails this
                        // cast with a ClassCastException, caught below like a JSONException.
                        JSONObject jsonobj = (JSONObject) jsontokener
                                .nextValue();//获取到的数据放在JsonObject中
                        // A reply that arrives after detach, or while the fragment is hidden, is
                        // dropped and leaves the singleton unchanged.
                        if (getActivity() == null || getActivity().getApplicationContext() == null)
                            return;
                        if (!isVisible())
                            return;
                        //数据更新失败则提示没有数据，不刷新界面
                        if (1 != CertificateDataArray.getInstance().ChangeDataSet(jsonobj, getActivity(), false)) {
                            Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //可以更新数据，在界面显示数据
                        certificateArray = CertificateDataArray.getInstance().getArrayList();
                        if (isVisible()) {
                            getAdapter().notifyDataSetChanged();
                            // The count is read from the singleton's current list, the same list
                            // certificateArray was just reassigned from.
                            textViewValue.setText(String.valueOf(CertificateDataArray.getInstance().getArrayList().size()));
                        }
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            });
            mIDMindingThread.start();
            mIDMindingThread.getLooper();
            mIDMindingThread.queueMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstance) {

        View v = inflater.inflate(R.layout.fragment_double_pane_list, parent,
                false);
        textView = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);
        textViewValue = (TextView) v
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_notification);
        textViewValue.setText(String.valueOf(certificateArray.size()));
        textView.setText(new StringBuilder(
                String.valueOf(getString(R.string.no_process))).append(
                getString(R.string.id_minding)));
        textViewValue.setText(String.valueOf(certificateArray.size()));
        // A zero counter fetches everything, with isCheckAll set to true. With a counter of 2, for
        // example, no request is made: the counter is reset to 0 and the pending notification is
        // cancelled, so the next onCreateView will fetch.
        if (GlobalData.mOtherMessageNumber == 0) {
            getOtherRemindRequest(true);
        } else {
            GlobalData.mOtherMessageNumber = 0;
            sendBroadcastCmd("Action_CancelOtherNotification");
        }
        return v;
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(getActivity(),
                CerMindingDetailsActivity.class);
        // Only the UUID travels, so the detail fragment looks up the record again in the
        // singleton, and the record must still be there.
        i.putExtra(TAG, certificateArray.get(position)
                .getUuid());
        startActivity(i);
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MindingAdapter) getListAdapter()).notifyDataSetChanged();
        // The label is only created in onCreateView, so this check covers a resume that happens
        // before any view exists.
        if(textViewValue != null)
            textViewValue.setText(String.valueOf(certificateArray.size()));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only queued messages are dropped here; the thread is quit in onDestroy.
        if(mIDMindingThread != null)
            mIDMindingThread.clearQueue();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mIDMindingThread != null)
            mIDMindingThread.quit();
        // Balances the registration in onCreate; getActivity() must still be non-null.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_UpdateOtherRemind");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private void sendBroadcastCmd(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 提醒信息列表的适配器
     */
    protected class MindingAdapter extends ArrayAdapter<CertificateData> {
        private ArrayList<CertificateData> mindingArray;
        /**
         * EEEE prints the full weekday name in the default locale after the date.
         */
        private SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd EEEE");

        public MindingAdapter(ArrayList<CertificateData> arrayList) {
            // Layout resource 0 is passed because getView inflates its own row layout.
            super(getActivity(), 0, arrayList);
            mindingArray = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and every text view is set on each call,
            // including the fixed type label.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.warning_items_fragment, parent, false);
            }
            //添加时间
            TextView timeText = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop);
            //添加车辆编号
            TextView carIdText = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
            //添加提醒内容
            TextView WarningType = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate);
            //提醒类型标签
            TextView WarningCode = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest1_deviate);
            // Every row shows the same type label string resource.
            WarningCode.setText(R.string.minding_type);

            Date date = mindingArray.get(position).getNoticeDate();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            timeText.setText(dateformat
                    .format(date));
            carIdText.setText(mindingArray.get(position).getVehicleNo());
            WarningType
                    .setText(mindingArray.get(position).getNoticeDetail());
            return convertView;
        }
    }
}
