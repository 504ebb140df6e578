/*
 * Hosts the login screen and runs the background polling that turns server replies into reminder
 * notifications. An "Action_StartRunWarningThread" broadcast starts it: it asks for the server
 * time and runs one maintenance request and one other-reminder request. The server-time reply
 * stores a clock difference, then starts the warning and malfunction runnables, which repeat every
 * 10 s. Each request runs on a new PushHandlerThread, and its listener parses the JSON reply into
 * a singleton data set. A result of 1 raises a notification and, for warnings and malfunctions, a
 * broadcast. onDestroy stops the threads, the runnables and the receiver.
 */
package com.lorvatix.castel_test.view.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.LoginBll;
import com.lorvatix.castel_test.fragment_activity.SingleFragmentActivity;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.networkconnection.PushHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.CertificateDataArray;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessDataArray;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningBreaksData;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningDataArray;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.BreakRemindDataArray;
import com.lorvatix.info.ServerTime;
import com.lorvatix.util.AppUtil;
import com.lorvatix.util.SpUtil;
import com.lorvatix.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows LoginFragment without an action bar and owns the notification manager, the polling threads
 * and the receiver for the lifetime of this activity.
 */
public class LoginActivity extends SingleFragmentActivity {

	/**
	 * Each of these four ids is both the NotificationManager id and the PendingIntent request code
	 * of one reminder kind. Each kind therefore has its own notification slot, and
	 * FLAG_UPDATE_CURRENT cannot overwrite another kind's intent.
	 */
	private static final int NotificationID_WARN = 100;
	private static final int NotificationID_BREAK = 101;
	private static final int NotificationID_MAINTAIN = 102;
	private static final int NotificationID_OTHER = 103;
	/**
	 * Delay in milliseconds between two rounds of each repeating runnable; it is also the first
	 * argument of getAlarmListParams.
	 */
	private static final int TimeInterval = 10000;
	public static boolean isThreadRunning = false;

	public static String version_name;
	
	/**
	 * Set on the first showNotification call; until then it is null, which is why the receiver
	 * checks for null before cancelling.
	 */
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private RemoteViews contentView;
	
	public static ArrayList<ToBeProcessedWarningBreaksData> mWarningArrayList;
	public static boolean isCheckVersion;
	public static boolean isUserGoogleMap;
	private SharedPreferences sp;
	/**
	 * Created with the activity, so both polling runnables are posted to and run on the activity's
	 * own thread.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected Fragment createFragment() {

		setActionBarDisply(false);
		return new LoginFragment();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("appdev", "LoginActivity onCreate.");
		isCheckVersion=true;
		
		registBroadcast();
		
		
		sp = SpUtil.getInstance().getSharePerference(this);
		GlobalData.mIsPushWarnMessage = SpUtil.getInstance().getMsgBooleanSharedPerference(sp,
				"warn_message_key");
		GlobalData.mIsPushBreakMessage = SpUtil.getInstance().getMsgBooleanSharedPerference(sp,
				"break_message_key");
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("appdev", "LoginActivity onDestroy.");
		if (mWarningThread != null) {
			mWarningThread.clearQueue();
			mWarningThread.quit();
		}
		if (mBreakThread != null) {
			mBreakThread.clearQueue();
			mBreakThread.quit();
		}
		if (mMaintainThread != null) {
			mMaintainThread.clearQueue();
			mMaintainThread.quit();
		}
		if (mOtherThread != null) {
			mOtherThread.clearQueue();
			mOtherThread.quit();
		}
		if (mServerThread != null) {
			mServerThread.clearQueue();
			mServerThread.quit();
		}
		mHandler.removeCallbacks(warningMindingMsgRunnable);
		mHandler.removeCallbacks(breakMindingMsgRunnable);
		unregisterReceiver(mBroadcastReceiver);
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
	   boolean handled = false;    
	   
	   if(KeyEvent.KEYCODE_BACK == keyCode ){  
		   Log.e("appdev", "LoginActivity onCLick Back key.");
		   // 返回键时回到桌面，而不是关闭本界面
           Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);   
           mHomeIntent.addCategory(Intent.CATEGORY_HOME);   
           mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED   
                 | Intent.FLAG_ACTIVITY_NEW_TASK);   
           startActivity(mHomeIntent);
		   handled = true;    
	   }else{    
	   handled = super.onKeyDown( keyCode, event );    
	   }    
	   return handled;    	   
	}
	

	
	/**
	 * Builds a notification for one of the four ids and shows the count as "<label> N <count>".
	 * For example, id 100 with MessageNumer 3 shows the warning title and the car_has_warning
	 * text, then " 3 ", then count. An id outside the four leaves contentIntent null and both text
	 * views unset.
	 */
	public void showNotification(int notificationId, String filename,int MessageNumer)
	{
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);		
		PendingIntent contentIntent = null;
		int icon = com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_1_night;
		CharSequence tickerText = "";	
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon,tickerText, when);
		if (NotificationID_WARN == notificationId) {
			Intent intents = new Intent(this,MindingActivity.class);
			contentIntent = PendingIntent.getActivity(this, NotificationID_WARN, intents,PendingIntent.FLAG_UPDATE_CURRENT);
		}else if (NotificationID_BREAK == notificationId) {
			Intent intents = new Intent(this,MindingActivity.class);
			contentIntent = PendingIntent.getActivity(this, NotificationID_BREAK, intents,PendingIntent.FLAG_UPDATE_CURRENT);
		}else if (NotificationID_MAINTAIN == notificationId) {
			Intent intents = new Intent(this,MindingActivity.class);
			contentIntent = PendingIntent.getActivity(this, NotificationID_MAINTAIN, intents,PendingIntent.FLAG_UPDATE_CURRENT);
		}else if (NotificationID_OTHER == notificationId) {
			Intent intents = new Intent(this,MindingActivity.class);
			contentIntent = PendingIntent.getActivity(this, NotificationID_OTHER, intents,PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		mNotification.defaults=Notification.DEFAULT_ALL ;  //声音闪灯震动
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;  //允许自清理
		contentView = new RemoteViews(getPackageName(), R.layout.notify_view);
		
		
		if (NotificationID_WARN == notificationId) {
			contentView.setTextViewText(R.id.notify_name, getString(R.string.warning_minding)); 
			contentView.setTextViewText(R.id.notify_msg, getString(R.string.car_has_warning)+" "+MessageNumer+" "+getString(R.string.count));
		}else if(NotificationID_BREAK == notificationId) {
			contentView.setTextViewText(R.id.notify_name, getString(R.string.break_minding)); 
			contentView.setTextViewText(R.id.notify_msg, getString(R.string.car_has_mal)+" "+MessageNumer+" "+getString(R.string.count));
		}else if(NotificationID_MAINTAIN == notificationId) {
			contentView.setTextViewText(R.id.notify_name, getString(R.string.maintain_minding)); 
			contentView.setTextViewText(R.id.notify_msg, getString(R.string.no_process_maintain)+" "+MessageNumer+" "+getString(R.string.count));
		}else if(NotificationID_OTHER == notificationId) {
			contentView.setTextViewText(R.id.notify_name, getString(R.string.id_minding)); 
			contentView.setTextViewText(R.id.notify_msg, getString(R.string.no_process_others)+" "+MessageNumer+" "+getString(R.string.count));
		}
		
		// The time field is blanked. Tapping it sends a broadcast with action "Click" through
		// request code 0.
		contentView.setTextViewText(R.id.notify_time,"");
		Intent active = new Intent("Click"); 
		PendingIntent pintent = PendingIntent.getBroadcast(this, 0, active, 0); 
		contentView.setOnClickPendingIntent(R.id.notify_time, pintent); 

		mNotification.contentView = contentView;
		mNotification.contentIntent = contentIntent;

		// Reusing the id replaces the earlier notification of the same kind instead of adding
		// another.
		mNotificationManager.notify(notificationId, mNotification);
	}
	
	
	/**
	 * Sends a broadcast that carries only an action string, so any registered receiver matching
	 * that action gets it.
	 */
	private void sendBroadcastCmd(String action){
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}
	
	// 查询警情
	private void getWarningMindingRequest(){
		String paramDatas = ParamsData.getAlarmListParams(TimeInterval, TimeUtil.getSystemDate(),true);
		if (null != paramDatas) {
			Log.e("appdev", "获取警情提醒参数:" + paramDatas);
			// quit the previous round's thread (a request it runs still ends), so no round leaves one behind
			if (mWarningThread != null) {
				mWarningThread.quit();
			}
			mWarningThread = new PushHandlerThread("WarningMinding", 0x18, this,
					new Handler(), "getAlarmList", paramDatas);
			mWarningThread.setListener(new PushHandlerThread.Listener() {
				@Override
				public void onMessageObtained(String msg) {
					Log.i("appdev", "获取警情提醒结果:" + msg);

					String mReturnedMessage = HttpUtil.RemoveNewDate(msg);
					// The reply goes through HttpUtil.RemoveNewDate before it is parsed. If the
					// top-level value is not an object, the cast throws ClassCastException, which
					// the catch below handles.
					JSONTokener jsontokener = new JSONTokener(mReturnedMessage);
					JSONObject jsonobj;
					int ret;
					try {
						jsonobj = (JSONObject) jsontokener.nextValue();
						ret = ToBeProcessedWarningDataArray.getInstance().ChangeDataSet(jsonobj, LoginActivity.this,true);

						// Only a result of 1 raises a notification and the broadcast. A
						// JSONException or ClassCastException, or any other result, leaves both
						// untouched.
						if (1 == ret) {

							// The push flag controls only the notification; the broadcast is sent
							// either way, so listening screens still learn of new warnings when
							// push is off. The count comes from GlobalData, not from this reply.
							if (GlobalData.mIsPushWarnMessage) {
								showNotification(NotificationID_WARN, "",GlobalData.mWarningMessageNumber);
							}
							sendBroadcastCmd("Action_WarningNotification");		
						
						}
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
					}

				
				}

			});

			mWarningThread.start();
			mWarningThread.getLooper();

			mWarningThread.queueMessage();
		}
	}
	
	// 故障提醒
	private void getBreakRemindRequest(){
		String paramDatas = ParamsData.getAlarmListParams(TimeInterval, TimeUtil.getSystemDate(),true);
		if (null != paramDatas) {
			Log.e("appdev", "获取故障提醒参数:" + paramDatas);
			// quit the previous round's thread (a request it runs still ends), so no round leaves one behind
			if (mBreakThread != null) {
				mBreakThread.quit();
			}
			mBreakThread = new PushHandlerThread("BreakMinding", 0xFA, this,
					new Handler(), "getMalList", paramDatas);
			mBreakThread.setListener(new PushHandlerThread.Listener() {
				@Override
				public void onMessageObtained(String msg) {
					Log.i("appdev", "获取故障提醒结果："+msg);
					int ret;
					String mReturnedMessage = HttpUtil.RemoveNewDate(msg);

					JSONTokener jsontokener;
					try {
						jsontokener = new JSONTokener(mReturnedMessage);
						JSONObject jsonobj = (JSONObject) jsontokener.nextValue();					
						ret = BreakRemindDataArray.getInstance().setBreakRemindData(
								jsonobj, LoginActivity.this,true);
						
						if (1 == ret) {
							if (GlobalData.mIsPushBreakMessage) {
								showNotification(NotificationID_BREAK, "",GlobalData.mBreakMessageNumber);
							}
							sendBroadcastCmd("Action_BreakNotification");				
						}
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
					}
				}
			});
			
			mBreakThread.start();
			mBreakThread.getLooper();

			mBreakThread.queueMessage();
		}
		
	}
	
	// 保养提醒
	private void getMaintainRemindRequest(){
		String paramDatas = ParamsData.getMaintainParams(true);
		mMaintainThread = new PushHandlerThread("MaintainMinding", 0xFB, this,
				new Handler(), "getMaintenanceList", paramDatas);
		mMaintainThread.setListener(new PushHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String msg) {
				int ret;
				JSONTokener jsontokener;
				String mReturnedMessage = HttpUtil.RemoveNewDate(msg);
				try {
					jsontokener = new JSONTokener(mReturnedMessage);
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();
					ret = ToBeProcessedMaintainessDataArray
							.getInstance()
							.ChangeDataSet(
									jsonobj,
									LoginActivity.this,true);
					if (1 == ret) {
						showNotification(NotificationID_MAINTAIN, "",GlobalData.mMaintainMessageNumber);
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}
			}
		});
		
		mMaintainThread.start();
		mMaintainThread.getLooper();

		mMaintainThread.queueMessage();
	}
	
	// 其他提醒
	private void getOtherRemindRequest(){
		String paramDatas = ParamsData.getOtherRemindParams(true);
		mOtherThread = new PushHandlerThread("OtherMinding", 0xFC, this,
				new Handler(), "getOtherNoticeList", paramDatas);
		mOtherThread.setListener(new PushHandlerThread.Listener() {

			@Override
			public void onMessageObtained(String msg) {
				int ret;
				JSONTokener jsontokener;
				String mReturnedMessage = HttpUtil.RemoveNewDate(msg);
				try {
					jsontokener = new JSONTokener(mReturnedMessage);
					JSONObject jsonobj = (JSONObject) jsontokener.nextValue();

					ret = CertificateDataArray.getInstance()
							.ChangeDataSet(jsonobj, LoginActivity.this,true);

					if (1 == ret) {

						showNotification(NotificationID_OTHER, "",GlobalData.mOtherMessageNumber);
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}

				
			}
		});
		mOtherThread.start();
		mOtherThread.getLooper();

		mOtherThread.queueMessage();
	}
	// 获取服务器时间
	private void getServerTimeRequest(){
		String paramDatas = ParamsData.getServerTimeParams();
		Log.e("appdev", "获取服务器时间参数："+paramDatas);
		mServerThread = new PushHandlerThread("getServerTime", 300, this,
				new Handler(), "getSystemTime", paramDatas);
		mServerThread.setListener(new PushHandlerThread.Listener() {
			@Override
			public void onMessageObtained(String msg) {
				Log.e("appdev","获取服务器时间返回结果："+msg);
				int ret;
				try {
					JSONObject jsonobj = new JSONObject(msg);
					ret = ServerTime.getServerTime().setServerTime(jsonobj);
					
					if (1 == ret) {
						// Result 1 derives the clock offset from local and server time; any other
						// result sets a fixed 60000 ms.
						TimeUtil.setTimeDiff(TimeUtil.getSystemDate(), ServerTime.getServerTime().getTime());
					}
					else {
						//默认定为60秒的时间差
						GlobalData.mTimeDiff = 60000;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// 获取服务器时间后，再获取报警和故障数据
				if (null != warningMindingMsgRunnable){
					mHandler.post(warningMindingMsgRunnable);
				}
				if (null != breakMindingMsgRunnable){
					mHandler.postDelayed(breakMindingMsgRunnable, 3000);
				}
			}
		});
		mServerThread.start();
		mServerThread.getLooper();
		mServerThread.queueMessage();
	}
	
	/**
	 * Each field is replaced on every request, so onDestroy reaches only the most recent thread of
	 * each kind.
	 */
	PushHandlerThread mWarningThread, mMaintainThread, mBreakThread,mOtherThread,mServerThread;



	
	/**
	 * Updates the foreground flag every round, even without a network connection. It reposts
	 * itself whether or not the request ran, so polling resumes by itself when the network
	 * returns.
	 */
	Runnable warningMindingMsgRunnable = new Runnable() {
		
		@Override
		public void run() {
			GlobalData.mIsRunningForeground = AppUtil.isRunningForeground(LoginActivity.this);

			if (LoginBll.isNetWorkAvailable(LoginActivity.this))
				getWarningMindingRequest();			
			mHandler.postDelayed(warningMindingMsgRunnable, TimeInterval);
		}
	};
	
	/**
	 * Repeats like the warning runnable, but skips the foreground update and requests malfunction
	 * data.
	 */
	Runnable breakMindingMsgRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (LoginBll.isNetWorkAvailable(LoginActivity.this))
				getBreakRemindRequest();		
			
			mHandler.postDelayed(breakMindingMsgRunnable, TimeInterval);
		}
	};
	
	/**
	 * Registers the four cancel actions and the start action; it is called once from onCreate and
	 * matched by unregisterReceiver in onDestroy.
	 */
	private void registBroadcast() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("Action_CancelWarningNotification");
		intentfilter.addAction("Action_CancelBreakNotification");
		intentfilter.addAction("Action_CancelMaintainNotification");
		intentfilter.addAction("Action_CancelOtherNotification");
		intentfilter.addAction("Action_StartRunWarningThread");
		this.registerReceiver(mBroadcastReceiver, intentfilter);
	}
	
	/**
	 * Each cancel action removes the matching notification. If this instance has never shown a
	 * notification, nothing is cancelled.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					"Action_CancelWarningNotification")) {
				if (null != mNotificationManager)
					mNotificationManager.cancel(NotificationID_WARN);
			}else if (intent.getAction().equals(
					"Action_CancelBreakNotification")) {
				if (null != mNotificationManager)
					mNotificationManager.cancel(NotificationID_BREAK);
			}else if (intent.getAction().equals(
					"Action_CancelMaintainNotification")) {
				if (null != mNotificationManager)
					mNotificationManager.cancel(NotificationID_MAINTAIN);
			}else if (intent.getAction().equals(
					"Action_CancelOtherNotification")) {
				if (null != mNotificationManager)
					mNotificationManager.cancel(NotificationID_OTHER);
			}else if (intent.getAction().equals(
					"Action_StartRunWarningThread")) {
				Log.i("appdev", "Action_StartRunThread.");
				// The server-time request is sent without a network check, while the maintenance
				// and other requests each check first.
				getServerTimeRequest();
				if (LoginBll.isNetWorkAvailable(LoginActivity.this))
					getMaintainRemindRequest();
				if (LoginBll.isNetWorkAvailable(LoginActivity.this))
					getOtherRemindRequest();
			}
		}
	};


}
