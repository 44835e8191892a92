package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Reply on app updates: need and force flags, the Android download URL and the latest version
 * string.
 */
public class UpgradeResponse {
    public boolean isSuccess;
    public String message;
    public boolean needUpdate;
    public boolean needForceUpdate;
    public String androidDownloadUrl;
    public String androidLatestVersion;
}
