/*
 * Google map fragment that hands its map-ready work to the host activity. onAttach casts the
 * activity to Callbacks, and onCreateView passes that reference to getMapAsync, so the activity
 * receives the GoogleMap. The inner MapReadyCallback holds a drawing routine. It joins the last
 * known location, or a fixed default, to a second fixed point with a line and shades the rectangle
 * that spans both points. It then frames both ends, marks them, and animates to the start.
 * Instances come from the static factories with an empty argument bundle.
 */
package com.lorvatix.castel_test.googleMap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorvatix.castel_test.map.RouteManager;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMapLocationFragment extends SupportMapFragment{
	/**
	 * Host activity seen as Callbacks. It is set in onAttach and cleared in onDetach, so it is
	 * null while the fragment is detached.
	 */
	private Callbacks mCallbacks;
	
	private class MapReadyCallback implements OnMapReadyCallback{

		public MapReadyCallback() {
			super();
		}

		@SuppressLint("NewApi")
		@Override
		public void onMapReady(GoogleMap googleMap) {
			googleMap.setMyLocationEnabled(true);
			googleMap.setBuildingsEnabled(true);
			googleMap.setTrafficEnabled(true);
		
			
			// 添加一条线
			PolylineOptions line = new PolylineOptions();
			LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();	
			//  声明定义  我家和学校的地理位置坐标
			LatLng latLng;
			// When RouteManager has no last location, a fixed coordinate and a short toast stand
			// in, so the line, box and bounds below still have two ends.
			Location loc = RouteManager.getInstance(getActivity()).getLastLocation();
			if(loc != null){
				latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
			}else{
				latLng = new LatLng(37.33485734090209, 116.58780145458877);
				Toast.makeText(getActivity(), " 默认值", Toast.LENGTH_SHORT).show();
			}
			
			LatLng latLng_hitsz = new LatLng(22.5895751186, 113.9638646286);   //   hitsz
			// Both ends go into the bounds builder so the later camera move can frame them
			// together.
			latLngBuilder.include(latLng);
			latLngBuilder.include(latLng_hitsz);
			line.add(latLng);
			line.add(latLng_hitsz);
			line.color(Color.DKGRAY);
			line.width(2.1f);
			
			googleMap.addPolyline(line);
			
			// 定义一个多边形图形的地理范围覆盖物的范围
			PolygonOptions mPolygonOptions = new PolygonOptions();
			// Orders the two ends into a bounding box. With the default start (37.33…, 116.58…)
			// and the second point (22.58…, 113.96…), lati_max is 37.33…, lati_min 22.58…,
			// longti_max 116.58… and longti_min 113.96…. On equal values either branch yields the
			// same number.
			double lati_max = (latLng.latitude >= latLng_hitsz.latitude ? latLng.latitude : latLng_hitsz.latitude);
			double lati_min = (latLng.latitude < latLng_hitsz.latitude ? latLng.latitude : latLng_hitsz.latitude);
			double longti_max = (latLng.longitude >= latLng_hitsz.longitude ? latLng.longitude : latLng_hitsz.longitude);
			double longti_min = (latLng.longitude < latLng_hitsz.longitude ? latLng.longitude : latLng_hitsz.longitude);
			// Corners are added in order around the rectangle, so consecutive vertices trace its
			// edge without the outline crossing itself.
			mPolygonOptions.add(new LatLng(lati_max, longti_max), 			// 右上
								new LatLng(lati_max, longti_min),    	// 左上				
	                            new LatLng(lati_min, longti_min),    // 左下
	                            new LatLng(lati_min, longti_max));  //右下
			googleMap.addPolygon(mPolygonOptions);
			
			
			Display disply = getActivity().getWindowManager().getDefaultDisplay();  
			LatLngBounds latlngBounds = latLngBuilder.build();
			// Fits both ends into a viewport the size of the whole display, with 15 pixels of
			// padding. moveCamera applies it at once, before the animation below.
			CameraUpdate movement = CameraUpdateFactory.newLatLngBounds(latlngBounds, disply.getWidth(),  
	                disply.getHeight(), 15);  
			googleMap.moveCamera(movement);
			
			//设置每一个maker
			MarkerOptions startMark = new MarkerOptions().position(latLng).title("start")
					.snippet("我家").draggable( true );
			googleMap.addMarker(startMark);
			MarkerOptions endMark = new MarkerOptions().position(latLng_hitsz).title("end")
					.snippet("学校").draggable( true );
			googleMap.addMarker(endMark);
	

			MarkerOptions flatmarkerOpt = new MarkerOptions().icon(
					BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_send))
					.position(latLng)
					.flat(true); // 设置marker平贴地图效果
			
			Marker flatmarker = googleMap.addMarker(flatmarkerOpt);
			CameraPosition cameraPosition =	CameraPosition.builder()		
	                .target(latLng)
	                .zoom(13)
	                .bearing(0)       //调整地图方向，表示从正北开始的度数
	                .build();
			
			CameraPosition cameraPosition2 = CameraPosition.builder()
	                .target(latLng_hitsz)   //  设置地图中心位置
	                .zoom(13)                    //  设置缩放比例
	                .bearing(0)                 //  调整地图方向（角度：从北方开始计算）
	                .build();
			
			// Animates over 2000 ms from the fitted view to a north-up close-up of the start at
			// zoom 13. Null means no completion callback.
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),  
	                                2000, null);
			flatmarker.remove();
		}	
	}
	//这是一个内部接口
	public interface Callbacks extends OnMapReadyCallback{
		
	}
	
	public static SupportMapFragment newInstance(){
		return newInstance_2();
	}
	
	/**
	 * Throws ClassCastException if the host activity does not implement Callbacks. Because the
	 * instance is retained, this runs again for each new activity after re-creation and refreshes
	 * the reference.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across activity re-creation instead of building a new one.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v  = super.onCreateView(inflater, parent, savedInstanceState);
		// onAttach always precedes onCreateView in the fragment lifecycle, so mCallbacks already
		// holds the host activity here.
		getMapAsync(mCallbacks);
		return v;
	}
	
	/**
	 * Attaches an empty argument Bundle. newInstance simply delegates here.
	 */
	public static GoogleMapLocationFragment newInstance_2(){ 
		Bundle args = new Bundle();
		GoogleMapLocationFragment gmf = new GoogleMapLocationFragment();
		gmf.setArguments(args);
		return gmf;
	}
	
}
