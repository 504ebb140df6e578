/*
 * Turns one alarm JSON object into a count and a display label: setAlarmData reads the integer
 * alarmTimes directly and passes the integer alarmType code to getAlarmString, which resolves it
 * through the supplied Context into text. The field alarmType ends up holding that label, not the
 * numeric code, so the original code cannot be read back from an instance. The static lookup can
 * also be called on its own wherever a code needs a label.
 */
package com.lorvatix.info;

import android.content.Context;

import com.baidu.navisdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmInfoData {

    /**
     * Holds the resolved label from getAlarmString, not the numeric code; stays null until
     * setAlarmData reads alarmType successfully or the setter is called.
     */
    public String alarmType;

    /**
     * Count read from the alarmTimes key; it is 0 until data is set.
     */
    public int alarmTimes;

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmTimes(int alarmTimes) {
        this.alarmTimes = alarmTimes;
    }

    public int getAlarmTimes() {
        return alarmTimes;
    }

    /**
     * Does nothing for a null object. Keys are read in order: if alarmTimes is missing, the
     * JSONException leaves both fields as they were, but if only alarmType is missing, alarmTimes
     * is already updated while alarmType keeps its earlier value. The exception is printed and
     * swallowed, so callers get no sign of a partial update. c must be non-null whenever alarmType
     * is present, since getAlarmString calls it in every branch.
     */
    public void setAlarmData(JSONObject obj, Context c) {
        if (obj != null) {
            try {
                alarmTimes = obj.getInt("alarmTimes");
                // alarmType is assigned only after getAlarmString returns, so a lookup that throws
                // leaves the previous label in place.
                alarmType = getAlarmString(c, obj.getInt("alarmType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps an alarm code to text by passing the resource constant listed for that case to
     * c.getString. The case values are sparse, so any number without its own case, including 0 and
     * negatives, falls to the default label. For example, code 2 resolves the constant in its own
     * case, while code 13 has no case and yields the default. A null Context throws
     * NullPointerException in every branch, the default included.
     */
    public static String getAlarmString(Context c, int code) {
        String alarm_str = null;
        // The switch is the only place codes are tied to labels. Adding a code means adding a case
        // here, and because the default catches everything else, a missing case gives a generic
        // label rather than an error.
        switch (code) {
            case 1:
                alarm_str = c.getString(R.id.route_desc_distance_unit);
                break;
            case 2:
                alarm_str = c.getString(R.id.route_desc_time);
                break;
            case 3:
                alarm_str = c.getString(R.id.end_image);
                break;
            case 4:
                alarm_str = c.getString(R.id.route_desc_end_name);
                break;
            case 5:
                alarm_str = c.getString(R.id.map_control_panel);
                break;
            case 6:
                alarm_str = c.getString(R.id.btn_pickpoint_back);
                break;
            case 7:
                alarm_str = c.getString(R.id.btn_confirm_pickpoint);
                break;
            case 8:
                alarm_str = c.getString(R.id.pickpoint_title_layout);
                break;
            case 9:
                alarm_str = c.getString(R.id.pickpoint_title_tv);
                break;
            case 10:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_layout_resume_nav);
                break;
            case 11:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_btn_back);
                break;
            case 12:
                alarm_str = c.getString(R.id.tv_start_navi);
                break;
            // Code 13 has no case and falls through to the default label.
            case 14:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_resume_navi);
                break;
            case 15:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_catalog);
                break;
            case 16:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_layout_gas_station);
                break;
            case 17:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_gas_station_btn);
                break;
            case 18:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_gas_station_tv);
                break;
            case 19:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_line_iv1);
                break;
            case 20:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_layout_toilet);
                break;
            case 21:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_toilet_btn);
                break;
            case 22:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_toilet_tv);
                break;
            case 23:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_line_iv2);
                break;
            case 24:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_layout_parking);
                break;
            case 25:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_parking_btn);
                break;
            case 26:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_parking_tv);
                break;
            case 27:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_line_iv3);
                break;
            case 28:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_layout_service_area);
                break;
            case 29:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_service_area_btn);
                break;
            case 30:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_service_area_tv);
                break;
            // Codes 31 to 33 are skipped, so they get the default label.
            case 34:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_set_as_via_pt);
                break;
            case 35:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_via_ic);
                break;
            case 36:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_close_via_btn);
                break;
            case 37:
                alarm_str = c.getString(R.id.nsdk_rg_via_tx);
                break;
            case 38:
                alarm_str = c.getString(R.id.nsdk_rg_space_search_via_poi_desc);
                break;
            case 39:
                alarm_str = c.getString(R.id.nsdk_rg_btn_search_refresh);
                break;
            // Codes 40 to 42 have no case and resolve to the default.
            case 43:
                alarm_str = c.getString(R.id.bnav_rg_ui_container);
                break;
            case 44:
                alarm_str = c.getString(R.id.bnav_rg_turn_info_panel);
                break;
            case 45:
                alarm_str = c.getString(R.id.bnav_rg_hud_enter);
                break;
            case 46:
                alarm_str = c.getString(R.id.bnav_rg_turninfo_card_and_progress);
                break;
            case 47:
                alarm_str = c.getString(R.id.bnav_rg_turninfo_card);
                break;
            case 48:
                alarm_str = c.getString(R.id.bnav_rg_turn_icon);
                break;
            case 49:
                alarm_str = c.getString(R.id.bnav_rg_next_dist);
                break;
            // Code 50 is absent between 49 and 51, so it also takes the default.
            case 51:
                alarm_str = c.getString(R.id.bnav_rg_nextroad_progress);
                break;
            case 52:
                alarm_str = c.getString(R.id.bnav_rg_route_info_panel);
                break;
            case 53:
                alarm_str = c.getString(R.id.bnav_rg_next_road_name);
                break;
            // After 53 the next case is 100, so every code from 54 to 99 yields the default label.
            case 100:
                alarm_str = c.getString(R.id.bnav_rg_remain_info_panel);
                break;
            case 101:
                alarm_str = c.getString(R.id.bnav_rg_remain_dist);
                break;
            // Codes 102 to 202 have no cases and resolve to the default.
            case 203:
                alarm_str = c.getString(R.id.bnav_rg_rem_dist_icon);
                break;
            case 204:
                alarm_str = c.getString(R.id.bnav_rg_remain_total_dist);
                break;
            case 205:
                alarm_str = c.getString(R.id.bnav_rg_gps);
                break;
            case 206:
                alarm_str = c.getString(R.id.bnav_rg_ic_satelite_num);
                break;
            case 207:
                alarm_str = c.getString(R.id.bnav_rg_ic_satelite_num_text);
                break;
            case 208:
                alarm_str = c.getString(R.id.bnav_rg_remain_time);
                break;
            case 209:
                alarm_str = c.getString(R.id.bnav_rg_rem_time_icon);
                break;
            case 210:
                alarm_str = c.getString(R.id.bnav_rg_remain_total_time);
                break;
            case 211:
                alarm_str = c.getString(R.id.bnav_rg_btn_quit);
                break;
            // Codes 212 to 217 are absent, giving the default label.
            case 218:
                alarm_str = c.getString(R.id.bnav_rg_zoom_and_fullview_panel);
                break;
            case 219:
                alarm_str = c.getString(R.id.bnav_rg_btn_zoom_in);
                break;
            case 220:
                alarm_str = c.getString(R.id.bnav_rg_btn_zoom_out);
                break;
            case 221:
                alarm_str = c.getString(R.id.bnav_rg_zoom_line_left);
                break;
            case 222:
                alarm_str = c.getString(R.id.bnav_rg_btn_full_view);
                break;
            case 223:
                alarm_str = c.getString(R.id.bnav_rg_zoom_line_right);
                break;
            case 224:
                alarm_str = c.getString(R.id.bnav_rg_btn_more);
                break;
            case 225:
                alarm_str = c.getString(R.id.bnav_rg_btn_speed_set);
                break;
            case 226:
                alarm_str = c.getString(R.id.bnav_rg_btn_net_refresh);
                break;
            case 227:
                alarm_str = c.getString(R.id.bnav_rg_ll_net_refresh_newbie);
                break;
            case 228:
                alarm_str = c.getString(R.id.bnav_rg_iv_netrefresh_newbie_close);
                break;
            // The range 229 to 1009 has no cases. From here up to 1121 the cases come in pairs
            // such as 1010 and 1011, and the numbers between pairs go to the default.
            case 1010:
                alarm_str = c.getString(R.id.bnav_rg_btn_its_switch);
                break;
            case 1011:
                alarm_str = c.getString(R.id.bnav_rg_map_scale_layout);
                break;
            case 1020:
                alarm_str = c.getString(R.id.bnav_rg_scale_title);
                break;
            case 1021:
                alarm_str = c.getString(R.id.bnav_rg_scale_indicator);
                break;
            case 1030:
                alarm_str = c.getString(R.id.bnav_rg_location_layout);
                break;
            case 1031:
                alarm_str = c.getString(R.id.bnav_rg_btn_location);
                break;
            case 1040:
                alarm_str = c.getString(R.id.bnav_rg_location_progress);
                break;
            case 1041:
                alarm_str = c.getString(R.id.bnav_rg_assistguide_layout);
                break;
            case 1100:
                alarm_str = c.getString(R.id.bnav_rg_assist_top0_progressbar);
                break;
            case 1101:
                alarm_str = c.getString(R.id.bnav_rg_assist_top1_progressbar);
                break;
            case 1110:
                alarm_str = c.getString(R.id.bnav_rg_assist_top2_progressbar);
                break;
            case 1111:
                alarm_str = c.getString(R.id.bnav_rg_main_auxiliary_switch);
                break;
            case 1120:
                alarm_str = c.getString(R.id.bnav_rg_main_auxiliary_guide);
                break;
            case 1121:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_layout);
                break;
            // Between 1121 and 9001 there are no cases; 9001 to 9006 form the last run, and
            // anything above 9006 takes the default.
            case 9001:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_progress);
                break;
            case 9002:
                alarm_str = c.getString(R.id.bnav_rg_virtual_image);
                break;
            case 9003:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_info_layout);
                break;
            case 9004:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_road_name);
                break;
            case 9005:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_remain_dist);
                break;
            case 9006:
                alarm_str = c.getString(R.id.bnav_rg_enlargeroadmap_image);
                break;
            // Uses a string resource from the app's own R class rather than the one imported at
            // the top, so the fallback label comes from a different resource set than every
            // explicit case.
            default:
                alarm_str = c.getString(com.lorvatix.castel_obd_cn.R.string.other);
                break;
        }
        // Each branch assigns alarm_str, so the initial null is always overwritten before it is
        // returned; an unresolvable resource makes getString throw instead of returning.
        return alarm_str;
    }
}
