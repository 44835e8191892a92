package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Minimal reply: a success flag and a message string.
 */
public class IsSuccessResponse {
    public String message;
    public boolean isSuccess;
}
