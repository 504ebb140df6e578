/*
 * Turns an integer code into display text by resolving a resource through the caller's Context.
 * One switch picks the resource for each listed code, and every other code shares a single
 * fallback. The class keeps no state, so its one static method needs no setup and no order of
 * calls. Each case must name a constant that exists in the referenced R class, or the file does
 * not compile, so adding a code means adding a case that points at an existing constant.
 */
package com.lorvatix.util;

import android.content.Context;

import com.baidu.navisdk.R;

/**
 * 警情代码 与 描述文字 的映射
 */
public class WarningDetailUtil {

	/**
	 * Returns the text for nAlarmNum by running the switch below and calling context.getString
	 * exactly once on the chosen resource; no path returns without a lookup. The context must not
	 * be null, because every branch, the fallback included, calls a method on it and would throw a
	 * NullPointerException. Codes are matched exactly, so zero, negative values and any unlisted
	 * positive value, for example 13 or 50, all reach the default branch.
	 */
	public static  String getAlarmString(Context context , int nAlarmNum){
		// The empty starting value never reaches the caller, because every case and the default
		// overwrite it before the return, so the result is always what getString produced.
		String strRet = "";
		// The listed codes are not contiguous. 13, 31 to 33, 40 to 42, 50, 54 to 99, 102 to 202
		// and 212 to 217 have no case, and neither does anything between 229 and 9000 apart from
		// the fourteen codes from 1010 to 1121. All of these fall to the default text.
		switch (nAlarmNum) {
		case 1:
			strRet = context.getString(R.id.route_desc_distance_unit);
			break;
		case 2:
			strRet = context.getString(R.id.route_desc_time);
			break;
		case 3:
			strRet = context.getString(R.id.end_image);
			break;
		case 4:
			strRet = context.getString(R.id.route_desc_end_name);
			break;
		case 5:
			strRet = context.getString(R.id.map_control_panel);
			break;
		case 6:
			strRet = context.getString(R.id.btn_pickpoint_back);
			break;
		case 7:
			strRet = context.getString(R.id.btn_confirm_pickpoint);
			break;
		case 8:
			strRet = context.getString(R.id.pickpoint_title_layout);
			break;
		case 9:
			strRet = context.getString(R.id.pickpoint_title_tv);
			break;
		case 10:
			strRet = context.getString(R.id.nsdk_rg_space_search_layout_resume_nav);
			break;
		case 11:
			strRet = context.getString(R.id.nsdk_rg_space_search_btn_back);
			break;
		case 12:
			strRet = context.getString(R.id.tv_start_navi);
			break;
		case 14:
			strRet = context.getString(R.id.nsdk_rg_space_search_resume_navi);
			break;
		case 15:
			strRet = context.getString(R.id.nsdk_rg_space_search_catalog);
			break;
		case 16:
			strRet = context.getString(R.id.nsdk_rg_space_search_layout_gas_station);
			break;
		case 17:
			strRet = context.getString(R.id.nsdk_rg_space_search_gas_station_btn);
			break;
		case 18:
			strRet = context.getString(R.id.nsdk_rg_space_search_gas_station_tv);
			break;
		case 19:
			strRet = context.getString(R.id.nsdk_rg_space_search_line_iv1);
			break;
		case 20:
			strRet = context.getString(R.id.nsdk_rg_space_search_layout_toilet);
			break;
		case 21:
			strRet = context.getString(R.id.nsdk_rg_space_search_toilet_btn);
			break;
		case 22:
			strRet = context.getString(R.id.nsdk_rg_space_search_toilet_tv);
			break;
		case 23:
			strRet = context.getString(R.id.nsdk_rg_space_search_line_iv2);
			break;
		case 24:
			strRet = context.getString(R.id.nsdk_rg_space_search_layout_parking);
			break;
		case 25:
			strRet = context.getString(R.id.nsdk_rg_space_search_parking_btn);
			break;
		case 26:
			strRet = context.getString(R.id.nsdk_rg_space_search_parking_tv);
			break;
		case 27:
			strRet = context.getString(R.id.nsdk_rg_space_search_line_iv3);
			break;
		case 28:
			strRet = context.getString(R.id.nsdk_rg_space_search_layout_service_area);
			break;
		case 29:
			strRet = context.getString(R.id.nsdk_rg_space_search_service_area_btn);
			break;
		case 30:
			strRet = context.getString(R.id.nsdk_rg_space_search_service_area_tv);
			break;
		case 34:
			strRet = context.getString(R.id.nsdk_rg_space_search_set_as_via_pt);
			break;
		case 35:
			strRet = context.getString(R.id.nsdk_rg_space_search_via_ic);
			break;
		case 36:
			strRet = context.getString(R.id.nsdk_rg_space_search_close_via_btn);
			break;
		case 37:
			strRet = context.getString(R.id.nsdk_rg_via_tx);
			break;
		case 38:
			strRet = context.getString(R.id.nsdk_rg_space_search_via_poi_desc);
			break;
		case 39:
			strRet = context.getString(R.id.nsdk_rg_btn_search_refresh);
			break;
		case 43:
			strRet = context.getString(R.id.bnav_rg_ui_container);
			break;
		case 44:
			strRet = context.getString(R.id.bnav_rg_turn_info_panel);
			break;
		case 45:
			strRet = context.getString(R.id.bnav_rg_hud_enter);
			break;
		case 46:
			strRet = context.getString(R.id.bnav_rg_turninfo_card_and_progress);
			break;
		case 47:
			strRet = context.getString(R.id.bnav_rg_turninfo_card);
			break;
		case 48:
			strRet = context.getString(R.id.bnav_rg_turn_icon);
			break;
		case 49:
			strRet = context.getString(R.id.bnav_rg_next_dist);
			break;
		case 51:
			strRet = context.getString(R.id.bnav_rg_nextroad_progress);
			break;
		case 52:
			strRet = context.getString(R.id.bnav_rg_route_info_panel);
			break;
		case 53:
			strRet = context.getString(R.id.bnav_rg_next_road_name);
			break;
		case 100:
			strRet = context.getString(R.id.bnav_rg_remain_info_panel);
			break;
		case 101:
			strRet = context.getString(R.id.bnav_rg_remain_dist);
			break;
		case 203:
			strRet = context.getString(R.id.bnav_rg_rem_dist_icon);
			break;
		case 204:
			strRet = context.getString(R.id.bnav_rg_remain_total_dist);
			break;
		case 205:
			strRet = context.getString(R.id.bnav_rg_gps);
			break;
		case 206:
			strRet = context.getString(R.id.bnav_rg_ic_satelite_num);
			break;
		case 207:
			strRet = context.getString(R.id.bnav_rg_ic_satelite_num_text);
			break;
		case 208:
			strRet = context.getString(R.id.bnav_rg_remain_time);
			break;
		case 209:
			strRet = context.getString(R.id.bnav_rg_rem_time_icon);
			break;
		case 210:
			strRet = context.getString(R.id.bnav_rg_remain_total_time);
			break;
		case 211:
			strRet = context.getString(R.id.bnav_rg_btn_quit);
			break;
		case 218:
			strRet = context.getString(R.id.bnav_rg_zoom_and_fullview_panel);
			break;
		case 219:
			strRet = context.getString(R.id.bnav_rg_btn_zoom_in);
			break;
		case 220:
			strRet = context.getString(R.id.bnav_rg_btn_zoom_out);
			break;
		case 221:
			strRet = context.getString(R.id.bnav_rg_zoom_line_left);
			break;
		case 222:
			strRet = context.getString(R.id.bnav_rg_btn_full_view);
			break;
		case 223:
			strRet = context.getString(R.id.bnav_rg_zoom_line_right);
			break;
		case 224:
			strRet = context.getString(R.id.bnav_rg_btn_more);
			break;
		case 225:
			strRet = context.getString(R.id.bnav_rg_btn_speed_set);
			break;
		case 226:
			strRet = context.getString(R.id.bnav_rg_btn_net_refresh);
			break;
		case 227:
			strRet = context.getString(R.id.bnav_rg_ll_net_refresh_newbie);
			break;
		case 228:
			strRet = context.getString(R.id.bnav_rg_iv_netrefresh_newbie_close);
			break;
		// Between 1010 and 1121 only fourteen codes are listed, as pairs ending in 0 and 1 within
		// each group of ten (1010/1011 up to 1120/1121), so a value such as 1012 or 1050 gets the
		// fallback text.
		case 1010:
			strRet = context.getString(R.id.bnav_rg_btn_its_switch);
			break;
		case 1011:
			strRet = context.getString(R.id.bnav_rg_map_scale_layout);
			break;
		case 1020:
			strRet = context.getString(R.id.bnav_rg_scale_title);
			break;
		case 1021:
			strRet = context.getString(R.id.bnav_rg_scale_indicator);
			break;
		case 1030:
			strRet = context.getString(R.id.bnav_rg_location_layout);
			break;
		case 1031:
			strRet = context.getString(R.id.bnav_rg_btn_location);
			break;
		case 1040:
			strRet = context.getString(R.id.bnav_rg_location_progress);
			break;
		case 1041:
			strRet = context.getString(R.id.bnav_rg_assistguide_layout);
			break;
		case 1100:
			strRet = context.getString(R.id.bnav_rg_assist_top0_progressbar);
			break;
		case 1101:
			strRet = context.getString(R.id.bnav_rg_assist_top1_progressbar);
			break;
		case 1110:
			strRet = context.getString(R.id.bnav_rg_assist_top2_progressbar);
			break;
		case 1111:
			strRet = context.getString(R.id.bnav_rg_main_auxiliary_switch);
			break;
		case 1120:
			strRet = context.getString(R.id.bnav_rg_main_auxiliary_guide);
			break;
		case 1121:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_layout);
			break;
		// The last block covers 9001 to 9006 without gaps, and any code above 9006 reaches the
		// default branch.
		case 9001:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_progress);
			break;
		case 9002:
			strRet = context.getString(R.id.bnav_rg_virtual_image);
			break;
		case 9003:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_info_layout);
			break;
		case 9004:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_road_name);
			break;
		case 9005:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_remain_dist);
			break;
		case 9006:
			strRet = context.getString(R.id.bnav_rg_enlargeroadmap_image);
			break;
		// All unlisted codes share this one fallback. It reads from the app's own
		// com.lorvatix.castel_obd_cn resources rather than the com.baidu.navisdk R class used above,
		// so callers cannot tell different unknown codes apart by their text.
		default:
			strRet = context.getString(com.lorvatix.castel_obd_cn.R.string.other);
			break;
		}

		// Nothing is cached, so each call repeats the resource lookup against the Context it is
		// given, and the text follows that Context's current configuration, such as its locale.
		return strRet;
	}

}
