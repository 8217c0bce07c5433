/*
 * Stand-in server (see ApiServer): booking a group class and buying and booking a private course.
 * A class is a Catalog.Session; its seats are its course's rows × seats, and a seat stays taken
 * while the lesson holding it is not cancelled (paid or awaiting payment). Private lessons are
 * booked on the hour inside the course's daily window, one at a time per coach.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.CourseBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.QuerenDingdanBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.bean.StudentBean;
import com.ixvafen.jibuuser.bean.TuankeCoach2Bean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeCourseDetailBean;
import com.ixvafen.jibuuser.bean.TuankeDetailBean;
import com.ixvafen.jibuuser.bean.TuankeGuizeBean;
import com.ixvafen.jibuuser.bean.TuankeHomeDataBean;
import com.ixvafen.jibuuser.bean.TuankeQuerenDingdanBean;
import com.ixvafen.jibuuser.bean.WeizhiBean;
import com.ixvafen.jibuuser.bean.XuanweiBean;
import com.ixvafen.jibuuser.bean.YuyueTimeBean;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

class BookingApi {

    /** The hours a private lesson may start at: five in the morning, five in the afternoon, four at night. */
    static final String[] HOURS = {"08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00"};

    static void register(ApiServer s) {
        s.route("api/Store/League", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            int storeId = req.num("store_id", -1);
            int type = req.num("type", 0);
            String courseType = req.opt("course_type", "0");
            String times = req.opt("times", "");
            String keyword = req.opt("keyword", "");
            List<TuankeCourseBean> list = new ArrayList<>();
            for (Catalog.Session se : cat.sessions(LocalDate.parse(req.opt("date", Catalog.today(db).format(Catalog.DAY))))) {
                Catalog.Course c = se.course;
                if (!c.store_ids.contains(storeId) || type != 0 && c.type != type
                        || !"0".equals(courseType) && !courseType.equals(c.course_type + "") || !c.name.contains(keyword)
                        || !se.startsWithin(times)) {
                    continue;
                }
                TuankeCourseBean b = classBean(db, cat, se);
                if ("1".equals(req.opt("only_appoint", "0")) && (b.is_dengwei == 1 || started(db, se))) {
                    continue;
                }
                list.add(b);
            }
            PageBean<TuankeCourseBean> page = Orders.page(req, list);
            TuankeHomeDataBean bean = new TuankeHomeDataBean();
            bean.total = page.count;
            bean.course = page.list;
            bean.store = StoreApi.store2Bean(cat, cat.store(storeId), Catalog.position(req), u);
            return bean;
        });
        s.route("api/Store/groupCourseDetail", req -> {
            req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            Catalog.Session se = cat.session(req.num("course_id", -1));
            Catalog.Course c = se.course;
            Catalog.Store store = cat.store(c.store_ids.get(0));
            TuankeDetailBean bean = new TuankeDetailBean();
            TuankeCourseDetailBean d = new TuankeCourseDetailBean();
            d.course_name = c.name;
            d.course_time = se.date.format(Catalog.DAY) + " " + se.slot.start + "-" + se.slot.end;
            d.type = c.type;
            d.difficulty = c.difficulty;
            d.calorie = c.calorie;
            d.course_start_time = se.start();
            d.course_end_time = se.end();
            d.affect = c.affect;
            d.describe = c.describe;
            d.suitable = c.suitable;
            d.class_room = c.class_room;
            d.price = c.price;
            d.old_price = c.old_price;
            d.suggest = c.suggest;
            d.swiper_imgs = c.swiper_imgs;
            d.member_num = c.capacity();
            d.address = store.area + store.address;
            bean.course = d;
            bean.guize = new TuankeGuizeBean();
            bean.guize.title = "预约须知";
            bean.guize.content = Orders.of(db).rules;
            bean.coach = StoreApi.coachBean(cat, cat.coach(c.coach_id));
            PageBean<RateItemBean> rates = rates(req, cat, c);
            bean.total = rates.count;
            bean.rate = rates.list;
            bean.store = StoreApi.storeBean(store, Catalog.position(req));
            bean.student = new ArrayList<>();
            for (Orders.Lesson l : Orders.of(db).seated(se.id)) {
                StudentBean st = new StudentBean();
                st.head_img = head(db, l.user_id);
                bean.student.add(st);
            }
            return bean;
        });
        s.route("api/Store/selectPosition", req -> {
            req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            Catalog.Session se = cat.session(req.num("course_id", -1));
            List<Orders.Lesson> seated = Orders.of(db).seated(se.id);
            XuanweiBean bean = new XuanweiBean();
            bean.course = classBean(db, cat, se);
            bean.coach = coach2Bean(cat.coach(se.course.coach_id));
            bean.store = StoreApi.storeBean(cat.store(se.course.store_ids.get(0)), Catalog.position(req));
            bean.dengwei_arr = new ArrayList<>();
            for (int r = 1; r <= se.course.rows; r++) {
                List<WeizhiBean> row = new ArrayList<>();
                for (int i = 1; i <= se.course.seats; i++) {
                    WeizhiBean seat = new WeizhiBean();
                    for (Orders.Lesson l : seated) {
                        if ((r + "*" + i).equals(l.position)) {
                            seat.user_id = l.user_id + "";
                            seat.head_img = head(db, l.user_id);
                        }
                    }
                    row.add(seat);
                }
                bean.dengwei_arr.add(row);
            }
            return bean;
        });
        s.route("api/Store/preConfirmOrder", req -> {
            req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            Catalog.Session se = cat.session(req.num("course_id", -1));
            int num = req.num("num", 1);
            TuankeQuerenDingdanBean bean = new TuankeQuerenDingdanBean();
            bean.course = classBean(db, cat, se);
            bean.course.nums = num + "";
            bean.course.total_price = Pay.money(Orders.price(se.course.price) * num);
            bean.coach = coach2Bean(cat.coach(se.course.coach_id));
            bean.store = StoreApi.storeBean(cat.store(se.course.store_ids.get(0)), Catalog.position(req));
            bean.pre_appoint_time = se.start();
            bean.pre_cancle_time = se.start();
            return bean;
        });
        s.route("api/Store/confirmOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Catalog.Session se = Orders.cat(db).session(req.num("course_id", -1));
            Catalog.Course c = se.course;
            if (started(db, se)) {
                throw new ApiError("课程已开始，不能预约");
            }
            List<Orders.Lesson> seated = st.seated(se.id);
            for (Orders.Lesson l : seated) {
                if (l.user_id == u.id) {
                    throw new ApiError("您已预约该课程");
                }
            }
            if (seated.size() >= c.capacity()) {
                throw new ApiError("该课程已约满");
            }
            String position = req.str("position", "请选择位置");
            String[] rs = position.split("\\*");
            if (!position.matches("\\d+\\*\\d+") || Integer.parseInt(rs[0]) < 1 || Integer.parseInt(rs[0]) > c.rows
                    || Integer.parseInt(rs[1]) < 1 || Integer.parseInt(rs[1]) > c.seats) {
                throw new ApiError("请选择位置");
            }
            for (Orders.Lesson l : seated) {
                if (position.equals(l.position)) {
                    throw new ApiError("该位置已被占");
                }
            }
            Orders.Order o = st.newOrder(db, u, "SEAT", c, se.id, c.store_ids.get(0), 1, Orders.price(c.price), req.num("pay_type", 0));
            Orders.Lesson l = st.newLesson(db, o, se.start(), se.end());
            l.position = position;
            return st.pay(req, u, o, l, "预约" + c.name);
        });

        s.route("api/Store/courseDetail", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            Catalog.Course c = cat.course(req.num("course_id", -1));
            double[] pos = Catalog.position(req);
            SijiaoKechengDetailBean bean = new SijiaoKechengDetailBean();
            bean.store = StoreApi.byDistance(cat, c.store_ids, pos, u);
            CourseBean b = new CourseBean();
            b.course_id = c.id;
            b.coach_id = c.coach_id;
            b.course_name = c.name;
            b.price = c.price;
            b.price_month = c.price_month;
            b.starte_num = c.starte_num;
            b.suitable = c.suitable;
            b.suggest = c.suggest;
            b.describe = c.describe;
            b.liucheng = c.liucheng;
            b.swiper_imgs = c.swiper_imgs;
            int orders = 0;
            for (Orders.Order o : Orders.of(db).orders) {
                orders += o.course_type == 1 && o.course_id == c.id && o.is_pay > 0 ? 1 : 0;
            }
            b.order_nums = orders + "";
            int good = 0;
            for (Catalog.Rate r : cat.ratesOf(c.coach_id, c.id)) {
                good += r.star >= 4 ? 1 : 0;
            }
            b.rate_nums = good + "";
            b.service_stores = c.store_ids.size() + "";
            b.min_distance = bean.store.get(0).distance;
            b.course_time = c.appoint_start_time + "-" + c.appoint_end_time;
            b.is_experience = c.is_experience;
            bean.course = b;
            bean.coach = StoreApi.coachBean(cat, cat.coach(c.coach_id));
            PageBean<RateItemBean> rates = rates(req, cat, c);
            bean.total = rates.count;
            bean.rate = rates.list;
            return bean;
        });
        s.route("api/Store/preBuyPCourse", req -> {
            req.user();
            Db db = req.server.db;
            Catalog cat = Orders.cat(db);
            Catalog.Course c = cat.course(req.num("course_id", -1));
            Catalog.Store store = cat.store(req.num("store_id", -1));
            QuerenDingdanBean bean = new QuerenDingdanBean();
            bean.store = bean.new StoreEntity();
            bean.store.store_name = store.name;
            bean.course = bean.new CourseEntity();
            bean.course.course_name = c.name;
            bean.course.price = c.price;
            bean.course.price_month = c.price_month;
            bean.course.starte_num = c.starte_num;
            bean.course.swiper_imgs = String.join(",", c.swiper_imgs);
            bean.course.type_name = cat.courseType(c.course_type).name;
            bean.course.total_price = Double.parseDouble(Pay.money(total(c, req.opt("type", "1"), req.num("course_num", 1))));
            bean.coach = bean.new CoachEntity();
            bean.coach.name = cat.coach(c.coach_id).name;
            return bean;
        });
        s.route("api/Order/buyCourse", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Catalog.Course c = Orders.cat(db).course(req.num("course_id", -1));
            int num = req.num("course_num", 0);
            if (num < c.starte_num) {
                throw new ApiError("最低起售" + c.starte_num + "节");
            }
            Orders st = Orders.of(db);
            Orders.Order o = st.newOrder(db, u, "JIE", c, c.id, store(req, c), num, total(c, "1", num), req.num("pay_type", 0));
            return st.pay(req, u, o, null, "购买" + c.name);
        });
        s.route("api/Order/payMonthOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Catalog.Course c = Orders.cat(db).course(req.num("course_id", -1));
            int num = req.num("num", 0);
            if (num < 1) {
                throw new ApiError("请选择购买月数");
            }
            Orders st = Orders.of(db);
            Orders.Order o = st.newOrder(db, u, "MONTH", c, c.id, c.store_ids.get(0), num, total(c, "2", num), req.num("pay_type", 0));
            return st.pay(req, u, o, null, "购买" + c.name + "月卡");
        });
        s.route("api/Store/preAppointPCourse", req -> {
            req.user();
            Db db = req.server.db;
            Catalog.Course c = Orders.cat(db).course(req.num("course_id", -1));
            String date = req.str("date", "请选择日期");
            List<YuyueTimeBean> list = new ArrayList<>();
            for (int i = 0; i < HOURS.length; i++) {
                YuyueTimeBean b = new YuyueTimeBean();
                b.id = i + 1;
                b.times = HOURS[i];
                b.type = i < 5 ? 1 : i < 10 ? 2 : 3;
                b.can_date = free(db, c, date + " " + HOURS[i] + ":00") ? 1 : 0;
                list.add(b);
            }
            return list;
        });
        s.route("api/Store/payPCourse", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Catalog.Course c = Orders.cat(db).course(req.num("course_id", -1));
            String time = req.str("appoint_time", "请选择预约时间");
            if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
                throw new ApiError("请选择预约时间");
            }
            String start = time.substring(0, 16) + ":00";
            if (!free(db, c, start)) {
                throw new ApiError("该时段不可预约");
            }
            int storeId = store(req, c);
            if (req.num("pay_type", 0) != 5) {
                for (Orders.Order o : st.orders) {
                    if (o.user_id == u.id && "TRIAL".equals(o.kind) && o.course_id == c.id && o.is_pay >= 0) {
                        throw new ApiError("该课程每人限约一次");
                    }
                }
                Orders.Order o = st.newOrder(db, u, "TRIAL", c, c.id, storeId, 1, Orders.price(c.price), req.num("pay_type", 0));
                return st.pay(req, u, o, st.newLesson(db, o, start, plus(start, c.minutes)), "预约" + c.name);
            }
            // pay_type 5: a lesson from a pack the user bought — lessons left, or a monthly card
            // valid that day with no lesson on it yet.
            for (Orders.Order o : st.orders) {
                if (o.user_id != u.id || o.course_type != 1 || o.course_id != c.id || o.is_pay != 1
                        || !("JIE".equals(o.kind) ? left(db, o) > 0 : "MONTH".equals(o.kind) && monthFree(db, o, start))) {
                    continue;
                }
                Orders.Lesson l = st.newLesson(db, o, start, plus(start, c.minutes));
                l.store_id = storeId;
                st.lessons.add(l);
                PayBean bean = new PayBean();
                bean.pay_method = "5";
                bean.order_data = Orders.orderData(db, o, l);
                return bean;
            }
            throw new ApiError("您没有可预约的课时，请先购买");
        });
    }

    /** A class has started once its start time has come. */
    static boolean started(Db db, Catalog.Session se) {
        return se.start().compareTo(Pay.time(db.now())) <= 0;
    }

    static String head(Db db, int userId) {
        Db.User u = db.users.get(userId);
        return u == null || u.head_img == null ? Orders.NO_HEAD : u.head_img;
    }

    static String plus(String time, int minutes) {
        return java.time.LocalDateTime.parse(time, Orders.TIME).plusMinutes(minutes).format(Orders.TIME);
    }

    /** The store a private lesson is bought or booked at: one the course serves. */
    static int store(Req req, Catalog.Course c) {
        int id = req.num("store_id", -1);
        if (!c.store_ids.contains(id)) {
            throw new ApiError("该门店不提供此课程");
        }
        return id;
    }

    /** The price of `num` lessons (type 1, less the course's full-minus), months (2), or one trial lesson (3). */
    static double total(Catalog.Course c, String type, int num) {
        if ("2".equals(type)) {
            if (c.price_month.isEmpty()) {
                throw new ApiError("该课程不支持包月");
            }
            return Orders.price(c.price_month) * num;
        }
        if ("3".equals(type)) {
            return Orders.price(c.price);
        }
        double total = Orders.price(c.price) * num;
        return !c.full.isEmpty() && total >= Orders.price(c.full) ? total - Orders.price(c.minus) : total;
    }

    /** Lessons left in a pack bought by the lesson. */
    static int left(Db db, Orders.Order o) {
        int used = 0;
        for (Orders.Lesson l : Orders.of(db).lessonsOfOrder(o.id)) {
            used += "4".equals(l.done) ? 0 : 1;
        }
        return o.nums - used;
    }

    /** When a monthly card ends: 30 days a month from payment. */
    static long monthEnd(Orders.Order o) {
        return Orders.millis(o.payTime) + o.nums * 30L * WalletApi.DAY;
    }

    static boolean monthFree(Db db, Orders.Order o, String start) {
        if (Orders.millis(start) >= monthEnd(o)) {
            return false;
        }
        for (Orders.Lesson l : Orders.of(db).lessonsOfOrder(o.id)) {
            if (!"4".equals(l.done) && l.start.startsWith(start.substring(0, 10))) {
                return false;
            }
        }
        return true;
    }

    /** A private lesson may start then: in the course's window, still ahead, and its coach free. */
    static boolean free(Db db, Catalog.Course c, String start) {
        String end = plus(start, c.minutes);
        LocalTime from = LocalTime.parse(start.substring(11));
        if (from.isBefore(LocalTime.parse(c.appoint_start_time)) || from.plusMinutes(c.minutes).isAfter(LocalTime.parse(c.appoint_end_time))
                || start.compareTo(Pay.time(db.now())) <= 0) {
            return false;
        }
        for (Orders.Lesson l : Orders.of(db).lessons) {
            if (l.coach_id == c.coach_id && !"4".equals(l.done) && l.start.compareTo(end) < 0 && start.compareTo(l.end) < 0) {
                return false;
            }
        }
        return true;
    }

    /** A class as the lists show it, booked up or not, one place at its price. */
    static TuankeCourseBean classBean(Db db, Catalog cat, Catalog.Session se) {
        TuankeCourseBean b = StoreApi.tuankeCourse(cat, se);
        b.is_dengwei = Orders.of(db).seated(se.id).size() >= se.course.capacity() ? 1 : 0;
        b.nums = "1";
        b.total_price = se.course.price;
        return b;
    }

    static TuankeCoach2Bean coach2Bean(Catalog.Coach c) {
        TuankeCoach2Bean b = new TuankeCoach2Bean();
        b.id = c.id;
        b.name = c.name;
        b.head_img = c.head_img;
        return b;
    }

    /** One page of a course's ratings. */
    static PageBean<RateItemBean> rates(Req req, Catalog cat, Catalog.Course c) {
        List<RateItemBean> list = new ArrayList<>();
        for (Catalog.Rate r : cat.ratesOf(c.coach_id, c.id)) {
            list.add(StoreApi.rateItem(r));
        }
        return Orders.page(req, list);
    }
}
