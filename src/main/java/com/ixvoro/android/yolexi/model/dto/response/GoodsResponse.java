package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.GoodsBean;

import java.util.List;

/**
 * Groups a list of GoodsBean items under one named entry with selected and unselected icon URLs, a
 * sort index and version info.
 */
public class GoodsResponse {
    public long guid;
    public String name;
    public long createTime;
    public String lastUpdator;
    public String lastUpdatorName;
    public int version;
    public List<GoodsBean> goodsList;
    public String selectedIconUrl;
    public String unselectedIconUrl;
    public int sortIndex;
    public boolean isPromotionIconDisplay;
    /**
     * The explicit false equals the default value for a boolean field.
     */
    public boolean inSecondPage=false;
}
