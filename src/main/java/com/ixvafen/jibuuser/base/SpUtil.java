/*
 * Wraps one private preferences file, "jibu", for the whole app. Beans go through the put and get
 * helpers, which turn them into Gson JSON strings under fixed keys. Plain strings and flags are
 * written directly. Every write uses apply(), which updates memory at once and saves to disk in
 * the background.
 */
package com.ixvafen.jibuuser.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvafen.jibuuser.bean.ConditionDataBean;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.StoreBean;

/**
 * Session and settings kept in SharedPreferences. Beans are stored as Gson JSON; setting null
 * removes the entry, and its getter then returns null.
 */
public class SpUtil {
    private SharedPreferences sp;
    /**
     * A single Gson instance serves every bean read and write.
     */
    private Gson gson = new Gson();

    public SpUtil(Context context) {
        sp = context.getSharedPreferences("jibu", Context.MODE_PRIVATE);
    }

    private void put(String key, Object bean) {
        if (bean == null) {
            // The key is removed rather than written as a JSON null, so get() sees no value and
            // returns null.
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, gson.toJson(bean)).apply();
        }
    }

    private <B> B get(String key, Class<B> cls) {
        String json = sp.getString(key, null);
        // A missing key returns null without parsing; otherwise the JSON is mapped onto cls.
        return json == null ? null : gson.fromJson(json, cls);
    }

    public LoginBean getLogininfo() {
        return get("logininfo", LoginBean.class);
    }

    public void setLoginInfo(LoginBean bean) {
        put("logininfo", bean);
    }

    public LocationBean getLocationInfo() {
        return get("locationinfo", LocationBean.class);
    }

    public void setLocationinfo(LocationBean bean) {
        put("locationinfo", bean);
    }

    public StoreBean getStoreBean() {
        return get("storebean", StoreBean.class);
    }

    public void setStorebean(StoreBean bean) {
        put("storebean", bean);
    }

    /**
     * No getter in this class reads store_id back.
     */
    public void setStoreId(String storeId) {
        sp.edit().putString("store_id", storeId).apply();
    }

    public String getStoredistance() {
        return sp.getString("storedistance", null);
    }

    /**
     * SharedPreferences treats putString with a null value like remove, so null clears the stored
     * distance.
     */
    public void setStoredistance(String distance) {
        sp.edit().putString("storedistance", distance).apply();
    }

    public ConditionDataBean getCondition() {
        return get("condition", ConditionDataBean.class);
    }

    public void setCondition(ConditionDataBean bean) {
        put("condition", bean);
    }

    public MyInfoBean getMyinfo() {
        return get("myinfo", MyInfoBean.class);
    }

    public void setMyinfo(MyInfoBean bean) {
        put("myinfo", bean);
    }

    public String getShareurl() {
        return sp.getString("shareurl", null);
    }

    public void setShareurl(String url) {
        sp.edit().putString("shareurl", url).apply();
    }

    /**
     * True until the privacy popup has been accepted.
     */
    public boolean getGuide() {
        // Defaults to true, so a fresh install reports that the popup still needs showing.
        return sp.getBoolean("guide", true);
    }

    public void setGuide(boolean guide) {
        sp.edit().putBoolean("guide", guide).apply();
    }

    /**
     * True until the location tip has been answered.
     */
    public boolean showTip() {
        // Defaults to true until setShowtip(false) is saved.
        return sp.getBoolean("showtip", true);
    }

    public void setShowtip(boolean showTip) {
        sp.edit().putBoolean("showtip", showTip).apply();
    }
}
