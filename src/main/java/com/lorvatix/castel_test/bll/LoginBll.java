/*
 * Reports network availability by delegating to HttpUtil. A LoginUser is fetched once when the
 * class loads and kept in a static field.
 */
package com.lorvatix.castel_test.bll;

import android.content.Context;

import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.returnValuesModel.LoginUser;

/**
 * 登陆界面的业务逻辑层
 * 判断是否连通网络
 */
public class LoginBll {
	private static final LoginUser user = LoginUser.getUser();
	
	public static boolean isNetWorkAvailable(Context context){
		return HttpUtil.isNetworkAvailable(context);
	}
}
