/*
 * Models one alarm entry as a type code and a count. setAlarmData fills both from a JSON object,
 * such as each item AlarmArray builds. The static getAlarmString turns a type code into display
 * text through a Context and uses no instance state, so the two parts share nothing but the int a
 * caller passes between them.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;

import com.baidu.navisdk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AlarmData类
 * 
 * 报警种类
 * 
 * 报警次数
 *
 * 由JsonObject数据载入模型
 *
 */
public class AlarmData {
	public int getAlarmType() {
		return mAlarmType;
	}

	public void setAlarmType(int mAlarmType) {
		this.mAlarmType = mAlarmType;
	}

	public int getAlarmCount() {
		return mAlarmCount;
	}

	public void setAlarmCount(int mAlarmCount) {
		this.mAlarmCount = mAlarmCount;
	}

	// features
	private int mAlarmType;
	/**
	 * Both fields start at 0. mAlarmCount comes from the JSON key alarmTimes and mAlarmType from
	 * alarmType, and either keeps its prior value if its key is missing or not numeric.
	 */
	private int mAlarmCount;

	/**
	 * A null object leaves both fields unchanged. Each key is read in its own try block, so a bad
	 * alarmTimes still lets alarmType load: for {"alarmType":5} the type becomes 5 and the count
	 * stays 0.
	 */
	public void setAlarmData(JSONObject obj) {
		if (obj != null) {
			try {
				// getInt throws JSONException when the key is absent or not numeric, and it also
				// accepts numeric strings, so "3" is read as 3.
				mAlarmCount = obj.getInt("alarmTimes");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				mAlarmType = obj.getInt("alarmType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a type code to text by picking one resource constant per listed code and reading it
	 * through the given Context. The Context must be non-null, since every branch, the default
	 * included, calls it.
	 */
	public static String getAlarmString(Context con, int i_type) {
		String str = null;
		// Cases are not in numeric order and the set has gaps, so check the whole list before
		// adding a code; a duplicate case label would not compile. For example 12 has a case while
		// 13 does not.
		switch (i_type) {
		case 1:
			str = con.getString(R.id.route_desc_distance_unit);
			break;
		case 2:
			str = con.getString(R.id.route_desc_time);
			break;
		case 3:
			str = con.getString(R.id.end_image);
			break;
		case 4:
			str = con.getString(R.id.route_desc_end_name);
			break;
		case 5:
			str = con.getString(R.id.map_control_panel);
			break;
		case 10:
			str = con.getString(R.id.nsdk_rg_space_search_layout_resume_nav);
			break;
		case 12:
			str = con.getString(R.id.tv_start_navi);
			break;
		case 34:
			str = con.getString(R.id.nsdk_rg_space_search_set_as_via_pt);
			break;
		case 44:
			str = con.getString(R.id.bnav_rg_turn_info_panel);
			break;
		case 45:
			str = con.getString(R.id.bnav_rg_hud_enter);
			break;
		case 46:
			str = con.getString(R.id.bnav_rg_turninfo_card_and_progress);
			break;
		case 47:
			str = con.getString(R.id.bnav_rg_turninfo_card);
			break;
		case 48:
			str = con.getString(R.id.bnav_rg_turn_icon);
			break;
		case 49:
			str = con.getString(R.id.bnav_rg_next_dist);
			break;
		case 51:
			str = con.getString(R.id.bnav_rg_nextroad_progress);
			break;
		case 52:
			str = con.getString(R.id.bnav_rg_route_info_panel);
			break;
		case 53:
			str = con.getString(R.id.bnav_rg_next_road_name);
			break;
		case 100:
			str = con.getString(R.id.bnav_rg_remain_info_panel);
			break;
		case 101:
			str = con.getString(R.id.bnav_rg_remain_dist);
			break;
		case 205:
			str = con.getString(R.id.bnav_rg_gps);
			break;
		case 207:
			str = con.getString(R.id.bnav_rg_ic_satelite_num_text);
			break;
		case 209:
			str = con.getString(R.id.bnav_rg_rem_time_icon);
			break;
		case 218:
			str = con.getString(R.id.bnav_rg_zoom_and_fullview_panel);
			break;
		case 1010:
			str = con.getString(R.id.bnav_rg_btn_its_switch);
			break;
		case 1030:
			str = con.getString(R.id.bnav_rg_location_layout);
			break;
		case 1040:
			str = con.getString(R.id.bnav_rg_location_progress);
			break;
		case 1110:
			str = con.getString(R.id.bnav_rg_assist_top2_progressbar);
			break;
		case 1120:
			str = con.getString(R.id.bnav_rg_main_auxiliary_guide);
			break;
		case 9001:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_progress);
			break;
		case 9003:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_info_layout);
			break;
		case 9005:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_remain_dist);
			break;
		case 9006:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_image);
			break;
		case 6:
			str = con.getString(R.id.btn_pickpoint_back);
			break;
		case 7:
			str = con.getString(R.id.btn_confirm_pickpoint);
			break;
		case 8:
			str = con.getString(R.id.pickpoint_title_layout);
			break;
		case 9:
			str = con.getString(R.id.pickpoint_title_tv);
			break;
		case 11:
			str = con.getString(R.id.nsdk_rg_space_search_btn_back);
			break;
		case 14:
			str = con.getString(R.id.nsdk_rg_space_search_resume_navi);
			break;
		case 15:
			str = con.getString(R.id.nsdk_rg_space_search_catalog);
			break;
		case 16:
			str = con.getString(R.id.nsdk_rg_space_search_layout_gas_station);
			break;
		case 17:
			str = con.getString(R.id.nsdk_rg_space_search_gas_station_btn);
			break;
		case 18:
			str = con.getString(R.id.nsdk_rg_space_search_gas_station_tv);
			break;
		case 19:
			str = con.getString(R.id.nsdk_rg_space_search_line_iv1);
			break;
		case 20:
			str = con.getString(R.id.nsdk_rg_space_search_layout_toilet);
			break;
		case 21:
			str = con.getString(R.id.nsdk_rg_space_search_toilet_btn);
			break;
		case 22:
			str = con.getString(R.id.nsdk_rg_space_search_toilet_tv);
			break;
		case 23:
			str = con.getString(R.id.nsdk_rg_space_search_line_iv2);
			break;
		case 24:
			str = con.getString(R.id.nsdk_rg_space_search_layout_parking);
			break;
		case 25:
			str = con.getString(R.id.nsdk_rg_space_search_parking_btn);
			break;
		case 26:
			str = con.getString(R.id.nsdk_rg_space_search_parking_tv);
			break;
		case 27:
			str = con.getString(R.id.nsdk_rg_space_search_line_iv3);
			break;
		case 28:
			str = con.getString(R.id.nsdk_rg_space_search_layout_service_area);
			break;
		case 29:
			str = con.getString(R.id.nsdk_rg_space_search_service_area_btn);
			break;
		case 30:
			str = con.getString(R.id.nsdk_rg_space_search_service_area_tv);
			break;
		case 35:
			str = con.getString(R.id.nsdk_rg_space_search_via_ic);
			break;
		case 36:
			str = con.getString(R.id.nsdk_rg_space_search_close_via_btn);
			break;
		case 37:
			str = con.getString(R.id.nsdk_rg_via_tx);
			break;
		case 38:
			str = con.getString(R.id.nsdk_rg_space_search_via_poi_desc);
			break;
		case 39:
			str = con.getString(R.id.nsdk_rg_btn_search_refresh);
			break;
		case 43:
			str = con.getString(R.id.bnav_rg_ui_container);
			break;
		case 203:
			str = con.getString(R.id.bnav_rg_rem_dist_icon);
			break;
		case 204:
			str = con.getString(R.id.bnav_rg_remain_total_dist);
			break;
		case 206:
			str = con.getString(R.id.bnav_rg_ic_satelite_num);
			break;
		case 208:
			str = con.getString(R.id.bnav_rg_remain_time);
			break;
		case 210:
			str = con.getString(R.id.bnav_rg_remain_total_time);
			break;
		case 211:
			str = con.getString(R.id.bnav_rg_btn_quit);
			break;
		case 219:
			str = con.getString(R.id.bnav_rg_btn_zoom_in);
			break;
		case 220:
			str = con.getString(R.id.bnav_rg_btn_zoom_out);
			break;
		case 221:
			str = con.getString(R.id.bnav_rg_zoom_line_left);
			break;
		case 222:
			str = con.getString(R.id.bnav_rg_btn_full_view);
			break;
		case 223:
			str = con.getString(R.id.bnav_rg_zoom_line_right);
			break;
		case 224:
			str = con.getString(R.id.bnav_rg_btn_more);
			break;
		case 225:
			str = con.getString(R.id.bnav_rg_btn_speed_set);
			break;
		case 226:
			str = con.getString(R.id.bnav_rg_btn_net_refresh);
			break;
		case 227:
			str = con.getString(R.id.bnav_rg_ll_net_refresh_newbie);
			break;
		case 228:
			str = con.getString(R.id.bnav_rg_iv_netrefresh_newbie_close);
			break;
		case 1011:
			str = con.getString(R.id.bnav_rg_map_scale_layout);
			break;
		case 1020:
			str = con.getString(R.id.bnav_rg_scale_title);
			break;
		case 1021:
			str = con.getString(R.id.bnav_rg_scale_indicator);
			break;
		case 1031:
			str = con.getString(R.id.bnav_rg_btn_location);
			break;
		case 1041:
			str = con.getString(R.id.bnav_rg_assistguide_layout);
			break;
		case 1100:
			str = con.getString(R.id.bnav_rg_assist_top0_progressbar);
			break;
		case 1101:
			str = con.getString(R.id.bnav_rg_assist_top1_progressbar);
			break;
		case 1111:
			str = con.getString(R.id.bnav_rg_main_auxiliary_switch);
			break;
		case 1121:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_layout);
			break;
		case 9002:
			str = con.getString(R.id.bnav_rg_virtual_image);
			break;
		case 9004:
			str = con.getString(R.id.bnav_rg_enlargeroadmap_road_name);
			break;

		// Any code without its own case, such as 0, 13, a negative value or 9007, lands here and
		// gets the app's own other string, not a constant from the imported R class used above.
		default:
			str = con.getString(com.lorvatix.castel_obd_cn.R.string.other);
			break;
		}
		// str is assigned on every path through the switch, so the null it starts with is not what
		// gets returned.
		return str;
	}
}
