package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Generic reply envelope with a typed result; success() is true only when status is exactly 1.
 */
public class BizResponse<T> {
    public int status;
    public String description;
    public int errorCode;
    public String errorMessage;
    public T result;

    public Boolean success() {
        return status == 1;
    }
}
