package com.ixvoro.android.yolexi.model.dto.response;

/**
 * The fields are capitalized, so any name-based mapping must match that exact case.
 */
public class PayResponse {
    public String Message;
    public String Data;
    public boolean Success;
}
