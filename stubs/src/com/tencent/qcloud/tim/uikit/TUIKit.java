// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit). The IM SDK's native
// code cannot run here, so the kit keeps the conversations in memory for the running app
// (ConversationManagerKit). login succeeds for any signature once init has run; before init it
// reports onError. Both answer on the main thread, later, as the SDK does.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appContext == null) {
                    callBack.onError("TUIKit", 6013, "sdk not init");
                    return;
                }
                callBack.onSuccess(null);
            }
        });
    }
}
