/*
 * Looks up fault text for a fault code in asset XML files chosen by car type, fault type and the
 * device locale's country. If that lookup returns null, it falls back to the file numbered 999 in
 * the same folder.
 */
package com.lorvatix.util;

import android.content.Context;

import com.lorvatix.xml.ResolveXml;

public class BreakDetailUtil {

	public static String getBreakDetail(Context c, int typeCar, int typeFault, String faultCode){
		String path = null;
		String path_common = null;
		String ret = null;
		// Country CN uses zh_CN, TW uses zh_TW and anything else en_US. For typeCar 3 and
		// typeFault 2 under CN, it reads malfunction/3/zh_CN/malfunction_2.xml, then
		// malfunction/3/zh_CN/malfunction_999.xml only if the first lookup returned null.
		if((c.getResources().getConfiguration().locale.getCountry()).equals("CN")){
			path = "malfunction/" + typeCar + "/zh_CN/malfunction_" + typeFault + ".xml";//车型对应的故障诊断
			ret = ResolveXml.getContentFromAssert(c, path, faultCode, false);
			if(ret == null){
				path_common = "malfunction/" + typeCar + "/zh_CN/malfunction_" + 999 + ".xml";//通用故障诊断
				ret = ResolveXml.getContentFromAssert(c, path_common, faultCode, true);
			}
		}else if((c.getResources().getConfiguration().locale.getCountry()).equals("TW")){
				path = "malfunction/" + typeCar + "/zh_TW/malfunction_" + typeFault + ".xml";//车型对应的故障诊断
				ret = ResolveXml.getContentFromAssert(c, path, faultCode, false);
				if(ret == null){
					path_common = "malfunction/" + typeCar + "/zh_TW/malfunction_" + 999 + ".xml";//通用故障诊断
					ret = ResolveXml.getContentFromAssert(c, path_common, faultCode, true);
				}
		}else{
				path = "malfunction/" + typeCar + "/en_US/malfunction_" + typeFault + ".xml";//车型对应的故障诊断
				ret = ResolveXml.getContentFromAssert(c, path, faultCode, false);
				if(ret == null){
					path_common = "malfunction/" + typeCar + "/en_US/malfunction_" + 999 + ".xml";//通用故障诊断
					ret = ResolveXml.getContentFromAssert(c, path_common, faultCode, true);
				}
		}
		return ret;
	}
}
