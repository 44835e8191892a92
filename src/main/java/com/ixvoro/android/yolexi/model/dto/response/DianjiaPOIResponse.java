/*
 * One store location with name, phone and address, lat and lng as doubles, a float distance and an
 * int count. It is Serializable so it can go into a Bundle.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import java.io.Serializable;

/**
 * 门店poi数据
 **/

public class DianjiaPOIResponse implements Serializable {
    public long guid;
    public String shopName;
    public String mobile;
    public String shopAddress;
    public double lat;
    public double lng;
    public float distance;
    public int num;
}
