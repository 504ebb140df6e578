/*
 * Stand-in for the Baidu Navi SDK's map controller: the stand-in shows no map, so a screen
 * pixel stands for one unit of each coordinate (x as longitude, y as latitude) and a point maps
 * back to the pixel it came from.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import android.graphics.Point;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class MapController {

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return new GeoPoint(y, x);
	}

	public Point getScreenPosByGeoPos(GeoPoint point) {
		return new Point(point.getLongitudeE6(), point.getLatitudeE6());
	}
}
