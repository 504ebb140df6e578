/*
 * Stand-in for the Baidu Map SDK's Overlay: the base of what BaiduMap.addOverlay puts on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	Overlay() {
	}
}
