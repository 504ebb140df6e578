/*
 * Switches the app between backend platforms by writing shared static settings: HttpUtil's request
 * URL, LoginActivity's map flag and version name, and XmlPath for the software XML. setServiceIp
 * must run before requests that read those fields. toSetting separately lets a system property
 * redirect a single URL to another server.
 */
package com.lorvatix.util;

import android.util.Log;

import com.lorvatix.castel_test.networkconnection.HttpUtil;
import com.lorvatix.castel_test.view.login.LoginActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class ServiceIPZUtil {

	/**
	 * Empty until setServiceIp is called with a flag from 0 to 3.
	 */
	public static String XmlPath ="";
	
	// 服务器状态 0：香港 1：国内客户 2：在国外 3：国内测试
	// 设置服务器IP
	public static String setServiceIp(int flag) {
		// Flags outside 0 to 3 match no case, leaving all four fields as they were, and the
		// current URL is still returned.
		switch (flag) {
		case 0: // VMS服务器
			HttpUtil.Default_Url = "http://203.0.113.10:8550/orange_net_api.ashx";
			LoginActivity.isUserGoogleMap = false; // 不使用谷歌地图
			LoginActivity.version_name = "CARQUENE_VMS";	
	        XmlPath = "http://www.platform-a.example/XmlResource/software.xml";
			Log.i("applog", "VMS香港平台：" + HttpUtil.Default_Url);
			break;
		case 1: // OBD服务器，使用国内
			HttpUtil.Default_Url = "http://203.0.113.20:10081/orange_net_api.ashx";
			LoginActivity.isUserGoogleMap = false;
			LoginActivity.version_name = "CARQUENE_OBD";	
			XmlPath = "http://203.0.113.20:10081/XmlResource/software.xml";
			Log.i("applog", "OBD国内平台：" + HttpUtil.Default_Url);
			break;
		case 2: // OBD服务器，使用国外
			HttpUtil.Default_Url = "http://www.platform-a.example/orange_net_api.ashx";
			LoginActivity.isUserGoogleMap = true; // 使用谷歌地图
			LoginActivity.version_name = "CARQUENE_OBD";	
			XmlPath = "http://www.platform-a.example/XmlResource/software.xml";
			Log.i("applog", "OBD海外平台：" + HttpUtil.Default_Url);
			break;
		case 3: // 测试服务器，使用国内
			HttpUtil.Default_Url = "http://203.0.113.30:20080/orange_net_api.ashx";
			LoginActivity.isUserGoogleMap = false;
			LoginActivity.version_name = "CARQUENE_OBD";	
			XmlPath = "http://203.0.113.30:20080/XmlResource/software.xml";
			Log.i("applog", "OBD国内测试平台：" + HttpUtil.Default_Url);
			break;
		}

		return HttpUtil.Default_Url;
	}

	// With the system property castel.server (e.g. http://127.0.0.1:18550) set, the url with that
	// server's scheme, host and port in place of the named ones, same path; else the url unchanged.
	public static String toSetting(String url) {
		String server = System.getProperty("castel.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			URL named = new URL(url);
			URL set = new URL(server);
			// getFile keeps both path and query of the named URL; a server value with no port
			// gives -1, so the result uses the scheme's default port.
			return new URL(set.getProtocol(), set.getHost(), set.getPort(), named.getFile()).toString();
		} catch (MalformedURLException e) {
			return url;
		}
	}

}
