/*
 * Holds one permission name as a nested static string constant.
 */
package com.lorvatix.castel_obd_cn;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.lorvatix.castel_test.baiduMap.permission.MAPS_RECEIVE";
    }
}
