package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Start and end longs, matching the request-side FetchTime shape but not Serializable.
 */
public class TimeResponse {
    public long start;
    public long end;
}
