package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Reply with a success flag and message plus a token and code.
 */
public class ModifyPwdResponse {
    public String message;
    public boolean isSuccess;
    public String token;
    public String code;
}
