/*
 * Drives the password change screen of a user logged in as fleet01 with "secret". It goes through
 * each rejected input, then a successful change, each answered by a toast, and then checks that
 * the new password works for a fresh login and for the automatic re-login after a lost session.
 * Every answer is awaited through waitFor rather than read at once.
 */
package com.lorvatix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.homePage.PasswdModifyActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;

/** Changing the password, and the silent re-login. */
public class PasswordTest extends AppTest {

	/**
	 * Built fresh for each test, after the login in setup.
	 */
	private PasswdModifyActivity screen;

	@Before
	public void openPasswordScreen() throws Exception {
		LoginActivity.isThreadRunning = true;
		logIn(RuntimeEnvironment.getApplication(), "fleet01", "secret");
		screen = Robolectric.buildActivity(PasswdModifyActivity.class).setup().get();
	}

	/**
	 * Fills the old, new and repeated fields, then presses submit. The toast record is reset
	 * first, so toastSays cannot match a toast left by an earlier attempt.
	 */
	private void enter(String old, String neu, String repeated) {
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_download_all)).setText(old);
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_pause_all)).setText(neu);
		((EditText) screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_delete)).setText(repeated);
		ShadowToast.reset();
		screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update).performClick();
	}

	/**
	 * True once the latest toast's text equals the given string resource; the callers assert it,
	 * so a toast that never matches fails the test.
	 */
	private boolean toastSays(final int text) throws Exception {
		return waitFor(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checksThenChangeAndNewPasswordLogsIn() throws Exception {
		// A correct old password with empty new fields must still be refused.
		enter("secret", "", "");
		assertTrue(toastSays(R.string.passwd_not_null));
		enter("wrong", "n3w", "n3w");
		assertTrue(toastSays(R.string.passwd_old_not_correct));
		// Old and new are valid and the repeat differs by one character, so only the repeat check
		// can reject this.
		enter("secret", "n3w", "n3x");
		assertTrue(toastSays(R.string.passwd_repeated_not_identical));
		enter("secret", "n3w", "n3w");
		assertTrue(toastSays(R.string.passwd_modify_succeed));

		// logging in again while the app runs on
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.eusername)).setText("fleet01");
		((EditText) login.findViewById(R.id.epassword)).setText("n3w");
		// A login with the new password must lead to HomePageActivity; the wait is needed before
		// any started activity can be read.
		login.findViewById(R.id.button_login).performClick();
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
	}

	/** After a lost session (code 106) the app logs in again by itself, with the new password. */
	@Test
	public void changedPasswordIsCheckedAndUsedForSilentReLogin() throws Exception {
		enter("secret", "n3w", "n3w");
		assertTrue(toastSays(R.string.passwd_modify_succeed));

		// the server drops the session: the next request gets code 106 and the app logs in again
		LoginUser.getUser().setSessionId("ASP.NET_SessionId=gone");
		enter("n3w", "n4w", "n4w");
		// The first attempt after the session is lost is reported as failed and is not retried by
		// the screen.
		assertTrue(toastSays(R.string.passwd_modify_failed));
		// This holds only once a plain request answers with code 0, meaning the session was
		// restored with n3w, the password now current.
		assertTrue(waitFor(() -> String.valueOf(HttpUtil.doPost(screen, "getSystemTime", "\"test\"")).contains("\"code\":0")));
		enter("n3w", "n4w", "n4w");
		// The same input now succeeds, so the old-password check accepts n3w.
		assertTrue(toastSays(R.string.passwd_modify_succeed));
	}
}
