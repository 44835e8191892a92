package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Reply to adding an address; unlike AddressBean, mobile is a long here and there is no province
 * field.
 */
public class AddAddressResponse {
    public long guid;
    public long mobile;
    public String memberCode;
    public String name;
    public String city;
    public String county;
    public String detailAddress;
    public String message;
    public boolean isSuccess;
    public boolean isDefault;

}
