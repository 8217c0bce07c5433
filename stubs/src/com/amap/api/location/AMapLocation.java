// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), which needs the
// device and AMap's servers. A fix is an android.location.Location with the address parts from
// android.location.Geocoder; error code 0 means a fix, anything else means none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;
    private String province;
    private String city;
    private String district;
    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
