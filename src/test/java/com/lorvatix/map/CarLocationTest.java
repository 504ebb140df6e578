/*
 * Checks the location tab against the server's car data. It covers markers for three cars at
 * converted positions, with a different icon for the offline car, and a 10 s refresh that moves a
 * marker without moving the camera. It also covers the marker popup, the car details screen it
 * opens, dialling the driver, how location and car info replies load, and re-login on an expired
 * session. Static helpers open the location screen from the home page, find its map and compare
 * positions; ElectronicFenceTest reuses openLocation and text. A car is moved by appending a
 * position line to the data file before the next refresh.
 */
package com.lorvatix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.map.BaiduMap.BaiduMapFragment;
import com.lorvatix.castel_test.map.CarInfoActivity;
import com.lorvatix.castel_test.map.LocationActivity;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.CarData;
import com.lorvatix.castel_test.returnValuesModel.CarDataArray;
import com.lorvatix.castel_test.returnValuesModel.CarDataInfoArray;
import com.lorvatix.castel_test.returnValuesModel.CurrentCarLocArray;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.castel_test.view.homePage.HomePageActivity;
import com.lorvatix.castel_test.view.login.LoginActivity;
import com.lorvatix.util.Gps2Baidu;

/** Car positions on the location tab, the car popup and car details, dialling the driver. */
public class CarLocationTest extends AppTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Set before login; the helpers below cast the map fragment to BaiduMapFragment.
		LoginActivity.isUserGoogleMap = false;
		logIn(context, "fleet01", "secret");
	}

	/** The home page's location tile and the screen it opens. */
	static ActivityController<LocationActivity> openLocationFromHome() {
		// Turned off before the home page is built, as in HomePageTest's tile test.
		LoginActivity.isCheckVersion = false;
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		home.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29).performClick();
		// Built from the intent the tile click started, so whatever it carries reaches the screen.
		return Robolectric.buildActivity(LocationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	static LocationActivity openLocation(Context context) {
		return openLocationFromHome().get();
	}

	static BaiduMap baiduMap(LocationActivity activity) {
		// The same fragment id is used by ElectronicFenceTest on the area screen.
		Fragment map = activity.getSupportFragmentManager().findFragmentById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		return ((BaiduMapFragment) map).getBaiduMap();
	}

	static LatLng baidu(double lat, double lng) {
		// Expected positions are written in GPS degrees and converted here, so they compare with
		// marker positions in the map's coordinates.
		return Gps2Baidu.gpsConvert2BaiduPoint(CoordinateConverter.CoordType.GPS, new LatLng(lat, lng));
	}

	static void assertAt(LatLng expected, LatLng actual) {
		// A tolerance of 1e-6 degrees on each axis absorbs rounding in the conversion.
		assertEquals(expected.latitude, actual.latitude, 1e-6);
		assertEquals(expected.longitude, actual.longitude, 1e-6);
	}

	@Test
	public void locationTabShowsEachCarAndRefreshes() throws Exception {
		LocationActivity activity = openLocation(context);
		final BaiduMap map = baiduMap(activity);
		// Markers appear only after the position reply is handled; index 0 is car 3 and index 1 is
		// car 7, as the later moves show.
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));
		List<Marker> markers = map.getMarkers();
		assertAt(baidu(22.5431, 114.0579), markers.get(0).getPosition());
		assertAt(baidu(22.5520, 114.1200), markers.get(1).getPosition());
		assertAt(baidu(22.5100, 113.9300), markers.get(2).getPosition());
		// car 7 is offline (carStatus 2): the other icon
		assertEquals(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal, markers.get(1).getIcon().getResourceId());
		// The online car at index 0 uses the other icon id; only resource ids are compared.
		assertEquals(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night, markers.get(0).getIcon().getResourceId());
		// The camera starts centred on the first car, at zoom 13.
		assertAt(baidu(22.5431, 114.0579), map.getMapStatus().target);
		assertEquals(13f, map.getMapStatus().zoom, 0f);

		// car 3 moves; the next refresh (10 s later) moves its marker and leaves the camera alone
		Files.write(data, "\nposition | cid=3 | time=now | lat=22.6000 | lng=114.2000 | speed=20 | direction=0\n".getBytes(),
				StandardOpenOption.APPEND);
		// Advancing the main looper by 10 s fires the refresh, and waitFor lets its reply come
		// back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(waitFor(() -> map.getMarkers().size() == 3
				&& Math.abs(map.getMarkers().get(0).getPosition().latitude - baidu(22.6, 114.2).latitude) < 1e-6));
		// The refresh moves markers only; the target stays on car 3's old position.
		assertAt(baidu(22.5431, 114.0579), map.getMapStatus().target);
	}

	@Test
	public void markerPopupOpensCarInfoWhichRefreshesTheMapOnLeaving() throws Exception {
		ActivityController<LocationActivity> location = openLocationFromHome();
		final BaiduMap map = baiduMap(location.get());
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));

		// performMarkerClick returns true when the click is handled and the info window is set.
		assertTrue(map.performMarkerClick(map.getMarkers().get(1)));
		View window = map.getInfoWindow().getView();
		assertEquals("A-1007", text(window, R.id.location_info_vehicle));
		assertEquals("0.0", text(window, R.id.location_info_speed));
		long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(window, R.id.location_info_time)).getTime();
		// The test expects a time about 3 h before now; 600000 ms, or 10 min, of slack covers the
		// minutes-only format and test delay.
		assertEquals(System.currentTimeMillis() - 3 * 3600000L, shown, 600000);
		String address = text(window, R.id.location_info_address);
		LatLng p = map.getMarkers().get(1).getPosition();
		// Locale.US keeps the decimal point a dot whatever the default locale.
		assertEquals(String.format(Locale.US, "%.6f, %.6f", p.latitude, p.longitude), address);

		window.performClick();
		Intent started = shadowOf(location.get()).getNextStartedActivity();
		assertEquals(CarInfoActivity.class.getName(), started.getComponent().getClassName());
		// The location screen is paused first, in the order a device uses when the details screen
		// opens on top.
		location.pause();
		ActivityController<CarInfoActivity> info;
		synchronized (server) { // hold the server's replies until the screen is shown, as on a device
			info = Robolectric.buildActivity(CarInfoActivity.class, started).setup();
		}
		final View screen = info.get().getWindow().getDecorView();
		// The details load asynchronously, so the vehicle number is awaited before the other
		// fields are read.
		assertTrue(waitFor(() -> "A-1007".equals(text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_4))));
		assertEquals("East Fleet", text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6));
		assertEquals("Wang Fang", text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_8));
		assertEquals("13900000007", text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11));
		assertEquals("Volkswagen", text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_13));
		assertEquals("2000", text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_15));
		// Car 7 is offline, so its status field shows the offline string.
		assertEquals(context.getString(R.string.offline), text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17));
		// The details screen shows the same location text the popup passed along.
		assertEquals(address, text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_19));

		// car 7 moves while its details are open; leaving them (Action_UpdateMap) redraws the map
		Files.write(data, "\nposition | cid=7 | time=now | lat=22.6000 | lng=114.2000 | speed=20 | direction=0\n".getBytes(),
				StandardOpenOption.APPEND);
		// Pausing the details screen alone must update the map; no refresh timer is advanced here.
		info.pause();
		assertTrue(waitFor(() -> map.getMarkers().size() == 3
				&& Math.abs(map.getMarkers().get(1).getPosition().latitude - baidu(22.6, 114.2).latitude) < 1e-6));
	}

	@Test
	public void phoneRowDialsTheDriver() throws Exception {
		Intent intent = new Intent(context, CarInfoActivity.class);
		// The car id and location text are the extras a popup click would pass.
		intent.putExtra("LOCATION_ACTIVITY_CAR_INFO_TAG", "3");
		intent.putExtra("LOCATION_ACTIVITY_CAR_INFO_TAG_LOC_INFO", "22.543100, 114.057900");
		CarInfoActivity info;
		synchronized (server) { // hold the server's replies until the screen is shown, as on a device
			info = Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
		}
		final View screen = info.getWindow().getDecorView();
		assertTrue(waitFor(() -> "13900000003".equals(text(screen, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11))));

		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13900000003"));
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "dialer";
		dialer.activityInfo.name = "Dialer";
		// The dial intent is registered with the package manager so it resolves to an activity
		// when the phone row is clicked.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(dial, dialer);
		screen.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9).performClick();
		Intent started = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, started.getAction());
		// The driver's number from the details reply is dialled through ACTION_DIAL with a tel:
		// URI.
		assertEquals("tel:13900000003", started.getDataString());
	}

	@Test
	public void locationAndCarInfoRepliesLoadAsSent() throws Exception {
		// a car south of the equator and east: latitude_way 0, longitude_way 1; loaded twice
		JSONObject reply = new JSONObject("{\"code\":0,\"ret\":[{\"cid\":\"21\",\"collect_datetime\":0,"
				+ "\"vehicleNO\":\"B-2021\",\"driverName\":\"Chen Jie\",\"lat\":0,\"lng\":0,\"speed\":0,"
				+ "\"direction\":0,\"latitude_way\":0,\"longitude_way\":1}]}");
		CurrentCarLocArray locations = CurrentCarLocArray.getInstance();
		// Loading the same reply twice still leaves one entry, so a load replaces the list instead
		// of adding to it.
		locations.ChangeDataSet(reply, context);
		locations.ChangeDataSet(reply, context);
		assertEquals(1, locations.getArray().size());
		// latitude_way 0 and longitude_way 1 come through unchanged as getLatType 0 and getLngType
		// 1.
		assertEquals(0, locations.getArray().get(0).getLatType());
		assertEquals(1, locations.getArray().get(0).getLngType());

		// the shared car list keeps the details of the server's car info reply
		CarDataInfoArray cars = CarDataInfoArray.getInstance();
		// Posts organisation "12" and car "7", and loads the running server's reply into the
		// shared list.
		cars.ChangeDataSet(new JSONObject(HttpUtil.doPost(context, "getCarInfo", "\"12\"|\"7\"")), context);
		assertEquals("Wang Fang", cars.getArrayList().get(0).getDriverName());
		assertEquals(2000, cars.getArrayList().get(0).getDisplacement());
	}

	@Test
	public void expiredSessionOnCarListLogsInAgain() throws Exception {
		// An expired session id makes the next car-list request answer with code 106.
		LoginUser.getUser().setSessionId("ASP.NET_SessionId=expired");
		final String params = "\"12\"||\"0\"";
		JSONObject reply = new JSONObject(HttpUtil.doPost(context, "getCarList", params));
		assertEquals(106, reply.getInt("code"));
		// Handing the 106 reply to dataSet must start a login in the background.
		CarDataArray.getInstance().dataSet(reply, new ArrayList<CarData>(), context);
		// A later request with the same params returns code 0 only after a new session has been
		// set.
		assertTrue(waitFor(() -> new JSONObject(HttpUtil.doPost(context, "getCarList", params)).getInt("code") == 0));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
