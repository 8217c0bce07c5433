/*
 * Stand-in server (see ApiServer): course orders, purchase orders, reviews, attendance and the door.
 * A purchase (Orders.Order) is paid, put into after-sale or cancelled; a lesson (Orders.Lesson, a
 * "course order") is to attend until its end, then attended (signed in: to review) or missed;
 * a review makes it done. The door opens for members only and records their attendance.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.CommentDataBean;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.bean.MyCoachBean;
import com.ixvafen.jibuuser.bean.MyOrderBean;
import com.ixvafen.jibuuser.bean.MyOrderCoachBean;
import com.ixvafen.jibuuser.bean.MyOrderCourseBean;
import com.ixvafen.jibuuser.bean.MyOrderDetailBean;
import com.ixvafen.jibuuser.bean.BuyCourseBean;
import com.ixvafen.jibuuser.bean.OrderCoachBean;
import com.ixvafen.jibuuser.bean.OrderCourse;
import com.ixvafen.jibuuser.bean.OrderCourseBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataDetailBean;
import com.ixvafen.jibuuser.bean.RateItem2Bean;
import com.ixvafen.jibuuser.bean.TimeCardBean;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class OrderApi {

    static void register(ApiServer s) {
        s.route("api/Order/courseOrderList", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            String type = req.opt("course_type", "");
            String status = req.opt("course_status", "");
            List<OrderCourseDataBean> list = new ArrayList<>();
            for (Orders.Lesson l : Orders.of(db).lessonsOf(u.id)) {
                if ((type.isEmpty() || type.equals(l.course_type + "")) && (status.isEmpty() || status.equals(l.status(db)))) {
                    list.add(lessonBean(db, l));
                }
            }
            return Orders.page(req, list);
        });
        s.route("api/Order/myRateOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            String status = "1".equals(req.opt("is_rate", "0")) ? "2" : "1";
            List<OrderCourseDataBean> list = new ArrayList<>();
            for (Orders.Lesson l : Orders.of(db).lessonsOf(u.id)) {
                if (status.equals(l.status(db))) {
                    list.add(lessonBean(db, l));
                }
            }
            return Orders.page(req, list);
        });
        s.route("api/Order/courseOrderDetail", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders.Lesson l = Orders.of(db).lessonOf(req, u);
            Catalog cat = Orders.cat(db);
            Catalog.Course c = Orders.course(db, l.course_type, l.course_id);
            Catalog.Coach coach = cat.coach(l.coach_id);
            Catalog.Store store = cat.store(l.store_id);
            OrderCourseDataDetailBean b = new OrderCourseDataDetailBean();
            b.id = l.id;
            b.course_id = l.course_id;
            b.course_type = l.course_type;
            b.course_status = l.status(db);
            b.store_id = l.store_id;
            b.appoint_time = l.start;
            b.course = b.new CourseEntity();
            b.course.course_id = c.id;
            b.course.course_name = c.name;
            b.course.course_start_time = l.start;
            b.course.course_end_time = l.end;
            b.course.describe = c.describe;
            b.course.price = c.price;
            b.course.old_price = c.old_price;
            b.course.suitable = c.suitable;
            b.course.suggest = c.suggest;
            b.course.swiper_imgs = c.swiper_imgs;
            b.coach = b.new CoachEntity();
            b.coach.id = coach.id;
            b.coach.name = coach.name;
            b.coach.head_img = coach.head_img;
            b.coach.tel = coach.tel;
            b.coach.introduction = coach.introduction;
            b.store = b.new StoreEntity();
            b.store.area = store.area;
            b.store.address = store.address;
            b.store.shopowner = store.shopowner;
            b.store.shopowner_weixin_qcode = store.shopowner_weixin_qcode;
            b.store.latitude = store.lat + "";
            b.store.Longitude = store.lng + "";
            return b;
        });
        s.route("api/Order/ordersign", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Orders.Lesson l = st.lessonOf(req, u);
            String status = l.status(db);
            if ("4".equals(status)) {
                throw new ApiError("课程已取消，不能签到");
            }
            if (!"0".equals(status) || st.order(l.order_id).is_pay != 1) {
                throw new ApiError("该课程不能签到");
            }
            if (l.user_sign == 2) {
                throw new ApiError("您已签到");
            }
            l.user_sign = 2;
            return null;
        });
        // A purchase can be cancelled while unpaid; a lesson while it is ahead and not signed in
        // (a class seat is then refunded to the balance, a private lesson goes back to its pack).
        s.route("api/Order/cancleCourseOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Orders.Order o = st.order(req.num("order_id", -1));
            if (o != null && o.user_id == u.id) {
                if (o.is_pay != 0) {
                    throw new ApiError(o.is_pay < 0 ? "订单已取消" : "订单已支付，不能取消");
                }
                o.is_pay = -1;
                for (Orders.Lesson l : st.lessonsOfOrder(o.id)) {
                    l.done = "4";
                }
                return null;
            }
            Orders.Lesson l = st.lessonOf(req, u);
            if (!"0".equals(l.status(db)) || l.user_sign == 2) {
                throw new ApiError("该课程不能取消");
            }
            if (l.start.compareTo(Pay.time(db.now())) <= 0) {
                throw new ApiError("课程已开始，不能取消");
            }
            l.done = "4";
            o = st.order(l.order_id);
            if ("SEAT".equals(o.kind) || "TRIAL".equals(o.kind)) {
                if (o.is_pay == 1 || o.is_pay == 2) {
                    Pay.wallet(db, u, Double.parseDouble(o.pay_total), "取消课程退款");
                }
                o.is_pay = o.is_pay == 0 ? -1 : 3;
            }
            return null;
        });

        s.route("api/Order/courseBuyList", req -> packs(req, "JIE"));
        s.route("api/Order/courseMonthList", req -> packs(req, "MONTH"));
        s.route("api/Order/myCourseOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            String isPay = req.opt("is_pay", "");
            List<MyOrderBean> list = new ArrayList<>();
            for (Orders.Order o : Orders.of(db).orders) {
                if (o.user_id == u.id && o.is_pay >= 0 && (isPay.isEmpty() || isPay.equals(o.is_pay + "") || "-1".equals(isPay) && o.is_pay >= 2)) {
                    list.add(0, orderBean(db, o));
                }
            }
            return Orders.page(req, list);
        });
        s.route("api/Order/payedOrderDetail", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders.Order o = Orders.of(db).orderOf(req, u);
            Catalog cat = Orders.cat(db);
            Catalog.Course c = Orders.course(db, o.course_type, o.course_id);
            List<Orders.Lesson> lessons = Orders.of(db).lessonsOfOrder(o.id);
            // The time shown: its (last) lesson's, or when it was bought while none is booked.
            String time = lessons.isEmpty() ? o.addTime : lessons.get(lessons.size() - 1).start;
            MyOrderDetailBean b = new MyOrderDetailBean();
            b.id = o.id;
            b.pay_total = o.pay_total;
            b.store_id = o.store_id;
            b.course_type = o.course_type;
            b.course_id = o.course_id;
            b.order_course_nums = Long.parseLong(o.order_num);
            b.addTime = o.addTime;
            b.appoint_time = time;
            b.tui_coupon = "";
            b.is_pay2 = o.is_pay == 0 ? 1 : used(db, o) ? 3 : 2;
            b.course = b.new CourseEntity();
            b.course.course_name = c.name;
            b.course.course_start_time = time;
            b.course.course_end_time = BookingApi.plus(time, c.minutes);
            b.course.price = c.price;
            b.course.total_price = o.pay_total;
            b.course.swiper_imgs = c.swiper_imgs;
            b.coach = b.new CoachEntity();
            b.coach.name = cat.coach(o.coach_id).name;
            b.store = b.new StoreEntity();
            b.store.store_name = cat.store(o.store_id).name;
            return b;
        });
        s.route("api/Order/orderPay", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders.Order o = Orders.of(db).orderOf(req, u);
            if (o.is_pay != 0) {
                throw new ApiError("订单已支付");
            }
            int payType = req.num("pay_type", 0);
            com.ixvafen.jibuuser.bean.PayBean bean = Pay.start(req, u, payType, Double.parseDouble(o.pay_total), "支付订单", Orders.paid(db, o, payType));
            List<Orders.Lesson> lessons = Orders.of(db).lessonsOfOrder(o.id);
            bean.order_data = Orders.orderData(db, o, lessons.isEmpty() ? null : lessons.get(0));
            return bean;
        });
        // After-sale: a paid class or trial lesson not yet attended (private packs have none).
        s.route("api/Order/goAfterSale", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Orders.Order o = st.orderOf(req, u);
            if (o.is_pay != 1) {
                throw new ApiError("该订单不能申请售后");
            }
            if (o.course_type == 1 && !"TRIAL".equals(o.kind)) {
                throw new ApiError("私教课不能申请售后");
            }
            for (Orders.Lesson l : st.lessonsOfOrder(o.id)) {
                if (!"0".equals(l.status(db)) || l.user_sign == 2) {
                    throw new ApiError("课程已上，不能申请售后");
                }
            }
            o.is_pay = 2;
            o.afterSaleTime = Pay.time(db.now());
            return null;
        });
        s.route("api/Order/cancleAfterSale", req -> {
            Db.User u = req.user();
            Orders.Order o = Orders.of(req.server.db).orderOf(req, u);
            if (o.is_pay != 2) {
                throw new ApiError("该订单未申请售后");
            }
            o.is_pay = 1;
            o.afterSaleTime = null;
            return null;
        });

        s.route("api/About/comment", req -> {
            req.user();
            CommentDataBean bean = new CommentDataBean();
            bean.title = "评价";
            bean.content = Orders.of(req.server.db).tags;
            return bean;
        });
        s.route("api/My/timeCard", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            String[] ym = req.str("card_date", "请选择月份").split("-");
            YearMonth month = YearMonth.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]));
            List<KaoqinBean> list = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                KaoqinBean k = new KaoqinBean();
                k.date = month.atDay(d).format(Catalog.DAY);
                k.time_card = new ArrayList<>();
                for (Orders.Card c : st.cards) {
                    if (c.user_id == u.id && c.time.startsWith(k.date)) {
                        TimeCardBean t = new TimeCardBean();
                        t.store_id = c.store_id;
                        t.store = Orders.cat(db).store(c.store_id).name;
                        t.card_time = c.time;
                        k.time_card.add(t);
                    }
                }
                k.is_card = k.time_card.isEmpty() ? 0 : 1;
                list.add(k);
            }
            return list;
        });
        s.route("api/Register/openlock", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            Orders st = Orders.of(db);
            Integer store = st.doors.get(req.str("mac", "二维码无效"));
            if (store == null) {
                throw new ApiError("二维码无效");
            }
            if (u.vip_end <= db.now()) {
                throw new ApiError(400, "只有会员才能扫码开门");
            }
            Orders.Card c = new Orders.Card();
            c.user_id = u.id;
            c.store_id = store;
            c.time = Pay.time(db.now());
            st.cards.add(c);
            return null;
        });
    }

    /** A review of an attended lesson, sent through api/My/headImg with its photos. */
    static Object review(ApiServer.Req req, Db.User u) {
        Db db = req.server.db;
        Orders.Lesson l = Orders.of(db).lessonOf(req, u);
        if (!"1".equals(l.status(db))) {
            throw new ApiError("该课程不能评价");
        }
        int environment = req.num("environment", 0);
        int professional = req.num("professional", 0);
        int atm = req.num("course_atm", 0);
        if (environment == 0 || professional == 0 || atm == 0) {
            throw new ApiError("请为课程打分");
        }
        Catalog cat = Orders.cat(db);
        Catalog.Rate r = new Catalog.Rate();
        r.id = cat.nextRateId();
        r.user_id = u.id;
        r.nickname = u.nickname;
        r.head_img = u.head_img;
        r.coach_id = l.coach_id;
        r.course_id = Orders.course(db, l.course_type, l.course_id).id;
        r.type = l.course_type;
        // The app rates 20-100 in steps of 20 (one to five stars).
        r.environment = environment / 20;
        r.professional = professional / 20;
        r.course_atm = atm / 20;
        r.star = Math.round((environment + professional + atm) / 60f);
        r.titles = new ArrayList<>(Arrays.asList(req.str("title", "请选择评价标题").split(",")));
        r.content = req.str("content", "请输入具体评价");
        for (int i = 1; req.files.containsKey("image" + i); i++) {
            r.imgs.add("upload/rate" + r.id + "-" + i + ".jpg");
        }
        r.addtime = Pay.time(db.now());
        cat.rates.add(r);
        l.done = "2";
        l.rate_id = r.id;
        return null;
    }

    /** The user's paid packs of one kind (by the lesson or by the month), newest first. */
    static Object packs(Req req, String kind) {
        Db.User u = req.user();
        Db db = req.server.db;
        Catalog cat = Orders.cat(db);
        String today = Catalog.today(db).format(Catalog.DAY);
        List<DaiYuyueBean> list = new ArrayList<>();
        for (Orders.Order o : Orders.of(db).orders) {
            if (o.user_id != u.id || o.is_pay != 1 || !kind.equals(o.kind)) {
                continue;
            }
            Catalog.Course c = cat.course(o.course_id);
            Catalog.Coach coach = cat.coach(o.coach_id);
            DaiYuyueBean b = new DaiYuyueBean();
            b.course_id = c.id;
            b.coach_id = c.coach_id;
            b.course = new BuyCourseBean();
            b.course.course_name = c.name;
            b.course.price = c.price;
            b.course.price_month = c.price_month;
            b.course.suitable = c.suitable;
            b.course.image = String.join(",", c.swiper_imgs);
            b.course.store_id = new ArrayList<>(c.store_ids);
            b.course.service_stores = cat.store(o.store_id).name;
            b.coach = new MyCoachBean();
            b.coach.name = coach.name;
            b.coach.head_img = coach.head_img;
            b.coach.grade = coach.grade;
            CoachBean rated = StoreApi.coachBean(cat, coach);
            b.coach.star = rated.star;
            b.coach.prise_rate = rated.praise_rate;
            b.order_course = new ArrayList<>();
            b.is_order = 2;
            for (Orders.Lesson l : Orders.of(db).lessonsOfOrder(o.id)) {
                OrderCourse oc = new OrderCourse();
                oc.appoint_time = l.start;
                oc.course_status = l.status(db);
                b.order_course.add(oc);
                b.is_order = !"4".equals(l.done) && l.start.startsWith(today) ? 1 : b.is_order;
            }
            b.course_num = o.nums + "";
            if ("JIE".equals(kind)) {
                b.course_nums = BookingApi.left(db, o) + "";
                b.status = BookingApi.left(db, o) > 0 ? "2" : "3";
            } else {
                long left = Math.max(0, (BookingApi.monthEnd(o) - db.now() + WalletApi.DAY - 1) / WalletApi.DAY);
                b.total_days = o.nums * 30 + "";
                b.last_days = left + "";
                b.status = left > 0 ? "2" : "3";
            }
            list.add(0, b);
        }
        return Orders.page(req, list);
    }

    /** Nothing left to attend: the lesson is over, the pack spent, the monthly card ended. */
    static boolean used(Db db, Orders.Order o) {
        for (Orders.Lesson l : Orders.of(db).lessonsOfOrder(o.id)) {
            if ("0".equals(l.status(db))) {
                return false;
            }
        }
        return "MONTH".equals(o.kind) ? BookingApi.monthEnd(o) <= db.now() : !"JIE".equals(o.kind) || BookingApi.left(db, o) <= 0;
    }

    /** A lesson as the course-order lists show it. */
    static OrderCourseDataBean lessonBean(Db db, Orders.Lesson l) {
        Orders.Order o = Orders.of(db).order(l.order_id);
        Catalog cat = Orders.cat(db);
        Catalog.Course c = Orders.course(db, l.course_type, l.course_id);
        Catalog.Coach coach = cat.coach(l.coach_id);
        OrderCourseDataBean b = new OrderCourseDataBean();
        b.id = l.id;
        b.appoint_time = l.start;
        b.course_id = l.course_id;
        b.course_status = l.status(db);
        b.course_type = l.course_type;
        b.store_id = l.store_id;
        b.user_sign = l.user_sign;
        b.coach = new OrderCoachBean();
        b.coach.id = coach.id;
        b.coach.name = coach.name;
        b.coach.head_img = coach.head_img;
        b.coach.grade = coach.grade;
        b.course = new OrderCourseBean();
        b.course.course_id = c.id;
        b.course.course_name = c.name;
        b.course.suitable = c.suitable;
        b.course.course_start_time = l.start;
        for (Catalog.Rate r : cat.rates) {
            if (r.id == l.rate_id) {
                b.rate = new RateItem2Bean();
                b.rate.rate_imgs = r.imgs;
                b.rate.content = r.content;
                b.rate.addTime = r.addtime;
            }
        }
        return b;
    }

    /** A purchase as the order list shows it. */
    static MyOrderBean orderBean(Db db, Orders.Order o) {
        Catalog.Course c = Orders.course(db, o.course_type, o.course_id);
        Catalog.Coach coach = Orders.cat(db).coach(o.coach_id);
        MyOrderBean b = new MyOrderBean();
        b.id = o.id;
        b.order_course_nums = Long.parseLong(o.order_num);
        b.course_type = o.course_type;
        b.pay_total = o.pay_total;
        b.is_pay = o.is_pay;
        b.course = new MyOrderCourseBean();
        b.course.course_name = c.name;
        b.course.price = c.price;
        b.course.suitable = c.suitable;
        b.coach = new MyOrderCoachBean();
        b.coach.name = coach.name;
        b.coach.head_img = coach.head_img;
        b.coach.grade = coach.grade;
        return b;
    }
}
