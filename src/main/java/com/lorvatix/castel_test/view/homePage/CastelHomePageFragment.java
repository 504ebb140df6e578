/*
 * Home screen fragment that links four tappable text views to the location, statistic report,
 * MindingActivity and settings screens, and checks the server for a newer app version when
 * LoginActivity.isCheckVersion is set. The check runs on a worker thread that fetches an XML
 * version list. compareVersion then matches entries against LoginActivity.version_name and
 * compares each match with the installed version. When the server's version is newer, the package
 * path is stored in GlobalData and an empty message goes to mHandlerLoad. That handler shows the
 * update dialog on the main thread, and accepting the dialog starts UpdateService.
 */
package com.lorvatix.castel_test.view.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.castel_test.view.settings.SettingsActivity;
import com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.download.UpdateService;
import com.lorvatix.util.AppUtil;
import com.lorvatix.util.DialogUtil;
import com.lorvatix.util.ServiceIPZUtil;
import com.lorvatix.xml.ResolveXml;
import com.lorvatix.xml.SoftwareVerBean;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CastelHomePageFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = "appdbg";

	private static final String mUrl = "http://www.vendor.example/";

	/**
	 * Shared by every onClick case and overwritten on each tap, so it only ever holds the last
	 * Intent built.
	 */
	private Intent intent;

	private TextView mLocationServiceTv;

	private RelativeLayout mStatisticReport;
	private TextView mStatisticReportTv;

	private RelativeLayout mMessageMinding;
	private TextView mMessageMindingTv;

	private RelativeLayout mSettings;
	private TextView mSettingsTv;

	private RelativeLayout mMoreContent;
	private TextView mMoreContentTv;

	private TextView mLocationService;

	/**
	 * Created on the main thread, so handleMessage runs there. This lets the worker thread in
	 * checkAppVersion trigger a dialog, which needs the UI thread. Any message shows the dialog,
	 * whatever its what value.
	 */
	private Handler mHandlerLoad = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// the reply came after the user left the home page
			if (getActivity() == null) {
				return;
			}
			// 加载APP
			appUpdateTipDialog();
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_castel_homepage2, parent,
				false);
		// These four ids are the same constants onClick switches on, so an id changed here must
		// also be changed there.
		mLocationServiceTv = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29);
		mStatisticReportTv = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_30);
		mMessageMindingTv = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_31);
		mSettingsTv = (TextView) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_32);
	
		mLocationServiceTv.setOnClickListener(this);
		mStatisticReportTv.setOnClickListener(this);
		mMessageMindingTv.setOnClickListener(this);
		mSettingsTv.setOnClickListener(this);
		// The static flag is cleared right after the check starts, so recreating this view, for
		// example on rotation, does not query the server again.
		if (LoginActivity.isCheckVersion){
			checkAppVersion();
			LoginActivity.isCheckVersion = false;
		}
			
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each case launches its screen from the host activity; a view with any other id is
		// ignored.
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29:
			intent = new Intent(getActivity(), LocationActivity.class);
			getActivity().startActivity(intent);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_30:
			intent = new Intent(getActivity(), StatisticReportActivity.class);
			getActivity().startActivity(intent);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_31:
			intent = new Intent(getActivity(), MindingActivity.class);
			getActivity().startActivity(intent);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_32:
			intent = new Intent(getActivity(), SettingsActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * 检测App版本号
	 */
	private void checkAppVersion() {

		// Network I/O stays off the main thread, and results reach the UI only through
		// mHandlerLoad. Any exception, such as a failed connection or unparsable XML, is printed
		// and the check ends with no message to the user.
		new Thread() {

			public void run() {
				ArrayList<SoftwareVerBean> softwareVer = null;
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(ServiceIPZUtil.toSetting(ServiceIPZUtil.XmlPath));
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
					// 判断是否请求成功
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// The response stream is parsed for entries under the tag soft. A null
						// result skips both the logging and the comparison.
						softwareVer = ResolveXml.parseXml(response.getEntity()
								.getContent(), "soft");

						if (softwareVer != null) {
							for (SoftwareVerBean data : softwareVer) {
								Log.e(TAG, "software_xml:" + data.getName()
										+ "," + data.getPackUrl() + ","
										+ data.getVersion());
							}

							// The comparison runs only when HttpUtil.Default_Url equals one of the
							// four listed endpoints. Every branch makes the same call, so with any
							// other server URL no update is ever offered.
							if (HttpUtil.Default_Url
									.equals("http://203.0.113.30:20080/orange_net_api.ashx")){
								compareVersion(softwareVer,
										LoginActivity.version_name);
							}
							else if (HttpUtil.Default_Url
									.equals("http://203.0.113.20:10081/orange_net_api.ashx")){
								compareVersion(softwareVer,
										LoginActivity.version_name);
							}
							else if (HttpUtil.Default_Url
									.equals("http://203.0.113.10:8550/orange_net_api.ashx")){
								compareVersion(softwareVer,
										LoginActivity.version_name);
							}
							else if (HttpUtil.Default_Url
									.equals("http://www.platform-a.example/orange_net_api.ashx")){
								compareVersion(softwareVer,
										LoginActivity.version_name);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	/**
	 * 比较软件版本
	 * 
	 * @param softwareVer
	 */
	private void compareVersion(ArrayList<SoftwareVerBean> softwareVer,
			String name) {

		// Every entry whose name matches is checked. Duplicate names can therefore post several
		// messages and show the dialog more than once, and the last newer match decides
		// GlobalData.mAppDownloadPath.
		for (SoftwareVerBean data : softwareVer) {
			if (data.getName().equals(name)) {
				String appVersionName = AppUtil.getAppVersionName(getActivity());
				Log.e(TAG, "APP版本号:" + appVersionName);
				// Every V is removed from the server version before comparing, so V1.2.3 is
				// compared as 1.2.3. The update path is taken only when compareVersionName returns
				// a positive value.
				if (AppUtil.compareVersionName(data.getVersion().replace("V", ""),
						appVersionName) > 0) {
					// The service Intent built in appUpdateTipDialog carries no extras, so the
					// package URL is left in this static field instead.
					GlobalData.mAppDownloadPath = data.getPackUrl();
					Log.e(TAG, "apk下载路径: " + GlobalData.mAppDownloadPath);
					mHandlerLoad.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * APP更新提示框
	 */
	private void appUpdateTipDialog() {
		// Shows a two-button dialog. OK dismisses it and starts UpdateService; cancel only
		// dismisses it.
		DialogUtil.show(getActivity(), R.string.app_update,
				R.string.app_update_content, R.string.string_ok,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						DialogUtil.dismiss();
						// 开启服务执行下载
						Intent serviceIntent = new Intent(getActivity(),
								UpdateService.class);
						// getActivity() is read when the button is pressed, so the host activity
						// must still be attached at that moment.
						getActivity().startService(serviceIntent);

					}
				}, R.string.cancel, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						DialogUtil.dismiss();
					}

				});
	}
}
