package com.lorvatix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Base of the app's tests: the stand-in server on a free port with a fresh copy of its data file,
 * the app pointed at it with castel.server, and a time zone named as the app expects (GMT+08:00).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StandInServer server;
	protected Path data;

	@Before
	public void startServer() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		data = Files.createTempFile("castel-data", ".txt");
		Files.copy(Paths.get("stubs/server/data.txt"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		server = StandInServer.start(0, data);
		System.setProperty("castel.server", "http://127.0.0.1:" + server.port());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		System.clearProperty("castel.server");
		Files.deleteIfExists(data);
	}

	/**
	 * Logs in as the login button does (LoginFragment, HandlerThreadViewBinded): the release server
	 * choice, the user's name and password, doPostLogin, and the reply kept in LoginUser.
	 */
	protected static void logIn(android.content.Context context, String user, String password) throws Exception {
		com.lorvatix.castel_test.returnValuesModel.LoginUser u = com.lorvatix.castel_test.returnValuesModel.LoginUser.getUser();
		u.setUsername(user);
		u.setPasswd(password);
		u.setPriority(0);
		u.setSessionId(null);
		com.lorvatix.util.ServiceIPZUtil.setServiceIp(1);
		String reply = com.lorvatix.castel_test.networkconnection.HttpUtil.doPostLogin(u, context);
		u.setUser(com.lorvatix.castel_test.networkconnection.HttpUtil.StringToJsonObj(reply));
		com.lorvatix.data.GlobalData.mUser = user;
		com.lorvatix.data.GlobalData.mPassword = password;
	}

	/** Runs the main looper until the condition holds or the time runs out (background threads answer meanwhile). */
	protected static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits, without running it, until something is due on the main looper (a background reply has come). */
	protected static void waitForReplyOnMainLooper() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}
}
