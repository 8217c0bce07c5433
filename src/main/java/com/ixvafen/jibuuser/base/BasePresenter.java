package com.ixvafen.jibuuser.base;

/**
 * Holds the view the presenter reports to. The base activities and fragments attach it right
 * after createPresenter().
 */
public class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }
}
