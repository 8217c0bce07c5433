/*
 * Stand-in server (see ApiServer): invites and sharing, reports, events and training.
 * The group's state and catalogue are read from stubs/data/more.json.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.BannerBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.bean.PeixunDataBean;
import com.ixvafen.jibuuser.bean.ReasonBean;
import com.ixvafen.jibuuser.bean.SaishiBean;
import com.ixvafen.jibuuser.bean.SportBean;
import com.ixvafen.jibuuser.bean.SaishiDetailBean;
import com.ixvafen.jibuuser.bean.ShareBean;
import com.ixvafen.jibuuser.bean.ShareUrlBean;
import com.ixvafen.jibuuser.bean.YaoqingUserBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class MoreApi {

    /** The group's state: what more.json seeds, and what users add to it. */
    static class State {
        /** Days of membership an inviter earns for each friend who takes the invite. */
        int vip_days;
        List<Invite> invites = new ArrayList<>();
        List<ReasonBean> reasons = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<Join> joins = new ArrayList<>();
        List<BannerBean> swiper = new ArrayList<>();
        List<PeixunBean> trains = new ArrayList<>();
    }

    /** A friend who took a user's invite, by the stage reached: 1 taken, 2 tried a store, 3 bought a card. */
    static class Invite {
        String inviter;
        String tel;
        int stage;
        String addtime;
    }

    static class Report {
        int id;
        int user_id;
        String other_id;
        int reason_id;
        String detail_reason;
        List<String> images = new ArrayList<>();
        String addtime;
    }

    static class Event {
        int id;
        String name;
        String event_img;
        String content;
        String rules;
        /** Days, yyyy-MM-dd; the event runs from the first to the end of the last. */
        String event_time_start;
        String event_time_end;
        /** How many may sign up. */
        int event_nums;
        String addtime;
    }

    static class Join {
        int user_id;
        int event_id;
        String addtime;
    }

    static State state(Req req) {
        return req.server.db.part(State.class, "more.json");
    }

    static void register(ApiServer s) {
        s.route("api/Share/shareRecord", MoreApi::shareRecord);
        s.route("api/Share/ShareFriends", req -> {
            Db.User u = req.user();
            ShareUrlBean bean = new ShareUrlBean();
            bean.vip_days = String.valueOf(state(req).vip_days);
            bean.share_url = req.server.url() + "share/invite.html?uid=" + u.id;
            return bean;
        });
        s.route("api/Share/ShareFace", req -> {
            Db.User u = req.user();
            ShareBean bean = new ShareBean();
            bean.share_url = req.server.url() + "share/app.html?uid=" + u.id;
            return bean;
        });
        s.route("api/Login/getReason", req -> state(req).reasons);
        s.route("api/My/reportMessage", MoreApi::report);
        s.route("api/Sport/sportEvents", req -> detail(req, req.user(), event(req)));
        s.route("api/Sport/joinSportEvent", MoreApi::join);
        s.route("api/Sport/mySportEvents", MoreApi::myEvents);
        s.route("api/My/train", req -> {
            req.user();
            List<PeixunBean> tui = filter(state(req).trains, t -> t.is_tui == 1);
            PeixunDataBean bean = new PeixunDataBean();
            bean.count = tui.size();
            bean.train = page(req, tui);
            bean.swiper = state(req).swiper;
            return bean;
        });
        s.route("api/My/trainType", req -> {
            req.user();
            int type = req.num("type", -1);
            List<PeixunBean> all = filter(state(req).trains, t -> t.type == type);
            PageBean<PeixunBean> bean = new PageBean<>();
            bean.count = all.size();
            bean.list = page(req, all);
            return bean;
        });
    }

    /** The friends who took the user's invite and reached the stage `type`, and the days they earned. */
    static PageBean<YaoqingUserBean> shareRecord(Req req) {
        Db.User u = req.user();
        State st = state(req);
        int type = req.num("type", 1);
        List<Invite> mine = filter(st.invites, i -> i.inviter.equals(u.tel));
        List<YaoqingUserBean> rows = new ArrayList<>();
        for (Invite i : filter(mine, i -> i.stage == type)) {
            YaoqingUserBean row = new YaoqingUserBean();
            row.tel = i.tel.substring(0, 3) + "****" + i.tel.substring(7);
            row.addtime = i.addtime;
            rows.add(row);
        }
        PageBean<YaoqingUserBean> bean = new PageBean<>();
        bean.count = rows.size();
        bean.list = page(req, rows);
        bean.days = mine.size() * st.vip_days;
        return bean;
    }

    /** A report on someone (other_id): a known reason, a description, one to four pictures. */
    static Object report(Req req) {
        Db.User u = req.user();
        State st = state(req);
        String other = req.str("other_id", "举报对象不存在");
        int reasonId = req.num("reason_id", -1);
        if (filter(st.reasons, r -> r.id == reasonId).isEmpty()) {
            throw new ApiError("请选择举报原因");
        }
        String text = req.str("detail_reason", "请输入详细描述");
        if (text.length() > 500) {
            throw new ApiError("描述不能超过500字");
        }
        List<String> names = new ArrayList<>();
        for (String name : req.files.keySet()) {
            if (name.matches("image\\d")) {
                names.add(name);
            }
        }
        if (names.isEmpty()) {
            throw new ApiError("请上传图片证据");
        }
        if (names.size() > 4) {
            throw new ApiError("最多只能上传4张");
        }
        Report r = new Report();
        r.id = req.server.db.nextId();
        r.user_id = u.id;
        r.other_id = other;
        r.reason_id = reasonId;
        r.detail_reason = text;
        names.sort(null);
        for (String name : names) {
            r.images.add("upload/report" + r.id + "-" + name + ".jpg");
        }
        r.addtime = Pay.time(req.server.db.now());
        st.reports.add(r);
        return null;
    }

    static Event event(Req req) {
        int id = req.num("event_id", -1);
        for (Event e : state(req).events) {
            if (e.id == id) {
                return e;
            }
        }
        throw new ApiError("活动不存在");
    }

    static SaishiDetailBean detail(Req req, Db.User u, Event e) {
        SaishiDetailBean bean = new SaishiDetailBean();
        bean.id = e.id;
        bean.name = e.name;
        bean.event_img = e.event_img;
        bean.rules = e.rules;
        bean.event_time_start = e.event_time_start;
        bean.event_time_end = e.event_time_end;
        bean.event_nums = e.event_nums;
        bean.addtime = e.addtime;
        bean.join_people = filter(state(req).joins, j -> j.event_id == e.id).size();
        bean.is_apply = joined(req, u, e) ? 1 : 0;
        bean.is_on = on(req, e) ? 1 : 0;
        return bean;
    }

    /** Signing up: once per user, while the event runs and has places. */
    static Object join(Req req) {
        Db.User u = req.user();
        Event e = event(req);
        if (joined(req, u, e)) {
            throw new ApiError("您已报名该活动");
        }
        if (!on(req, e)) {
            throw new ApiError("活动已结束");
        }
        List<Join> joins = state(req).joins;
        if (filter(joins, j -> j.event_id == e.id).size() >= e.event_nums) {
            throw new ApiError("报名人数已满");
        }
        Join j = new Join();
        j.user_id = u.id;
        j.event_id = e.id;
        j.addtime = Pay.time(req.server.db.now());
        joins.add(j);
        return null;
    }

    /** The events the user signed up for, the latest sign-up first. */
    static PageBean<SaishiBean> myEvents(Req req) {
        Db.User u = req.user();
        List<SaishiBean> rows = new ArrayList<>();
        for (Join j : filter(state(req).joins, j -> j.user_id == u.id)) {
            for (Event e : state(req).events) {
                if (e.id == j.event_id) {
                    SaishiBean row = new SaishiBean();
                    row.name = e.name;
                    row.content = e.content;
                    row.date = e.event_time_start + "至" + e.event_time_end;
                    row.is_on = on(req, e) ? "1" : "0";
                    rows.add(0, row);
                }
            }
        }
        PageBean<SaishiBean> bean = new PageBean<>();
        bean.count = rows.size();
        bean.list = page(req, rows);
        return bean;
    }

    /** The events running now, with how many have signed up, for the sport tab. */
    static List<SportBean> runningEvents(Req req) {
        List<SportBean> rows = new ArrayList<>();
        for (Event e : filter(state(req).events, e -> on(req, e))) {
            SportBean row = new SportBean();
            row.id = e.id;
            row.name = e.name;
            row.sport_events_peopel = filter(state(req).joins, j -> j.event_id == e.id).size();
            rows.add(row);
        }
        return rows;
    }

    static boolean joined(Req req, Db.User u, Event e) {
        return !filter(state(req).joins, j -> j.user_id == u.id && j.event_id == e.id).isEmpty();
    }

    static boolean on(Req req, Event e) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(req.server.db.now()));
        return today.compareTo(e.event_time_start) >= 0 && today.compareTo(e.event_time_end) <= 0;
    }

    static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The page the app asks for (page from 1, size rows). */
    static <T> List<T> page(Req req, List<T> all) {
        return req.page(all, 10);
    }
}
