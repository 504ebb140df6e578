/*
 * Bundles a status code, a what string and CarListInfo entries.
 */
package com.lorvatix.info;

import java.util.List;

public class CarListReport {
    public int code;
    public String what;
    public List<CarListInfo> ret;
}
