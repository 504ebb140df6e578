/*
 * Tests the trail tab of the location screen against the Baidu map. The main test adds track
 * records for car 7 to the shared data file and opens the screen. It then picks a car, a day and a
 * time window through dialogs, and checks the polyline, the two end markers and the map centre
 * that result. Other tests cover a car with no track, a standalone date-time field fragment, the
 * ranges DateProcessor accepts, and GPSData reading a fix whose alarm is an array. setUp clears
 * the trail search fields in GlobalData before each login, so every test starts with empty date
 * and time fields.
 */
package com.lorvatix.map;

import static com.lorvatix.map.CarLocationTest.assertAt;
import static com.lorvatix.map.CarLocationTest.baidu;
import static com.lorvatix.map.CarLocationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.bll.DateProcessor;
import com.lorvatix.castel_test.map.DatePickerFragmetVertical_No_Limits;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.returnValuesModel.GPSData;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.TimeUtil;

/** The trail tab draws the chosen car's track of the chosen day and times. */
public class TrailTest extends AppTest {

	/**
	 * These three constants serve only as view ids of the trail tab's date, start-time and
	 * end-time fields, passed to findViewById and text.
	 */
	private static final int DATE = com.baidu.navisdk.R.string.nsdk_string_cruise_not_loc;
	private static final int START = com.baidu.navisdk.R.string.nsdk_string_cruise_nogps_tip;
	private static final int END = com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate;

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The tests read markers and overlays through BaiduMap, so this flag is set false before
		// any screen opens.
		LoginActivity.isUserGoogleMap = false;
		// Cleared so a date or time chosen in an earlier test is not shown when the trail tab
		// opens.
		GlobalData.mTrailSearchDate = null;
		GlobalData.mTrailSearchStartTime = null;
		GlobalData.mTrailSearchEndTime = null;
		logIn(context, "fleet01", "secret");
		// the zone difference LoginFragment sets on a first login
		TimeUtil.setDiffValue();
	}

	@Test
	public void trailOfChosenCarDayAndTimes() throws Exception {
		// car 7 also drove yesterday, at the time of car 3's yesterday track
		Files.write(data, ("\ntrack | cid=7 | time=today-1d 17:00 | lat=22.6000 | lng=114.2000 | speed=10 | direction=0 | alarm=0\n"
				+ "track | cid=7 | time=today-1d 17:05 | lat=22.6100 | lng=114.2100 | speed=30 | direction=45 | alarm=0\n"
				+ "track | cid=7 | time=today-1d 17:10 | lat=22.6200 | lng=114.2200 | speed=0 | direction=45 | alarm=0\n").getBytes(),
				StandardOpenOption.APPEND);
		// The records are appended before the screen opens, so they are already in the data file
		// when it loads.
		final LocationActivity activity = CarLocationTest.openLocation(context);
		final BaiduMap map = CarLocationTest.baiduMap(activity);
		((RadioButton) activity.findViewById(R.id.drive_tril)).performClick();
		// Three spinner entries are expected, one per car; the wait ends only when the spinner
		// exists and is filled.
		assertTrue(waitFor(() -> activity.findViewById(R.id.myspinner) != null
				&& ((Spinner) activity.findViewById(R.id.myspinner)).getCount() == 3));
		Spinner cars = (Spinner) activity.findViewById(R.id.myspinner);
		// Position 1 holds car 7's plate, the car whose records were appended above.
		assertEquals("A-1007", cars.getItemAtPosition(1));
		cars.setSelection(1);

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// The date dialog is then read through ShadowAlertDialog as the latest dialog shown, and
		// its DatePicker is found under another resource constant used as a view id.
		activity.findViewById(DATE).performClick();
		waitFor(() -> true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_desc)).updateDate(
				yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// %tF renders the Calendar as yyyy-MM-dd, which is the text the date field is expected to
		// show.
		assertEquals(String.format("%tF", yesterday), text(activity.getWindow().getDecorView(), DATE));

		// Worked order: the end is set to 23:59 and the start to 16:55, which is earlier and is
		// accepted. The end then moves to 17:15, after the start, and is accepted. Last, a start
		// of 17:30 falls after the 17:15 end, so it is refused with select_time_err_type1 and the
		// start stays 16:55.
		pickTime(activity, END, 23, 59);
		pickTime(activity, START, 16, 55);
		pickTime(activity, END, 17, 15);
		pickTime(activity, START, 17, 30);
		assertEquals(context.getString(R.string.select_time_err_type1), ShadowToast.getTextOfLatestToast());
		assertEquals("16:55", text(activity.getWindow().getDecorView(), START));

		// The window 16:55 to 17:15 covers car 7's records at 17:00, 17:05 and 17:10, but car 3's
		// track of the same hour must not be drawn.
		activity.findViewById(R.id.ok).performClick();
		assertTrue(waitFor(() -> polyline(map) != null));
		List<LatLng> points = polyline(map).getPoints();
		// Three points, one per record in the window, in time order from the first to the last
		// fix.
		assertEquals(3, points.size());
		assertAt(baidu(22.60, 114.20), points.get(0));
		assertAt(baidu(22.62, 114.22), points.get(2));
		List<Marker> markers = map.getMarkers();
		// Exactly two markers, at the first and last points of the track.
		assertEquals(2, markers.size());
		assertAt(baidu(22.60, 114.20), markers.get(0).getPosition());
		assertAt(baidu(22.62, 114.22), markers.get(1).getPosition());
		LatLng first = points.get(0);
		LatLng last = points.get(2);
		// The map centres on the midpoint of the first and last points. With points near (22.60,
		// 114.20) and (22.62, 114.22), the target is near (22.61, 114.21) after the shift to Baidu
		// coordinates.
		assertAt(new LatLng((first.latitude + last.latitude) / 2, (first.longitude + last.longitude) / 2),
				map.getMapStatus().target);

		// Cancel empties both time fields; the date field is not checked here.
		activity.findViewById(R.id.button_cancel).performClick();
		assertEquals("", text(activity.getWindow().getDecorView(), START));
		assertEquals("", text(activity.getWindow().getDecorView(), END));
	}

	@Test
	public void windowWithoutTrackSaysNoDataAndKeepsTheMap() throws Exception {
		final LocationActivity activity = CarLocationTest.openLocation(context);
		final BaiduMap map = CarLocationTest.baiduMap(activity);
		// Waiting for the location tab's three markers first makes the final count a check that
		// nothing was removed.
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));
		((RadioButton) activity.findViewById(R.id.drive_tril)).performClick();
		assertTrue(waitFor(() -> activity.findViewById(R.id.myspinner) != null
				&& ((Spinner) activity.findViewById(R.id.myspinner)).getCount() == 3));
		// A-1009 has no track at all
		((Spinner) activity.findViewById(R.id.myspinner)).setSelection(2);
		// With no track for the chosen car, the expected result is a no_data toast and the three
		// markers left in place.
		activity.findViewById(R.id.ok).performClick();
		assertTrue(waitFor(() -> context.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(3, map.getMarkers().size());
	}

	@Test
	public void dateTimeFieldTakesTheDateAndTimeItsDialogShows() throws Exception {
		LocationActivity activity = CarLocationTest.openLocation(context);
		// The fragment is added straight into the activity's content view, so its field is tested
		// apart from the trail tab.
		final DatePickerFragmetVertical_No_Limits fields = new DatePickerFragmetVertical_No_Limits();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fields).commit();
		assertTrue(waitFor(() -> fields.getStartTime() != null));
		fields.getStartTime().performClick();
		waitFor(() -> true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker day = (DatePicker) dialog.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_desc);
		TimePicker time = (TimePicker) dialog.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage);
		String shown = String.format("%d-%02d-%02d %02d:%02d", day.getYear(), day.getMonth() + 1, day.getDayOfMonth(),
				time.getHour(), time.getMinute());
		// The expected text is built from the pickers' values before confirming. DatePicker months
		// count from 0, hence the +1; for example, March shows as 03.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertEquals(shown, fields.getStartTime().getText().toString());
	}

	@Test
	public void dateProcessorKeepsEachValidRangeOfNow() throws Exception {
		DateProcessor dates = DateProcessor.getInstance();
		// Start is 60 days ago and end is 50 days after it, so the range starts 60 days and ends
		// 10 days before now.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_YEAR, -60);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_YEAR, 50);
		// 50 days end 30 days after the start
		dates.setStartReturnDate(start.getTime());
		dates.setEndReturnDate(end.getTime());
		dates.process();
		// The expected end is start plus 30 days (50 − 20), that is 30 days ago.
		end.add(Calendar.DAY_OF_YEAR, -20);
		assertEquals(end.getTime(), dates.getEndReturnDate());
		// a later range of 5 days stays as it is
		end.add(Calendar.DAY_OF_YEAR, -25);
		// End is now start plus 5 days (30 − 25), a 5-day range that process must return
		// unchanged.
		dates.setStartReturnDate(start.getTime());
		dates.setEndReturnDate(end.getTime());
		dates.process();
		assertEquals(end.getTime(), dates.getEndReturnDate());
		// so does a range at the present moment, later than the processor was made
		Thread.sleep(5);
		Date now = new Date();
		dates.setStartReturnDate(now);
		dates.setEndReturnDate(now);
		dates.process();
		// A zero-length range at the current instant must keep both ends exactly equal to the Date
		// passed in.
		assertEquals(now, dates.getStartReturnDate());
		assertEquals(now, dates.getEndReturnDate());
	}

	@Test
	public void gpsFixWithABadAlarmIsReadToTheEnd() throws Exception {
		GPSData fix = new GPSData();
		// alarm is a JSON array here, and long_way is the key after it. The lng type of 1 read
		// from long_way shows that parsing went on past the alarm.
		fix.setGPSData(new JSONObject("{\"time\":0,\"direction\":0,\"latitude\":0,\"alarm\":[1],\"lat_way\":1,"
				+ "\"longitude\":0,\"long_way\":1}"), context);
		assertEquals(1, fix.getLngType());
	}

	/** Taps a time field and confirms the time in its dialog. */
	private static void pickTime(LocationActivity activity, int field, int hour, int minute) throws Exception {
		activity.findViewById(field).performClick();
		waitFor(() -> true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The TimePicker is found under a resource constant used as a view id; hour and minute are
		// set before the positive button confirms.
		TimePicker picker = (TimePicker) dialog.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage);
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/**
	 * Returns the first Polyline among the map's overlays, or null when none is drawn yet; the
	 * trail test polls this until a line appears.
	 */
	private static Polyline polyline(BaiduMap map) {
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Polyline) {
				return (Polyline) overlay;
			}
		}
		return null;
	}
}
