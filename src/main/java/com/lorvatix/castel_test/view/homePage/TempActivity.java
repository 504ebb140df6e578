/*
 * Logs its creation and calls finish inside onCreate, so it never shows a screen of its own.
 */
package com.lorvatix.castel_test.view.homePage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TempActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("appdbg", "TempActivity onCreate.");
		this.finish();
	}

}
