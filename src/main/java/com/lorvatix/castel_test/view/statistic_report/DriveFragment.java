/*
 * Shows the driver's alarm counts as a bar chart, with one tab for safe driving and one for
 * economy driving. onCreateView inflates the layout, wires the tabs through loadNewView and
 * requests safe-driving data. getDriverActionRequest runs a CommonHandlerThread whose listener
 * parses the JSON reply and passes it to the DriveActionArray singleton. The listener then sorts
 * the alarm list for that type, copies positive counts into parallel X/Y lists and redraws a
 * BarChart05View in graphContainer. The tabs, an "Action_UpdateDriveAction" broadcast and onResume
 * share the cached lists, and onResume empties them so that the next tab click fetches again.
 */
package com.lorvatix.castel_test.view.statistic_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.AlarmInfoData;
import com.lorvatix.info.DriveActionArray;
import com.lorvatix.util.DensityUtils;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ResourceReader;
import com.lorvatix.util.ToastUtil;
import com.lorvatix.xclcharts.view.BarChart05View;
import com.lorvatix.xclcharts.view.DemoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.achartengine.model.CategorySeries;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DriveFragment extends Fragment {

    public final static String TAG = "DriveFragment_ACTION_SOURCE";
    // 安全驾驶
    public final static int TYPE_SAF = 1;
    // 经济驾驶
    public final static int TYPE_ECO = 2;

    private View v;
    /**
     * Returned by getEcoSafeType. It stays 0 until the first reply arrives, and after that the
     * listener sets it to TYPE_SAF.
     */
    private int mEcoSafeType;
    /**
     * Rebuilt from scratch by each setEcoChartCategoyseries or setSafeChartCategoyseries call.
     */
    private CategorySeries categoryseries;
    private FrameLayout graphContainer;
    /**
     * The chart view most recently added to graphContainer.
     */
    private DemoView mCharts;
    // 本fragment所在的context
    private Context mContext;

    // 线程
    CommonHandlerThread mThread;
    // 经济驾驶线程
    CommonHandlerThread mEcoThread;
    // 安全驾驶数据
    private ArrayList<AlarmInfoData> mSafeDriverDataArray;
    // 经济驾驶数据
    private ArrayList<AlarmInfoData> mEcoDriverDataArray;
    /**
     * XDetailArray_Safe and YDetailArray_Safe are parallel lists: index i holds one alarm type
     * label and its count. Only counts above zero go in, and both are refilled on each
     * safe-driving reply; the eco pair below follows the same rule.
     */
    private ArrayList<String> XDetailArray_Safe;
    private ArrayList<Integer> YDetailArray_Safe;
    private ArrayList<String> XDetailArray_Eco;
    private ArrayList<Integer> YDetailArray_Eco;
    private LinearLayout mlayoutTab;
    private Button mLeftBtn;
    private Button mRightBtn;
    private Button textButton;
    /**
     * True between onResume and onPause. Every path that adds a chart checks it, so nothing is
     * drawn while the fragment is paused.
     */
    private boolean isResume;

    /**
     * @return the graphContainer
     */
    public FrameLayout getGraphContainer() {
        return graphContainer;
    }

    /**
     * 获取当前页面的驾驶行为类型 1：安全驾驶 2：经济驾驶
     *
     * @return
     */
    public int getEcoSafeType() {
        return mEcoSafeType;
    }

    /**
     * 经济驾驶图像
     *
     * @return
     */
    public CategorySeries setEcoChartCategoyseries() {
        // Adds one series entry per AlarmInfoData in the singleton's eco list, named by alarm type
        // and valued by alarm count, and stores the series in categoryseries.
        categoryseries = new CategorySeries("Eco drive chart");
        for (AlarmInfoData info : DriveActionArray.getInstance()
                .getEcoArrayList()) {
            categoryseries.add(info.getAlarmType(), info.getAlarmTimes());
        }
        return categoryseries;
    }

    /**
     * 安全驾驶图像
     *
     * @return
     */
    public CategorySeries setSafeChartCategoyseries() {
        // Same construction as the eco series, but built from the singleton's safe list.
        categoryseries = new CategorySeries("safe drive chart");
        for (AlarmInfoData info : DriveActionArray.getInstance()
                .getSafeArrayList()) {
            categoryseries.add(info.getAlarmType(), info.getAlarmTimes());
        }
        return categoryseries;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity(), so this relies on the fragment being attached; onDestroy unregisters
        // the same receiver.
        registBroadcast();
        // Holds the list objects returned by DriveActionArray, so clearing or sorting them here
        // acts on the same objects the singleton returned.
        mSafeDriverDataArray = DriveActionArray.getInstance().getSafeArrayList();
        mEcoDriverDataArray = DriveActionArray.getInstance().getEcoArrayList();
        XDetailArray_Safe = new ArrayList<String>();
        YDetailArray_Safe = new ArrayList<Integer>();
        XDetailArray_Eco = new ArrayList<String>();
        YDetailArray_Eco = new ArrayList<Integer>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment's container adds the returned view itself.
        v = inflater.inflate(R.layout.fragment_warnings_and_breaks2, container, false);
        loadNewView();
        // The first load is always safe driving, which matches the left tab and title selected in
        // loadNewView.
        getDriverActionRequest(TYPE_SAF);
        return v;
    }

    /**
     * 驾驶行为请求
     *
     * @param type
     */
    private void getDriverActionRequest(final int type) {
        // 判断网络
        if (!LoginBll.isNetWorkAvailable(getActivity())) {
            // With no network this shows a toast and returns without showing the progress dialog
            // or starting a thread.
            Toast.makeText(getActivity(),
                    getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String params = ParamsData.getDriverActionRequestParam(type);
        Log.i("guoqz", "获取安全驾驶参数：" + params);
        ProgressDialogUtil.show(getActivity(),
                getString(R.string.loading_data));
        // Stops any earlier request thread before replacing it, so mThread only ever refers to the
        // latest request.
        if (mThread != null) {
            mThread.quit();
        }
        mThread = new CommonHandlerThread("DriveFragment",
                17, getActivity(),
                new Handler(), "getDriveBehaviorReport", params);
        // Handles the reply for the type captured in this call, so a safe reply and an eco reply
        // fill different axis lists.
        mThread.setListener(new CommonHandlerThread.Listener() {

            @Override
            public void onMessageObtained(String message) {
                // The reply can arrive after the fragment is detached or hidden, so the toast is
                // shown only while it is attached and visible.
                if (getActivity() != null && isVisible()) {
                    ToastUtil.showToast(getActivity(), message);
                }
                Log.i("guoqz", "获取安全驾驶结果：" + message);
                mEcoSafeType = TYPE_SAF;
                JSONTokener jsontokener = new JSONTokener(message);
                // Starts from an empty object, so if parsing fails setData receives an empty
                // object rather than null.
                JSONObject objectjson = new JSONObject();
                try {
                    objectjson = new JSONObject(jsontokener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getActivity() == null || !isVisible()) {
                    return;
                }
                // A zero result from setData is treated as "no data": a toast is shown and the
                // current chart is left unchanged.
                if (DriveActionArray.getInstance().setData(objectjson,
                        getActivity(), type) == 0) {
                    Toast.makeText(getActivity(), getString(R.string.no_data),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the list for the requested type is empty, the listener returns without
                // touching the axes or the chart.
                if ((TYPE_SAF == type ? mSafeDriverDataArray : mEcoDriverDataArray).size() == 0) {
                    return;
                }
                if (TYPE_SAF == type) {
                    XDetailArray_Safe.clear();
                    YDetailArray_Safe.clear();
                    // SortByTimes orders the list by count, largest first, so the bars run from
                    // most to fewest. For example, counts 2, 0, 5 sort to 5, 2, 0, and the axes
                    // receive 5 and 2.
                    Collections.sort(mSafeDriverDataArray, new SortByTimes());
                    for (AlarmInfoData info : mSafeDriverDataArray) {
                        Log.i("guoqz", info.getAlarmType() + "," + info.getAlarmTimes());
                        if (info.getAlarmTimes() > 0) {
                            // 仅将>0次数的内容添加到横纵轴处理
                            XDetailArray_Safe.add(info.getAlarmType());
                            YDetailArray_Safe.add(info.getAlarmTimes());
                        }
                    }
                    for (int i = 0; i < XDetailArray_Safe.size(); i++) {
                        Log.i("guoqz", "处理后:" + XDetailArray_Safe.get(i) + "," + YDetailArray_Safe.get(i));
                    }
                    // The safe branch checks only isResume; visibility was already checked above.
                    if (isResume) {
                        graphContainer.removeAllViews();
                        mCharts = new BarChart05View(getActivity(),
                                XDetailArray_Safe, YDetailArray_Safe, null, getString(R.string.count));
                        graphContainer.addView(mCharts);
                    }
                } else {
                    XDetailArray_Eco.clear();
                    YDetailArray_Eco.clear();
                    Collections.sort(mEcoDriverDataArray, new SortByTimes());
                    for (AlarmInfoData info : mEcoDriverDataArray) {
                        Log.i("guoqz", info.getAlarmType() + "," + info.getAlarmTimes());
                        if (info.getAlarmTimes() > 0) {
                            // 仅对>0次数的内容进行横纵轴处理
                            XDetailArray_Eco.add(info.getAlarmType());
                            YDetailArray_Eco.add(info.getAlarmTimes());
                        }
                    }
                    for (int i = 0; i < XDetailArray_Eco.size(); i++) {
                        Log.i("guoqz", "处理后:" + XDetailArray_Eco.get(i) + "," + YDetailArray_Eco.get(i));
                    }
                    // The eco branch also rechecks isVisible before replacing the chart.
                    if (isVisible() && isResume) {
                        graphContainer.removeAllViews();
                        mCharts = new BarChart05View(getActivity(),
                                XDetailArray_Eco, YDetailArray_Eco, null, getString(R.string.count));
                        graphContainer.addView(mCharts);
                    }
                }
            }
        });
        // The listener is attached before the thread starts and before the request is queued.
        mThread.start();
        mThread.getLooper();
        mThread.queueMessage();
    }

    /**
     * Re-requests whichever type the title button currently names: text equal to the eco title
     * selects TYPE_ECO, and any other text selects TYPE_SAF.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Action_UpdateDriveAction")) {
                Log.i("guoqz", "recieve broadcast.");
                String HeadTitle = textButton.getText().toString().trim();
                String ecoStr = getString(R.string.economic_drive) + getString(R.string.drive_rank);
                if (HeadTitle.equals(ecoStr)) {
                    getDriverActionRequest(TYPE_ECO);
                } else {
                    getDriverActionRequest(TYPE_SAF);
                }
            }
        }
    };

    /**
     * 加载新的视图
     */
    private void loadNewView() {
        // Looks up views in v, so this must run after inflation in onCreateView.
        graphContainer = (FrameLayout) v.findViewById(R.id.graph_container);
        textButton = (Button) v.findViewById(R.id.warning_break_button);

        mlayoutTab = (LinearLayout) v.findViewById(R.id.layoutTab);
        mLeftBtn = (Button) v.findViewById(R.id.warnings);
        mRightBtn = (Button) v.findViewById(R.id.breaks);

        mLeftBtn.setText(getResources().getString(R.string.safe_drive));
        mRightBtn.setText(getResources().getString(R.string.economic_drive));

        mLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelected(mLeftBtn);
                setText(R.id.warnings);

                // Clears the chart first. If the cached list is empty, for example after onResume
                // emptied it, data is fetched again; otherwise the chart is redrawn from the axis
                // lists already built.
                graphContainer.removeAllViews();
                if (mSafeDriverDataArray.size() == 0) {
                    getDriverActionRequest(TYPE_SAF);
                } else {
                    // Drawing from the cache needs at least one positive count and a resumed
                    // fragment; otherwise the container stays empty.
                    if (XDetailArray_Safe.size() > 0 && isResume) {
                        graphContainer.removeAllViews();
                        mCharts = new BarChart05View(getActivity(),
                                XDetailArray_Safe, YDetailArray_Safe, null, getString(R.string.count));
                        graphContainer.addView(mCharts);
                    }
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelected(mRightBtn);
                setText(R.id.breaks);

                graphContainer.removeAllViews();
                // Same fetch-or-redraw choice as the left tab, using the eco list and eco axes.
                if (mEcoDriverDataArray.size() == 0) {
                    getDriverActionRequest(TYPE_ECO);
                } else {
                    if (XDetailArray_Eco.size() > 0 && isResume) {
                        graphContainer.removeAllViews();
                        mCharts = new BarChart05View(getActivity(),
                                XDetailArray_Eco, YDetailArray_Eco, null, getString(R.string.count));
                        graphContainer.addView(mCharts);
                    }
                }
            }
        });
        // The initial state selects the left tab and sets the safe-driving title, which matches
        // the TYPE_SAF request in onCreateView.
        setTabSelected(mLeftBtn);

        setText(R.id.warnings);
        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extra is chosen by comparing the title text with each composed title. If the
                // text matches neither title, no activity is started.
                Intent i = new Intent(getActivity(), ActivityDetails.class);
                String ecoStr = getString(R.string.economic_drive) + getString(R.string.drive_rank);
                if (textButton.getText().equals(ecoStr)) {
                    i.putExtra("com.lorvatix_test.MilesandOil", ActivityDetailsFragment.ECO_DRIVE_DETAILS);
                    startActivity(i);
                }
                String safStr = getString(R.string.safe_drive) + getString(R.string.drive_rank);
                if (textButton.getText().equals(safStr)) {
                    i.putExtra("com.lorvatix_test.MilesandOil", ActivityDetailsFragment.SAF_DRIVE_DETAILS);
                    startActivity(i);
                }

            }
        });


    }

    /**
     * 设置当前表签的文字
     *
     * @param id
     */
    void setText(int id) {
        // Composes the title from the tab's label plus the drive_rank string. Ids other than the
        // two tab buttons leave the title unchanged.
        switch (id) {
            case R.id.warnings:
                textButton.setText(getString(R.string.safe_drive)
                        + getString(R.string.drive_rank));
                break;
            case R.id.breaks:
                textButton.setText(getString(R.string.economic_drive)
                        + getString(R.string.drive_rank));
                break;
            default:
                break;
        }
    }

    /**
     * 设定当前选择的视图
     *
     * @param btnSelected
     */
    private void setTabSelected(Button btnSelected) {
        // Reads the indicator drawable shown under the selected tab.
        Drawable selectedDrawable = ResourceReader.readDrawable(mContext,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night);
        // 每个Tab占屏幕宽度的一半，指示条宽度为Tab宽度的一半
        int Tab_Width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
        // For example, a 1080 px wide display gives 540 px per tab and a 270 px wide indicator, 3
        // dp tall.
        int mSeletorImageWidth = Tab_Width / 2;
        selectedDrawable.setBounds(0, 0, mSeletorImageWidth,
                DensityUtils.dipTopx(mContext, 3.0F));
        btnSelected.setSelected(true);
        btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);
        // Deselects every child of the tab layout whose id differs from the chosen button and
        // removes its indicator. The cast assumes every child is a Button.
        int tabCount = mlayoutTab.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            if (btnSelected.getId() != mlayoutTab.getChildAt(i).getId()) {
                mlayoutTab.getChildAt(i).setSelected(false);
                ((Button) mlayoutTab.getChildAt(i)).setCompoundDrawables(null,
                        null, null, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops later replies and tab clicks from adding charts until onResume.
        isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Empties the cached alarm lists, so a later tab click sees size 0 and requests data
        // again. The X/Y axis lists are not cleared here.
        mSafeDriverDataArray.clear();
        mEcoDriverDataArray.clear();
    }

    @Override
    public void onDestroyView() {
        // Clears requests still queued on the threads when the view is torn down; onDestroy quits
        // the threads.
        super.onDestroyView();
        if (mThread != null) {
            mThread.clearQueue();
        }
        if (mEcoThread != null) {
            mEcoThread.clearQueue();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; getActivity() must still be non-null here.
        getActivity().unregisterReceiver(this.mBroadcastReceiver);
        if (mThread != null) {
            mThread.quit();
        }
        if (mEcoThread != null) {
            mEcoThread.quit();
        }
    }

    /**
     * Registers the receiver on the host activity for the single action that onReceive checks.
     */
    private void registBroadcast() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("Action_UpdateDriveAction");
        getActivity().registerReceiver(this.mBroadcastReceiver, intentfilter);
    }

    // 按次数从大到小排序
    class SortByTimes implements Comparator<Object> {
        /**
         * Returns 1 when o1 has fewer alarms, so larger counts sort first. For example, counts 3
         * and 5 give 1, which puts the 5 first. Equal counts return 0, and because
         * Collections.sort is stable they keep their original order.
         */
        public int compare(Object o1, Object o2) {
            AlarmInfoData s1 = (AlarmInfoData) o1;
            AlarmInfoData s2 = (AlarmInfoData) o2;
            if (s1.getAlarmTimes() < s2.getAlarmTimes()) {
                return 1;
            } else if (s1.getAlarmTimes() == s2.getAlarmTimes()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
