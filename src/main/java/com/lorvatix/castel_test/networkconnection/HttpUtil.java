/*
 * Sends form-encoded POST requests to the URL built from Default_Url through
 * ServiceIPZUtil.toSetting, and keeps a session cookie across them. doPost logs in through
 * doPostLogin when no session is held. doPostLogin first asks setSessionId for a cookie. Both then
 * send class, function and params fields and return the UTF-8 body after passing "new Date(" and
 * then ")" to CharUtil.replaceChar with an empty replacement. The session is kept both in the
 * static mSessionId and in the LoginUser singleton, and the singleton's copy is sent when it
 * exists.
 */
package com.lorvatix.castel_test.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.util.CharUtil;
import com.lorvatix.util.ProgressDialogUtil;
import com.lorvatix.util.ServiceIPZUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	public static final String  Url_Vms_HongKong_test = "http://203.0.113.4:10655/orange_net_api.ashx";
          public static final String  Url_Vms_HongKong = "http://203.0.113.3:8550/orange_net_api.ashx";
	public static final String 	Url_Obd_China_test = "http://203.0.113.2:20080/orange_net_api.ashx";
	public static final String 	Url_Obd_China = "http://203.0.113.1:10081/orange_net_api.ashx";	
	public static final String 	Url_Obd_Overseas = "http://www.telematics.example/orange_net_api.ashx";
	/**
	 * Every request method reads this field, and nothing in this class assigns it.
	 */
	public static String Default_Url;
	private static final String mClass_Name = "class";
	private static final String mClass_Name_Value = "AppInterface";
	private static final String mFunction_Name = "function";
	private static final String mParams = "params";
	/**
	 * Shared by all threads. Only setSessionId writes it, and only when Set-Cookie names an
	 * ASP.NET session.
	 */
	private static String mSessionId ;
	
	/**
	 * Sends a POST with no body. Reading the header makes the connection send the request. Only
	 * the text before the first ';' is kept, e.g. "ASP.NET_SessionId=abc; path=/" becomes
	 * "ASP.NET_SessionId=abc".
	 */
	public static String setSessionId()
	{
		URL url;
		try 
		{
			url = new URL(ServiceIPZUtil.toSetting(Default_Url));
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			String tempSessionId = urlConnection.getHeaderField("Set-Cookie");
			if(tempSessionId!=null)
			{
				if(tempSessionId.contains("ASP.NET_SessionId"))
				{
					tempSessionId = tempSessionId.split(";")[0];
					mSessionId = tempSessionId;
					LoginUser.getUser().setSessionId(mSessionId) ;
					Log.i("HTTP", "session id received");
				}
			}
			// Any other cookie is returned whole without being stored here. Callers that copy the
			// return value into LoginUser still keep it.
			return tempSessionId;
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * post的不同之处在于不要设置post的Content-length
	 */
	public static String doPost(Context context,String functionName, String Parameters) throws IOException {
		if(context==null)
		{
		    // A null context gives "" rather than null. Callers that test only for null then
		    // continue with an empty reply.
		    return "";
		}
		URL url;
		HttpURLConnection urlConnection = null;
		
	    // users with priority 3 do not log in automatically
	    if(mSessionId==null && LoginUser.getUser().getPriority() != LoginUser.PRIORITY_LOGEDIN_USER) {
	        try {
	            doPostLogin(LoginUser.getUser(),context);
            } catch (IOException e) {
                e.printStackTrace();
            }
	    }
		        
		 url = new URL(ServiceIPZUtil.toSetting(Default_Url));
		 urlConnection = (HttpURLConnection) url.openConnection();
		 urlConnection.setRequestMethod("POST");
		 urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36");
		 urlConnection.setRequestProperty("Content-Type", " application/x-www-form-urlencoded;charset=utf-8");
		 urlConnection.setRequestProperty("Accept-Charset", "utf-8");

		 // The LoginUser copy wins. mSessionId is used only when that copy is null.
		 if(LoginUser.getUser().getSessionId() != null)
		 {
		     urlConnection.setRequestProperty("Cookie", LoginUser.getUser().getSessionId());
		     				
		 }else			 
		 {
			 urlConnection.setRequestProperty("Cookie", mSessionId);

		 }
		 urlConnection.setReadTimeout(30000);
		 urlConnection.setConnectTimeout(30000);
		 // E.g. functionName "getX" and Parameters "a|b" give
		 // class=AppInterface&function=getX&params=a%7Cb.
		 String data = mClass_Name+"="+URLEncoder.encode(mClass_Name_Value, "UTF-8") + "&" + mFunction_Name+"="+
				 URLEncoder.encode(functionName, "UTF-8") +"&"+ mParams + "="+URLEncoder.encode(Parameters, "UTF-8") ;
		 urlConnection.setDoOutput(true);
		 urlConnection.setDoInput(true);
		 OutputStream os = null;
		 try {
			os = urlConnection.getOutputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 // If the stream cannot be opened, the shared progress dialog is dismissed and null is
		 // returned. The thread classes end the request on null.
		 if(os == null)
		 {
			ProgressDialogUtil.dismiss();
		    return null;
		 }
		 // URLEncoder output is ASCII only, so the platform default charset yields the same bytes.
		 os.write(data.getBytes());
		 os.flush();
		 InputStream in=null;
		 try {
			 in = urlConnection.getInputStream();
			 ByteArrayOutputStream out = new ByteArrayOutputStream();

			 // A non-200 status that gets past getInputStream leads to a null return after
			 // disconnect. Statuses that make getInputStream throw surface as IOException.
			 if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				 byte temp[] = new byte[1024 * 1024]; 
				 int size ; 				
				 while ((size = in.read(temp)) != -1) { 
					 out.write(temp, 0, size); 
				 } 
				 in.close();
				 out.close();
				 ProgressDialogUtil.dismiss();
				 String result = new String(out.toByteArray(),"utf-8");
				 Log.i("HTTP", result);
				 return CharUtil.replaceChar(CharUtil.replaceChar(result, "new Date(", ""), ")", "");			  
			 }			
		 }
		 finally
		 {
			if (urlConnection != null) {
				urlConnection.disconnect();
				Log.i("HTTP", "disconnect");
			}
		 }
		 return null;			
	}
	
	/**
	 * Logs in with the user's name and password, using 2-second timeouts. Unlike doPost, a failure
	 * to open the output stream propagates as IOException.
	 */
	public static String doPostLogin(LoginUser mUser,Context context) throws IOException {
		URL url;
		HttpURLConnection urlConnection = null;
		
		if(context==null)
		{
		    return "";
		}
		
	    // If either copy is missing, a new setSessionId result overwrites the LoginUser copy, even
	    // when that result is null.
	    if(mSessionId==null || LoginUser.getUser().getSessionId() == null) {
	        LoginUser.getUser().setSessionId(setSessionId());		
      }
		        
		 url = new URL(ServiceIPZUtil.toSetting(Default_Url));
		 urlConnection = (HttpURLConnection) url.openConnection();
		 urlConnection.setRequestMethod("POST");
		 urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36");
		 urlConnection.setRequestProperty("Content-Type", " application/x-www-form-urlencoded;charset=utf-8");
		 urlConnection.setRequestProperty("Accept-Charset", "utf-8");
		 if(LoginUser.getUser().getSessionId()!=null)
		 {
		 urlConnection.setRequestProperty("Cookie", LoginUser.getUser().getSessionId());
		 }
		 else						 
		 {
			 urlConnection.setRequestProperty("Cookie", mSessionId);

		 }
		 urlConnection.setReadTimeout(2000);
		 urlConnection.setConnectTimeout(2000);
		 // E.g. user bob with password pw gives the params value "bob"|"pw", encoded as
		 // %22bob%22%7C%22pw%22.
		 String data = mClass_Name+"="+URLEncoder.encode(mClass_Name_Value, "UTF-8") + "&" + mFunction_Name+"="+URLEncoder.encode("userLogin", "UTF-8") +"&"+ mParams + "="+URLEncoder.encode("\""+mUser.getUsername()+"\""+"|"+"\""+mUser.getPasswd()+"\"","UTF-8") ;
		 Log.i("TAG", "login:"+mUser.getUsername());
		 urlConnection.setDoOutput(true);
		 urlConnection.setDoInput(true);
		 OutputStream os = urlConnection.getOutputStream();
		 os.write(data.getBytes());
		 os.flush();
		 InputStream in;
		 try {
			in = urlConnection.getInputStream();


			ByteArrayOutputStream out = new ByteArrayOutputStream();

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte temp[] = new byte[1024];
				int size ;
				while ((size = in.read(temp)) != -1) {
					out.write(temp, 0, size); 
				}
				in.close();
				out.close();
				String result = new String(out.toByteArray(),"utf-8");
				Log.i("HTTP", result);
				return CharUtil.replaceChar(CharUtil.replaceChar(result, "new Date(", ""), ")", "");			  
			}

		 } finally{
			 if (urlConnection != null) {

				 urlConnection.disconnect();
				 Log.i("HTTP", "disconnect");
			 }
		 }
		 return null;			
	}

	public static void doReLogin() {
        // mSessionId changes only if the response carries an ASP.NET session cookie. The LoginUser
        // copy is always replaced.
        LoginUser.getUser().setSessionId(setSessionId());
    }

	// 判断网络是否连接
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network from getAllNetworkInfo is CONNECTED. Returns false
		// when the service or the list is null.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// 若是传回的数据带有 "new Date(",则去掉，方便Json类操作
	public static String RemoveNewDate(String beforeProcessing) {
		// The test only guards removal of "new Date(". Every ")" is removed anyway, e.g. {"t":new
		// Date(1700)} becomes {"t":1700}, and brackets inside string values are lost too.
		if (beforeProcessing.contains("new Date(")
				|| beforeProcessing.contains(")")) {
			beforeProcessing = beforeProcessing.replaceAll("new Date\\(", "");
		}
		return beforeProcessing.replaceAll("\\)", "");
	}

	public static JSONObject StringToJsonObj(String beforeProcessing) {	
		if (beforeProcessing.contains("new Date(")
				|| beforeProcessing.contains(")")) {
			
			beforeProcessing = beforeProcessing.replaceAll("new Date\\(", "");
		}
		beforeProcessing = beforeProcessing.replaceAll("\\)", "");
		JSONObject jsonObj = null;
		try {
			// Returns null when the text is not JSON or has no object under "ret".
			jsonObj = new JSONObject(beforeProcessing).getJSONObject("ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

}
