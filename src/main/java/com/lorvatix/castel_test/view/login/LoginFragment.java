/*
 * Collects a user name and password, hands a login request to a background message thread, and
 * reacts to the text reply it gets back. A click validates the fields, fills the shared LoginUser
 * and queues the login button on the thread. The listener set in onCreate then parses a reply
 * containing "userName", opens the home page and stores the remember-account choice in shared
 * preferences. The static LoginActivity.isThreadRunning flag links the two paths: until it is set,
 * each click resets the session id and sets the service flag, and the first successful reply
 * starts the warning thread and sets the flag. onResume must run before a reply arrives, since it
 * loads the preferences object the listener writes to.
 */
package com.lorvatix.castel_test.view.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.HandlerThreadViewBinded;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.ClearEditText;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.SpUtil;
import com.lorvatix.util.TimeUtil;


public class LoginFragment extends Fragment {
	/**
	 * Copied into the static HandlerThreadViewBinded.mServiceFlag before a login while
	 * LoginActivity.isThreadRunning is false; isReleaseVer being true makes that copy
	 * unconditional.
	 */
	private final int ServiceSelFalg = 1;
	private final boolean isReleaseVer = true;

	private Button button_login;
	private TextView mForgetPwdTV;
	private ClearEditText eUsername, ePasswd;
	private CheckBox mRememberCB;
	private SharedPreferences sp;
	private boolean isRememberAccount = false;
	private String tempAccount = null;
	private LoginUser mUser;

	/* below is contents for message queue */
	private boolean isMessageQueued = false;
	/**
	 * Background worker shared by all clicks; it is created and started in onCreate, its queue is
	 * cleared in onDestroyView, and it is quit in onDestroy.
	 */
	private HandlerThreadViewBinded<Button> mThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the process-wide LoginUser so the click handler can fill in name, password and
		// priority before queuing a request.
		mUser = LoginUser.getUser();
		/* start subThread for handling messages */
		mThread = new HandlerThreadViewBinded<Button>(new Handler(),
				getActivity());
		mThread.setListener(new HandlerThreadViewBinded.Listener<Button>() {
			@Override
			public boolean onMessageObtained(Button t, String info) {
				Log.i("guoqz", "result:" + info);
				ProgressDialogUtil.dismiss();
				// A reply counts as a successful login only if it contains the text "userName";
				// the visibility check drops replies that arrive after the fragment has left the
				// screen, because the code below reads its views and activity.
				if (LoginFragment.this.isVisible()
						&& info.contains("userName")) {
					/* 保存登录信息 */
					LoginUser.getUser().setUser(HttpUtil.StringToJsonObj(info));

					Intent mainIntent = new Intent(getActivity(),
							HomePageActivity.class);
					getActivity().startActivity(mainIntent);

					/* save userName and password */
					GlobalData.mUser = eUsername.getText().toString();
					GlobalData.mPassword = ePasswd.getText().toString();

					/* init dbtime difference with local time */
					if(!LoginActivity.isThreadRunning){
						TimeUtil.setDiffValue();
						Intent intent = new Intent();
						intent.setAction("Action_StartRunWarningThread");
						getActivity().sendBroadcast(intent);
						LoginActivity.isThreadRunning = true;
					}
					/* whether remember the account info */
					if (mRememberCB.isChecked()) {
						SpUtil.getInstance().setStringSharedPerference(sp,
								"account_key", eUsername.getText().toString());
						SpUtil.getInstance().setBooleanSharedPerference(sp,
								"remember_account_key", true);
					} else {
						SpUtil.getInstance().setStringSharedPerference(sp,
								"account_key", null);
						SpUtil.getInstance().setBooleanSharedPerference(sp,
								"remember_account_key", false);
					}
				} else if (info.equals("error")) {
					Toast.makeText(getActivity(),
							getString(R.string.time_out), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.land_fail), Toast.LENGTH_SHORT)
							.show();
				}
				return false;
			}

		});
		mThread.start();
		mThread.getLooper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		Log.e("guoqz", "LoginFragment onCreateView.");
		View v = inflater.inflate(R.layout.fragment_login, parent, false);
		isMessageQueued = false;
		eUsername = (ClearEditText) v.findViewById(R.id.eusername);
		ePasswd = (ClearEditText) v.findViewById(R.id.epassword);
		button_login = (Button) v.findViewById(R.id.button_login);
		button_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = eUsername.getText().toString();
				String userpasswd = ePasswd.getText().toString();
				// Empty or whitespace-only input in either field stops the login with a toast, and
				// nothing is queued.
				if (username == null || userpasswd == null
						|| userpasswd.trim().equals("")
						|| username.trim().equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.login_toast_string),
							Toast.LENGTH_SHORT).show();
				} else {
					/* init user info */
					mUser.setPasswd(userpasswd.trim());
					mUser.setUsername(username.trim());
					/* login user priority */
					mUser.setPriority(0);

					GlobalData.mUser = eUsername.getText().toString();
					GlobalData.mPassword = ePasswd.getText().toString();
					
					// Only while no warning thread has been started are the service flag set and
					// the session id cleared, so the request begins a fresh session; after a
					// successful login both are left as they are.
					if(!LoginActivity.isThreadRunning){
						
						if (true == isReleaseVer) {
							HandlerThreadViewBinded.mServiceFlag = ServiceSelFalg;
						}
						/* reset sessionId before a new login */
						LoginUser.getUser().setSessionId(null);
					}

					// The progress dialog is shown only when a request is really queued, since
					// only the reply listener dismisses it.
					if (!LoginBll.isNetWorkAvailable(getActivity())) {
						Toast.makeText(getActivity(),
								getString(R.string.network_unavailable),
								Toast.LENGTH_SHORT).show();
					} else {
						ProgressDialogUtil.show(getActivity(), getActivity()
								.getString(R.string.loading), false);
						// The button itself is the queued token; the reply comes back through
						// onMessageObtained, which dismisses the dialog shown just above.
						mThread.queueMessage(button_login);
					}
				}
			}
		});

		mRememberCB = (CheckBox) v.findViewById(R.id.imgbtn_remenberAccount);
		mForgetPwdTV = (TextView) v.findViewById(R.id.txt_forget_pwd);
		mForgetPwdTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		Log.i("guoqz", "LoginFragment OnResume");
		super.onResume();
		// Reloaded on every resume so the fields follow the latest remember choice; this is also
		// where sp is set for the login callback.
		sp = SpUtil.getInstance().getSharePerference(getActivity());
		isRememberAccount = SpUtil.getInstance().getBooleanSharedPerference(sp,
				"remember_account_key");
		tempAccount = SpUtil.getInstance().getStringSharedPerference(sp,
				"account_key");
		if (isRememberAccount) {
			mRememberCB.setChecked(true);
			// The password is never restored; only the account name is remembered.
			ePasswd.setText("");
			eUsername.setText(tempAccount);
		} else {
			eUsername.setText("");
			ePasswd.setText("");
			mRememberCB.setChecked(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mThread != null) {
			// Stops the worker thread created in onCreate.
			mThread.quit();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("guoqz", "LoginFragment onDestroyView.");
		if (mThread != null) {
			// Pending login requests are cleared along with the views, as a reply reads eUsername,
			// ePasswd and mRememberCB.
			mThread.clearQueue();
		}
	}

}
