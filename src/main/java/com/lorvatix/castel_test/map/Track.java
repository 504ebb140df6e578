/*
 * Draws a recorded route from a list of Google LatLng points on either a Baidu map or a Google
 * map, then moves the view to fit it. Both methods place start and end markers when there are two
 * or more points, or one marker with a separate icon when there is a single point. Each draws a
 * polyline through the points in list order and animates to their bounds, sized to the display's
 * full width and three fifths of its height. The Baidu path copies each latitude and longitude
 * unchanged into Baidu's own LatLng type. The list must hold at least one point, because both
 * paths read its first element.
 */
package com.lorvatix.castel_test.map;

import android.util.Log;
import android.view.Display;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Track {
	public static void showBaiduTrace(BaiduMap baiduMap,Display disply,List<LatLng> latLngPolygon,int color) {
        LatLngBounds.Builder baiduLatLngBuilder = new LatLngBounds.Builder();
		// Collects the copied points in input order for the polyline, while the builder gathers
		// the same points for the camera bounds.
		final List<com.baidu.mapapi.model.LatLng> includedPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
		for (int i = 0; i < latLngPolygon.size(); i++) {
	            com.baidu.mapapi.model.LatLng latLngTemp = new com.baidu.mapapi.model.LatLng(latLngPolygon.get(i).latitude,latLngPolygon.get(i).longitude);
	            baiduLatLngBuilder.include(latLngTemp);
	            includedPoints.add(latLngTemp);
	            Log.i("guoqz", "latLng:"+ latLngTemp.latitude+","+latLngTemp.longitude);
	        }  
			
		BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical);
		BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		// With two or more points the start icon goes on the first element and the end icon on the
		// last; for example, 5 points put markers at index 0 and index 4. With exactly one point,
		// a single marker with its own icon is used.
		if(latLngPolygon.size() > 1){
			OverlayOptions markerOptions_s = new MarkerOptions().icon(startIcon)
			 		.position(new com.baidu.mapapi.model.LatLng(latLngPolygon.get(0).latitude,latLngPolygon.get(0).longitude));
			OverlayOptions markerOptions_e = new MarkerOptions().icon(endIcon)
			 		.position(new com.baidu.mapapi.model.LatLng(latLngPolygon.get(latLngPolygon.size() - 1).latitude, latLngPolygon.get(latLngPolygon.size() - 1 ).longitude));
			baiduMap.addOverlay(markerOptions_s);
			baiduMap.addOverlay(markerOptions_e);	
		}else{
			BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
			OverlayOptions markerOptions_s = new MarkerOptions().icon(icon)
			 		.position(new com.baidu.mapapi.model.LatLng(latLngPolygon.get(0).latitude,latLngPolygon.get(0).longitude));
			baiduMap.addOverlay(markerOptions_s);		
		}
		OverlayOptions ooPolyline = null;
		// The polyline is built only for two or more points, so a one-point trace gets its marker
		// and the camera move but no line.
		if(includedPoints.size() > 1){
			ooPolyline = new PolylineOptions().points(includedPoints).color(color).width(10);
			 }
		 	LatLngBounds BaiduLatLngBounds = baiduLatLngBuilder.build();
	        // The bounds are fitted into the full display width and 3/5 of its height; for
	        // example, a 1080x1920 display gives an area of 1080 by 1152 pixels.
	        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(BaiduLatLngBounds,
	        		disply.getWidth(),
	                 disply.getHeight()*3/5);
	        if(baiduMap != null){
	        	baiduMap.animateMapStatus(mapStatusUpdate);	
	        	// ooPolyline stays null for single-point traces, so no line overlay is added in
	        	// that case.
	        	if(ooPolyline != null){
	        		baiduMap.addOverlay(ooPolyline);
	        	}
	        }	
	}
	
	/**
	 * Does the same drawing as showBaiduTrace with Google Maps types, but adds the polyline
	 * whatever the point count, so a single point gives a line with one vertex.
	 */
	public  static void showGoogleTrace(GoogleMap googleMap,Display disply,List<LatLng> latLng,int color){
        com.google.android.gms.maps.model.LatLngBounds.Builder latLngBuilder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
	    com.google.android.gms.maps.model.PolylineOptions line = new com.google.android.gms.maps.model.PolylineOptions();
	    
    com.google.android.gms.maps.model.BitmapDescriptor descriptor_s = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical);
    com.google.android.gms.maps.model.BitmapDescriptor descriptor_e = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
    com.google.android.gms.maps.model.BitmapDescriptor descriptor_car = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        int len = latLng.size(); 
        // Each point is copied into a new LatLng and fed to both the bounds builder and the
        // polyline.
        for(int i = 0;i < len; i++) 
        {
        	LatLng latLngTemp = new LatLng(latLng.get(i).latitude,latLng.get(i).longitude);
	        latLngBuilder.include(latLngTemp);
	        line.add(latLngTemp);
        }
        // The markers are created draggable, and the line width is set to the same 10.1 in both
        // branches.
        if(latLng.size() > 1){
        com.google.android.gms.maps.model.MarkerOptions marker_s = new com.google.android.gms.maps.model.MarkerOptions().position(
                new LatLng(latLng.get(0).latitude, latLng.get(0).longitude))
                .draggable(true).icon(descriptor_s);
	    	googleMap.addMarker(marker_s);
	    	com.google.android.gms.maps.model.MarkerOptions marker_e = new com.google.android.gms.maps.model.MarkerOptions().position(
                    new LatLng(latLng.get(latLng.size() - 1).latitude, latLng.get(latLng.size() - 1).longitude))
                    .draggable(true).icon(descriptor_e);
    		googleMap.addMarker(marker_e);
    		line.width(10.1f);
    		}else{
    			com.google.android.gms.maps.model.MarkerOptions marker= new com.google.android.gms.maps.model.MarkerOptions().position(
                        new LatLng(latLng.get(0).latitude, latLng.get(0).longitude))
                        .draggable(true).icon(descriptor_car);
        		googleMap.addMarker(marker);
        		line.width(10.1f);
    		}

    	line.color(color); 
	    googleMap.addPolyline(line);
	    com.google.android.gms.maps.model.LatLngBounds latlngBounds = latLngBuilder.build();
	    // Same width and 3/5 height area as the Baidu path; the last argument adds 10 pixels of
	    // padding between the bounds and the edges of that area.
	    CameraUpdate movement = CameraUpdateFactory.newLatLngBounds(latlngBounds, 
	    		disply.getWidth(),
	    		disply.getHeight()*3/5,10);
	    googleMap.animateCamera(movement);
	}
}
