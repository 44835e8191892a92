package com.ixvoro.android.yolexi.model.dto.response;

/**
 * A success flag with a message, the same shape as IsSuccessResponse.
 */
public class StateResponse {
    public boolean isSuccess;
    public String message;
}
