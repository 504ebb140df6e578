/*
 * Tests the reminders screen reached from the home page. MindingActivity opens on the warnings
 * tab, and four bottom tabs each swap in their own list fragment and title. The tests check counts
 * and row texts built from appended alarm and fault records, the car filter panel, and the detail
 * screens started by tapping rows. They also check that lists keep their rows when the server
 * replies with plain text. Other tests call the fault models directly, for a record missing a key
 * and for locale-dependent fault text. Because list() returns whatever fragment is in the list
 * container, it has to be called again after each tap.
 */
package com.lorvatix.minding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.SupportMapFragment;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.BreakDataArray;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.ToBeProcessedBreakDataArray;
import com.lorvatix.castel_test.view.messageMinding.BreakMindingFragment;
import com.lorvatix.castel_test.view.messageMinding.CerMindingDetailsActivity;
import com.lorvatix.castel_test.view.messageMinding.IDMindingFragment;
import com.lorvatix.castel_test.view.messageMinding.MainTainMindingFragment;
import com.lorvatix.castel_test.view.messageMinding.MaintainMindingDetailsActivity;
import com.lorvatix.castel_test.view.messageMinding.MindingActivity;
import com.lorvatix.castel_test.view.messageMinding.WarningBreakMindingDetailsActivity;
import com.lorvatix.castel_test.view.messageMinding.WarningMindingFragment;
import com.lorvatix.info.BreakRemindDataArray;
import com.lorvatix.util.TimeUtil;

/** The reminders screen from the home page, its four lists, the car filter and the detail screens. */
public class MindingScreenTest extends MindingTestBase {

	/**
	 * Resource constants used only as view ids: the four bottom tabs first, then the row fields
	 * for time, vehicle, text, code and label.
	 */
	private static final int WARNINGS = com.baidu.navisdk.R.string.nsdk_string_od_download_size;
	private static final int BREAKS = com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected;
	private static final int MAINTAIN = com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification;
	private static final int OTHER = com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error;
	private static final int TIME = com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop;
	private static final int VEHICLE = com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start;
	private static final int TEXT = com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest2_deviate;
	private static final int CODE = com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_calc_cancel;
	private static final int LABEL = com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest1_deviate;

	@Before
	public void logInFirst() throws Exception {
		// The same login and time-difference setup as the trail tests, done before each test opens
		// the screen.
		logIn(context, "fleet01", "secret");
		TimeUtil.setDiffValue();
	}

	/** The home page's reminder entry: MindingActivity with a plain intent. */
	private MindingActivity open() {
		// setup() drives the activity through create, start and resume, so its first tab is built
		// when this returns.
		return Robolectric.buildActivity(MindingActivity.class, new Intent(context, MindingActivity.class))
				.setup().get();
	}

	/**
	 * Returns the fragment now in the list container, or null if none is there; after a tab tap it
	 * is the new tab's fragment.
	 */
	private static Fragment list(MindingActivity a) {
		return a.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_route_plan_node_my_pos);
	}

	private static void tap(MindingActivity a, int tab) {
		a.findViewById(tab).performClick();
		// Idling the main looper runs the click's fragment transaction and any posted work before
		// the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String count(Fragment f) {
		return text(f.getView(), com.baidu.navisdk.R.string.nsdk_string_common_alert_notification);
	}

	private static String countLabel(Fragment f) {
		return text(f.getView(), com.baidu.navisdk.R.string.nsdk_string_net_refresh_newbie_guide);
	}

	/** The position of the vehicle's row (the app keeps the server's order within a minute). */
	private static int rowOf(ListFragment f, String vehicle) {
		// Scans the rows in order and compares each row's vehicle text; if no row matches, it
		// fails with an AssertionError naming the plate.
		for (int i = 0; i < rows(f); i++) {
			if (text(row(f, i), VEHICLE).equals(vehicle)) {
				return i;
			}
		}
		throw new AssertionError("no row of " + vehicle);
	}

	private static Intent tapRow(MindingActivity a, ListFragment f, int position) {
		ListView list = f.getListView();
		// performItemClick calls the list's item listener as a tap would. getNextStartedActivity
		// then returns the intent that tap started, or null if it started none.
		list.performItemClick(row(f, position), position, list.getItemIdAtPosition(position));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void bottomTabsSwitchListAndTitle() throws Exception {
		MindingActivity a = open();
		assertEquals(context.getString(R.string.warning_minding), a.getTitleTextView().getText().toString());
		assertTrue(list(a) instanceof WarningMindingFragment);
		assertEquals(context.getString(R.string.detail_waring_count), countLabel(list(a)));
		// The car filter panel is hidden until the search menu item opens it.
		assertEquals(View.GONE, a.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point).getVisibility());

		tap(a, BREAKS);
		assertEquals(context.getString(R.string.break_minding), a.getTitleTextView().getText().toString());
		assertTrue(list(a) instanceof BreakMindingFragment);
		assertEquals(context.getString(R.string.detail_break_down), countLabel(list(a)));

		tap(a, MAINTAIN);
		assertEquals(context.getString(R.string.maintain_minding), a.getTitleTextView().getText().toString());
		assertTrue(list(a) instanceof MainTainMindingFragment);

		tap(a, OTHER);
		assertEquals(context.getString(R.string.id_minding), a.getTitleTextView().getText().toString());
		assertTrue(list(a) instanceof IDMindingFragment);

		// Returning to the warnings tab must restore both the warnings title and a
		// WarningMindingFragment.
		tap(a, WARNINGS);
		assertEquals(context.getString(R.string.warning_minding), a.getTitleTextView().getText().toString());
		assertTrue(list(a) instanceof WarningMindingFragment);
	}

	@Test
	public void warningsListShowsTheAlarmsOfTheLastSeconds() throws Exception {
		// Two alarms 5 and 6 seconds old, for cars 3 and 9, of two different alarm types.
		append("alarm | cid=3 | time=now-5s | alarmType=1 | lat=22.54 | lng=114.05");
		append("alarm | cid=9 | time=now-6s | alarmType=17 | lat=22.51 | lng=113.93");
		MindingActivity a = open();
		final WarningMindingFragment f = (WarningMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(f) == 2));

		assertEquals("2", count(f));
		View first = row(f, rowOf(f, "A-1003"));
		assertEquals(context.getString(com.baidu.navisdk.R.id.route_desc_distance_unit), text(first, TEXT));
		// The shown time is parsed back to milliseconds. It must be within 5000 ms of now minus 5
		// s, that is between about 10 s ago and now.
		long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(first, TIME)).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - 5000 - shown) < 5000);
		View second = row(f, rowOf(f, "A-1009"));
		// Each alarm type maps to its own string resource, so the two rows must show different
		// texts.
		assertEquals(context.getString(com.baidu.navisdk.R.id.nsdk_rg_space_search_gas_station_btn), text(second, TEXT));
	}

	@Test
	public void breakdownsListShowsFaultTextAndCode() throws Exception {
		// Two faults of the same fault class and car class, with codes P0300 and P0301.
		append("mal | cid=3 | time=now-5s | malCode=P0300 | malClass=1 | carClass=0 | lat=22.54 | lng=114.05");
		append("mal | cid=9 | time=now-6s | malCode=P0301 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93");
		MindingActivity a = open();
		tap(a, BREAKS);
		final BreakMindingFragment f = (BreakMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(f) == 2));

		assertEquals("2", count(f));
		View first = row(f, rowOf(f, "A-1003"));
		assertEquals("Random or multiple cylinder misfire detected", text(first, TEXT));
		assertEquals("P0300", text(first, CODE));
		// P0301 is not in the car class's file: its text comes from the common file, by displayCode
		View second = row(f, rowOf(f, "A-1009"));
		assertEquals("Cylinder 1 misfire detected", text(second, TEXT));
		assertEquals("P0301", text(second, CODE));
		// The fault time is shown to the second, as yyyy-MM-dd HH:mm:ss.
		assertTrue(text(second, TIME).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void maintenanceAndCertificateListsWithCounts() throws Exception {
		// No records are appended here; both lists come from data the screen loads for the
		// logged-in account.
		MindingActivity a = open();
		tap(a, MAINTAIN);
		final MainTainMindingFragment m = (MainTainMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(m) == 2));
		assertEquals("2", count(m));
		assertEquals(context.getString(R.string.no_process) + context.getString(R.string.maintain_minding),
				countLabel(m));
		// Called only for its check: rowOf throws if car 7 has no maintenance row.
		rowOf(m, "A-1007");
		View row = row(m, rowOf(m, "A-1003"));
		assertEquals(context.getString(R.string.maintain_minding), text(row, TEXT));
		assertEquals(context.getString(R.string.minding_type), text(row, LABEL));
		// The maintenance date is 30 days before now, shown with the weekday name from pattern
		// EEEE.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE").format(System.currentTimeMillis() - 30 * 86400000L),
				text(row, TIME));

		tap(a, OTHER);
		final IDMindingFragment o = (IDMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(o) == 2));
		assertEquals("2", count(o));
		// Called only to assert that car 9 has a certificate row.
		rowOf(o, "A-1009");
		row = row(o, rowOf(o, "A-1003"));
		assertEquals(context.getString(com.baidu.navisdk.R.id.bnav_rg_enlargeroadmap_carpos_layout), text(row, TEXT));
		// The certificate date lies 10 days ahead of now.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE").format(System.currentTimeMillis() + 10 * 86400000L),
				text(row, TIME));
	}

	@Test
	public void listsKeepWhatTheyShowWhenTheServerRepliesWithPlainText() throws Exception {
		MindingActivity a;
		synchronized (server) {
			a = open();
			tap(a, MAINTAIN);
		}
		final MainTainMindingFragment m = (MainTainMindingFragment) list(a);
		// Both the maintenance rows and the three cars must be loaded before the server is
		// switched, so later replies meet a screen that already holds data.
		assertTrue(waitFor(() -> rows(m) == 2 && CarDataArray.getInstance().getCarDataArray().size() == 3));

		// from here on the server answers every request with an error text
		final AtomicInteger served = new AtomicInteger();
		// Port 0 lets the system pick a free port. Every request gets status 200 with a plain text
		// body, and each one served is counted.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			byte[] body = "Server busy, try again later".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			served.incrementAndGet();
		});
		busy.start();
		// Requests made from here on go to the busy server, read from this property.
		System.setProperty("castel.server", "http://127.0.0.1:" + busy.getAddress().getPort());
		try {
			// Pairs of tab and expected count. Tabs that had shown nothing stay at 0, and
			// maintenance keeps the 2 rows it had before the plain-text reply.
			int[] tabs = { BREAKS, OTHER, WARNINGS, MAINTAIN };
			String[] counts = { "0", "0", "0", "2" };
			for (int i = 0; i < tabs.length; i++) {
				tap(a, tabs[i]);
				final int asked = i + 1;
				// asked is i + 1 because each tab tap is expected to cost exactly one request.
				assertTrue(waitFor(() -> served.get() == asked));
				// The pause gives the request thread time to take in the reply before the main
				// looper is idled.
				Thread.sleep(300);
				shadowOf(Looper.getMainLooper()).idle(); // the reply reaches the tab's listener
				assertEquals(counts[i], count(list(a)));
			}
		} finally {
			// Stopped with no delay in finally, so the port is freed even when an assertion fails.
			busy.stop(0);
		}
	}

	@Test
	public void faultRecordLackingAKeyIsNotListed() throws Exception {
		// A complete fault record, and a copy of it without malTime. The large lat and lng
		// integers are used as given.
		String full = "{\"malTime\":1456790400000,\"vehicleNo\":\"A-1003\",\"malCode\":\"P0300\",\"malClass\":1,"
				+ "\"carClass\":0,\"driverName\":\"Li Wei\",\"lng\":410580000,\"lat\":81144000,\"lngWay\":1,\"latWay\":1}";
		String noTime = full.replace("\"malTime\":1456790400000,", "");
		BreakRemindDataArray breaks = BreakRemindDataArray.getInstance();
		// setBreakRemindData returns how many records it kept: 1, since the copy lacking a key is
		// dropped.
		assertEquals(1, breaks.setBreakRemindData(
				new JSONObject("{\"code\":0,\"what\":\"\",\"ret\":[" + full + "," + noTime + "]}"), context, false));
		assertEquals(1, breaks.getBreakdownDataArray().size());
		assertEquals("Random or multiple cylinder misfire detected", breaks.getBreakdownDataArray().get(0).getMalDetail());
	}

	/** The older fault models look the fault text up in the assets of the device's language. */
	@Test
	public void faultModelsReadTheirTextFromTheLocaleAssets() throws Exception {
		// The default locale is saved and restored in finally, so the tests that follow run under
		// the original locale.
		Locale before = Locale.getDefault();
		try {
			// Both locales are expected to give the same English texts from their asset folders.
			for (Locale locale : new Locale[] { Locale.US, Locale.TAIWAN }) {
				Locale.setDefault(locale);
				ToBeProcessedBreakDataArray.getInstance().ChangeDataSet(new JSONObject("{\"code\":0,\"ret\":[{"
						+ "\"malCode\":\"P0300\",\"driverName\":\"Li Wei\",\"lat\":81144000,\"latWay\":1,"
						+ "\"lng\":410580000,\"lngWay\":1,\"malTime\":1456790400000,\"vehicleNo\":\"A-1003\"}]}"), context);
				assertEquals("Random or multiple cylinder misfire detected",
						ToBeProcessedBreakDataArray.getInstance().getBreakgArray().get(0).getCodedescription());
				// P0301 is only in the common file of the folder
				BreakDataArray.getInstance().ChangeDataSet(new JSONObject("{\"code\":0,\"ret\":[{"
						+ "\"malClass\":1,\"malTimes\":2,\"malType\":\"P0301\",\"carClass\":0}]}"), context);
				assertEquals("Cylinder 1 misfire detected",
						BreakDataArray.getInstance().getArrayList().get(0).getMalDescription());
			}
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void closingTheCarPanelReloadsTheOpenTabForTheChosenCars() throws Exception {
		// Opens the maintenance tab first so that closing the car panel has a tab to reload.
		MindingActivity a = open();
		tap(a, MAINTAIN);
		final MainTainMindingFragment m = (MainTainMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(m) == 2));

		// The search menu item toggles the car panel, which is shown on the first click and hidden
		// on the second.
		shadowOf(a).clickMenuItem(R.id.action_search);
		assertEquals(View.VISIBLE, a.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point).getVisibility());
		final ListFragment cars = (ListFragment) a.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_dl_state_updating);
		// The car list has three rows, one per car; row 1 is car 7.
		assertTrue(waitFor(() -> rows(cars) == 3));
		View car = row(cars, 1);
		assertEquals("A-1007", text(car, com.baidu.navisdk.R.string.nsdk_string_dl_state_wifi_error));
		car.performClick();

		// Closing the panel after choosing car 7 reloads the maintenance tab with only that car's
		// row, and the count drops from 2 to 1.
		shadowOf(a).clickMenuItem(R.id.action_search);
		assertEquals(View.GONE, a.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_map_point).getVisibility());
		assertTrue(waitFor(() -> rows(m) == 1));
		assertEquals("A-1007", text(row(m, 0), VEHICLE));
		assertEquals("1", count(m));
	}

	@Test
	public void tappedWarningOpensItOnTheMap() throws Exception {
		// One alarm of type 2 for car 3; the row's time text is kept to compare with the info
		// window.
		append("alarm | cid=3 | time=now-5s | alarmType=2 | lat=22.54 | lng=114.05");
		MindingActivity a = open();
		final WarningMindingFragment f = (WarningMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(f) == 1));
		String time = text(row(f, 0), TIME);
		Intent detail = tapRow(a, f, 0);
		assertEquals(WarningBreakMindingDetailsActivity.class.getName(), detail.getComponent().getClassName());

		// The detail activity is built from the intent the tap produced, as the app would start
		// it.
		WarningBreakMindingDetailsActivity d = Robolectric.buildActivity(WarningBreakMindingDetailsActivity.class, detail)
				.setup().get();
		assertEquals(context.getString(R.string.warning_minding_details), d.getTitleTextView().getText().toString());
		BaiduMap map = map(d);
		assertEquals(1, map.getMarkers().size());
		// centred on the marker, which sits near the GPS point (shifted to Baidu's coordinates)
		assertEquals(map.getMarkers().get(0).getPosition().latitude, map.getMapStatus().target.latitude, 1e-9);
		// Tolerances of 0.01 and 0.02 degrees allow for the shift from GPS to Baidu coordinates.
		assertEquals(22.54, map.getMapStatus().target.latitude, 0.01);
		assertEquals(114.05, map.getMapStatus().target.longitude, 0.02);
		View window = map.getInfoWindow().getView();
		assertEquals("A-1003", text(window, R.id.car_id_value));
		assertEquals("Li Wei", text(window, R.id.driver_name_value));
		assertEquals(time, text(window, R.id.time_value));
		assertEquals(context.getString(R.string.warning_type), text(window, R.id.warning_break_tag));
		assertEquals(context.getString(com.baidu.navisdk.R.id.route_desc_time), text(window, R.id.type_value));
		// The location text begins with the shifted latitude, which stays near 22.5.
		assertTrue(text(window, R.id.loc_value).startsWith("22.5"));
	}

	@Test
	public void tappedBreakdownOpensItOnTheMap() throws Exception {
		// One fault for car 9, code P0420; its text must appear as the type in the info window.
		append("mal | cid=9 | time=now-5s | malCode=P0420 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93");
		MindingActivity a = open();
		tap(a, BREAKS);
		final BreakMindingFragment f = (BreakMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(f) == 1));
		Intent detail = tapRow(a, f, 0);
		assertEquals(WarningBreakMindingDetailsActivity.class.getName(), detail.getComponent().getClassName());

		WarningBreakMindingDetailsActivity d = Robolectric.buildActivity(WarningBreakMindingDetailsActivity.class, detail)
				.setup().get();
		assertEquals(context.getString(R.string.break_minding_details), d.getTitleTextView().getText().toString());
		BaiduMap map = map(d);
		assertEquals(1, map.getMarkers().size());
		assertEquals(22.51, map.getMapStatus().target.latitude, 0.01);
		assertEquals(113.93, map.getMapStatus().target.longitude, 0.02);
		View window = map.getInfoWindow().getView();
		assertEquals("A-1009", text(window, R.id.car_id_value));
		assertEquals("Zhao Min", text(window, R.id.driver_name_value));
		assertEquals(context.getString(R.string.break_type), text(window, R.id.warning_break_tag));
		assertEquals("Catalyst system efficiency below threshold, bank 1", text(window, R.id.type_value));
		assertTrue(text(window, R.id.loc_value).startsWith("22.5"));
	}

	/**
	 * Asserts that the info window exists before returning the map, so the detail tests can read
	 * it.
	 */
	private static BaiduMap map(WarningBreakMindingDetailsActivity d) {
		SupportMapFragment f = (SupportMapFragment) d.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		assertNotNull(f.getBaiduMap().getInfoWindow());
		return f.getBaiduMap();
	}

	@Test
	public void tappedMaintenanceAndCertificateRowsOpenTheirDetails() throws Exception {
		MindingActivity a = open();
		tap(a, MAINTAIN);
		final MainTainMindingFragment m = (MainTainMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(m) == 2));
		// Looking the row up by plate opens car 7's maintenance detail whatever the row order.
		Intent detail = tapRow(a, m, rowOf(m, "A-1007"));
		assertEquals(MaintainMindingDetailsActivity.class.getName(), detail.getComponent().getClassName());
		MaintainMindingDetailsActivity md = Robolectric.buildActivity(MaintainMindingDetailsActivity.class, detail)
				.setup().get();
		assertEquals(context.getString(R.string.maintain_look), md.getTitleTextView().getText().toString());
		View v = md.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed).getRootView();
		assertEquals("A-1007", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed));
		assertEquals("Harbour Garage", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_close));
		assertEquals("Wang Fang", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close));
		// Mileage values are shown followed by the kilo_metres unit string.
		assertEquals("28000" + context.getString(R.string.kilo_metres),
				text(v, com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata_left));
		assertEquals(context.getString(R.string.nodata), text(v, com.baidu.navisdk.R.string.nsdk_string_od_add_to_download_queue));
		assertEquals("30000" + context.getString(R.string.kilo_metres),
				text(v, com.baidu.navisdk.R.string.nsdk_string_od_alert_back_no_useable_data));
		// Only the date prefix is compared, 2 days ahead of now, since the text may go on past the
		// day.
		assertTrue(text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_close).startsWith(
				new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 2 * 86400000L)));
		assertEquals("Brake check", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy));

		tap(a, OTHER);
		final IDMindingFragment o = (IDMindingFragment) list(a);
		assertTrue(waitFor(() -> rows(o) == 2));
		detail = tapRow(a, o, rowOf(o, "A-1009"));
		assertEquals(CerMindingDetailsActivity.class.getName(), detail.getComponent().getClassName());
		CerMindingDetailsActivity cd = Robolectric.buildActivity(CerMindingDetailsActivity.class, detail).setup().get();
		assertEquals(context.getString(R.string.maintain_cer_look), cd.getTitleTextView().getText().toString());
		v = cd.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed).getRootView();
		assertEquals("A-1009", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_locate_failed));
		assertEquals("Sun Insurance", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_close));
		assertEquals("Zhao Min", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close));
		assertEquals("Insurance renewal", text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy));
		java.util.Calendar due = java.util.Calendar.getInstance();
		// The due date is today plus 20 days at midnight. Calendar is lenient, so the day
		// overflows into the next month, for example the 25th plus 20 in a 30-day month gives the
		// 15th. The text is compared with Date.toString of that instant.
		due.set(due.get(java.util.Calendar.YEAR), due.get(java.util.Calendar.MONTH), due.get(java.util.Calendar.DATE) + 20, 0, 0, 0);
		due.set(java.util.Calendar.MILLISECOND, 0);
		assertEquals(due.getTime().toString(), text(v, com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_close));
	}
}
