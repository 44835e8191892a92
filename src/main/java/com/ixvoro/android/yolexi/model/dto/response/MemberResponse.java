package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.AddressBean;

/**
 * Reply carrying a member's token, profile fields and default AddressBean, along with a success
 * flag and a message.
 */
public class MemberResponse {
    public String token;//标识
    public String name;
    public String code;
    public String mobile;
    public AddressBean defaultAddress;
    public boolean isSuccess;
    public String message;
    public String shareCode;
    public boolean isPromoter;
    public String alipayAccountDisplay;
}
