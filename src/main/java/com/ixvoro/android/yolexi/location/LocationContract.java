/*
 * Pairs a location view with its presenter: the presenter starts a location client and turns
 * coordinates into an address, and the view receives a fix, an address or an error message.
 */
package com.ixvoro.android.yolexi.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ixvoro.android.yolexi.model.dto.response.LocationAddress;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

public interface LocationContract {

    interface View extends ContextProvider<Presenter> {
        void showLocation(AMapLocation aMapLocation);

        void showAddress(LocationAddress locationAddress);

        void showError(String message);
    }

    interface Presenter {
        void resolveAddress(String longitude, String latitude);

        void startLocating(AMapLocationClient locationClient);
    }
}
