package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * Wraps one list of city strings; it stays null if never set.
 */
public class OpenCityResponse {
    public List<String> cities;// 开通城市列表
}
