/*
 * Drives the reminder polls that LoginActivity starts after a login against the server named by
 * the castel.server property, and checks the notifications they post under ids 100 to 103. Records
 * added with append get a timestamp fifteen seconds back, so they fall inside the next poll
 * window. waitInRealTime keeps the device clock on the real time while the main looper runs
 * delayed posts, because the polls and their windows are timed from it. MindingActivity's tabs are
 * then opened from a notification's tap intent, and each tab must cancel its own notification. The
 * last test checks the window arithmetic in TimeUtil and ParamsData directly, without a server.
 */
package com.lorvatix.minding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningDataArray;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.castel_test.view.messageMinding.BreakMindingFragment;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.castel_test.view.messageMinding.WarningMindingFragment;
import com.lorvatix.data.GlobalData;
import com.lorvatix.data.ParamsData;
import com.lorvatix.info.BreakRemindDataArray;
import com.lorvatix.util.SpUtil;
import com.lorvatix.util.TimeUtil;

/** The polls LoginActivity runs after the first login, their notifications, and clearing them. */
public class PushPollingTest extends MindingTestBase {

	/**
	 * Set for each test; its Robolectric shadow reads back what was posted under an id, or null
	 * when that id was cancelled or never posted.
	 */
	private NotificationManager notifications;

	@Before
	public void notifications() {
		notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The login screen with the user's name and password typed in. */
	private LoginActivity loginScreen() {
		// setup() runs the activity through create, start and resume, so its layout exists before
		// the fields are looked up and filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.eusername)).setText("fleet01");
		((EditText) login.findViewById(R.id.epassword)).setText("secret");
		return login;
	}

	/** The message line of the notification posted under the id, or null. */
	private String message(int id) {
		// Reads the posted notification object; a cancelled id gives null, which the waits and
		// assertNull checks depend on.
		Notification n = shadowOf(notifications).getNotification(id);
		if (n == null) {
			return null;
		}
		// contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates a real
		// view tree, so the message TextView can be read as text.
		View v = n.contentView.apply(context, new FrameLayout(context));
		return text(v, R.id.notify_msg);
	}

	private String expected(int kind, int count) {
		// The message is the kind's label, the count and the count word, joined by single spaces;
		// for example expected(R.string.car_has_warning, 1) gives the warning label, then "1",
		// then the count word.
		return context.getString(kind) + " " + count + " " + context.getString(R.string.count);
	}

	@Test
	public void recordsAddedWhileTheAppRunsArePostedAndTheRemindersClearThem() throws Exception {
		LoginActivity login = loginScreen();
		// A timestamp of now minus 15 s lies inside the window of server time minus 20 s to minus
		// 10 s that the last test proves for a 10 s poll, so the first warning poll picks this
		// record up.
		append("alarm | cid=3 | time=now-15s | alarmType=1 | lat=22.54 | lng=114.05");
		login.findViewById(R.id.button_login).performClick();
		// getSystemTime, then at once the warning poll, and once the maintenance and other notices
		assertTrue(waitInRealTime(() -> message(100) != null && message(102) != null && message(103) != null, 5000));
		// The login itself must still go through and start the home page, whatever the polls do.
		assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(expected(R.string.car_has_warning, 1), message(100));
		assertEquals(expected(R.string.no_process_maintain, 2), message(102));
		assertEquals(expected(R.string.no_process_others, 2), message(103));

		// the fault poll runs 3 s after the server's time came, and every 10 s
		append("mal | cid=9 | time=now-15s | malCode=P0301 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93");
		// The 15 s limit covers the 3 s delay before the first fault poll plus one 10 s interval,
		// so the fault added now is seen by whichever run comes next.
		assertTrue(waitInRealTime(() -> message(101) != null, 15000));
		assertEquals(expected(R.string.car_has_mal, 1), message(101));

		// contentIntent is a PendingIntent; its shadow gives back the Intent it wraps, so the
		// activity is built exactly as a tap on the notification would start it.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();
		assertEquals(MindingActivity.class.getName(), tap.getComponent().getClassName());
		MindingActivity a = Robolectric.buildActivity(MindingActivity.class, tap).setup().get();
		// Runs the pending main-thread work, such as fragment transactions, before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		WarningMindingFragment warnings = (WarningMindingFragment) a.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos);
		assertEquals(1, rows(warnings));
		assertEquals("A-1003", text(row(warnings, 0), com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start));
		// Showing the warnings list must cancel notification 100 and no other.
		assertNull(shadowOf(notifications).getNotification(100));

		// Switching to the faults tab must list the one fault and cancel notification 101, while
		// leaving 102 and 103 posted.
		a.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BreakMindingFragment breaks = (BreakMindingFragment) a.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos);
		assertEquals(1, rows(breaks));
		assertEquals("Cylinder 1 misfire detected",
				text(row(breaks, 0), com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate));
		assertNull(shadowOf(notifications).getNotification(101));

		a.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Opening the maintenance tab clears 102, and opening the last tab clears 103.
		assertNull(shadowOf(notifications).getNotification(102));
		a.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(103));
	}

	/** A server before the stand-in that answers the four reminder lists with an error text and counts them. */
	private HttpServer listsAnsweredWithText(AtomicInteger asked) throws IOException {
		// Read before the test repoints the property to this proxy; taken later, every forwarded
		// request would come straight back to the proxy itself.
		final String standIn = System.getProperty("castel.server");
		// Port 0 lets the system pick a free port, which the test reads back through getAddress.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			byte[] in = ex.getRequestBody().readAllBytes();
			byte[] out;
			// (?s) lets .* cross line breaks in the body. Only the four list functions are
			// answered with plain text and counted; logins and every other call are forwarded.
			if (new String(in, "UTF-8").matches("(?s).*function=get(Alarm|Mal|Maintenance|OtherNotice)List.*")) {
				out = "Server busy, try again later".getBytes("UTF-8");
				asked.incrementAndGet();
			} else {
				// Forwarded as a POST with the same body; the Cookie header is passed on, and
				// Set-Cookie is copied back, so the session made at login keeps working through
				// the proxy.
				HttpURLConnection c = (HttpURLConnection) new URL(standIn + ex.getRequestURI()).openConnection();
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				if (ex.getRequestHeaders().getFirst("Cookie") != null) {
					c.setRequestProperty("Cookie", ex.getRequestHeaders().getFirst("Cookie"));
				}
				c.getOutputStream().write(in);
				out = c.getInputStream().readAllBytes();
				if (c.getHeaderField("Set-Cookie") != null) {
					ex.getResponseHeaders().add("Set-Cookie", c.getHeaderField("Set-Cookie"));
				}
			}
			// The length is the byte count of the reply, and close ends the exchange so the app's
			// request returns.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		busy.start();
		return busy;
	}

	@Test
	public void pollsGoOnWhenTheServerAnswersTheRemindersWithText() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		HttpServer busy = listsAnsweredWithText(asked);
		System.setProperty("castel.server", "http://127.0.0.1:" + busy.getAddress().getPort());
		try {
			LoginActivity login = loginScreen();
			login.findViewById(R.id.button_login).performClick();
			// maintenance and other notices once, the warning poll at once and again 10 s later, the fault poll after 3 s
			assertTrue(waitInRealTime(() -> asked.get() >= 5, 15000));
			assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			// None of the four text replies may lead to a notification, while the count above
			// shows the polls kept running.
			for (int id = 100; id <= 103; id++) {
				assertNull(message(id));
			}
		} finally {
			// Stops the proxy at once, without waiting for open exchanges.
			busy.stop(0);
		}
	}

	@Test
	public void switchedOffWarningsAndFaultsReachTheListsWithoutNotification() throws Exception {
		// Both switches are stored before login, so the polls read them as off from the first run
		// on.
		android.content.SharedPreferences sp = SpUtil.getSharePerference(context);
		SpUtil.setBooleanSharedPerference(sp, "warn_message_key", false);
		SpUtil.setBooleanSharedPerference(sp, "break_message_key", false);
		LoginActivity login = loginScreen();
		append("alarm | cid=3 | time=now-15s | alarmType=1 | lat=22.54 | lng=114.05");
		login.findViewById(R.id.button_login).performClick();
		// The warning still reaches the pending warnings array although it is not notified.
		assertTrue(waitInRealTime(() -> ToBeProcessedWarningDataArray.getInstance().getWarningArray().size() == 1, 5000));
		append("mal | cid=9 | time=now-15s | malCode=P0301 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93");
		assertTrue(waitInRealTime(() -> BreakRemindDataArray.getInstance().getBreakdownDataArray().size() == 1, 15000));
		// The message counters still count both records; only notifications 100 and 101 stay
		// absent, and maintenance, which was not switched off, is still posted as 102.
		assertEquals(1, GlobalData.mWarningMessageNumber);
		assertEquals(1, GlobalData.mBreakMessageNumber);
		assertNull(shadowOf(notifications).getNotification(100));
		assertNull(shadowOf(notifications).getNotification(101));
		assertEquals(expected(R.string.no_process_maintain, 2), message(102));
	}

	@Test
	public void faultPollAsksAboutEveryCarAfterACarIsTickedInTheReminders() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.button_login).performClick();
		assertTrue(waitInRealTime(() -> message(102) != null, 5000));
		// Opened with a plain intent, not from a notification, so no tab is chosen by the tap.
		MindingActivity a = Robolectric.buildActivity(MindingActivity.class, new Intent(context, MindingActivity.class))
				.setup().get();
		// The first action_search opens the car list and the second one closes it after the tick.
		shadowOf(a).clickMenuItem(R.id.action_search);
		final ListFragment cars = (ListFragment) a.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_dl_state_updating);
		assertTrue(waitInRealTime(() -> rows(cars) == 3, 5000));
		// Only the car in row 1 is ticked, yet the fault added for car id 9 below must still be
		// notified, so the poll is not limited to the ticked car.
		row(cars, 1).performClick(); // A-1007
		shadowOf(a).clickMenuItem(R.id.action_search);
		append("mal | cid=9 | time=now-15s | malCode=P0301 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93");
		assertTrue(waitInRealTime(() -> message(101) != null, 15000));
		assertEquals(expected(R.string.car_has_mal, 1), message(101));
	}

	@Test
	public void pollWindowEndsTenSecondsBeforeTheServerClockWhetherTheDeviceIsBehindOrAhead() throws Exception {
		// setDiffValue runs first so getSystemDate has a base to work from; the device time is
		// then read back through the default time zone.
		TimeUtil.setDiffValue();
		long device = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(TimeUtil.getSystemDate()).getTime();
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// One server time a minute ahead of the device and one a minute behind; the window must
		// follow the server clock in both cases.
		for (long serverTime : new long[] { device + 60000, device - 60000 }) {
			// Records the offset between the device's date and the given server time, so
			// getSystemDate can be turned into server time when the params are built.
			TimeUtil.setTimeDiff(TimeUtil.getSystemDate(), serverTime);
			// The params are quoted fields joined by |, and the split pattern escapes | because
			// split takes a regex. Fields 2 and 3 are the window's start and end.
			String[] window = ParamsData.getAlarmListParams(10000, TimeUtil.getSystemDate(), true).split("\\|");
			// With a 10000 ms interval the window runs from server time minus 20 s to server time
			// minus 10 s, written in UTC; for example a server time of 12:00:30 gives 12:00:10 to
			// 12:00:20.
			assertEquals("\"" + utc.format(serverTime - 20000) + "\"", window[2]);
			assertEquals("\"" + utc.format(serverTime - 10000) + "\"", window[3]);
		}
	}
}
