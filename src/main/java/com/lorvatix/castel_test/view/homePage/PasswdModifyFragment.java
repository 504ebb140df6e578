/*
 * Password change form. The OK button first validates three fields against the logged-in
 * LoginUser. It then sends the change through a CommonHandlerThread and toasts the JSON reply.
 * Validation stops at the first failure: an empty field, a wrong old password, a repeated password
 * that differs, or no network. A reply with code 0 updates the cached password. A new thread is
 * made per press; its queue is cleared when the view goes and it is quit in onDestroy.
 */
package com.lorvatix.castel_test.view.homePage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.ClearEditText;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswdModifyFragment extends Fragment{

	private LoginUser mUser;
	
	private ClearEditText oldPasswd;
	private ClearEditText newPasswd;
	private ClearEditText repeatedPasswd;
	
	private String mOldPasswd;
	private String mNewPasswd;
	private String mRepeatedPasswd;
	
	private Button mOKButton;
	/**
	 * Holds only the latest request thread. Each press replaces it, so onDestroyView and onDestroy
	 * reach just the last one.
	 */
	CommonHandlerThread mThread;

	private static final int REQUEST_CODE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = LoginUser.getUser();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstance) {
		View v = inflater.inflate(R.layout.fragment_password_modify, parent, false);
		
		
		oldPasswd = (ClearEditText)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_download_all);
		newPasswd = (ClearEditText)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_pause_all);
		repeatedPasswd = (ClearEditText)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_delete);
		
		mOKButton = (Button)v.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update);
		mOKButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					mOldPasswd = oldPasswd.getText().toString();
					mNewPasswd = newPasswd.getText().toString();
					mRepeatedPasswd = repeatedPasswd.getText().toString();
				
					// The old and new values are trimmed before the empty test but the repeated
					// value is not. So a repeated field of only spaces passes here, then fails the
					// match below, because it trims to an empty string.
					boolean isNullOrEmpty = (mOldPasswd == null || mOldPasswd.trim().equals(""))
							|| (mNewPasswd == null || mNewPasswd.trim().equals(""))
							|| (mRepeatedPasswd == null || mRepeatedPasswd.equals(""));
					
					if(isNullOrEmpty){
						Toast.makeText(getActivity(), getResources().getString(R.string.passwd_not_null), Toast.LENGTH_SHORT).show();
						oldPasswd.requestFocus();
						return;
					}
					
					// Checked against the password cached in LoginUser, so a wrong old password is
					// rejected without a server call.
					if(!mOldPasswd.trim().equals(mUser.getPasswd())){
						Toast.makeText(getActivity(), getResources().getString(R.string.passwd_old_not_correct), Toast.LENGTH_SHORT).show();
						oldPasswd.setText("");
						oldPasswd.requestFocus();
						return;
					}
					
					// Both sides are trimmed, so "abc " and "abc" count as identical.
					if(!mNewPasswd.trim().equals(mRepeatedPasswd.trim())){
						Toast.makeText(getActivity(), getResources().getString(R.string.passwd_repeated_not_identical), Toast.LENGTH_SHORT).show();
						repeatedPasswd.setText("");
						repeatedPasswd.requestFocus();
						return;
					}
					
					
					if(!LoginBll.isNetWorkAvailable(getActivity())) {
						Toast.makeText(getActivity(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Builds quoted, pipe-separated arguments in the form "bid"|"user"|"cached
					// password"|"new password". Only the new password is trimmed.
					String params = new StringBuilder().append("\"").append(mUser.getBid()).append("\"|")
							.append("\"").append(mUser.getUsername()).append("\"|")
							.append("\"").append(mUser.getPasswd()).append("\"|")
							.append("\"").append(mNewPasswd.trim()).append("\"").toString();
					
					// Passes a new Handler created on the main thread, along with the method name
					// setNewPassword and the params string.
					mThread = new CommonHandlerThread("PasswdModifyFragment_Thread",
							28, getActivity(), new Handler(), "setNewPassword", params);
					
					ProgressDialogUtil.show(getActivity(), getString(R.string.updateing_data));
					
					mThread.setListener(new CommonHandlerThread.Listener() {
						
						@Override
						public void onMessageObtained(String message) {
							// The raw reply is toasted only while the fragment is visible. The
							// success or failure toast below is shown either way.
							if(PasswdModifyFragment.this.isVisible())
								ToastUtil.showToast(getActivity(), message );
							JSONObject json;
							try {
								json = new JSONObject(message);
								int code = json.getInt("code");
								// Any non-zero code counts as failure and leaves the cached
								// password unchanged. A reply that is not JSON, or has no code
								// field, is only printed.
								if(code != 0){
									Toast.makeText(getActivity(), getString(R.string.passwd_modify_failed), Toast.LENGTH_SHORT).show();
								}else {
									// Updating the cache keeps the old-password check above in
									// step with the new password for the next change.
									mUser.setPasswd(mNewPasswd.trim());
									Toast.makeText(getActivity(), getString(R.string.passwd_modify_succeed), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					// start is called before getLooper and queueMessage, so the thread is already
					// running when the request is queued.
					mThread.start();
					mThread.getLooper();
					mThread.queueMessage();
					
				}
			});
		
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mThread != null){
			// Only the pending queue is cleared when the view goes away. The thread itself is quit
			// later, in onDestroy.
			mThread.clearQueue();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mThread != null)
			mThread.quit();
	}
}
