/*
 * Builds the settings screen and wires each row to an action: opening the message-reminder,
 * password, about and help screens, confirming logout, or checking for an app update. The update
 * check runs on a worker thread that downloads and parses a version list. It compares the entry
 * named LoginActivity.version_name with the installed version and reports back through mHandler.
 * Message 0 means a newer version, which shows the update dialog, and message 1 shows the
 * up-to-date toast. compareVersion stores the chosen package URL in GlobalData before sending 0,
 * so that value is already set when the dialog's confirm button starts UpdateService.
 */
package com.lorvatix.castel_test.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.ExitManager;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.view.homePage.PasswdModifyActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;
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

public class SettingsFragment extends Fragment {
    private RelativeLayout mMessageRemindSet;
    private RelativeLayout mPasswdModify;
    private RelativeLayout mCheckUpdate;
    private RelativeLayout mLogout;
    private static final String TAG = "devlog";
    private RelativeLayout mAbout;
    private RelativeLayout mHelp;
    /**
     * Request code checked in onActivityResult; a result with any other code never has its extra
     * read.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settings, container,false);
        mMessageRemindSet = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all);
        mPasswdModify = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all);
        mCheckUpdate = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_notify_title);
        mLogout = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_btn_cancel);

        mAbout = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_btn_confirm);
        mHelp = (RelativeLayout) v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_title);

        mAbout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
            }

        });

        mHelp.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),HelpActivity.class);
                startActivity(i);
            }

        });

        mPasswdModify.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),PasswdModifyActivity.class);
                startActivity(i);
            }

        });


        mLogout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {

                exitHome();

            }
        });


        mCheckUpdate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The update check needs the network; when LoginBll reports none, only a toast is
                // shown and no thread is started.
                if (LoginBll.isNetWorkAvailable(getActivity())) {
                    getAppVersion();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mMessageRemindSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), MsgRemindActivity.class);
                startActivity(i);
            }

        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isClicked stays false unless the result is RESULT_OK, the request code matches and the
        // extra is true, so only that case calls ExitManager's exit.
        boolean isClicked = false;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                isClicked = data.getBooleanExtra("com.lorvatix.castel_test.view.AlertFragment", false);
            }
            if (isClicked) {
                ExitManager.getInstance().exit();
            }
        }
    }



    private void exitHome() {

        // Asks for confirmation first; the confirm button dismisses the dialog and sends the user
        // to the device home screen, while cancel only dismisses it.
        DialogUtil.show(getActivity(), R.string.log_out_account, R.string.is_log_out_account,
                R.string.string_ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        DialogUtil.dismiss();

                        // A MAIN intent in the HOME category opens the launcher, and NEW_TASK is
                        // set because the home screen runs in its own task; none of this app's
                        // activities are finished here.
                        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(mHomeIntent);
                    }
                }, R.string.cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        DialogUtil.dismiss();
                    }
                });
    }

    private void getAppVersion() {
        // Network I/O runs on a new thread because Android does not allow it on the UI thread;
        // results reach the screen only through sendMessage.
        new Thread() {
            @Override
            public void run() {
                ArrayList<SoftwareVerBean> softwareVerBeans;
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(ServiceIPZUtil.toSetting(ServiceIPZUtil.XmlPath));

                try {
                    HttpResponse response = httpClient.execute(httpGet);
                    // Any status other than 200 is reported as message 1, the same message as
                    // being up to date.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        softwareVerBeans = ResolveXml.parseXml(response.getEntity().getContent(), "soft");
                        // Each parsed entry is only logged; a null list from ResolveXml sends
                        // message 1.
                        if (softwareVerBeans != null) {
                            for (SoftwareVerBean data : softwareVerBeans) {
                                Log.e(TAG, "software_xml:" + data.getName() + "," + data.getPackUrl() + ","
                                        + data.getVersion());
                            }
                        } else {
                            sendMessage(1);
                        }

                        // Version check only runs against the known server addresses
                        if (HttpUtil.Default_Url.equals("http://203.0.113.30:20080/orange_net_api.ashx")) {
                            compareVersion(softwareVerBeans, LoginActivity.version_name);
                        } else if (HttpUtil.Default_Url.equals("http://203.0.113.20:10081/orange_net_api.ashx")) {
                            compareVersion(softwareVerBeans, LoginActivity.version_name);
                        } else if (HttpUtil.Default_Url.equals("http://203.0.113.10:8550/orange_net_api.ashx")) {
                            compareVersion(softwareVerBeans, LoginActivity.version_name);
                        } else if (HttpUtil.Default_Url.equals("http://www.platform-a.example/orange_net_api.ashx")) {
                            compareVersion(softwareVerBeans, LoginActivity.version_name);
                        } else {
                            // Any other Default_Url gets message 1 without a version comparison.
                            sendMessage(1);
                        }
                    } else {
                        sendMessage(1);
                    }
                } catch (Exception e) {
                    // Exceptions from the request, parsing or comparison are only printed, so a
                    // failed check shows the user nothing.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment; this hands the worker thread's results back to where the dialog and
     * toast can be shown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // the reply came after the user left the settings screen
            if (getActivity() == null) {
                return;
            }
            // 0 means a newer version was found; 1 covers up to date, no matching entry, a null
            // list, an unlisted server URL and a non-200 response.
            switch (msg.what) {
                case 0:

                    appUpdateTipDialog();
                    break;
                case 1:

                    Toast.makeText(getActivity(), getString(R.string.current_software_new), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * Runs on the worker thread and acts on every entry whose name equals name, so duplicate names
     * send one message each. Each "V" is removed from the server version, so "V2.1.0" becomes
     * "2.1.0" before it is compared with the installed version name. A positive result from
     * AppUtil.compareVersionName stores the entry's package URL and sends 0; otherwise it sends 1.
     * ret records whether any entry matched, and with no match message 1 is sent once.
     */
    private void compareVersion(ArrayList<SoftwareVerBean> softwareVer, String name) {
        int ret = 0;
        for (SoftwareVerBean data : softwareVer) {
            if (data.getName().equals(name)) {
                ret = 1;
                String appVersionName = AppUtil.getAppVersionName(getActivity());
                Log.i(TAG, "APP版本号:" + appVersionName);
                if (AppUtil.compareVersionName(data.getVersion().replace("V", ""), appVersionName) > 0) {
                    // Stored before sendMessage(0), so the path is already set when the handler
                    // shows the dialog.
                    GlobalData.mAppDownloadPath = data.getPackUrl();
                    sendMessage(0);
                } else {
                    sendMessage(1);
                }
            }
        }
        if (ret == 0) {
            sendMessage(1);
        }
    }

    private void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    private void appUpdateTipDialog() {
        // Confirm dismisses the dialog and starts UpdateService; cancel only dismisses it, and
        // GlobalData.mAppDownloadPath stays set either way.
        DialogUtil.show(getActivity(), R.string.app_update, R.string.app_update_content, R.string.string_ok, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DialogUtil.dismiss();
                Intent serviceIntent = new Intent(getActivity(), UpdateService.class);
                getActivity().startService(serviceIntent);
            }
        }, R.string.cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        DialogUtil.dismiss();
                    }
                });
    }
}
