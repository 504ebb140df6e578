/*
 * Approximates the inverse of Gps2Baidu by reflecting the forward offset: a source lat of 30.0
 * with a forward result of 30.006 returns 29.994.
 */
package com.lorvatix.util;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class Baidu2Gps {
	
	public static LatLng baiduPointConvert2Wgs84(LatLng srcLL){
		Log.d("TAG", "百度坐标：" + srcLL.latitude + "," + srcLL.longitude);
		LatLng tmpLL = Gps2Baidu.gpsConvert2BaiduPoint(CoordinateConverter.CoordType.GPS, srcLL); //把百度坐标当作GPS坐标再转换一次，用偏移量反推WGS坐标
		double lat2 = 2 * srcLL.latitude - tmpLL.latitude;
		double lng2 = 2 * srcLL.longitude - tmpLL.longitude;
		Log.d("TAG", "WGS坐标：" + lat2 + "," + lng2);
		return new LatLng(lat2, lng2);
	}
}
