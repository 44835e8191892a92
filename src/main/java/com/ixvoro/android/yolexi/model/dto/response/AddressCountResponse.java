package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Carries an address count with a success flag and a message.
 */
public class AddressCountResponse {
    public String message;
    public int addressCount;
    public boolean isSuccess;
}
