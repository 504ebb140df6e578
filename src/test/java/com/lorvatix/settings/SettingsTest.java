/*
 * Exercises the settings screen of a logged-in user. Four rows each start their own settings
 * activity, and the logout row asks first and then sends the user to the device home screen. The
 * update row either offers a download that starts UpdateService or toasts that the app is current,
 * depending on how the server's version compares with the installed one. Between checks the served
 * data file is rewritten on disk. The last test taps update while synchronized on server and
 * destroys the screen before the reply is handled.
 */
package com.lorvatix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.homePage.PasswdModifyActivity;
import com.lorvatix.castel_test.view.settings.AboutActivity;
import com.lorvatix.castel_test.view.settings.HelpActivity;
import com.lorvatix.castel_test.view.settings.MsgRemindActivity;
import com.lorvatix.castel_test.view.settings.SettingsActivity;
import com.lorvatix.download.UpdateService;

/** Checking for an update, logging out and the rows of the settings screen that open the other settings screens. */
public class SettingsTest extends AppTest {

	private SettingsActivity settings;

	/**
	 * Clears earlier dialogs, so getLatestAlertDialog only sees dialogs shown in this test.
	 */
	@Before
	public void openSettings() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), "fleet01", "secret");
		ShadowAlertDialog.reset();
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private void tap(int row) {
		settings.findViewById(row).performClick();
	}

	@Test
	public void rowsOpenTheirScreens() {
		int[] rows = { com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all,
				com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all,
				com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_title,
				com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_btn_confirm };
		Class<?>[] screens = { PasswdModifyActivity.class, MsgRemindActivity.class, HelpActivity.class,
				AboutActivity.class };
		// The two arrays are parallel: row i must open screens[i]. getNextStartedActivity consumes
		// each intent, so each pass sees only what its own tap started.
		for (int i = 0; i < rows.length; i++) {
			tap(rows[i]);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logOutAsksThenShowsDeviceHomeScreen() {
		// The logout row only shows a dialog; nothing happens until the positive button is
		// pressed.
		tap(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_btn_cancel);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.log_out_account), shadowOf(ask).getTitle().toString());
		assertEquals(settings.getString(R.string.is_log_out_account), shadowOf(ask).getMessage().toString());
		// Confirming sends a MAIN intent with the HOME category, which leaves the app for the
		// device launcher and dismisses the dialog.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(ask.isShowing());
	}

	@Test
	public void checkUpdateOffersNewerVersionElseSaysNewest() throws Exception {
		tap(com.baidu.navisdk.R.string.nsdk_string_dl_notify_title);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.app_update), shadowOf(offer).getTitle().toString());
		// Accepting the offer starts UpdateService, not an activity.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(UpdateService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());

		// The served version becomes V0.9, older than the installed one. Resetting the dialogs
		// lets the later assertNull prove that no offer appeared.
		String older = new String(Files.readAllBytes(data), StandardCharsets.UTF_8).replace("version=V9.0.0", "version=V0.9");
		Files.write(data, older.getBytes(StandardCharsets.UTF_8));
		ShadowAlertDialog.reset();
		tap(com.baidu.navisdk.R.string.nsdk_string_dl_notify_title);
		assertTrue(waitFor(() -> settings.getString(R.string.current_software_new).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// installed 9.0.0: the server's V10.0.0 is newer, number by number
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "9.0.0";
		Files.write(data, older.replace("version=V0.9", "version=V10.0.0").getBytes(StandardCharsets.UTF_8));
		tap(com.baidu.navisdk.R.string.nsdk_string_dl_notify_title);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(settings.getString(R.string.app_update), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** The update check left before the reply is shown: the reply is dropped. */
	@Test
	public void replyAfterLeavingShowsNothing() throws Exception {
		// Its own controller, so the test can drive this screen's pause, stop and destroy.
		ActivityController<SettingsActivity> leaving = Robolectric.buildActivity(SettingsActivity.class).setup();
		// Any code that also synchronizes on server is held off until the tap and the main looper
		// idle inside this block have run.
		synchronized (server) {
			leaving.get().findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_notify_title).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitForReplyOnMainLooper();
		// The screen is torn down after the reply arrives but before the main looper runs again,
		// so any posted handling of the reply runs after destroy.
		leaving.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
