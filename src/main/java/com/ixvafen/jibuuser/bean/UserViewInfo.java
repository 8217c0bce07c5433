package com.ixvafen.jibuuser.bean;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image of the coach album preview: its url and the screen rectangle of its thumbnail.
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
