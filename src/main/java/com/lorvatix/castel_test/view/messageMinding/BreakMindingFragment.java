/*
 * Lists fault reminders for all vehicles from the BreakRemindDataArray singleton and keeps the
 * list and its count label current. onCreate registers a broadcast receiver and binds an adapter
 * to the singleton's list. onCreateView either fetches from the server or, when a pushed message
 * is pending, only clears the notification. A fetch runs on a CommonHandlerThread whose listener
 * parses the JSON reply into the singleton, then refreshes the adapter and the count. The receiver
 * lives from onCreate to onDestroy; the thread's queue is cleared in onDestroyView and the thread
 * is quit in onDestroy.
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
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.BreakRemindData;
import com.lorvatix.info.BreakRemindDataArray;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.TimeUtil;
import com.lorvatix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 故障信息控制界面，这个是Listfragment，在onCreate中会初始化，监听广播接口
 * 本界面主要实现功能：
 * 1.获取所有车辆的故障信息
 *
 */
public class BreakMindingFragment extends ListFragment {
    /**
     * Bound once in onCreate to the list object current at that time. Later reassignments of
     * mBreakRemindDataArray do not rebind it, so notifyDataSetChanged only shows new rows if that
     * list object itself changed.
     */
    BreakMindingAdapter adapter;
    private TextView textView;
    private TextView textViewValue;
    /**
     * The last list read from the singleton; item clicks index into it, and its size is shown in
     * textViewValue.
     */
    private ArrayList<BreakRemindData> mBreakRemindDataArray;

    public BreakMindingAdapter getAdapter() {
        return adapter;
    }

    public static final String NAME_TAG = "com.lorvatix.castel_test.view.messageMinding.BreakMindingFragment.NAME_TAG";
    public static final String VALUE_TAG = "com.lorvatix.castel_test.view.messageMinding.BreakMindingFragment.VALUE_TAG";

    /**
     * Worker for the latest request; each fetch replaces it, and the lifecycle methods below act
     * only on the most recent one.
     */
    CommonHandlerThread mThread;

    @Override
    public void onCreate(Bundle SavedBundle) {
        super.onCreate(SavedBundle);
        // Registering needs getActivity(), so the fragment must already be attached; the matching
        // unregister is in onDestroy.
        registBroadcast();
        mBreakRemindDataArray = BreakRemindDataArray.getInstance().getBreakdownDataArray();
        adapter = new BreakMindingAdapter(mBreakRemindDataArray);
        setListAdapter(adapter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A fault notification re-reads the singleton and refreshes the screen without a
            // network call, while an update request starts a fresh fetch.
            if (intent.getAction().equals("Action_BreakNotification")) {
                mBreakRemindDataArray = BreakRemindDataArray.getInstance().getBreakdownDataArray();
                textViewValue.setText(String.valueOf(mBreakRemindDataArray.size()));
                // Zeroing the counter means the next onCreateView fetches from the server instead
                // of only clearing the notification.
                GlobalData.mBreakMessageNumber = 0;
                Toast.makeText(getActivity(), getString(R.string.update_warning), Toast.LENGTH_SHORT)
                        .show();
                getAdapter().notifyDataSetChanged();
                // The system notification is cancelled by broadcast only when push delivery of
                // fault messages is on.
                if (GlobalData.mIsPushBreakMessage) {
                    sendBroadcastCmd("Action_CancelBreakNotification");
                }
            } else if (intent.getAction().equals("Action_UpdateBreakRemind")) {
                getBreakRemindRequest();
            }
        }
    };

    /**
     * 获取故障提醒信息请求接口
     */
    private void getBreakRemindRequest() {
        // Without a network the request is skipped with a toast; no progress dialog is shown and
        // no thread is created.
        if (!LoginBll.isNetWorkAvailable(getActivity())) {
            Toast.makeText(getActivity(),
                    getString(R.string.network_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else {

            // Asks for the alarm list up to the current system date; the other two arguments are
            // the same on every call.
            String params = ParamsData.getAlarmListParams(10000L, TimeUtil.getSystemDate(), false);

            Log.e("guoqz", "获取故障提醒参数: " + params);
            ProgressDialogUtil.show(getActivity(), getString(R.string.loading_data));
            // The Handler is created on the calling thread and passed with request code 25 and
            // method name getMalList; the reply is delivered to the listener set below.
            mThread = new CommonHandlerThread(NAME_TAG, 25, getActivity(), new Handler(), "getMalList", params);
            mThread.setListener(new CommonHandlerThread.Listener() {
                @Override
                public void onMessageObtained(String result) {
                    if (isVisible()) {
                        ToastUtil.showToast(getActivity(), result);
                    }
                    Log.i("guoqz", "获取故障提醒：" + result);
                    // The raw reply goes through HttpUtil.RemoveNewDate, and only the returned
                    // string is parsed.
                    String s = HttpUtil.RemoveNewDate(result);
                    try {
                        JSONTokener jsontokener = new JSONTokener(s);
                        // The response must be a JSON object; any other top-level value fails this
                        // cast with a ClassCastException, caught below like a JSONException.
                        JSONObject jsonobj = (JSONObject) jsontokener
                                .nextValue();
                        // If the fragment is detached or hidden when the reply arrives, the reply
                        // is dropped and the singleton is not updated, so the screen keeps the old
                        // data.
                        if (getActivity() == null || getActivity().getApplicationContext() == null)
                            return;
                        if (!isVisible())
                            return;
                        // A return value of 1 means the singleton accepted the data. Any other
                        // value leaves the list untouched and shows a no-data toast.
                        if (1 == BreakRemindDataArray.getInstance()
                                .setBreakRemindData(jsonobj, getActivity(), false)) {
                            mBreakRemindDataArray = BreakRemindDataArray.getInstance().getBreakdownDataArray();
                            if (isVisible()) {
                                getAdapter()
                                        .notifyDataSetChanged();
                                textViewValue.setText(String.valueOf(mBreakRemindDataArray.size()));
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                    }
                }

            });
            mThread.start();
            mThread.getLooper();
            // The request is queued only after the thread has been started; the listener set above
            // receives the reply.
            mThread.queueMessage();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        //直接传递BreakData,而不是通过UUID来区别
        Intent i = new Intent(getActivity(), WarningBreakMindingDetailsActivity.class);
        // The whole BreakRemindData object travels as an extra, so the detail screen does not look
        // it up again. putExtra accepts it only because the type is Serializable or Parcelable.
        // position indexes the list most recently read from the singleton.
        i.putExtra("Value", mBreakRemindDataArray.get(position));
        i.putExtra("Key", "Break");
        startActivity(i);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstance) {
        View v = inflater.inflate(R.layout.fragment_double_pane_list, parent,
                false);
        textView = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);
        textView.setText(getString(R.string.detail_break_down));
        textViewValue = (TextView) v
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_notification);
        textViewValue.setText(String.valueOf(mBreakRemindDataArray.size()));
        // A zero counter means no pushed fault data is waiting, so the list is fetched. With a
        // counter of 3, for example, no request is made: the counter is reset to 0 and the pending
        // notification is cancelled by broadcast.
        if (GlobalData.mBreakMessageNumber == 0) {
            getBreakRemindRequest();
        } else {
            GlobalData.mBreakMessageNumber = 0;
            sendBroadcastCmd("Action_CancelBreakNotification");
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //关闭线程中消息队列
        if (mThread != null) {
            // Only pending messages are cleared here; the thread itself stays alive until
            // onDestroy quits it.
            mThread.clearQueue();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mThread != null) {
            mThread.quit();
        }
        // Balances the registration in onCreate; getActivity() must still be non-null at this
        // point.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BreakMindingAdapter) getListAdapter()).notifyDataSetChanged();
    }

    private void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_BreakNotification");
        filter.addAction("Action_UpdateBreakRemind");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private void sendBroadcastCmd(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Implicit broadcast carrying only the action, with no extras.
        getActivity().sendBroadcast(intent);
    }

    /**
     * 故障信息列表的适配器
     */
    protected class BreakMindingAdapter extends ArrayAdapter<BreakRemindData> {
        private ArrayList<BreakRemindData> breakArray;
        /**
         * Uses a 24-hour clock, so a fault at 2:05:09 pm shows as 14:05:09 after the date.
         */
        private SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        public BreakMindingAdapter(ArrayList<BreakRemindData> arrayList) {
            // Layout resource 0 is passed because getView inflates its own row layout, so
            // ArrayAdapter's default row creation is never used.
            super(getActivity(), 0, arrayList);
            breakArray = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. All four text views are rewritten on each call,
            // so no values from a previous position remain.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.break_items_fragment, parent, false);
            }
            //添加时间
            TextView timeText = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop);
            //添加车辆编号
            TextView carIdText = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
            //添加故障类型
            TextView breakType = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate);
            //添加故障代码
            TextView breakCode = (TextView) convertView
                    .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_calc_cancel);
            timeText.setText(dateformat.format(breakArray.get(position).getMalTime()));
            carIdText.setText(breakArray.get(position).getVehicleNo());
            breakType.setText(breakArray.get(position).getMalDetail());
            breakCode.setText(breakArray.get(position).getMalCode());
            return convertView;
        }
    }

}
