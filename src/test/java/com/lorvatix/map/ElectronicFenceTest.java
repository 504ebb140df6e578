/*
 * Works the fence tab of the location screen against the server's region list. It lists two fences
 * with their switches, toggles a switch locally and on the server, and checks a refused toggle. It
 * also deletes after a long press, adds a fence with chosen cars and a dragged area, and renames a
 * fence. Rows are read by forcing a layout of the ListView, and server state is read back through
 * getRegionList as rid -> "name:status" in reply order. Results between screens are handed over by
 * hand with receiveResult, and the last test checks how CharUtil adds and removes ids in the
 * selected-car string.
 */
package com.lorvatix.map;

import static com.lorvatix.map.CarLocationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.map.ElectronicFenceAddActivity;
import com.lorvatix.castel_test.map.ElectronicFenceSettingActivity;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.map.BaiduMap.BaiduMapFragment;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.CaptureModel;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.ElectronicFenceArray;
import com.lorvatix.castel_test.view.defined_elements.CaptureView;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.data.GlobalData;
import com.lorvatix.util.Baidu2Gps;
import com.lorvatix.util.CharUtil;

/** The fence tab's list, its switches, delete, add and modify. */
public class ElectronicFenceTest extends AppTest {

	/**
	 * Row view ids for the fence name text and its status switch.
	 */
	private static final int NAME = com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data;
	private static final int SWITCH = com.baidu.navisdk.R.string.nsdk_string_search_network_tip;

	private Context context;
	private LocationActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		LoginActivity.isUserGoogleMap = false;
		// The fence list is shared between tests; clearing it means openFences sees only the two
		// fences the server returns.
		ElectronicFenceArray.getInstance().getArrayList().clear();
		logIn(context, "fleet01", "secret");
	}

	/** Home page's location screen, fence tab, its list loaded. */
	private void openFences() throws Exception {
		activity = CarLocationTest.openLocation(context);
		((RadioButton) activity.findViewById(R.id.electronic_fence)).performClick();
		// The list view exists only after the tab switch, and its rows only after the region
		// reply.
		assertTrue(waitFor(() -> activity.findViewById(android.R.id.list) != null
				&& rows((ListView) activity.findViewById(android.R.id.list)).size() == 2));
		list = (ListView) activity.findViewById(android.R.id.list);
	}

	/** Lays the list out as the screen would (at its size, 480 x 800 before its first layout) and returns its rows. */
	static List<View> rows(ListView list) {
		// A list that was never laid out reports 0, so the fallback size is used.
		int width = list.getWidth() > 0 ? list.getWidth() : 480;
		int height = list.getHeight() > 0 ? list.getHeight() : 800;
		list.requestLayout();
		// Measuring and laying out at exact sizes makes the ListView create its rows;
		// getChildCount counts only the rows that fit in the height.
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** The organisation's fences as the server keeps them: rid -> "name:status". */
	private Map<String, String> serverFences() throws Exception {
		JSONArray ret = new JSONObject(HttpUtil.doPost(context, "getRegionList", "\"12\"")).getJSONArray("ret");
		// LinkedHashMap keeps the reply order, so the toString comparisons below depend on that
		// order.
		Map<String, String> fences = new LinkedHashMap<String, String>();
		for (int i = 0; i < ret.length(); i++) {
			fences.put(ret.getJSONObject(i).getString("rid"),
					ret.getJSONObject(i).getString("RegionName") + ":" + ret.getJSONObject(i).getInt("status"));
		}
		return fences;
	}

	private static boolean checked(View row) {
		return ((CompoundButton) row.findViewById(SWITCH)).isChecked();
	}

	@Test
	public void fenceTabListsFencesWithSwitches() throws Exception {
		openFences();
		List<View> rows = rows(list);
		assertEquals("Depot", text(rows.get(0), NAME));
		// A switch is on for status 0: Depot has status 1 on the server and shows off, while
		// Airport has 0 and shows on.
		assertFalse(checked(rows.get(0)));
		assertEquals("Airport", text(rows.get(1), NAME));
		assertTrue(checked(rows.get(1)));
	}

	@Test
	public void switchChangesTheTappedFenceAndKeepsIt() throws Exception {
		openFences();
		rows(list).get(0).findViewById(SWITCH).performClick();
		// Turning Depot on sets its local status to 0 once the reply arrives; after that the
		// server holds 0 for both fences.
		assertTrue(waitFor(() -> ElectronicFenceArray.getInstance().getElectronicFenceFromRegionID("1").getStatus() == 0));
		assertEquals("{1=Depot:0, 2=Airport:0}", serverFences().toString());
		((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		assertTrue(checked(rows(list).get(0)));
		assertTrue(checked(rows(list).get(1)));
	}

	@Test
	public void refusedSwitchLeavesTheLocalStatus() throws Exception {
		openFences();
		// The fence is removed on the server without the list knowing, so the switch request is
		// refused.
		HttpUtil.doPost(context, "delRegion", "\"1\""); // deleted by another client
		rows(list).get(0).findViewById(SWITCH).performClick();
		assertTrue(waitFor(() -> context.getString(R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal the local status stays at 1.
		assertEquals(1, ElectronicFenceArray.getInstance().getElectronicFenceFromRegionID("1").getStatus());
	}

	@Test
	public void longPressAndConfirmDeletesFence() throws Exception {
		openFences();
		// The long-click listener is called directly with the first row at position 0.
		list.getOnItemLongClickListener().onItemLongClick(list, rows(list).get(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.electronic_fence_delete), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row is gone without waiting; only the server delete is awaited afterwards.
		List<View> rows = rows(list);
		assertEquals(1, rows.size());
		assertEquals("Airport", text(rows.get(0), NAME));
		assertTrue(waitFor(() -> serverFences().toString().equals("{2=Airport:0}")));
	}

	@Test
	public void newFenceWithCarsAndAreaIsSaved() throws Exception {
		openFences();
		shadowOf(activity).clickMenuItem(R.id.menu_item_new);
		// Robolectric records startActivityForResult, and the add screen is built from that intent
		// by hand.
		Intent addIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ElectronicFenceAddActivity.class.getName(), addIntent.getComponent().getClassName());
		final ElectronicFenceAddActivity add = Robolectric.buildActivity(ElectronicFenceAddActivity.class, addIntent).setup().get();
		assertEquals(context.getString(R.string.electronic_fence_add), add.getTitleTextView().getText().toString());
		((EditText) add.findViewById(R.id.fence_add_name)).setText("Harbour");

		// cars: the sliding car list
		add.findViewById(R.id.fence_add_cars).performClick();
		// The car list loads from the server and is complete at three rows.
		assertTrue(waitFor(() -> rows((ListView) add.findViewById(android.R.id.list)).size() == 3));
		List<View> cars = rows((ListView) add.findViewById(android.R.id.list));
		assertEquals("A-1003", text(cars.get(0), com.baidu.navisdk.R.string.nsdk_string_dl_state_wifi_error));
		cars.get(0).findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update).performClick();
		cars.get(2).findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update).performClick();
		// Rows 0 and 2 are cars 3 and 9; the selection reads as their ids in row order, in quotes.
		assertEquals("\"3,9\"", CarDataArray.getInstance().getSelectedCarIds());

		// area: the frame over the map, moved, saved
		add.findViewById(R.id.fence_add_area).performClick();
		Intent areaIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		ElectronicFenceSettingActivity setting = Robolectric.buildActivity(ElectronicFenceSettingActivity.class, areaIntent).setup().get();
		waitFor(() -> true);
		CaptureView frame = (CaptureView) setting.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_i_know);
		// The frame must already be laid out, or the drag below would start outside it.
		assertTrue(frame.getWidth() > 0);
		// The drag starts at the frame's centre and moves 40 px right and 30 px up.
		drag(frame, frame.getWidth() / 2, frame.getHeight() / 2, 40, -30);
		CaptureModel box = frame.getCaptureModel();
		BaiduMap map = ((BaiduMapFragment) setting.getSupportFragmentManager()
				.findFragmentById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company)).getBaiduMap();
		// Expected area: each box corner is mapped from screen to map point, then converted to
		// WGS-84.
		LatLng topLeft = Baidu2Gps.baiduPointConvert2Wgs84(map.getProjection().fromScreenLocation(new Point(box.getLeft(), box.getTop())));
		LatLng bottomRight = Baidu2Gps.baiduPointConvert2Wgs84(map.getProjection().fromScreenLocation(new Point(box.getRight(), box.getBottom())));
		// The format is "lng,lat;lng,lat" in quotes, top-left first, with longitude before
		// latitude in each pair.
		String area = "\"" + topLeft.longitude + "," + topLeft.latitude + ";" + bottomRight.longitude + "," + bottomRight.latitude + "\"";
		shadowOf(setting).clickMenuItem(R.id.menu_item_save);
		assertTrue(setting.isFinishing());
		assertEquals(area, shadowOf(setting).getResultIntent().getStringExtra(ElectronicFenceSettingActivity.TAG));
		// Robolectric does not deliver results between separately built activities, so the setting
		// screen's result is passed to the add screen here.
		shadowOf(add).receiveResult(areaIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		assertEquals(area, text(add.getWindow().getDecorView(), R.id.fence_add_area_value));

		shadowOf(add).clickMenuItem(R.id.menu_item_save);
		assertTrue(waitFor(() -> add.isFinishing()));
		// The same hand-over brings the add screen's result back to the location screen.
		shadowOf(activity).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		List<View> rows = rows(list);
		assertEquals(3, rows.size());
		assertEquals("Harbour", text(rows.get(2), NAME));
		// The new fence gets rid 4 on the server, and Depot still has status 1 there.
		assertEquals("{1=Depot:1, 2=Airport:0, 4=Harbour:1}", serverFences().toString());
		// status 1, as the server keeps a new fence: the switch shows off
		assertFalse(checked(rows.get(2)));
	}

	@Test
	public void tappingFenceNameEditsIt() throws Exception {
		openFences();
		rows(list).get(0).findViewById(NAME).performClick();
		Intent editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Tapping the name opens the same add screen for editing, with the modify title.
		final ElectronicFenceAddActivity edit = Robolectric.buildActivity(ElectronicFenceAddActivity.class, editIntent).setup().get();
		assertEquals(context.getString(R.string.electronic_fence_modify), edit.getTitleTextView().getText().toString());
		EditText name = (EditText) edit.findViewById(R.id.fence_add_name);
		assertEquals("Depot", name.getText().toString());
		name.setText("Main Depot");

		shadowOf(edit).clickMenuItem(R.id.menu_item_save);
		assertTrue(waitFor(() -> edit.isFinishing()));
		// The edit screen ends with RESULT_OK before its result is handed back.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(activity).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("Main Depot", text(rows(list).get(0), NAME));
		// Only the name changes on the server; Depot keeps status 1.
		assertEquals("{1=Main Depot:1, 2=Airport:0}", serverFences().toString());
	}

	@Test
	public void choosingCarsKeepsWholeIds() throws Exception {
		// The selected ids live in a global string, reset here so earlier tests do not leak in.
		GlobalData.mSelectorCarId = "";
		CharUtil.charAdd("12");
		CharUtil.charAdd("2");
		assertEquals("12,2,", GlobalData.mSelectorCarId);
		// Adding an id already present removes it: the whole id 2 goes and the "2" inside "12"
		// stays, giving "12,".
		CharUtil.charAdd("2");
		assertEquals("12,", GlobalData.mSelectorCarId);
		CharUtil.charAdd("12");
		CharUtil.charAdd("1");
		// Deleting "12" must leave the id "1" alone, even though "1" is a prefix of "12".
		CharUtil.charDelete("12");
		assertEquals("1,", GlobalData.mSelectorCarId);
	}

	/** A finger put down at (x, y), moved by (dx, dy) and lifted. */
	private static void drag(View view, float x, float y, float dx, float dy) {
		// All three events share the down time t; the move and the lift follow 50 ms apart.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}
}
