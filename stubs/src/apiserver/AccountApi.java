/*
 * Stand-in server (see ApiServer): accounts — SMS codes, registering, the login routes, a
 * forgotten password, and third-party (WeChat/QQ) identities bound to a phone.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.SignBean;
import com.ixvafen.jibuuser.bean.UserInfoBean;
import com.ixvafen.jibuuser.bean.UserVipBean;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import java.util.Random;
import java.util.UUID;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        s.route("api/My/my", AccountApi::my);
        // One upload endpoint: a review (it names its order) or else the user's new avatar.
        s.route("api/My/headImg", req -> {
            Db.User u = req.user();
            if (req.form.containsKey("order_id")) {
                return OrderApi.review(req, u);
            }
            if (!req.files.containsKey("image1")) {
                throw new ApiError("请选择图片");
            }
            u.head_img = "upload/head" + u.id + "-" + req.server.db.nextId() + ".jpg";
            return u.head_img;
        });
        // getsign's one field is JiamiUtil's packing of {id, type}: Base64 of the map's JSON.
        s.route("admin/teacher.php/User/getsign", req -> {
            JsonObject p = ApiServer.GSON.fromJson(new String(Base64.getDecoder().decode(req.str("parameter", "参数错误")), StandardCharsets.UTF_8), JsonObject.class);
            Db.User u = req.server.db.users.get(p.get("id").getAsInt());
            if (u == null) {
                throw new ApiError("用户不存在");
            }
            SignBean bean = new SignBean();
            bean.id = String.valueOf(u.id);
            bean.name = u.nickname;
            bean.head_img = u.head_img;
            bean.sign = Integer.toHexString(("im-sign:" + u.id + ":" + u.tel).hashCode());
            return bean;
        });
        s.route("api/Register/MsgCode", req -> {
            String tel = req.str("tel", "请输入手机号");
            Db.Code code = new Db.Code();
            code.code = String.format("%06d", RANDOM.nextInt(1000000));
            code.expires = req.server.db.now() + Db.CODE_LIFE;
            req.server.db.codes.put(tel, code);
            req.server.log("SMS code for " + tel + ": " + code.code);
            return null;
        });
        s.route("api/Register/register", req -> {
            String tel = req.str("tel", "请输入手机号");
            String password = req.str("password", "请输入密码");
            if (req.server.db.userByTel(tel) != null) {
                throw new ApiError("该手机号已注册");
            }
            useCode(req, tel);
            Db.User u = new Db.User();
            u.id = req.server.db.nextId();
            u.tel = tel;
            u.password = password;
            u.nickname = "用户" + tel.substring(Math.max(0, tel.length() - 4));
            req.server.db.users.put(u.id, u);
            return null;
        });
        s.route("api/Login/login", req -> {
            Db.User u = req.server.db.userByTel(req.str("tel", "请输入手机号"));
            if (u == null || !u.password.equals(req.str("password", "请输入密码"))) {
                throw new ApiError("手机号或密码错误");
            }
            return login(u);
        });
        ApiServer.Handler byCode = req -> {
            String tel = req.str("tel", "请输入手机号");
            Db.User u = req.server.db.userByTel(tel);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            useCode(req, tel);
            return login(u);
        };
        s.route("api/Login/loginByTelAndCode", byCode);
        s.route("api/Login/LoginByTel", byCode);
        s.route("api/Login/fogetPwd", req -> {
            String tel = req.str("tel", "请输入手机号");
            String password = req.str("password", "请输入密码");
            Db.User u = req.server.db.userByTel(tel);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            useCode(req, tel);
            u.password = password;
            u.token = null;
            return null;
        });
        s.route("api/Login/logingByOther", req -> {
            String type = req.str("type", "登录方式错误");
            String openid = req.str("openid", "授权失败");
            for (Db.User u : req.server.db.users.values()) {
                if (openid.equals("1".equals(type) ? u.wx_openid : u.qq_openid)) {
                    return login(u);
                }
            }
            // Not bound yet: no phone and no token; the app asks for a phone to bind.
            return new LoginBean();
        });
        s.route("api/Login/loginBindTel", req -> {
            String type = req.str("type", "登录方式错误");
            String openid = req.str("openid", "授权失败");
            String tel = req.str("tel", "请输入手机号");
            useCode(req, tel);
            Db.User u = req.server.db.userByTel(tel);
            if (u == null) {
                u = new Db.User();
                u.id = req.server.db.nextId();
                u.tel = tel;
                u.password = UUID.randomUUID().toString();
                u.nickname = "用户" + tel.substring(Math.max(0, tel.length() - 4));
                req.server.db.users.put(u.id, u);
            }
            if ("1".equals(type)) {
                u.wx_openid = openid;
            } else {
                u.qq_openid = openid;
            }
            return login(u);
        });
    }

    /** The profile: the user, the membership while it lasts, and the coupons held. */
    static MyInfoBean my(Req req) {
        Db.User u = req.user();
        MyInfoBean bean = new MyInfoBean();
        bean.user = new UserInfoBean();
        bean.user.nickname = u.nickname;
        bean.user.head_img = u.head_img;
        bean.user.trueName = u.trueName;
        bean.user.weixin = u.weixin;
        bean.user.zhifubao = u.zhifubao;
        bean.user.openid_wx = u.wx_openid;
        bean.user.wallet = Pay.money(u.wallet);
        bean.user.open_message = u.open_message;
        boolean vip = u.vip_end > req.server.db.now();
        bean.user.is_vip = vip ? "1" : "0";
        if (vip) {
            bean.user.valid_time = Pay.time(u.vip_end);
            bean.vip = new UserVipBean();
            bean.vip.user_id = u.id;
            bean.vip.vip_id = u.vip_id;
            bean.vip.valid_time = bean.user.valid_time;
        }
        int coupons = 0;
        for (WalletApi.Held h : WalletApi.held(req, u)) {
            coupons += !h.used && h.valid_end >= req.server.db.now() ? 1 : 0;
        }
        bean.coupon = String.valueOf(coupons);
        return bean;
    }

    /** The code sent to this phone must match and be fresh; it is spent by the check. */
    static void useCode(Req req, String tel) {
        String given = req.str("code", "请输入验证码");
        Db.Code code = req.server.db.codes.get(tel);
        if (code == null || !code.code.equals(given) || code.expires < req.server.db.now()) {
            throw new ApiError("验证码错误或已过期");
        }
        req.server.db.codes.remove(tel);
    }

    /** A new token for the user; the one before it stops working. */
    static LoginBean login(Db.User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        LoginBean bean = new LoginBean();
        bean.user_id = u.id;
        bean.token = u.token;
        bean.tel = u.tel;
        return bean;
    }
}
