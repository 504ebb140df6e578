/*
 * Converts a point from the given source coordinate type into Baidu map coordinates, using a new
 * CoordinateConverter on each call.
 */
package com.lorvatix.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class Gps2Baidu {
	
	public static LatLng gpsConvert2BaiduPoint(CoordinateConverter.CoordType coor, LatLng site){
		CoordinateConverter converter= new CoordinateConverter();
		converter.from(coor);
		// site待转换坐标
		converter.coord(site);
		return converter.convert();
    }
}
