package com.ixvoro.android.yolexi.model.dto.request;

import java.io.Serializable;

/**
 * A serializable start/end pair of longs; nothing checks their order.
 */
public class FetchTime implements Serializable {
    public long start;
    public long end;
}
