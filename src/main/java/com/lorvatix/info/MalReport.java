package com.lorvatix.info;

import java.util.List;

/**
 * Response holder: a status code, a what string and AlarmInfoData entries.
 */
public class MalReport {
    public int code;
    public String what;
    public List<AlarmInfoData> ret;
}
