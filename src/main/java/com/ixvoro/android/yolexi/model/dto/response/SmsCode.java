package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Holds a name, an alipayAccount string and a success flag.
 */
public class SmsCode {

    public String name;
    public boolean isSuccess;
    public String alipayAccount;
}
