package com.lorvatix.minding;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.lorvatix.AppTest;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.CertificateDataArray;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedMaintainessDataArray;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedWarningDataArray;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.info.BreakRemindDataArray;

/**
 * Shared set-up of the reminder tests: the app's reminder state as on a fresh start, and a device
 * clock that shows the real time (the poll windows are worked out from it and from the server's).
 */
public abstract class MindingTestBase extends AppTest {

	protected Context context;

	@Before
	public void resetReminderState() {
		context = RuntimeEnvironment.getApplication();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ToBeProcessedWarningDataArray.getInstance().getWarningArray().clear();
		BreakRemindDataArray.getInstance().resetBreakdownDataArray();
		ToBeProcessedMaintainessDataArray.getInstance().getArrayList().clear();
		CertificateDataArray.getInstance().getArrayList().clear();
		CarDataArray.getInstance().getCarDataArray().clear();
		GlobalData.mSelectorCarId = "";
		GlobalData.mWarningMessageNumber = 0;
		GlobalData.mBreakMessageNumber = 0;
		GlobalData.mMaintainMessageNumber = 0;
		GlobalData.mOtherMessageNumber = 0;
		GlobalData.mTimeDiff = 0;
		GlobalData.mZoneDiff = 0;
		GlobalData.mIsRunningForeground = true;
		LoginActivity.isThreadRunning = false;
		LoginActivity.isUserGoogleMap = false;
	}

	/** Adds a record to the stand-in's data; the server takes it up at its next request. */
	protected void append(String line) throws Exception {
		Files.write(data, ("\n" + line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	/** Like waitFor, with the device clock kept at the real time, so timed posts run when they are due. */
	protected static boolean waitInRealTime(java.util.concurrent.Callable<Boolean> condition, long millis)
			throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The row view the list's adapter makes for the position. */
	protected static View row(ListFragment f, int position) {
		ListView list = f.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	protected static int rows(ListFragment f) {
		return f.getView() == null ? -1 : f.getListView().getAdapter().getCount();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
