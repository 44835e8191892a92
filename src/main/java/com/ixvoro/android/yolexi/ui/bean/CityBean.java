/*
 * One row of the city list: an index letter, a city name and a Boolean flag.
 */
package com.ixvoro.android.yolexi.ui.bean;

public class CityBean {

    public Boolean flag;
    public String letter; //索引字段
    public String city; //城市名称
}
