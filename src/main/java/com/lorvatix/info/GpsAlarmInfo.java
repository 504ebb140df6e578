/*
 * Plain holder for an alarm's type code, its text and a d_time string.
 */
package com.lorvatix.info;

public class GpsAlarmInfo {
    public int alarmType;
    public String alarmInfo;
    public String d_time;
}
