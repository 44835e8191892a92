package com.ixvoro.android.yolexi.model.dto.request;

/**
 * Pairs an item guid with a count; the count is unchecked here.
 */
public class Goods {
    public long guid;
    public int count;
}
