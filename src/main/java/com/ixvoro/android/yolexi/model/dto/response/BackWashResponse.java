/*
 * Return-wash setup response: a success flag, the city, the goods list, and three addresses
 * (default, rewash delivery and rewash fetch). It reuses AddressBean and Commodity from the model
 * packages.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.request.Commodity;

import java.util.List;

public class BackWashResponse {
    public boolean isSuccess;
    public String city;//城市
    public List<Commodity> goods;
    public AddressBean defaultAddress;
    public AddressBean rewashDeliverAddress;
    public AddressBean rewashFetchAddress;
}
