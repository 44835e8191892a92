/*
 * A Serializable holder for the single mobile number of a phone balance account.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import java.io.Serializable;

/**
 * 手机余额账户
 **/

public class PhoneAccountResponse implements Serializable {
    public String mobile;// 手机号码
}
