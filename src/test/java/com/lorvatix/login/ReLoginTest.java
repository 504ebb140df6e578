package com.lorvatix.login;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.view.homePage.PasswdModifyActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.data.GlobalData;

import server.StandInServer;

/** L6: after the server has lost the session (code 106) the app logs in again by itself. */
public class ReLoginTest extends AppTest {

	@Test
	public void lostSessionIsRenewedAndNextRequestSucceeds() throws Exception {
		LoginActivity.isThreadRunning = true;
		GlobalData.mIsRunningForeground = true;
		logIn(RuntimeEnvironment.getApplication(), "fleet01", "secret");
		final PasswdModifyActivity screen = Robolectric.buildActivity(PasswdModifyActivity.class).setup().get();
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_download_all)).setText("secret");
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_pause_all)).setText("n3w");
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_delete)).setText("n3w");

		// the stand-in restarts on the same port and knows no session
		int port = server.port();
		server.stop();
		server = StandInServer.start(port, data);

		screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update).performClick();
		assertTrue(waitFor(() -> screen.getString(R.string.passwd_modify_failed).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(waitFor(() -> String.valueOf(HttpUtil.doPost(screen, "getSystemTime", "\"test\"")).contains("\"code\":0")));

		screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update).performClick();
		assertTrue(waitFor(() -> screen.getString(R.string.passwd_modify_succeed).equals(ShadowToast.getTextOfLatestToast())));
	}
}
