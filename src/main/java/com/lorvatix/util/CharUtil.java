package com.lorvatix.util;

import com.lorvatix.data.GlobalData;

public class CharUtil {
	
	/**
	 * 替换字符串,源字符串,查找字符串,新字符串
	 * @param targetStr
	 * @param oldChar
	 * @param newChar
	 */
	public static String replaceChar(String targetStr, String oldChar, String newChar){
		
		return targetStr.replace(oldChar, newChar);
	}
	
	/**
	 * 两位字符串补零处理
	 * @param date
	 */
	public static String charAligned(int date){
		// Only values below 10 get a leading zero: 7 becomes "07" and 12 stays "12".
		String ret;
		if(date < 10){
			ret = "0"+String.valueOf(date);
		}else{
			ret = String.valueOf(date);
		}
		return ret;
	}
	
	/**
	 * 将选中车辆ID添加至GlobalData集合中
	 * @param sub
	 */
	public static void charAdd(String sub){
		
		// mSelectorCarId is a comma-terminated list such as "12,34,". Calling this with an id
		// already present removes it, so the call toggles selection.
		if(GlobalData.mSelectorCarId.equals("")){
			GlobalData.mSelectorCarId = sub+",";
		}else if((","+GlobalData.mSelectorCarId).contains(","+sub+",")){
			charDelete(sub);
		}else{
			GlobalData.mSelectorCarId = GlobalData.mSelectorCarId + sub+",";
		}
	}
	
	/**
	 * 将车辆ID剔除GlobalData集合
	 * @param sub
	 */
	public static void charDelete(String sub){
		// Removes the entry "sub," from the list. The list is unchanged if it is absent.
		GlobalData.mSelectorCarId = (","+GlobalData.mSelectorCarId).replace(","+sub+",",",").substring(1);
	}
}
