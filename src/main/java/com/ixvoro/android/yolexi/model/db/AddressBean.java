/*
 * Holds one address record in public mutable fields; it implements Serializable, so instances can
 * be written by Java serialization.
 */
package com.ixvoro.android.yolexi.model.db;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public long guid;
    public String name;
    public String mobile;
    public String memberCode;
    public String orderGuid;
    public String province;
    public String city;
    public String county;
    public String detailAddress;
    public int type;
    public boolean isDefault;
}
