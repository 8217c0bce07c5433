package com.ixvafen.jibuuser.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.ixvafen.jibuuser.bean.InitBean;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application. Keeps the app context and the SharedPreferences store; the SDKs that need the
 * user's consent start when StartActivity posts InitBean.
 */
public class BaseApp extends Application {
    private static Context context;
    private static SpUtil mUtil;

    public static Context getContext() {
        return context;
    }

    public static SpUtil getmUtil() {
        return mUtil;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mUtil = new SpUtil(this);
        Utils.init(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void init(InitBean bean) {
        TUIKit.init(this);
    }
}
