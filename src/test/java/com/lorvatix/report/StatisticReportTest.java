/*
 * Tests the statistic reports against the test server after AppTest.logIn: the total report, the
 * four tabs for fees, fuel and mileage, warnings and faults, and driving behaviour, the date range
 * fields, and the car selector. Each test opens StatisticReportActivity, which loads data on
 * background threads; waitFor polls until a list count, a text or a chart shows the reply, and
 * only then are views, chart data sources and the singletons filled by the replies checked.
 * Per-car details come from a click that starts ActivityDetails, which is built from the captured
 * intent. Live thread names are compared with a snapshot to show that a reload replaces its
 * request thread and does not add one.
 */
package com.lorvatix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;

import com.baidu.navisdk.R.string;
import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;
import com.lorvatix.castel_test.view.statistic_report.ActivityDetails;
import com.lorvatix.castel_test.view.statistic_report.DriveFragment;
import com.lorvatix.castel_test.view.statistic_report.OilAndMilesFragment;
import com.lorvatix.castel_test.view.statistic_report.StatisticReportActivity;
import com.lorvatix.castel_test.view.statistic_report.StatisticReportFragment;
import com.lorvatix.castel_test.view.statistic_report.TotalFeeSpendFragment;
import com.lorvatix.castel_test.view.statistic_report.WarningsAndBreakDownsFragment;
import com.lorvatix.data.GlobalData;
import com.lorvatix.info.AlarmDataArray;
import com.lorvatix.info.AlarmInfoData;
import com.lorvatix.info.BreakdownData;
import com.lorvatix.info.BreakdownDataArray;
import com.lorvatix.util.TimeUtil;
import com.lorvatix.xclcharts.view.DemoView;

/**
 * The statistic reports, each started from the home page's StatisticReportActivity against
 * the stand-in server (data of "today").
 */
public class StatisticReportTest extends AppTest {

	/**
	 * Set by open() or by a test that builds the activity itself, and replaced after a recreate.
	 */
	private StatisticReportActivity activity;
	/**
	 * Kept so a test can recreate the activity, for example as on a rotation.
	 */
	private ActivityController<StatisticReportActivity> controller;

	@Before
	public void logInAndReset() throws Exception {
		// Null start and end let the activity choose its own range, which the tests expect to be
		// today.
		GlobalData.mStartTime = null;
		GlobalData.mEndTime = null;
		GlobalData.mIsRunningForeground = true;
		logIn(RuntimeEnvironment.getApplication(), "fleet01", "secret");
		// Called after the login, so later date work starts from a fresh device-to-server offset.
		TimeUtil.setDiffValue();
	}

	/** Home page item "statistic reports": the activity with its total report of three cars. */
	private void open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticReportActivity.class);
		controller = Robolectric.buildActivity(StatisticReportActivity.class, intent).setup();
		activity = controller.get();
		// The total report counts as loaded once it shows one row for each of the three cars.
		assertTrue(waitFor(() -> count(list(activity.findViewById(R.id.fragment_container))) == 3));
	}

	/** Live threads of that name that were not running before. */
	private static long alive(String name, Set<Thread> before) {
		// getAllStackTraces returns only live threads, so a request thread that has ended is not
		// counted. For example, a reload that started a new thread while the old one kept running
		// would give 2.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals(name) && !before.contains(t)).count();
	}

	private static ListView list(View root) {
		return (ListView) root.findViewById(android.R.id.list);
	}

	private static int count(ListView list) {
		// Gives 0 while the list or its adapter does not exist yet, so waitFor can poll before the
		// fragment's view is ready.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The row view the list's adapter makes for a position. */
	private static View row(ListView list, int position) {
		// With a null convertView the adapter inflates a fresh row, so the texts show the
		// adapter's current data and not a recycled view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Fragment tab(int radioId) {
		// The bottom tab is a radio button; idling the main looper lets the fragment transaction
		// run before the container is read.
		activity.findViewById(radioId).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static String day(int offset) {
		// Local calendar date shifted by whole days, such as day(-7) for a week ago, in the
		// yyyy-MM-dd form the date fields use.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The chart a container shows (BarChart05View / PieChartView), or null. */
	private static Object chart(View container) {
		FrameLayout frame = (FrameLayout) container;
		// The first child is a DemoView, and the first chart it binds is the one shown; an empty
		// frame gives null, which serves as the "not loaded yet" signal.
		return frame.getChildCount() == 0 ? null : ((DemoView) frame.getChildAt(0)).bindChart().get(0);
	}

	private static XYSeries series(View container) {
		// The first series of the achartengine view that fills the container.
		return ((GraphicalView) ((FrameLayout) container).getChildAt(0)).getDataset().getSeriesAt(0);
	}

	private ActivityDetails details() {
		// The click must have started ActivityDetails; building it from that same intent gives the
		// activity with the extras the report sent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityDetails.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityDetails.class, next).setup().get();
	}

	@Test
	public void totalReportShowsOneRowPerCar() throws Exception {
		open();
		ListView list = list(activity.findViewById(R.id.fragment_container));
		View first = row(list, 0);
		assertEquals("A-1003", text(first, R.id.outline_car_number_value));
		assertEquals("Li Wei", text(first, R.id.outline_driver_value));
		assertEquals("100.0", text(first, string.nsdk_string_dl_newerguide_dlg_btn));
		assertEquals("8.5", text(first, string.nsdk_string_dl_newerguide_dlg_msg));
		assertEquals("8.5", text(first, string.nsdk_string_dl_newerguide_dlg_tip_0flow));
		assertEquals("70.0", text(first, R.id.detail_money_spend_value));
		assertEquals("2.5", text(first, R.id.detail_drive_time_value));
		// The driving action is the economic label, its grade, the safety label and its grade,
		// with no spaces in between.
		assertEquals(activity.getString(R.string.economic) + "A" + activity.getString(R.string.safe) + "B",
				text(first, R.id.detail_driving_action_value));
		assertEquals("2", text(first, R.id.detail_warining_count_value));
		assertEquals("2", text(first, R.id.detail_break_down_value));
		View last = row(list, 2);
		assertEquals("A-1009", text(last, R.id.outline_car_number_value));
		assertEquals("105.0", text(last, R.id.detail_money_spend_value));
	}

	@Test
	public void bottomTabsSwitchFragmentAndTitle() throws Exception {
		open();
		TextView title = activity.getTitleTextView();
		assertEquals(activity.getString(R.string.statistic_multi_report), title.getText().toString());
		// Each row holds a radio id, the fragment class it must show and the title string it must
		// set; the last row goes back to the total report.
		Object[][] tabs = {
				{ string.nsdk_string_od_download_all, TotalFeeSpendFragment.class, R.string.statistic_expenses },
				{ string.nsdk_string_od_pause_all, OilAndMilesFragment.class, R.string.statistic_oil_spend },
				{ string.nsdk_string_od_downloading, WarningsAndBreakDownsFragment.class, R.string.statistic_warnings },
				{ string.nsdk_string_od_province_and_city, DriveFragment.class, R.string.statistic_driving_actiongs },
				{ string.nsdk_string_od_resume_download, StatisticReportFragment.class, R.string.statistic_multi_report } };
		for (Object[] t : tabs) {
			assertEquals(t[1], tab((Integer) t[0]).getClass());
			assertEquals(activity.getString((Integer) t[2]), title.getText().toString());
		}
	}

	/** Picks a day in the date field's dialog and presses OK. */
	private void pick(int fieldId, String date) throws Exception {
		activity.findViewById(fieldId).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String[] ymd = date.split("-");
		((DatePicker) dialog.findViewById(string.nsdk_string_cruise_camera_desc)).updateDate(
				Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		// OK applies the date, and the looper is idled so the field and the reload see it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void dateRangeIsCheckedKeptWithinAWeekAndReloads() throws Exception {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		open();
		final View fees = tab(string.nsdk_string_od_download_all).getView();
		assertTrue(waitFor(() -> "410.0".equals(text(fees, string.nsdk_string_od_download_request_fail))));

		// A start of tomorrow is rejected with a toast and the start stays today.
		pick(string.nsdk_string_cruise_nogps_tip, day(1));
		assertEquals(activity.getString(R.string.select_time_err_type1), ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), GlobalData.mStartTime);

		// The end is today, so a start 12 days back is pulled up to 7 days back, keeping the range
		// within a week; the field shows the kept date too.
		pick(string.nsdk_string_cruise_nogps_tip, day(-12));
		assertEquals(day(-7), GlobalData.mStartTime);
		assertEquals(day(-7), text(activity.getWindow().getDecorView(), string.nsdk_string_cruise_nogps_tip));
		// fees and the total report of the three days with records: today, yesterday, today-2d
		assertTrue(waitFor(() -> "790.0".equals(text(fees, string.nsdk_string_od_download_request_fail))));
		assertTrue(waitFor(() -> StatisticDataArray.getInstance().getStatisticDataArray().size() == 3
				&& StatisticDataArray.getInstance().getStatisticDataArray().get(0).getDriveDistance() == 300));

		// An end 8 days back is before the start at 7 days back and is rejected with the same
		// toast.
		pick(string.nsdk_string_cruise_try_locate, day(-8));
		assertEquals(activity.getString(R.string.select_time_err_type1), ShadowToast.getTextOfLatestToast());
		// An end 3 days ahead moves the start to 3 minus 7, that is day(-4), again keeping a week.
		pick(string.nsdk_string_cruise_try_locate, day(3));
		assertEquals(day(-4), GlobalData.mStartTime);
		assertEquals(day(-4), text(activity.getWindow().getDecorView(), string.nsdk_string_cruise_nogps_tip));
		// each reload replaced its request thread: one for the fees, one for the total data
		assertTrue(waitFor(() -> alive("Total fee", before) == 1 && alive("mStatisticReportThread", before) == 1));
	}

	@Test
	public void dateDialogKeepsItsDateWhenRecreated() throws Exception {
		open();
		// The click opens the date dialog, and the recreate happens while it is still open.
		activity.findViewById(string.nsdk_string_cruise_nogps_tip).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		controller.recreate(); // e.g. the phone is turned
		activity = controller.get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The dialog shown after the recreate must still hold today's date, and OK on it must set
		// that date as the start.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = (DatePicker) dialog.findViewById(string.nsdk_string_cruise_camera_desc);
		assertEquals(day(0), String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(day(0), GlobalData.mStartTime);
	}

	@Test
	public void chosenCarsReloadTheOpenTab() throws Exception {
		open();
		final View fees = tab(string.nsdk_string_od_download_all).getView();
		assertTrue(waitFor(() -> "410.0".equals(text(fees, string.nsdk_string_od_download_request_fail))));

		// action_search opens the car selector in its own container; its rows load from the
		// server, so the test waits for all three.
		shadowOf(activity).clickMenuItem(R.id.action_search);
		final ListView cars = list(activity.findViewById(R.id.fragment_search_container1));
		assertTrue(waitFor(() -> count(cars) == 3));
		assertEquals("A-1007", text(row(cars, 1), string.nsdk_string_dl_state_wifi_error));

		// One filter button shows two of the three cars and the other shows all three again; the
		// text field below filters by number, and an empty text shows all cars.
		activity.findViewById(string.nsdk_string_dl_state_finished).performClick();
		assertTrue(waitFor(() -> count(cars) == 2));
		activity.findViewById(string.nsdk_string_dl_state_paused).performClick();
		assertTrue(waitFor(() -> count(cars) == 3));
		((TextView) activity.findViewById(string.nsdk_string_dl_search_hint)).setText("1007");
		assertTrue(waitFor(() -> count(cars) == 1));
		assertEquals("A-1007", text(row(cars, 0), string.nsdk_string_dl_state_wifi_error));
		((TextView) activity.findViewById(string.nsdk_string_dl_search_hint)).setText("");
		assertTrue(waitFor(() -> count(cars) == 3));

		View selectAll = activity.findViewById(string.nsdk_string_dl_tip_pc);
		// Select all ticks the three cars, giving the quoted ids "3,7,9"; a second press unticks
		// them all and gives an empty string.
		selectAll.performClick();
		assertEquals("\"3,7,9\"", CarDataArray.getInstance().getSelectedCarIds());
		selectAll.performClick();
		assertEquals("", CarDataArray.getInstance().getSelectedCarIds());
		// Ticks only the first two rows.
		row(cars, 0).findViewById(string.nsdk_string_dl_state_newversion).performClick();
		row(cars, 1).findViewById(string.nsdk_string_dl_state_newversion).performClick();

		// A second action_search closes the selector and reloads the open fees tab for the ticked
		// cars only.
		shadowOf(activity).clickMenuItem(R.id.action_search);
		// A-1003 (fuel 60, other 10) and A-1007 (maintenance 200, fuel 35)
		assertTrue(waitFor(() -> "305.0".equals(text(fees, string.nsdk_string_od_download_request_fail))));
		PieChart pie = (PieChart) chart(fees.findViewById(string.nsdk_string_od_download_request_net_work));
		assertEquals(3, pie.getDataSource().size());
		// The second slice is fuel, 60 + 35 = 95.
		assertEquals(95.0, pie.getDataSource().get(1).getValue(), 0.001);
	}

	@Test
	public void carsTickedUnderAnotherFilterStayChosenAndListed() throws Exception {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		open();
		shadowOf(activity).clickMenuItem(R.id.action_search);
		final ListView cars = list(activity.findViewById(R.id.fragment_search_container1));
		assertTrue(waitFor(() -> count(cars) == 3));
		// A-1007 is ticked under the first filter and A-1003 under the second; both ticks must
		// survive the change of filter.
		row(cars, 1).findViewById(string.nsdk_string_dl_state_newversion).performClick(); // A-1007, offline
		activity.findViewById(string.nsdk_string_dl_state_finished).performClick();
		assertTrue(waitFor(() -> count(cars) == 2));
		row(cars, 0).findViewById(string.nsdk_string_dl_state_newversion).performClick(); // A-1003, online
		shadowOf(activity).clickMenuItem(R.id.action_search);
		// Closing the selector keeps the full car array of three, while the selected ids hold only
		// "3,7".
		assertEquals(3, CarDataArray.getInstance().getCarDataArray().size());
		assertEquals("\"3,7\"", CarDataArray.getInstance().getSelectedCarIds());
		// the total report's reload replaced its request thread
		assertTrue(waitFor(() -> alive("mStatisticReportThread", before) == 1));
	}

	@Test
	public void fuelAndMileageChartsAPointADayAndPerCarList() throws Exception {
		// A fixed three-day range, so each chart gets exactly one point a day.
		GlobalData.mStartTime = day(-2);
		GlobalData.mEndTime = day(0);
		open();
		final View oil = tab(string.nsdk_string_od_pause_all).getView();
		final View fuel = oil.findViewById(string.nsdk_string_nav_node_company);
		// The fuel frame gets its chart view only once the reply is in, so its one child signals
		// that all three series are ready.
		assertTrue(waitFor(() -> ((FrameLayout) fuel).getChildCount() == 1));
		XYSeries f = series(fuel);
		XYSeries m = series(oil.findViewById(string.nsdk_string_route_plan_node_my_pos));
		XYSeries t = series(oil.findViewById(string.nsdk_string_rp_start_or_dest_invalid));
		assertEquals(3, f.getItemCount());
		// One value per day, oldest first.
		assertEquals(Arrays.asList(9.0, 23.0, 25.5), Arrays.asList(f.getY(0), f.getY(1), f.getY(2)));
		assertEquals(Arrays.asList(110.0, 255.0, 270.0), Arrays.asList(m.getY(0), m.getY(1), m.getY(2)));
		assertEquals(Arrays.asList(3.0, 6.5, 7.0), Arrays.asList(t.getY(0), t.getY(1), t.getY(2)));
		GraphicalView fuelView = (GraphicalView) ((FrameLayout) fuel).getChildAt(0);
		// substring(5) drops "yyyy-", so the label at index 3 must read today's MM-dd.
		assertEquals(day(0).substring(5), ((org.achartengine.renderer.XYMultipleSeriesRenderer) fuelView
				.getRenderer()).getXTextLabel(3));

		((FrameLayout) oil.findViewById(string.nsdk_string_route_plan_node_my_pos)).getChildAt(0).performLongClick();
		// A long click on the mileage chart opens the per-car details with the mileage title.
		ActivityDetails mileage = details();
		assertEquals(activity.getString(R.string.mile_spend_detail), mileage.getTitleTextView().getText().toString());
		ListView perCar = list(mileage.getWindow().getDecorView());
		assertEquals(3, count(perCar));
		assertEquals("A-1003", text(row(perCar, 0), string.nsdk_string_rp_confirm));
		assertEquals("300.0", text(row(perCar, 0), string.nsdk_string_rp_avoid_trafficjam_iknow));
		assertEquals(activity.getString(R.string.kilo_metres), text(row(perCar, 0), string.nsdk_string_rp_avoid_trafficjam));
	}

	@Test
	public void feesPieTotalAndPerCarFees() throws Exception {
		open();
		final View fees = tab(string.nsdk_string_od_download_all).getView();
		assertTrue(waitFor(() -> "410.0".equals(text(fees, string.nsdk_string_od_download_request_fail))));
		List<PieData> slices = ((PieChart) chart(fees.findViewById(string.nsdk_string_od_download_request_net_work)))
				.getDataSource();
		assertEquals(activity.getString(R.string.MaintainessFee), slices.get(0).getLabel());
		// The three slices, maintenance first, sum to the 410.0 total: 200 + 180 + 30.
		assertEquals(Arrays.asList(200.0, 180.0, 30.0),
				Arrays.asList(slices.get(0).getValue(), slices.get(1).getValue(), slices.get(2).getValue()));

		// The button opens the per-car fee details; row 1 must total 235.0, the 200 for
		// maintenance and the 35 for fuel of that car.
		fees.findViewById(string.nsdk_string_od_sdcard_status_valid).performClick();
		ActivityDetails perCar = details();
		assertEquals(activity.getString(R.string.money_spend_single_car), perCar.getTitleTextView().getText().toString());
		ListView list = list(perCar.getWindow().getDecorView());
		assertEquals("A-1007", text(row(list, 1), string.nsdk_string_rp_confirm));
		assertEquals("235.0", text(row(list, 1), string.nsdk_string_rp_avoid_trafficjam_iknow));
	}

	@Test
	public void warningsAndBreakdownsBarChartsAndPerCarCounts() throws Exception {
		// two more P0420 faults, so the server's order (by time) is not the order by count
		String mal = "mal | cid=9 | time=today 10:40 | malCode=P0420 | malClass=1 | carClass=0 | lat=22.51 | lng=113.93\n";
		// Two more P0420 records in the server's data file, added before open() so the first load
		// already reads them.
		java.nio.file.Files.write(data, (mal + mal).getBytes(), java.nio.file.StandardOpenOption.APPEND);
		open();
		final View page = tab(string.nsdk_string_od_downloading).getView();
		final View graph = page.findViewById(R.id.graph_container);
		assertTrue(waitFor(() -> chart(graph) != null));
		BarChart warnings = (BarChart) chart(graph);
		assertEquals(Arrays.asList(activity.getString(com.baidu.navisdk.R.id.route_desc_distance_unit),
				activity.getString(com.baidu.navisdk.R.id.route_desc_time),
				activity.getString(com.baidu.navisdk.R.id.nsdk_rg_space_search_gas_station_btn)), warnings.getCategories());
		// The warning counts come out highest first: 2, 1, 1.
		assertEquals(Arrays.asList(2.0, 1.0, 1.0), warnings.getDataSource().get(0).getDataSet());

		page.findViewById(R.id.warning_break_button).performClick();
		ActivityDetails perCar = details();
		assertEquals(activity.getString(R.string.warning_spend_detail), perCar.getTitleTextView().getText().toString());
		assertEquals("2", text(row(list(perCar.getWindow().getDecorView()), 0), string.nsdk_string_rp_avoid_trafficjam_iknow));

		page.findViewById(R.id.breaks).performClick();
		assertTrue(waitFor(() -> chart(graph) != null));
		BarChart faults = (BarChart) chart(graph);
		assertEquals(Arrays.asList("Catalyst system efficiency below threshold, bank 1",
				"Random or multiple cylinder misfire detected", "System too lean, bank 1"), faults.getCategories());
		// The three P0420 records put that fault first with 3, ahead of faults with 2 and 1, so
		// the chart orders by count and not by time.
		assertEquals(Arrays.asList(3.0, 2.0, 1.0), faults.getDataSource().get(0).getDataSet());
		page.findViewById(R.id.warning_break_button).performClick();
		ActivityDetails perCarFaults = details();
		assertEquals(activity.getString(R.string.break_spend_detail), perCarFaults.getTitleTextView().getText().toString());
		View total = perCarFaults.findViewById(string.nsdk_string_net_refresh_newbie_guide);
		assertEquals(View.VISIBLE, total.getVisibility());
		// The total line is the sum of the counts, 3 + 2 + 1 = 6, followed by the count word.
		assertEquals("6" + activity.getString(R.string.count), ((TextView) total).getText().toString());
		assertEquals("1", text(row(list(perCarFaults.getWindow().getDecorView()), 1), string.nsdk_string_rp_avoid_trafficjam_iknow));
	}

	/** True while a thread of that name is inside its request (the held server keeps it there). */
	private static boolean requesting(String name) {
		// A thread counts as in its request when its name matches and its stack holds a
		// handleRequest frame.
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getName().equals(name)
				&& Arrays.toString(e.getValue()).contains("handleRequest"));
	}

	@Test
	public void aReplyArrivingAfterASubTabSwitchIsSortedAsItsOwnKind() throws Exception {
		final List<AlarmInfoData> alarms = AlarmDataArray.getInstance().getAlarmInfoDataArray();
		final List<BreakdownData> faults = BreakdownDataArray.getInstance().getBreakdownDataArray();
		// Emptied so the faults list holds only what arrives in this test.
		faults.clear(); // none loaded yet, as after the app's start
		open();
		View page;
		// While this block holds the server object's monitor, both request threads are shown to be
		// inside handleRequest; the warnings request was sent before the switch, so its reply can
		// only arrive after the faults tab is open.
		synchronized (server) { // the warnings reply comes only after the switch to the breaks tab
			page = tab(string.nsdk_string_od_downloading).getView();
			assertTrue(waitFor(() -> requesting("WarningBreakFragment_warningTHread")));
			page.findViewById(R.id.breaks).performClick();
			assertTrue(waitFor(() -> requesting("BreakFragment_warningTHread")));
		}
		// Each list must get three entries; counts of 2, 1, 1 in both show that each reply was
		// stored as its own kind.
		assertTrue(waitFor(() -> alarms.size() == 3 && faults.size() == 3));
		assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(alarms.get(0).getAlarmTimes(),
				alarms.get(1).getAlarmTimes(), alarms.get(2).getAlarmTimes()));
		assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(faults.get(0).getMalTimes(),
				faults.get(1).getMalTimes(), faults.get(2).getMalTimes()));
	}

	@Test
	public void drivingBehaviourBarChartsAndRanking() throws Exception {
		open();
		final View page = tab(string.nsdk_string_od_province_and_city).getView();
		final View graph = page.findViewById(R.id.graph_container);
		assertTrue(waitFor(() -> chart(graph) != null));
		BarChart safe = (BarChart) chart(graph);
		// The safety chart comes first; its leading category and counts of 2, 1, 1 are checked.
		assertEquals(activity.getString(com.baidu.navisdk.R.id.bnav_rg_rem_dist_icon), safe.getCategories().get(0));
		assertEquals(Arrays.asList(2.0, 1.0, 1.0), safe.getDataSource().get(0).getDataSet());

		page.findViewById(R.id.breaks).performClick();
		assertTrue(waitFor(() -> chart(graph) != null));
		// The second sub-tab holds the economic chart, with two categories counting 2 and 1.
		BarChart eco = (BarChart) chart(graph);
		assertEquals(Arrays.asList(activity.getString(com.baidu.navisdk.R.id.bnav_rg_btn_its_switch),
				activity.getString(com.baidu.navisdk.R.id.bnav_rg_scale_title)), eco.getCategories());
		assertEquals(Arrays.asList(2.0, 1.0), eco.getDataSource().get(0).getDataSet());

		// Back to the safety sub-tab before the ranking button, so the details show safe driving.
		page.findViewById(R.id.warnings).performClick();
		page.findViewById(R.id.warning_break_button).performClick();
		ActivityDetails rank = details();
		assertEquals(activity.getString(R.string.safe_drive), rank.getTitleTextView().getText().toString());
		final ListView list = list(rank.getWindow().getDecorView());
		// The ranking reply swaps the adapter's items, so the wait also requires that the first
		// item is no longer a StatisticData from the total report.
		assertTrue(waitFor(() -> count(list) == 3 && !(list.getAdapter().getItem(0)
				instanceof com.lorvatix.castel_test.returnValuesModel.StatisticData)));
		View first = row(list, 0);
		assertEquals("Wang Fang", text(first, string.nsdk_string_rp_confirm));
		// The top row's score, its unit and its grade label.
		assertEquals("95", text(first, string.nsdk_string_rp_avoid_trafficjam_iknow));
		assertEquals(activity.getString(R.string.fen), text(first, string.nsdk_string_rp_avoid_trafficjam));
		assertEquals(activity.getString(R.string.SAF_A), text(first, string.nsdk_string_alert_iknown));
	}

	@Test
	public void emptyAnswersShowNoData() throws Exception {
		// A day with no records, so every load answers empty.
		GlobalData.mStartTime = "2000-01-01";
		GlobalData.mEndTime = "2000-01-01";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticReportActivity.class);
		activity = Robolectric.buildActivity(StatisticReportActivity.class, intent).setup().get();
		final String noData = activity.getString(R.string.no_data);
		assertTrue(waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast())));
		int[] tabs = { string.nsdk_string_od_download_all, string.nsdk_string_od_pause_all,
				string.nsdk_string_od_downloading, string.nsdk_string_od_province_and_city };
		for (int t : tabs) {
			// Reset before each tab so a toast left by an earlier load cannot satisfy the wait.
			ShadowToast.reset();
			tab(t);
			assertTrue(waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast())));
		}
	}

	@Test
	public void economicChartOfACarWithoutSafetyEvents() throws Exception {
		open();
		final View page = tab(string.nsdk_string_od_province_and_city).getView();
		final View graph = page.findViewById(R.id.graph_container);
		assertTrue(waitFor(() -> chart(graph) != null));
		shadowOf(activity).clickMenuItem(R.id.action_search);
		final ListView cars = list(activity.findViewById(R.id.fragment_search_container1));
		assertTrue(waitFor(() -> count(cars) == 3));
		// Only the car in row 2 is ticked; the safety chart for it must answer with the no-data
		// toast.
		row(cars, 2).findViewById(string.nsdk_string_dl_state_newversion).performClick();
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.action_search);
		assertTrue(waitFor(() -> activity.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast())));

		page.findViewById(R.id.breaks).performClick();
		assertTrue(waitFor(() -> chart(graph) != null));
		// The economic chart for that car still has data, two categories of 1 each.
		assertEquals(Arrays.asList(1.0, 1.0), ((BarChart) chart(graph)).getDataSource().get(0).getDataSet());
	}
}
