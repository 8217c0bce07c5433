// Stand-in for ShareSDK's Platform (cn.sharesdk). There is no WeChat or QQ app here: showUser
// authorises one local identity per platform at once and reports its profile through
// onComplete(platform, ACTION_USER_INFOR, res), posted to the main thread as the SDK answers
// later. res holds openid, nickname, headimgurl and sex (1).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private String name;
    private boolean authorized;
    private boolean sso = true;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /**
     * false means SSO (through the platform's app).
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        authorized = true;
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("openid", "local_" + name.toLowerCase() + "_openid");
                res.put("nickname", name + "用户");
                res.put("headimgurl", "");
                res.put("sex", 1);
                l.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }
}
