package com.ixvafen.jibuuser.base;

import android.view.View;

import com.ixvafen.jibuuser.view.ArrayView;

/**
 * Presenter of a paged list. page starts at 1, limit is the page size and model is the object
 * the view passed to setO.
 */
public abstract class MyListPresenter<V extends ArrayView> extends BasePresenter<V> {
    public abstract void getList(View v, int page, int limit, Object model);
}
