/* STAND-IN for the AMap location SDK (not served; a device): hands on to Android's LocationManager. See README. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(fix(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Asks the provider for fresh fixes (one with onceLocation): battery saving uses the network provider,
     *  device sensors GPS, high accuracy GPS where it is enabled. */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.GPS_PROVIDER;
        // In high-accuracy mode this stub listens to GPS alone whenever GPS is enabled, so no fix
        // arrives until GPS has one; the AMap SDK in that mode also uses network positioning and
        // answers with whichever fix comes first.
        if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                || option.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        try {
            if (!manager.isProviderEnabled(provider)) {
                deliver(new AMapLocation(provider, AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                        "定位服务未开启: " + provider));
                return;
            }
            started = true;
            manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
            deliver(new AMapLocation(provider, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix(Location location) {
        AMapLocation fix = new AMapLocation(location);
        // The city comes from Android's Geocoder and stays empty where none is present or the
        // lookup fails, whereas the AMap SDK resolves addresses through its own service.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    fix.setCity(addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                fix.setCity("");
            }
        }
        lastKnown = fix.getErrorCode() == 0 ? fix : lastKnown;
        return fix;
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
