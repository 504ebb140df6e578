package com.lorvatix.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleLocationUtil {
	
	//由地理坐标点得到所在地理位置名称  
	public static String geocoderLocationName(double latitude, double longitude, Context context){  
		// Returns "" when there is no address or on IOException. Otherwise joins every line of the
		// first address with no separator.
		String lactionName = "";  
		Geocoder geoCoder = new Geocoder(context, Locale.getDefault());//初始化Geocoder  
		try {  
			List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);    //调用解析方法,返回解析地理位置的地址集合  
			String add = "";
			if (addresses.size() > 0) {    //当有地址时  
				// The upper bound is inclusive, because getMaxAddressLineIndex is an index, not a
				// count.
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++)  
					add += addresses.get(0).getAddressLine(i);
				lactionName = add;
				Log.e("geotag", "地理位置:"+add);
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
		return lactionName;  
	}  
  
	//由地理位置名称得到所在地理坐标  
	public static void  geocoderLocationPoint(Context context, String locationName){  
		Geocoder geocoder = new Geocoder(context);  
		try {  
			List<Address> addresses = geocoder.getFromLocationName("上海市杨浦区四平路1239号", 10);  
			if (addresses.size() > 0) {  
				Address address = addresses.get(0);  
				new GeoPoint((int)(address.getLatitude() * 1E6), (int)(address.getLongitude() * 1E6));  
				Log.e("geotag", "坐标点:"+address.getLatitude()+","+address.getLongitude());
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
	}  
	
	/**
	 * keys and names are parallel lists. Returns the entry of names at the first index where keys
	 * holds key, or null. Loops to the size of names, so keys must be at least that long and hold no
	 * null there.
	 */
	public static String getLocationName(ArrayList<Object> keys, ArrayList<Object> names, Object key){
        int len = names.size();
        for(int i=0; i<len; i++){
            if(keys.get(i).equals(key)){
                return (String) names.get(i); 
            }
        }
        return null;
    }
	
}
