package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * A key/value node whose children list nests the same type to form a tree.
 */
public class CityAddressResponse {
    public String key;
    public String value;
    public List<CityAddressResponse> children;
}
