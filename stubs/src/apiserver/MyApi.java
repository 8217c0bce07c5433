/*
 * Stand-in server (see ApiServer): settings and messages. The agreements, the system
 * messages and the chat partners' profiles (customer service, coaches) are read from
 * stubs/data/myapi.json.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.CoachInfoBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.XiaoxiBean;
import com.ixvafen.jibuuser.bean.XieyiBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MyApi {

    static class State {
        /** The agreement pages by the type H5Activity asks for. */
        Map<String, XieyiBean> agreements;
        /** System messages; user_id 0 goes to every user. */
        List<XiaoxiBean> messages;
        /** IM accounts that are not app users (customer service), by id. */
        Map<String, CoachInfoBean> staff;
    }

    static State state(Req req) {
        return req.server.db.part(State.class, "myapi.json");
    }

    static void register(ApiServer s) {
        s.route("api/My/mySet", req -> AccountApi.my(req).user);
        s.route("api/My/setMesage", req -> {
            Db.User u = req.user();
            String message = req.str("message", "参数错误");
            if (!message.equals("0") && !message.equals("1")) {
                throw new ApiError("参数错误");
            }
            u.open_message = Integer.parseInt(message);
            return null;
        });
        s.route("api/My/changeNick", req -> {
            Db.User u = req.user();
            u.nickname = req.str("nickname", "请输入昵称");
            return null;
        });
        s.route("api/My/changePwd", req -> {
            Db.User u = req.user();
            if (!u.password.equals(req.str("old_password", "请输入旧密码"))) {
                throw new ApiError("旧密码错误");
            }
            u.password = req.str("password", "请输入新密码");
            return null;
        });
        s.route("api/My/bindTel", req -> {
            Db.User u = req.user();
            String tel = req.str("tel", "请输入手机号");
            Db.User other = req.server.db.userByTel(tel);
            if (other != null && other != u) {
                throw new ApiError("该手机号已被绑定");
            }
            AccountApi.useCode(req, tel);
            u.tel = tel;
            return null;
        });
        // Deleting the account: the user and everything sent to them alone go.
        s.route("api/Login/deltel", req -> {
            Db.User u = req.user();
            req.server.db.users.remove(u.id);
            state(req).messages.removeIf(m -> m.user_id == u.id);
            return null;
        });
        s.route("api/My/logout", req -> {
            req.user().token = null;
            return null;
        });
        // Read before login too (the start screen's privacy popup, registering).
        s.route("api/About/aboutByType", req -> {
            XieyiBean page = state(req).agreements.get(req.str("type", "参数错误"));
            if (page == null) {
                throw new ApiError("内容不存在");
            }
            return page;
        });
        s.route("api/My/message", req -> {
            Db.User u = req.user();
            List<XiaoxiBean> mine = new ArrayList<>();
            for (XiaoxiBean m : state(req).messages) {
                if (m.user_id == 0 || m.user_id == u.id) {
                    mine.add(m);
                }
            }
            mine.sort(Comparator.comparing((XiaoxiBean m) -> m.addtime).reversed());
            PageBean<XiaoxiBean> page = new PageBean<>();
            page.total = mine.size();
            page.message = req.page(mine, 10);
            return page;
        });
        s.route("api/Store/coachInfo", req -> {
            req.user();
            Catalog.Coach coach = req.server.db.part(Catalog.class, "catalog.json").coach(req.num("coach_id", -1));
            CoachInfoBean bean = new CoachInfoBean();
            bean.id = String.valueOf(coach.id);
            bean.name = coach.name;
            bean.head_img = coach.head_img;
            return bean;
        });
        // The profile of an IM account: an app user, or else a staff account.
        s.route("api/My/myinfo", req -> {
            req.user();
            String id = req.str("user_ids", "参数错误");
            Db.User u = req.server.db.users.get(req.num("user_ids", -1));
            if (u == null) {
                return found(state(req).staff.get(id), "用户不存在");
            }
            CoachInfoBean bean = new CoachInfoBean();
            bean.id = id;
            bean.nickname = u.nickname;
            bean.head_img = u.head_img;
            return bean;
        });
    }

    private static CoachInfoBean found(CoachInfoBean bean, String missing) {
        if (bean == null) {
            throw new ApiError(missing);
        }
        return bean;
    }
}
