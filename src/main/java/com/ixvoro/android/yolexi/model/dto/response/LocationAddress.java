package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Four address strings from province down to detail, with no IDs.
 */
public class LocationAddress {
    public String province;
    public String city;
    public String county;
    public String detailAddress;
}
