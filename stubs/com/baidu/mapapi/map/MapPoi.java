/*
 * Stand-in for the Baidu Map SDK's MapPoi: the point-of-interest type of
 * BaiduMap.OnMapClickListener; the stand-in map has no POIs.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
