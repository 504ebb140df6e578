/*
 * Checks, with each activity built through its full create-start-resume cycle, that the help
 * screen lists every topic title from one string array followed by its text from a parallel array
 * and carries the help title, and that the about screen shows a fixed version name.
 */
package com.lorvatix.settings;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.lorvatix.AppTest;
import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.view.settings.AboutActivity;
import com.lorvatix.castel_test.view.settings.HelpActivity;

/** Help topics with their texts, and the app's version in About. */
public class HelpAboutTest extends AppTest {

	@Test
	public void helpListsEachTopicFollowedByItsText() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		String[] titles = help.getResources().getStringArray(R.array.module_array);
		String[] texts = help.getResources().getStringArray(R.array.module_content_array);
		LinearLayout list = (LinearLayout) help.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
		// Two rows per topic, so an extra or a missing row fails here before the loop could read
		// past the last child.
		assertEquals(2 * titles.length, list.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			// Titles sit at even indexes and each text at the next odd one: for three topics,
			// title 1 is child 2 and its text is child 3.
			assertEquals(titles[i], ((TextView) list.getChildAt(2 * i)).getText().toString());
			assertEquals(texts[i], ((TextView) list.getChildAt(2 * i + 1)).getText().toString());
		}
		assertEquals(help.getString(R.string.usehelp), help.getTitleTextView().getText().toString());
	}

	@Test
	public void aboutShowsTheVersionName() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView version = (TextView) about.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_1);
		// Compared with a literal, so this only passes while the packaged version name is exactly
		// V1.0.0.
		assertEquals("V1.0.0", version.getText().toString());
	}
}
