// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location). The
// stand-in client has nothing to configure, so the options are empty.
package com.amap.api.location;

public class AMapLocationClientOption {
}
