package com.ixvafen.jibuuser.network;

import android.widget.Toast;

import com.ixvafen.jibuuser.base.BaseApp;

import rx.Subscriber;

/**
 * Hands data to onSuccess when code is 200. Any other code, or a failed request, is shown as a
 * Toast of the message.
 */
public abstract class SubscriberRes<T> extends Subscriber<BaseEntityRes<T>> {

    public abstract void onSuccess(T data);

    @Override
    public void onNext(BaseEntityRes<T> res) {
        if (res.code == 200) {
            onSuccess(res.data);
        } else {
            Toast.makeText(BaseApp.getContext(), res.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
