/*
 * Carries out the location contract for a view held as ContextProvider. startLocating asks the
 * given client for one battery-saving fix without address text and passes the result to
 * showLocation; resolveAddress sends the coordinates to the server and passes the reply to
 * showAddress or the error message to showError. Each callback casts the view to
 * LocationContract.View, so the object given to the constructor must implement that interface.
 */
package com.ixvoro.android.yolexi.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.LocationAddress;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

public class LocationPresenter implements LocationContract.Presenter {
    ContextProvider view;

    public LocationPresenter(ContextProvider view) {
        this.view = view;
    }

    @Override
    public void resolveAddress(String longitude, String latitude) {
        // A ProgressSubscriber, so a loading dialog sits on view.getContext() until the call ends;
        // longitude is passed first, matching the lng field.
        ApiProvider.getService().resolveCoordinate(longitude, latitude)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<LocationAddress>(view.getContext()) {
                    @Override
                    protected void onSuccess(LocationAddress locationAddress) {
                        ((LocationContract.View)view).showAddress(locationAddress);
                    }

                    @Override
                    protected void onFailure(Integer errCode, String message) {
                        ((LocationContract.View) view).showError(message);
                        Logger.error("LocationPresenter", message);
                    }
                });
    }

    @Override
    public void startLocating(AMapLocationClient locationClient) {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Results reach the view without any error-code check on the AMapLocation.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                ((LocationContract.View)view).showLocation(aMapLocation);
            }
        });
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(false);
        locationOption.setOnceLocation(true);
        // Options are set before startLocation so the fix uses them.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
}
