package com.lorvatix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;

/** L1–L3, L5: the login screen. */
public class LoginTest extends AppTest {

	private ActivityController<LoginActivity> controller;

	@Before
	public void resetLogin() {
		LoginActivity.isThreadRunning = false;
		LoginUser.getUser().setSessionId(null);
		LoginUser.getUser().setPriority(0);
	}

	@After
	public void closeLogin() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private LoginActivity open() {
		controller = Robolectric.buildActivity(LoginActivity.class).setup();
		return controller.get();
	}

	private static void enter(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.eusername)).setText(user);
		((EditText) login.findViewById(R.id.epassword)).setText(password);
		login.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void goodLoginOpensHomePage() throws Exception {
		final LoginActivity login = open();
		enter(login, "fleet01", "secret");
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", LoginUser.getUser().getOrgID());
		assertTrue(LoginUser.getUser().isNormalLogged());
	}

	@Test
	public void emptyFieldWrongPasswordAndNoServerAreRefused() throws Exception {
		final LoginActivity login = open();
		enter(login, "fleet01", " ");
		assertEquals(login.getString(R.string.login_toast_string), ShadowToast.getTextOfLatestToast());

		enter(login, "fleet01", "wrong");
		assertTrue(waitFor(() -> login.getString(R.string.land_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());

		server.stop();
		enter(login, "fleet01", "secret");
		assertTrue(waitFor(() -> login.getString(R.string.time_out).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberedAccountIsFilledInOnNextStart() throws Exception {
		final LoginActivity login = open();
		((CheckBox) login.findViewById(R.id.imgbtn_remenberAccount)).setChecked(true);
		enter(login, "fleet01", "secret");
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		controller.pause().stop().destroy();

		LoginActivity again = open();
		assertEquals("fleet01", ((EditText) again.findViewById(R.id.eusername)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.epassword)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.imgbtn_remenberAccount)).isChecked());
	}

	@Test
	public void backGoesToDeviceHomeScreen() {
		LoginActivity login = open();
		assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(login.isFinishing());
	}
}
