/*
 * Turns a server response into user feedback by reading its result code. Nothing happens while
 * GlobalData reports the app is not in the foreground, or when GsonParse returns null. Code 0 only
 * logs and code 106 logs in again. Every other code shows a short toast with a localized message.
 */
package com.lorvatix.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.data.GlobalData;
import com.lorvatix.info.ReBaseObj;

import java.io.IOException;

public class ToastUtil {

	public static final String TAG = "applog";

	public static void showToast(Context context, String result) {
		if (GlobalData.mIsRunningForeground) {
			ReBaseObj obj = GsonParse.reBaseObjParse(result);
			if (obj != null) {
				// Unknown codes fall to default, which shows the same message as 104.
				switch (obj.code) {
				case 0:
					Log.i(TAG, "操作成功");
					break;
				case 100:
					Log.i("TAG", "用户名不存在");
					Toast.makeText(
							context, context.getString(R.string.no_find_user),
							Toast.LENGTH_SHORT).show();
					break;
				case 101:
					Log.i("TAG", "登陆密码错误");
					Toast.makeText(context, context.getString(R.string.pwd_err),Toast.LENGTH_SHORT).show();
					break;
				case 102:
					Log.i("TAG", "用户类型错误");
					Toast.makeText(context, context.getString(R.string.user_type_err), Toast.LENGTH_SHORT).show();
					break;
				case 103:
					Log.i("TAG", "传入参数错误");
					Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
					break;
				case 104:
					Log.i("TAG", "无返回数据");
					Toast.makeText(context, context.getString(R.string.no_return_data), Toast.LENGTH_SHORT).show();
					break;
				case 105:
					Log.i("TAG", "操作失败");
					Toast.makeText(context, context.getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
					break;
				case 106:
					Log.i("TAG", "登陆超时，需重新登陆");
					// The re-login runs on a new thread, off the caller's thread, and only logs on
					// IOException; no toast is shown for this code. The session id is cleared on
					// the shared LoginUser before that user is passed to doPostLogin.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								LoginUser.getUser().setSessionId(null);
								HttpUtil.doPostLogin(LoginUser.getUser(), context);
								Log.i("TAG","已重新登录");
							} catch (IOException e) {
								e.printStackTrace();
								Log.i("TAG", "重新登录失败");
							}
						}
					}).start();
					break;
				case 107:
					Log.i("TAG", "系统异常");
					Toast.makeText(context, context.getString(R.string.system_exception), Toast.LENGTH_SHORT).show();
					break;
				case 108:
					Log.i("TAG", "修改密码，原密码错误");
					Toast.makeText(context, context.getString(R.string.old_modify_pwd_err), Toast.LENGTH_SHORT).show();
					break;
				case 109:
					Log.i("TAG", "修改密码，新密码不符合要求");
					Toast.makeText(context, context.getString(R.string.new_pwd_err), Toast.LENGTH_SHORT).show();
					break;
				case 110:
					Log.i("TAG", "请求超时，需重新请求");
					Toast.makeText(context, context.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(context, context.getString(R.string.no_return_data), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}
}
