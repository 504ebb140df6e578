/*
 * Checks that creating UpdateService downloads the file at GlobalData.mAppDownloadPath, here the
 * local test server, under /sdcard/castel. It also checks that the service posts a progress
 * notification with id 0x69 and then starts an ACTION_VIEW intent for the saved file with the
 * package-archive type. A tap on that notification opens TempActivity, which finishes at once.
 * Setup creates /sdcard only if it is absent, and teardown removes the download and only what
 * setup made.
 */
package com.lorvatix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.homePage.TempActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.download.UpdateService;

/** The accepted update downloads the APK with its progress notification, then opens the installer. */
public class UpdateServiceTest extends AppTest {

	// the device's external storage, where the app saves the APK
	private final File sdcard = new File("/sdcard");
	/**
	 * True only when this run created /sdcard, so teardown never deletes a directory that existed
	 * before.
	 */
	private boolean madeSdcard;

	@Before
	public void deviceStorage() {
		// mkdir is only tried when the directory is absent, and its result decides whether
		// teardown removes it.
		madeSdcard = !sdcard.exists() && sdcard.mkdir();
	}

	@After
	public void removeDownload() {
		// The file goes first, because File.delete fails on a directory that is not empty.
		new File("/sdcard/castel/castel.apk").delete();
		new File("/sdcard/castel").delete();
		if (madeSdcard) {
			sdcard.delete();
		}
	}

	@Test
	public void downloadsWithProgressThenStartsInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The service reads this static path, so it must be set before create.
		GlobalData.mAppDownloadPath = "http://127.0.0.1:" + server.port() + "/castel.apk";
		// Only onCreate is driven, and that is enough for the notification to be posted and the
		// download to run.
		Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create();
		Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0x69);
		// Inflates the notification's RemoteViews, because the message text is only reachable
		// through a real view.
		TextView msg = (TextView) progress.contentView.apply(app, null).findViewById(R.id.notify_msg);
		assertTrue(msg.getText().toString().startsWith(app.getString(R.string.download_progress)));

		// The installer only starts once the download has finished.
		assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The same path that teardown deletes.
		assertEquals("file:///sdcard/castel/castel.apk", installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The saved file must hold exactly the body the test server serves, read back as UTF-8
		// text.
		assertEquals("stand-in APK of CARQUENE_OBD V9.0.0",
				new String(Files.readAllBytes(new File("/sdcard/castel/castel.apk").toPath()), "UTF-8"));
	}

	@Test
	public void tappingTheNotificationShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		GlobalData.mAppDownloadPath = "http://127.0.0.1:" + server.port() + "/castel.apk";
		Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create();
		Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0x69);
		// The intent wrapped by the PendingIntent. Building TempActivity from it must leave the
		// activity finishing, so the tap shows no screen.
		Intent tap = shadowOf(progress.contentIntent).getSavedIntent();
		assertTrue(Robolectric.buildActivity(TempActivity.class, tap).create().get().isFinishing());
	}
}
