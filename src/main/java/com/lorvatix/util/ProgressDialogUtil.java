/*
 * Shows and hides one app-wide progress dialog with a custom layout and an optional title. Every
 * public show overload routes to one of two builders, and each builder creates a new dialog only
 * when none is showing. A show call made while a dialog is visible is ignored, including its
 * title, until dismiss runs.
 */
package com.lorvatix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvatix.castel_obd_cn.R;

public class ProgressDialogUtil {

	/**
	 * Shared by every call; it keeps the last dialog, and so its Context, until a later show
	 * replaces it.
	 */
	private static ProgressDialog mProgressDialog;

	public static void show(Context context)
	{
		showProgressDialog(context, null);

	}

	public static void show(Context context, String sTitle)
	{
		showProgressDialog(context, sTitle);
	}

	public static void show(Context context, String sTitle, boolean isCancel)
	{
		showProgressDialog(context, sTitle, isCancel);
	}

	@SuppressWarnings("deprecation")
	private static void showProgressDialog(Context context, String sTitle)
	{
		if ((mProgressDialog == null) || (!mProgressDialog.isShowing()))
		{
			mProgressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
			// Shown before setContentView because the dialog builds its own content when first
			// shown, which would replace a view set earlier.
			mProgressDialog.show();

			View view = LayoutInflater.from(context).inflate(R.layout.customprogressdialog, null);

			TextView tvTitle = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_lack_data_tips);
			// A null title collapses the text view; any other title is shown.
			if (sTitle == null)
				tvTitle.setVisibility(View.GONE);
			else
			{
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(sTitle);
			}
			mProgressDialog.setContentView(view);

			// In this overload touches outside the dialog and the back key both cancel it.
			mProgressDialog.setCanceledOnTouchOutside(true);
			mProgressDialog.setCancelable(true);
		}
	}

	@SuppressWarnings("deprecation")
	private static void showProgressDialog(Context context, String sTitle, boolean isCancelOutSide)
	{
		if ((mProgressDialog == null) || (!mProgressDialog.isShowing()))
		{
			mProgressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
			mProgressDialog.show();

			View view = LayoutInflater.from(context).inflate(R.layout.customprogressdialog, null);

			TextView tvTitle = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_lack_data_tips);
			if (sTitle == null)
				tvTitle.setVisibility(View.GONE);
			else
			{
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(sTitle);
			}
			mProgressDialog.setContentView(view);

			// Only touches outside depend on the flag; the back key cancels in both cases, as set
			// below.
			if (isCancelOutSide)
			{
				mProgressDialog.setCanceledOnTouchOutside(true);
			}
			else
			{
				mProgressDialog.setCanceledOnTouchOutside(false);
			}

			mProgressDialog.setCancelable(true);
		}
	}

	public static void dismiss()
	{
		if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
			mProgressDialog.dismiss();
	}
}
