/*
 * Promoter signup result: a success flag, a message and the isDianJiaGroup flag.
 */
package com.ixvoro.android.yolexi.model.dto.response;

public class PromoterRegisterResponse {
    public boolean isSuccess;
    public String message;
    public boolean isDianJiaGroup;
}
