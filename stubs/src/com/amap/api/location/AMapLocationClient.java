// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), which needs
// the device and AMap's servers. startLocation() takes Android's last known position (GPS
// provider, then network provider) and the address parts from android.location.Geocoder, and
// reports it to the listener on the main thread with error code 0; without a position it reports
// error code 13. Under Robolectric a test sets both through ShadowLocationManager and
// ShadowGeocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    /**
     * The code reported when no position is known.
     */
    static final int ERROR_NO_POSITION = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable report;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        report = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(ERROR_NO_POSITION);
            return none;
        }
        AMapLocation location = new AMapLocation(last);
        try {
            List<Address> list = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                location.setAddress(address.getAddressLine(0));
                location.setProvince(address.getAdminArea());
                location.setCity(address.getLocality());
                location.setDistrict(address.getSubLocality());
            }
        } catch (IOException e) {
            // No address: the position is reported without its address parts.
        }
        return location;
    }
}
