package com.ixvoro.android.yolexi.model.db;

import java.util.List;

/**
 * Groups member fields with a default AddressBean and a list of AddressBean entries; this class
 * itself is not Serializable.
 */
public class MemberBean {
    public String name;
    public String mobile;
    public String code;
    public String token;
    public AddressBean defaultAddressBean;
    public List<AddressBean> addressBeanList;
    public String shareCode;
    public boolean isPromoter;
    public String aliPayAccountDisplay;
}
