/*
 * Result of a return-wash request: a success flag, a message and the record's long guid.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 退洗服务相关
 **/

public class BackWashResultResponse {
    public boolean isSuccess;
    public String message;
    public long guid;
}
