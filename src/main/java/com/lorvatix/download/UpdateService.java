/*
 * Downloads an APK in the background and then launches the package installer. onCreate registers a
 * receiver, posts a 0% progress notification and starts a worker thread on
 * GlobalData.mAppDownloadPath. That thread streams the HTTP body into a fixed file and reposts the
 * notification with the percentage after every chunk. On end of stream or failure it messages
 * mHandler, which stops the service and, on success, starts installation. onDestroy unregisters
 * the receiver.
 */
package com.lorvatix.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.homePage.TempActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {
	private static final String TAG = "devlog";
	private static final String OBD_NAME = "CARQUENE_OBD";
	private static final String VMS_NAME = "CARQUENE_VMS";
	/**
	 * Every notification from this service uses this ID, so each notify call replaces the previous
	 * one and cancel removes it.
	 */
	private static final int NotificationID = 0x000069;
	/**
	 * Each download overwrites this single file, and installApk reads the same path.
	 */
	private static final String saveFileName = "/sdcard/castel/castel.apk";
	private static final String savePath = "/sdcard/castel/";
	/**
	 * Message codes that the download thread sends to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int NO_NEW_VER = 3;
	private static final int DOWN_FAIL = 4;

	 // 下载服务器文件路径
	 private String xmlPath = "http://203.0.113.10/XmlResource/software.xml";
	/**
	 * Set by downloadApk before the worker thread starts, so the thread reads the new value.
	 */
	private String apkUrl = "";
	private String apkUrl_test = "http://203.0.113.10/Uploads/carQuene_OBD/Castel_test.apk";
	

	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private ProgressDialog progressDialog = null;
	private RemoteViews contentView;
	private ProgressBar mProgress; //当前进度
	private Thread downLoadThread;
	private int progress;//文件下载到哪里了的数据值
	/**
	 * Checked after each written chunk; when it is true the copy loop ends without sending
	 * DOWN_OVER.
	 */
	private boolean interceptFlag = false;
	
	
	
	
	public static boolean bShowToast = false;
	
	
	private Handler mHandlerDownload = new Handler();		
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread constructing the
	 * service and handles messages there rather than on the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OVER:
				if(mNotificationManager != null){
					mNotificationManager.cancel(NotificationID);
				}
				// stopSelf only requests shutdown; installApk still runs afterwards in this same
				// callback and launches the installer.
				stopSelf();
				installApk();
				break;

			case NO_NEW_VER:
				stopSelf();
				break;
			case DOWN_FAIL:
				stopSelf();
				break;				
			}
		}

	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy updateService");
		if(broadcastReceiver != null){
			unregisterReceiver(broadcastReceiver);
		}
 	}
	
 
	@Override
	public void onCreate() {
		super.onCreate();
		registBroadcastReceive();
		//显示Notify
		showNotification(true, false , getString(R.string.download_progress)+"0%");

		// The URL is read once per service creation; starting an already running service does not
		// download again, because onStartCommand only logs.
		downloadApk(GlobalData.mAppDownloadPath);
	}
	@Override
	 public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart updateService");
		super.onStart(intent, startId);
	 }	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand updateService");
		return super.onStartCommand(intent, flags, startId);
	}	
	
	private void registBroadcastReceive() {
		IntentFilter filter = new IntentFilter();  
		filter.addAction("OnClick"); 
		// Must stay paired with the unregisterReceiver in onDestroy; the filter only matches the
		// OnClick action that the notification sends.
		registerReceiver(broadcastReceiver, filter);
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getAction();
			if(msg.equals("OnClick"))
			{
			}
		}
	};	
	/**
	 * Builds a fresh Notification and RemoteViews on every call and posts them under
	 * NotificationID, so each call rebuilds the whole layout, including the once-per-chunk
	 * progress updates. Tapping the notification opens TempActivity, and tapping its time text
	 * fires an OnClick broadcast.
	 */
	public void showNotification(boolean start , boolean finish , String content) {

		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_1_night;
        CharSequence tickerText = ""; 
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, tickerText, when);
        
        Intent intents = new Intent(this,TempActivity.class);
        
        PendingIntent contentIntent = PendingIntent.getActivity(this,100, intents,PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Sound, vibration and lights are requested only for the first and final posts, so
        // progress updates stay silent.
        if(start || finish)
        	mNotification.defaults = Notification.DEFAULT_ALL;

        // Auto-cancel lets a tap on the notification dismiss it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        
        contentView = new RemoteViews(getPackageName(), R.layout.notify_view);
        
        contentView.setTextViewText(R.id.notify_name, getString(com.baidu.navisdk.R.id.bnav_rg_enlargeroadmap_carpos_image));
        contentView.setTextViewText(R.id.notify_msg, content);
        contentView.setTextViewText(R.id.notify_time, TimeUtil.getSystemDate());
        
        Intent active = new Intent("OnClick");
        PendingIntent pintent2 = PendingIntent.getBroadcast(this, 0,active, 0);  
    	contentView.setOnClickPendingIntent(R.id.notify_time, pintent2);

        mNotification.contentView = contentView;
        mNotification.contentIntent = contentIntent;
        
        mNotificationManager.notify(NotificationID, mNotification);
	}

	/**
	 * Overloads Context.sendBroadcast(Intent) by wrapping msg in a DownProgressAction intent with
	 * fixed Name and Time extras.
	 */
	private void sendBroadcast(String msg){
		
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("DownProgressAction");
		intent.putExtra("Name","三合一APK");
		intent.putExtra("Msg",msg);
		intent.putExtra("Time","时间");
		sendBroadcast(intent);// 发送广播
		
	}
	
	/**
	 * 下载apk
	 * */
	private void downloadApk()
	{
		downLoadThread = new Thread(downApkRunnable);
		downLoadThread.start();
	}
	
	private void downloadApk(String downloadPath)
	{
		this.apkUrl = downloadPath;

		new Thread(downApkRunnable).start();
	}	
	
	private Runnable downApkRunnable = new Runnable() {
		
		public void run() {
			int count = 0;
			try {
				
				URL url = new URL(apkUrl);
				Log.i(TAG, "下载路径:"+apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				
				// A stalled read fails after 10 s and an unreachable host after 15 s; both end as
				// an IOException and DOWN_FAIL.
				conn.setReadTimeout(10 * 1000);
				conn.setConnectTimeout(15 * 1000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				
				// 获得长度
				int length = conn.getContentLength();			
				// A zero Content-Length skips reading and writing altogether.
				if(length != 0)
				{
				    InputStream is = conn.getInputStream();
					File file = new File(savePath);
					if(!file.exists())
					{
						// mkdir creates only the last path level, so the parent directory must
						// already exist.
						file.mkdir();
					}
										
					File ApkFile = new File(saveFileName);
					
					FileOutputStream fos = new FileOutputStream(ApkFile);
					
					byte buf[] = new byte[1024];
					do
					{
						int numread = is.read(buf);
						count += numread;						
						// Percentage of bytes read so far against Content-Length; for example,
						// 307200 of 1024000 bytes gives 0.3 * 100, cast to 30.
						progress = (int) (((float) count / length) * 100);
						
						// 更新进度
						showNotification(false, false , getString(R.string.download_progress)+progress+"%");						
						
						// read returns -1 at end of stream, which queues DOWN_OVER, posts the
						// finish notification and leaves the loop.
						if (numread <= 0)
						{							
							// 下载完成
							mHandler.sendEmptyMessage(DOWN_OVER);
							showNotification(false, true, getString(R.string.download_finish));
							break;
						}
						
						// Writes only the numread bytes actually filled, not the whole buffer.
						fos.write(buf, 0, numread);
					} while (!interceptFlag);
					fos.close();
					is.close();				
				}//end if
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Both failure paths end by stopping the service through mHandler.
				mHandler.sendEmptyMessage(DOWN_FAIL);
				
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
				
			} 
			
		}
	};	
	
	/**
	 * 安装APK
	 */
	private void installApk() 
	{
		// Returns without action when the file is absent, so no installer opens.
		File apkfile = new File(saveFileName);
		// 判断该文件是否存在
		if (!apkfile.exists()) 
		{
			return;	
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW); 
		// NEW_TASK is required because the activity is started from a Service context rather than
		// from an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Points the viewer at the file with the standard APK MIME type so that the system package
		// installer handles it.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
		
		startActivity(i);
	}	
	
}//end class
