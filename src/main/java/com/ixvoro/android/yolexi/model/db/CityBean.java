package com.ixvoro.android.yolexi.model.db;

/**
 * Pairs a city string with a key string, with no logic.
 */
public class CityBean {
    public String city;
    public String cityKey;
}
