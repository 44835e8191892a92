package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Holds one boxed Boolean, so isRegistered can be null when unset.
 */
public class CheckMobileRes {
    public Boolean isRegistered;
}
