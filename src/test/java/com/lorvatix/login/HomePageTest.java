/*
 * Drives the home page after a login made in setup. Each tile must start its own screen. The
 * update offer must appear once per login, start the download service when accepted, and show
 * nothing when the page is gone before the reply arrives. Setup logs in and clears recorded
 * dialogs so each test sees only its own. The update tests build LoginActivity before the home
 * page, while the tile test turns the version-check flag off first.
 */
package com.lorvatix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowLooper;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.castel_test.view.settings.SettingsActivity;
import com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.download.UpdateService;

/** The home page's tiles and its update offer after login. */
public class HomePageTest extends AppTest {

	@Before
	public void logInFirst() throws Exception {
		// Set to true before logging in; LoginTest sets it back to false before each of its own
		// tests.
		LoginActivity.isThreadRunning = true;
		logIn(RuntimeEnvironment.getApplication(), "fleet01", "secret");
		// Dialogs recorded during login would otherwise satisfy the later getLatestAlertDialog
		// checks.
		ShadowAlertDialog.reset();
	}

	@Test
	public void tilesOpenTheirScreens() {
		LoginActivity.isCheckVersion = false;
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		int[] tiles = { com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29,
				com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_30,
				com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_31,
				com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_32 };
		Class<?>[] screens = { LocationActivity.class, StatisticReportActivity.class, MindingActivity.class,
				SettingsActivity.class };
		// tiles[i] pairs with screens[i]; getNextStartedActivity removes the intent it returns, so
		// each check sees only the start caused by that click.
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void newerVersionIsOfferedOnceAfterLogin() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// The offer is shown only once the update reply comes back, so it is waited for rather
		// than checked at once.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.app_update), shadowOf(offer).getTitle().toString());
		// The download path is filled in from the update reply and carries this test's server
		// port.
		assertEquals("http://127.0.0.1:" + server.port() + "/castel.apk", GlobalData.mAppDownloadPath);

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting the offer starts UpdateService as a service, not an activity, so the started
		// services are checked.
		Intent service = shadowOf(home).getNextStartedService();
		assertNotNull(service);
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

		// A second home page in the same login must not offer again; the sleep and idle give any
		// reply time to arrive and be shown before the null check.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(HomePageActivity.class).setup();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// the next login with 9.0.0 installed: the server's V10.0.0 is newer, number by number
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "9.0.0";
		// As text, "10.0.0" sorts before "9.0.0" because '1' < '9'; the offer awaited below can
		// only appear if the parts are compared as numbers, 10 > 9.
		String ten = new String(Files.readAllBytes(data), StandardCharsets.UTF_8).replace("version=V9.0.0", "version=V10.0.0");
		Files.write(data, ten.getBytes(StandardCharsets.UTF_8));
		// A new login comes first, since the earlier offer belongs to the previous one.
		Robolectric.buildActivity(LoginActivity.class).setup();
		Robolectric.buildActivity(HomePageActivity.class).setup();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
	}

	/** The home page left before the update reply is shown: the reply is dropped. */
	@Test
	public void replyAfterLeavingShowsNothing() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		ActivityController<HomePageActivity> leaving;
		// Setup and the first idle run while the test holds the server object's monitor; the reply
		// is awaited only after it is released.
		synchronized (server) {
			leaving = Robolectric.buildActivity(HomePageActivity.class).setup();
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitForReplyOnMainLooper();
		// The page is destroyed after the reply has been waited for, so the idle that follows
		// hands it to a page that is gone.
		leaving.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
