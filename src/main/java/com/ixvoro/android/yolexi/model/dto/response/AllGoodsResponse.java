package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * Wraps a list of GoodsResponse groups with a success flag.
 */
public class AllGoodsResponse {
    public List<GoodsResponse> allGoods;
    public boolean isSuccess;
}
