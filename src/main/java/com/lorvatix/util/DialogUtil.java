package com.lorvatix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 带标题、内容和确定/取消按钮的提示对话框
 */
public class DialogUtil {

	private static AlertDialog mDialog;

	/**
	 * Shows a dialog whose buttons call the given listeners. The buttons do not close the dialog
	 * by themselves; a listener calls dismiss() when it is done.
	 */
	public static void show(Context context, int titleId, int messageId,
			int okTextId, View.OnClickListener okListener,
			int cancelTextId, View.OnClickListener cancelListener) {
		dismiss();
		mDialog = new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(okTextId, null)
				.setNegativeButton(cancelTextId, null)
				.create();
		mDialog.show();
		// The buttons exist only after show(); their listeners replace the ones that would close
		// the dialog on every click.
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
	}

	public static void dismiss() {
		if ((mDialog != null) && (mDialog.isShowing())) {
			mDialog.dismiss();
		}
	}
}
