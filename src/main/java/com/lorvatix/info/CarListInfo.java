package com.lorvatix.info;

/**
 * Plain public-field holder with no parsing or checks of its own.
 */
public class CarListInfo {
    public int cid;//车的ID
    public String vehicleNo;//车牌
    public int carStatus;//车辆状态
}
