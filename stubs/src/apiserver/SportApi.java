/*
 * Stand-in server (see ApiServer): sport plans and body records. Plans and their items are
 * kept per user and day; every total (minutes, kilocalories, days) is summed from the plans, and
 * the weight figures from the weighings: the user's own entries and the store's body tests.
 */
package apiserver;

import apiserver.ApiServer.Req;
import com.ixvafen.jibuuser.adapter.YundongCourseBean;
import com.ixvafen.jibuuser.bean.BodyfilesBean;
import com.ixvafen.jibuuser.bean.JiYundongBean;
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.ReportBean;
import com.ixvafen.jibuuser.bean.SportDataBean;
import com.ixvafen.jibuuser.bean.SportplanBean;
import com.ixvafen.jibuuser.bean.SubjectBean;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.bean.WeightRecordBean;
import com.ixvafen.jibuuser.bean.WeightweekRecordBean;
import com.ixvafen.jibuuser.bean.YundongHomeBean;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers registered in register read and change the State that the server's db loads as
 * sport.json. One counter, nextId, numbers the plans, their items and the users' own weight
 * records. Plans and items are looked up only among the requesting user's plans, and a lookup that
 * finds nothing raises an ApiError with a message. Totals are not stored: sums recomputes them
 * from the plans over a date range on every request. weighings merges the user's own weight
 * records with the body tests filed under their phone number and sorts them by the addtime string.
 */
public class SportApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** This group's state (stubs/data/sport.json). */
    public static class State {
        public List<SubjectBean> subjects = new ArrayList<>();
        /** Sport plans by user id; a plan's addtime is the day it is recorded for (yyyy-MM-dd). */
        public Map<Integer, List<SportplanBean>> plans = new LinkedHashMap<>();
        /** Weights the users entered themselves (type "1"), by user id. */
        public Map<Integer, List<WeightRecordBean>> weights = new LinkedHashMap<>();
        public Map<Integer, WeightPlan> weightPlans = new LinkedHashMap<>();
        /** The store's body tests, by phone number, as its measuring device records them. */
        public Map<String, List<BodyTest>> tests = new LinkedHashMap<>();
        /** What the body-record pages show before the first test. */
        public TiceshujuBean blank;
        public int nextId = 1;
    }

    public static class WeightPlan {
        public int height;
        public int now_weight;
        public int target_weight;
        public int target_day;
        public String addtime;
    }

    public static class BodyTest {
        public int id;
        public String addtime;
        public TiceshujuBean data;
    }

    static State state(Req req) {
        return req.server.db.part(State.class, "sport.json");
    }

    static void register(ApiServer s) {
        s.route("api/Sport/sportSubjects", SportApi::sportSubjects);
        s.route("api/Sport/addSport", SportApi::addSport);
        s.route("api/Sport/alterSport", SportApi::alterSport);
        s.route("api/Sport/deletSport", req -> {
            Db.User u = req.user();
            plans(req, u).remove(plan(req, u, req.str("plan_id", "运动计划不存在")));
            return null;
        });
        s.route("api/Sport/addSportInfo", req -> {
            SportplanBean plan = plan(req, req.user(), req.str("plan_id", "运动计划不存在"));
            JutiXiangmuBean item = new JutiXiangmuBean();
            item.id = state(req).nextId++;
            fill(req, item);
            plan.sport_plan_info.add(item);
            return null;
        });
        s.route("api/Sport/alterSportInfo", req -> {
            fill(req, item(req, req.user()));
            return null;
        });
        s.route("api/Sport/deletSportInfo", req -> {
            Db.User u = req.user();
            JutiXiangmuBean item = item(req, u);
            for (SportplanBean p : plans(req, u)) {
                p.sport_plan_info.remove(item);
            }
            return null;
        });
        s.route("api/Sport/mySport", SportApi::mySport);
        s.route("api/Sport/mySportData", SportApi::mySportData);
        s.route("api/Sport/addWeight", req -> {
            Db.User u = req.user();
            double w = positive(req.str("weight", "请选择体重"), "体重不正确");
            WeightRecordBean r = new WeightRecordBean();
            r.id = state(req).nextId++;
            r.user_id = u.id;
            r.weight = num(w);
            r.type = "1";
            r.addtime = now(req).format(TIME);
            state(req).weights.computeIfAbsent(u.id, k -> new ArrayList<>()).add(r);
            return null;
        });
        s.route("api/Sport/addWeightPlan", req -> {
            Db.User u = req.user();
            WeightPlan p = new WeightPlan();
            p.height = (int) positive(req.form.get("height"), "请填写身高");
            p.now_weight = (int) positive(req.form.get("now_weight"), "请填写当前体重");
            p.target_weight = (int) positive(req.form.get("target_weight"), "请填写目标体重");
            p.target_day = (int) positive(req.form.get("target_day"), "请填写计划天数");
            if (p.target_weight >= p.now_weight) {
                throw new ApiServer.ApiError("目标体重应低于当前体重");
            }
            p.addtime = now(req).format(TIME);
            state(req).weightPlans.put(u.id, p);
            return null;
        });
        s.route("api/Sport/bodyFiles", SportApi::bodyFiles);
        s.route("api/Sport/weightRecord", req -> {
            List<WeightRecordBean> all = weighings(req, req.user());
            all.sort(Comparator.comparing((WeightRecordBean r) -> r.addtime).reversed());
            return Orders.page(req, all);
        });
    }

    // ---- plans

    static List<SportplanBean> plans(Req req, Db.User u) {
        return state(req).plans.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    static SportplanBean plan(Req req, Db.User u, String id) {
        for (SportplanBean p : plans(req, u)) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        throw new ApiServer.ApiError("运动计划不存在");
    }

    static JutiXiangmuBean item(Req req, Db.User u) {
        String id = req.str("id", "运动项目不存在");
        for (SportplanBean p : plans(req, u)) {
            for (JutiXiangmuBean i : p.sport_plan_info) {
                if (String.valueOf(i.id).equals(id)) {
                    return i;
                }
            }
        }
        throw new ApiServer.ApiError("运动项目不存在");
    }

    static void fill(Req req, JutiXiangmuBean item) {
        item.name = req.str("name", "请输入运动名称");
        item.time = req.num("time", 1);
        item.time_unit = req.opt("time_unit", "");
        item.nums = req.num("nums", 1);
        item.weight = req.num("weight", 0);
        item.weight_unit = req.opt("weight_unit", "");
    }

    /** Sets a plan's subject and minutes, and its kilocalories from the subject's rate per minute. */
    static void subjectAndTime(Req req, SportplanBean plan) {
        SubjectBean subject = null;
        for (SubjectBean sb : state(req).subjects) {
            if (String.valueOf(sb.id).equals(req.form.get("sport_subjects_id"))) {
                subject = sb;
            }
        }
        if (subject == null) {
            throw new ApiServer.ApiError("请选择训练主题");
        }
        int minutes = (int) positive(req.str("time_total", "请输入自由训练时长"), "训练时长不正确");
        plan.sport_subjects_id = subject.id;
        plan.sport_subjects_name = subject.name;
        plan.time_total = String.valueOf(minutes);
        plan.kaluli_total = String.valueOf(Math.round(minutes * Double.parseDouble(subject.kaluli_m)));
    }

    static Object sportSubjects(Req req) {
        Db.User u = req.user();
        JiYundongBean b = new JiYundongBean();
        b.sport_subjects = state(req).subjects;
        if (req.form.containsKey("id")) {
            b.sport_plan = plan(req, u, req.form.get("id"));
        } else {
            b.sport_plan = new SportplanBean();
            b.sport_plan.sport_plan_info = new ArrayList<>();
        }
        return b;
    }

    static Object addSport(Req req) {
        Db.User u = req.user();
        SportplanBean plan = new SportplanBean();
        subjectAndTime(req, plan);
        plan.addtime = day(req.opt("plan_day", today(req).toString())).toString();
        plan.user_id = u.id;
        plan.sport_plan_info = new ArrayList<>();
        for (JutiXiangmuBean item : ApiServer.GSON.fromJson(req.opt("infos", "[]"), JutiXiangmuBean[].class)) {
            if (item.name == null || item.name.trim().isEmpty()) {
                throw new ApiServer.ApiError("请输入运动名称");
            }
            item.id = state(req).nextId++;
            plan.sport_plan_info.add(item);
        }
        plan.id = state(req).nextId++;
        plans(req, u).add(plan);
        return null;
    }

    static Object alterSport(Req req) {
        Db.User u = req.user();
        subjectAndTime(req, plan(req, u, req.str("plan_id", "运动计划不存在")));
        return null;
    }

    // ---- figures

    /** The user's sport in [from, to]: minutes, kilocalories and the days with sport. */
    static class Sums {
        int minutes;
        long kaluli;
        Set<String> days = new HashSet<>();
    }

    static Sums sums(Req req, Db.User u, LocalDate from, LocalDate to) {
        Sums s = new Sums();
        for (SportplanBean p : plans(req, u)) {
            LocalDate d = LocalDate.parse(p.addtime);
            if (!d.isBefore(from) && !d.isAfter(to)) {
                s.minutes += Integer.parseInt(p.time_total);
                s.kaluli += Long.parseLong(p.kaluli_total);
                s.days.add(p.addtime);
            }
        }
        return s;
    }

    static Sums allTime(Req req, Db.User u) {
        return sums(req, u, LocalDate.MIN, LocalDate.MAX);
    }

    /** The chart's points of a period: its days, or its months for a year report ("3"). */
    static List<LocalDate[]> slots(String reportType, LocalDate from, LocalDate to) {
        List<LocalDate[]> slots = new ArrayList<>();
        boolean months = "3".equals(reportType);
        for (LocalDate d = months ? from.withDayOfMonth(1) : from; !d.isAfter(to); d = months ? d.plusMonths(1) : d.plusDays(1)) {
            slots.add(new LocalDate[]{d, months ? d.plusMonths(1).minusDays(1) : d});
        }
        return slots;
    }

    static Object mySport(Req req) {
        Db.User u = req.user();
        LocalDate day = day(req.opt("plan_day", today(req).toString()));
        String type = req.opt("report_type", "1");
        LocalDate from = "3".equals(type) ? day.withDayOfYear(1) : "2".equals(type) ? day.withDayOfMonth(1) : day.minusDays(day.getDayOfWeek().getValue() - 1);
        LocalDate to = "3".equals(type) ? from.plusYears(1).minusDays(1) : "2".equals(type) ? from.plusMonths(1).minusDays(1) : from.plusDays(6);

        YundongHomeBean b = new YundongHomeBean();
        b.total_sport = b.new Total_sportEntity();
        b.total_sport.total_time = allTime(req, u).minutes;
        b.total_sport.today_time = sums(req, u, day, day).minutes;
        b.total_sport.change_time = String.valueOf(b.total_sport.today_time - sums(req, u, day.minusDays(1), day.minusDays(1)).minutes);

        List<WeightRecordBean> weighings = weighings(req, u);
        b.weight = b.new WeightEntity();
        b.weight.weight = weighings.isEmpty() ? "" : weighings.get(weighings.size() - 1).weight;
        b.weight.last_record = weighings.isEmpty() ? "" : weighings.get(weighings.size() - 1).addtime;

        b.report = b.new ReportEntity();
        Sums period = sums(req, u, from, to);
        b.report.card_time = period.minutes;
        b.report.card_days = period.days.size();
        b.report.kaluli = new ArrayList<>();
        for (LocalDate[] slot : slots(type, from, to)) {
            YundongHomeBean.ReportEntity.KaluliEntity k = b.report.new KaluliEntity();
            k.kaluli_total = (int) sums(req, u, slot[0], slot[1]).kaluli;
            k.addtime = slot[0].toString();
            b.report.kaluli.add(k);
        }

        b.sport_plan = b.new Sport_planEntity();
        b.sport_plan.plan = new ArrayList<>();
        for (SportplanBean p : plans(req, u)) {
            if (p.addtime.equals(day.toString())) {
                b.sport_plan.plan.add(p);
            }
        }
        b.sport_plan.course = new ArrayList<>();
        for (Orders.Lesson l : Orders.of(req.server.db).lessonsOf(u.id)) {
            if (l.start.startsWith(day.toString()) && !"4".equals(l.status(req.server.db))) {
                b.sport_plan.course.add(course(req.server.db, l));
            }
        }
        b.sport_events = MoreApi.runningEvents(req);
        return b;
    }

    /** A booked lesson as the sport tab lists it (its id is what cancleCourseOrder takes). */
    static YundongCourseBean course(Db db, Orders.Lesson l) {
        OrderCourseDataBean o = OrderApi.lessonBean(db, l);
        YundongCourseBean c = new YundongCourseBean();
        c.id = String.valueOf(o.id);
        c.course_id = String.valueOf(o.course_id);
        c.course_name = o.course.course_name;
        c.time = l.start.substring(0, 16) + "-" + l.end.substring(11, 16);
        c.head_img = o.coach.head_img;
        c.name = o.coach.name;
        c.grade = o.coach.grade;
        c.suitable = Collections.singletonList(o.course.suitable);
        c.course_status = o.course_status;
        return c;
    }

    static Object mySportData(Req req) {
        Db.User u = req.user();
        LocalDate from = day(req.str("start_date", "请选择开始日期"));
        LocalDate to = day(req.str("stop_date", "请选择结束日期"));
        if (from.isAfter(to)) {
            throw new ApiServer.ApiError("开始日期不能晚于结束日期");
        }
        SportDataBean b = new SportDataBean();
        Sums all = allTime(req, u);
        b.total_time = all.minutes;
        b.kaluli = (int) all.kaluli;
        b.card_time = all.days.size();
        Orders orders = Orders.of(req.server.db);
        for (Orders.Card c : orders.cards) {
            b.store_time += c.user_id == u.id ? 1 : 0;
        }
        // Lessons attended (to review or reviewed), by course type: 1 private, 2 small group, 3 group.
        for (Orders.Lesson l : orders.lessonsOf(u.id)) {
            String status = l.status(req.server.db);
            if ("1".equals(status) || "2".equals(status)) {
                b.private_course += l.course_type == 1 ? 1 : 0;
                b.smallgroup_course += l.course_type == 2 ? 1 : 0;
                b.league_course += l.course_type == 3 ? 1 : 0;
            }
        }

        Sums period = sums(req, u, from, to);
        b.report = new ReportBean();
        b.report.sport_days = String.valueOf(period.days.size());
        b.report.sport_time = String.valueOf(period.minutes);
        b.report.sport_kaluli = String.valueOf(period.kaluli);
        b.report.weight = "";
        b.report.per_bodyfat = "";
        b.report.bodyfiles = new ArrayList<>();
        List<WeightRecordBean> weighings = weighings(req, u);
        List<BodyTest> tests = state(req).tests.getOrDefault(u.tel, new ArrayList<>());
        for (LocalDate[] slot : slots(req.opt("report_type", "1"), from, to)) {
            BodyfilesBean f = new BodyfilesBean();
            f.addtime = slot[0].toString();
            f.weight = "0";
            f.per_bodyfat = "0";
            for (WeightRecordBean w : weighings) {
                if (within(w.addtime, slot[0], slot[1])) {
                    f.weight = w.weight;
                    b.report.weight = w.weight;
                }
            }
            for (BodyTest t : tests) {
                if (within(t.addtime, slot[0], slot[1])) {
                    f.per_bodyfat = t.data.fate_composition.per_bodyfat;
                    b.report.per_bodyfat = f.per_bodyfat;
                }
            }
            b.report.bodyfiles.add(f);
        }
        return b;
    }

    // ---- weight and body records

    /** The user's weighings, oldest first: own entries (type "1") and the store's body tests ("2"). */
    static List<WeightRecordBean> weighings(Req req, Db.User u) {
        List<WeightRecordBean> all = new ArrayList<>(state(req).weights.getOrDefault(u.id, new ArrayList<>()));
        for (BodyTest t : state(req).tests.getOrDefault(u.tel, new ArrayList<>())) {
            WeightRecordBean r = new WeightRecordBean();
            r.id = t.id;
            r.user_id = u.id;
            r.weight = t.data.body_composition.weight;
            r.type = "2";
            r.addtime = t.addtime;
            all.add(r);
        }
        all.sort(Comparator.comparing(r -> r.addtime));
        return all;
    }

    static Object bodyFiles(Req req) {
        Db.User u = req.user();
        List<BodyTest> tests = new ArrayList<>(state(req).tests.getOrDefault(u.tel, new ArrayList<>()));
        tests.sort(Comparator.comparing(t -> t.addtime));
        TiceshujuBean latest = tests.isEmpty() ? state(req).blank : tests.get(tests.size() - 1).data;
        TiceshujuBean b = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(latest), TiceshujuBean.class);

        List<WeightRecordBean> weighings = weighings(req, u);
        WeightPlan plan = state(req).weightPlans.get(u.id);
        b.now_weight = !weighings.isEmpty() ? weighings.get(weighings.size() - 1).weight : plan != null ? String.valueOf(plan.now_weight) : "";
        b.target_weight = plan != null ? String.valueOf(plan.target_weight) : "";
        b.weight_trends = new ArrayList<>();
        LocalDate monday = today(req).minusDays(today(req).getDayOfWeek().getValue() - 1);
        for (int i = 0; i < 7; i++) {
            WeightweekRecordBean w = new WeightweekRecordBean();
            w.week = monday.plusDays(i).toString();
            w.weight = "";
            for (WeightRecordBean r : weighings) {
                if (within(r.addtime, monday.plusDays(i), monday.plusDays(i))) {
                    w.weight = r.weight;
                }
            }
            b.weight_trends.add(w);
        }
        return b;
    }

    // ---- helpers

    static LocalDateTime now(Req req) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(req.server.db.now()), ZoneId.systemDefault());
    }

    static LocalDate today(Req req) {
        return now(req).toLocalDate();
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            throw new ApiServer.ApiError("日期格式不正确");
        }
    }

    /** Whether a time (yyyy-MM-dd HH:mm:ss) falls on a day of [from, to]. */
    static boolean within(String time, LocalDate from, LocalDate to) {
        LocalDate d = LocalDate.parse(time.substring(0, 10));
        return !d.isBefore(from) && !d.isAfter(to);
    }

    static double positive(String s, String message) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new ApiServer.ApiError(message);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
    }
}
