/*
 * Keeps one process-wide list of fault records, newest first, built up from server responses.
 * setBreakRemindData appends parsed records without clearing and can count them into
 * GlobalData.mBreakMessageNumber. It then sorts the list with SortByTime and trims it to ARRAY_MAX
 * entries.
 */
package com.lorvatix.info;

import android.content.Context;

import com.lorvatix.data.GlobalData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreakRemindDataArray {
    private static BreakRemindDataArray sBreakRemindDataArray = null;
    private ArrayList<BreakRemindData> mBreakRemindDataArray = new ArrayList<BreakRemindData>();

    private final static int ARRAY_MAX = 300;

    static private final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public ArrayList<BreakRemindData> getBreakdownDataArray(){
        return mBreakRemindDataArray;
    }

    public void resetBreakdownDataArray(){
        mBreakRemindDataArray.clear();
    }

    private BreakRemindDataArray(){

    }

    public static BreakRemindDataArray getInstance(){
        if (sBreakRemindDataArray == null) {
            sBreakRemindDataArray = new BreakRemindDataArray();
        }
        return sBreakRemindDataArray;
    }

    /**
     * Returns 1 if at least one record was added, 0 if none were or the code key is missing, and
     * -1 for a non-zero code. A JSONException after some records were added still returns 1 but
     * skips the sort and trim.
     */
    public int setBreakRemindData(JSONObject obj,Context context,boolean bMessageRequest){
        int code;
        int ret =0;
        try {
            code = obj.getInt("code");
            if(code == 0){
                JSONArray jArray = obj.getJSONArray("ret");
                for(int i=0; i<jArray.length();i++){
                    JSONObject tempobj = jArray.getJSONObject(i);
                    BreakRemindData data = new BreakRemindData();
                    data.setBreakRemindData(tempobj,context);
                    // malDetail is set only once every key was read: a half-filled record is skipped.
                    if(data.getMalDetail() == null){
                        continue;
                    }
                    mBreakRemindDataArray.add(data);
                    if(bMessageRequest){
                        GlobalData.mBreakMessageNumber++;
                    }
                    ret = 1;
                }
                if(1 == ret){

                    if(bMessageRequest){
                        // The counter is capped at 300, the same limit as the list.
                        if(GlobalData.mBreakMessageNumber > ARRAY_MAX){
                            GlobalData.mBreakMessageNumber = ARRAY_MAX;
                        }
                    }

                    Collections.sort(mBreakRemindDataArray,new SortByTime());

                    // After the newest-first sort, repeatedly removing index 300 drops the oldest
                    // entries: 290 stored plus 20 new gives 310, and the 10 oldest go.
                    while(mBreakRemindDataArray.size() > ARRAY_MAX){
                        mBreakRemindDataArray.remove(ARRAY_MAX);
                    }
                }
            }else{
                ret = -1;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Formats both times as yyyy-MM-dd HH:mm:ss, whose fixed-width fields make string order match
     * time order to the second. A later s1 yields -1, giving newest first, and times within the
     * same second compare equal.
     */
    class SortByTime implements Comparator{
        public int compare(Object o1, Object o2) {
            BreakRemindData s1 = (BreakRemindData) o1;
            BreakRemindData s2 = (BreakRemindData) o2;
            return (dateformat.format(s1.getMalTime()).compareTo(dateformat.format(s2.getMalTime())) >0 ? -1 :
                    dateformat.format(s1.getMalTime()).compareTo(dateformat.format(s2.getMalTime())) <0 ?1 :0);//比較時間
        }

    }
}
