/*
 * Launches SplashActivity with a launcher intent and checks that its view is present and its
 * action bar hidden. It then advances the main looper's clock past one second and expects
 * LoginActivity to start and the splash to finish. The login screen is laid out at 480 by 800 and
 * drawn to target/screen-login.png. The second test leaves early and checks that the delayed start
 * never fires after destroy. Native graphics mode makes drawing produce real pixels.
 */
package com.lorvatix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.castel_test.view.login.SplashActivity;

/** The launcher shows the splash, without an action bar, for a second, then the login screen; its picture goes to target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTest {

	@Test
	public void launcherShowsSplashThenLogin() throws Exception {
		// Built like the intent the device launcher sends, limited to the app's package.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lorvatix.castel_obd_cn");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNotNull(splash.findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company));
		assertFalse(splash.getSupportActionBar().isShowing());

		// 1100 ms covers a one-second delay with 100 ms to spare. A longer delay leaves no started
		// activity, and the next line fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built from the intent the splash started, as the system would do.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// Runs posted work, so the screen is complete before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = login.getWindow().getDecorView();
		assertNotNull(screen.findViewById(R.id.button_login));
		// No window sizes the decor view here, so it is measured and laid out exactly to the
		// bitmap's 480 by 800.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(picture));
		// The path is relative to the working directory. PNG is lossless, so the quality value 100
		// does not change the output.
		try (FileOutputStream out = new FileOutputStream("target/screen-login.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The splash left with Back before the second is up: the splash closes and nothing else opens. */
	@Test
	public void splashLeftEarlyOpensNothing() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		// Back, then the full teardown, all before any time passes.
		splash.onBackPressed();
		controller.pause().stop().destroy();
		// Time is advanced past the delay only after destroy, so a null result proves the pending
		// start was dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
