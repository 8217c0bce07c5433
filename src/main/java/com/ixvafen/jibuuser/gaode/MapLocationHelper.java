package com.ixvafen.jibuuser.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates once: the first result stops and releases the client. A fix (error code 0) goes to the
 * callback; a failure is dropped, so the callback is never told.
 */
public class MapLocationHelper {

    private AMapLocationClient locationClient;
    private LocationCallBack callBack;

    public MapLocationHelper(Context context, LocationCallBack callBack) {
        this.callBack = callBack;
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(new AMapLocationClientOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                if (location.getErrorCode() == 0) {
                    MapLocationHelper.this.callBack.onCallLocationSuccess(location);
                }
            }
        });
    }

    public void startMapLocation() {
        locationClient.startLocation();
    }
}
