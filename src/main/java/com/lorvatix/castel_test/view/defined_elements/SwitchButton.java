package com.lorvatix.castel_test.view.defined_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：消息提醒开关和电子围栏开闭。
 * setChecked, isChecked and setOnCheckedChangeListener are CompoundButton's; a tap toggles the
 * state and calls the listener.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
