package com.ixvafen.jibuuser.gaode;

import com.amap.api.location.AMapLocation;

/**
 * Receives the fix of a MapLocationHelper. It is called only when a position was found.
 */
public interface LocationCallBack {
    void onCallLocationSuccess(AMapLocation location);
}
