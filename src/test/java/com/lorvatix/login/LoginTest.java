/*
 * Exercises the login screen and the network threads behind it against the local server. A good
 * login opens the home page and stores the organisation. Blank input, a wrong password and an
 * unreachable server each end in a toast with no screen started. A remembered account refills the
 * user name, and back sends the device to its home screen. Two tests work on threads directly: one
 * checks that requests end while the server is stopped and are answered once it restarts, the
 * other that the polls run on their own threads and stop when the screen is destroyed.
 */
package com.lorvatix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.networkconnection.CommonHandlerThread;
import com.lorvatix.castel_test.networkconnection.HandlerThreadOnly;
import com.lorvatix.castel_test.networkconnection.HandlerThreadViewBinded;
import com.lorvatix.castel_test.networkconnection.LocationHandlerThread;
import com.lorvatix.castel_test.networkconnection.PushHandlerThread;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;

import server.StandInServer;

/** The login screen. */
public class LoginTest extends AppTest {

	/**
	 * The screen opened by open(); closeLogin tears it down, so a test that destroys it itself
	 * sets this to null.
	 */
	private ActivityController<LoginActivity> controller;

	@Before
	public void resetLogin() {
		// The flag and the session fields on LoginUser.getUser() are reset so no test inherits a
		// session from an earlier one.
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

	/**
	 * Fills both fields and taps login; the outcome shows up later as a toast or a started
	 * activity.
	 */
	private static void enter(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.eusername)).setText(user);
		((EditText) login.findViewById(R.id.epassword)).setText(password);
		login.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void goodLoginOpensHomePage() throws Exception {
		final LoginActivity login = open();
		enter(login, "fleet01", "secret");
		// Peek leaves the intent queued, so the next line can still take it and check it.
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		// "12" is the organisation id the car and fence tests post as their first parameter.
		assertEquals("12", LoginUser.getUser().getOrgID());
		assertTrue(LoginUser.getUser().isNormalLogged());
	}

	@Test
	public void emptyFieldWrongPasswordAndNoServerAreRefused() throws Exception {
		final LoginActivity login = open();
		// A one-space password is refused at once, with no wait, so the check happens before any
		// request is sent.
		enter(login, "fleet01", " ");
		assertEquals(login.getString(R.string.login_toast_string), ShadowToast.getTextOfLatestToast());

		enter(login, "fleet01", "wrong");
		assertTrue(waitFor(() -> login.getString(R.string.land_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());

		// With the server stopped, the same good credentials must end in the time-out toast, not
		// the login-failure toast.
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
		// The first screen is destroyed before the second opens; open() replaces controller, so
		// closeLogin tears down only the second.
		controller.pause().stop().destroy();

		LoginActivity again = open();
		assertEquals("fleet01", ((EditText) again.findViewById(R.id.eusername)).getText().toString());
		// Only the user name is remembered; the password field starts empty.
		assertEquals("", ((EditText) again.findViewById(R.id.epassword)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.imgbtn_remenberAccount)).isChecked());
	}

	@Test
	public void backGoesToDeviceHomeScreen() {
		LoginActivity login = open();
		// dispatchKeyEvent returns true, so back is consumed and the home intent is started
		// instead of the screen finishing.
		assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(login.isFinishing());
	}

	/** Login and the silent re-login while the server can't be reached: each request ends, and a login failure comes to the screen's thread. */
	@Test
	public void failedPostsEndAndLoginFailureReachesTheScreenThread() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		logIn(app, "fleet01", "secret");
		final List<String> replies = new ArrayList<String>();
		// Each thread posts getSystemTime with one parameter; a Handler made on the test thread
		// belongs to the main looper under Robolectric, which is where the failure is expected.
		CommonHandlerThread common = new CommonHandlerThread("common", 1, app, new Handler(), "getSystemTime", "\"test\"");
		common.setListener(replies::add);
		PushHandlerThread push = new PushHandlerThread("push", 2, app, new Handler(), "getSystemTime", "\"test\"");
		push.setListener(replies::add);
		HandlerThreadOnly only = new HandlerThreadOnly(app, new Handler(), "getSystemTime", "\"test\"");
		only.setListener(replies::add);
		LocationHandlerThread location = new LocationHandlerThread(app, new Handler(), "getSystemTime", "\"test\"", false);
		location.setListener(replies::add);
		final List<Thread> failures = new ArrayList<Thread>();
		HandlerThreadViewBinded<Button> login = new HandlerThreadViewBinded<Button>(new Handler(), app);
		login.setListener((button, reply) -> failures.add(Thread.currentThread()));
		final HandlerThread[] threads = { login, common, push, only, location };
		// getLooper() waits until the thread's looper exists, so each queueMessage below has a
		// looper to post to.
		for (HandlerThread t : threads) {
			t.start();
			t.getLooper();
		}

		server.stop();
		common.queueMessage();
		push.queueMessage();
		only.queueMessage();
		location.queueMessage();
		// Only the login thread reports through its listener; the other four are checked by their
		// queues going idle.
		login.queueMessage(null);
		assertTrue(waitFor(() -> failures.size() == 1));
		assertEquals(Looper.getMainLooper().getThread(), failures.get(0));
		// An idle queue on each thread means its failed request has ended rather than hanging.
		assertTrue(waitFor(() -> common.getLooper().getQueue().isIdle() && push.getLooper().getQueue().isIdle()
				&& only.getLooper().getQueue().isIdle() && location.getLooper().getQueue().isIdle()));

		// the server is back: each thread answers the next request
		server = StandInServer.start(0, data);
		System.setProperty("castel.server", "http://127.0.0.1:" + server.port());
		logIn(app, "fleet01", "secret");
		common.queueMessage();
		push.queueMessage();
		only.queueMessage();
		location.queueMessage();
		// Four replies, one for each request thread; the login thread gets no new request.
		assertTrue(waitFor(() -> replies.size() == 4));
		for (HandlerThread t : threads) {
			t.quit();
		}
	}

	/** The warning and fault polls until the login screen is destroyed: a thread for each poll, then its polls stop and its receiver is gone. */
	@Test
	public void loginScreenPollsOnOneThreadEachUntilDestroyed() throws Exception {
		// Poll threads already alive from earlier tests are left out of every count.
		final Set<Thread> others = pollThreads();
		final LoginActivity login = open();
		enter(login, "fleet01", "secret");
		assertTrue(waitFor(() -> pollThreads().size() > others.size()));
		// Thirty seconds of main-looper time lets timed poll starts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// Exactly two new threads with those names must exist after the extra 30 s, so later timer
		// runs add no threads.
		assertTrue(waitFor(() -> {
			Set<Thread> mine = pollThreads();
			mine.removeAll(others);
			return mine.size() == 2;
		}));

		Set<Thread> before = pollThreads();
		controller.pause().stop().destroy();
		// Cleared so closeLogin does not destroy the screen a second time.
		controller = null;
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("Action_StartRunWarningThread")).isEmpty());

		// Another 30 s after destroy: any poll thread started now would show up in after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Set<Thread> after = pollThreads();
		// Threads that existed before destroy are dropped and threads that ended are already
		// absent, so only newly started ones fail the test.
		after.removeAll(before);
		assertTrue(after.isEmpty());
	}

	private static Set<Thread> pollThreads() {
		Set<Thread> polls = new HashSet<Thread>();
		// getAllStackTraces lists only live threads, which are matched by exact name.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("WarningMinding") || t.getName().equals("BreakMinding")) {
				polls.add(t);
			}
		}
		return polls;
	}
}
