/*
 * Runs a map pick-point view in a bare activity and steps through taps, confirms, the back button,
 * a night style and removal. Taps go through the map controller's singleTap, while the via points,
 * end point and state-machine events are read from shared singletons after each step. Those
 * singletons outlive a single test, so the via list is measured before the run and only the points
 * added after that are checked.
 */
package com.lorvatix.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.u;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/** The README example run step by step, with what each step shows. */
@RunWith(RobolectricTestRunner.class)
public class PickPointViewTest {

	@Test
	public void tapConfirmBackNightRemove() {
		// The via list is shared and may already hold points, so its size is noted first and the
		// new point is looked up at that index.
		List<GeoPoint> via = com.baidu.navisdk.ui.routeguide.a.b.a().getViaPoints();
		int viaBefore = via.size();
		// README example
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		// The instance initializer runs right after the constructor, so d() is called before any
		// child of the container is read.
		u pickView = new u(activity, container, null) {
			{
				d(); // shown, as the SDK shows it
			}
		};
		// Child 0 is expected to be the view's layout and child 1 the popup text view.
		View layout = container.getChildAt(0);
		TextView popup = (TextView) container.getChildAt(1);
		assertEquals(View.VISIBLE, layout.getVisibility());

		RGCacheStatus.sPickPointType = 1; // a via point
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this tap
		// is at x 120 and y 340.
		BNMapController.getInstance().singleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 340, 0));
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(activity.getString(R.string.nsdk_string_rg_pick_via_point), popup.getText().toString());
		container.findViewById(R.id.btn_confirm_pickpoint).performClick();
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals(viaBefore + 1, via.size());
		// The tap's y of 340 becomes the latitude and its x of 120 the longitude, both in E6
		// units.
		assertEquals(340, via.get(viaBefore).getLatitudeE6());
		assertEquals(120, via.get(viaBefore).getLongitudeE6());

		RGCacheStatus.sPickPointType = 2; // the end point
		BNMapController.getInstance().singleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 80, 0));
		assertEquals(activity.getString(R.string.nsdk_string_rg_pick_end_point), popup.getText().toString());
		container.findViewById(R.id.btn_confirm_pickpoint).performClick();
		GeoPoint end = com.baidu.navisdk.ui.routeguide.a.b.a().getEndPoint();
		assertEquals(80, end.getLatitudeE6());
		assertEquals(200, end.getLongitudeE6());

		// The tap shows the popup again before back is pressed, so its hiding below is caused by
		// the back button.
		BNMapController.getInstance().singleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		container.findViewById(R.id.btn_pickpoint_back).performClick();
		List<String> events = RouteGuideFSM.getInstance().getEvents();
		// The last event in the state machine's log must equal this exact string.
		assertEquals("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb", events.get(events.size() - 1));
		assertEquals(View.GONE, popup.getVisibility());

		pickView.a(false); // night
		TextView title = (TextView) container.findViewById(R.id.pickpoint_title_tv);
		ImageButton back = (ImageButton) container.findViewById(R.id.btn_pickpoint_back);
		// An opaque colour, with alpha FF, is expected on the title in night style, and both the
		// back button's image and its background must come from the night drawables.
		assertEquals(0xFFB2BDC1, title.getCurrentTextColor());
		assertEquals(R.drawable.nsdk_drawable_common_ic_map_back_night,
				shadowOf(back.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.nsdk_drawable_common_bg_prj_card_night,
				shadowOf(back.getBackground()).getCreatedFromResId());

		pickView.c(); // removed
		// After c() the layout must be detached, and a later tap must leave the popup hidden.
		assertNull(layout.getParent());
		BNMapController.getInstance().singleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals(View.GONE, popup.getVisibility());
	}
}
