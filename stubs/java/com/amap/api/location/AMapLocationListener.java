/* STAND-IN for the AMap location SDK (not served; a device): hands on to Android's LocationManager. See README. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
