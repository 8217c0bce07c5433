package com.ixvafen.jibuuser.bean;

/**
 * The last location fix, kept app-wide through BaseApp.getmUtil().setLocationinfo(..). Screens
 * read the fields directly; the setters are used when a fix arrives. area is the district.
 */
public class LocationBean {
    public double lat;
    public double lng;
    public String addresss;
    public String province;
    public String city;
    public String area;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAddresss(String addresss) {
        this.addresss = addresss;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
