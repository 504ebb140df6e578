/*
 * Checks that turning a message switch off writes false both to the static GlobalData flag and to
 * the "castel_config" preferences. It also checks that building LoginActivity loads the stored
 * values back into GlobalData, and that MsgRemindActivity shows those flags as its switch states.
 * The flags are static and outlive a test, so each test starts them over.
 */
package com.lorvatix.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.lorvatix.AppTest;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.castel_test.view.settings.MsgRemindActivity;
import com.lorvatix.data.GlobalData;

/** The warning and fault switches are kept and read at the next start. */
public class MsgRemindTest extends AppTest {

	/**
	 * Both switch flags start true, as on a first launch, and isThreadRunning is set true before
	 * any LoginActivity is built here.
	 */
	@Before
	public void freshStart() {
		LoginActivity.isThreadRunning = true;
		GlobalData.mIsPushWarnMessage = true;
		GlobalData.mIsPushBreakMessage = true;
	}

	/**
	 * Each helper finds one switch in the given screen, so the same lookup works on the first and
	 * the second screen.
	 */
	private static Switch warning(MsgRemindActivity a) {
		return (Switch) a.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_suspend_alert);
	}

	private static Switch fault(MsgRemindActivity a) {
		return (Switch) a.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_complete_alert0);
	}

	@Test
	public void switchesAreKeptAcrossStarts() {
		MsgRemindActivity screen = Robolectric.buildActivity(MsgRemindActivity.class).setup().get();
		assertTrue(warning(screen).isChecked());
		assertTrue(fault(screen).isChecked());
		// One click turns the checked switch off, and the screen must update the in-memory flag
		// and the stored preference at once.
		warning(screen).performClick();
		assertFalse(GlobalData.mIsPushWarnMessage);
		// The default passed is true, so a missing key would fail the check; only a stored false
		// passes.
		assertFalse(screen.getSharedPreferences("castel_config", Context.MODE_PRIVATE).getBoolean("warn_message_key", true));

		// next start: the in-memory switches are back at their defaults until LoginActivity reads the prefs
		GlobalData.mIsPushWarnMessage = true;
		// The flag was forced back to true just before, so reading false afterwards proves this
		// start loaded it from the preferences.
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertFalse(GlobalData.mIsPushWarnMessage);
		assertTrue(GlobalData.mIsPushBreakMessage);
		MsgRemindActivity again = Robolectric.buildActivity(MsgRemindActivity.class).setup().get();
		assertFalse(warning(again).isChecked());
		assertTrue(fault(again).isChecked());

		// Flipping both switches turns warning on and fault off, and the next start reads exactly
		// that, so each switch is stored apart from the other.
		warning(again).performClick();
		fault(again).performClick();
		GlobalData.mIsPushWarnMessage = true;
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(GlobalData.mIsPushWarnMessage);
		assertFalse(GlobalData.mIsPushBreakMessage);
	}
}
