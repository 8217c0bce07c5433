/*
 * Stand-in server (see ApiServer): the course orders of BookingApi and OrderApi — purchases (a seat
 * in a class, private lessons by the lesson or by the month, a trial lesson) and the lessons booked
 * from them — with the door codes and the attendance cards, read from stubs/data/orders.json
 * (Orders.of(db)). Other groups read a user's lessons through lessonsOf.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.OrderDataBean;
import com.ixvafen.jibuuser.bean.PageBean;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Orders {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A head for a seat whose user has none: a taken seat always shows a picture. */
    static final String NO_HEAD = "img/head_default.png";

    /** What each door's QR code holds, and the store the door belongs to. */
    public Map<String, Integer> doors = new HashMap<>();
    /** The tags a review can pick. */
    public List<String> tags = new ArrayList<>();
    /** The booking rules shown with a class (HTML). */
    public String rules;
    public List<Order> orders = new ArrayList<>();
    public List<Lesson> lessons = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();

    /** What a user bought. */
    public static class Order {
        public int id;
        public int user_id;
        public String order_num;
        /** SEAT (a class), JIE (private lessons), MONTH (a private monthly card), TRIAL (one private lesson). */
        public String kind;
        /** The course's type: 1 private, 2 small group, 3 group. */
        public int course_type;
        /** A catalogue course; for a seat the class (Catalog.Session id). */
        public int course_id;
        public int store_id;
        public int coach_id;
        /** Lessons (JIE) or months (MONTH) bought; 1 otherwise. */
        public int nums;
        public String pay_total;
        public int pay_type;
        /** 0 unpaid, 1 paid, 2 after-sale asked, 3 refunded, -1 cancelled. */
        public int is_pay;
        public String addTime;
        public String payTime;
        public String afterSaleTime;
    }

    /** A lesson booked: a seat in a class, or a private lesson at a time. */
    public static class Lesson {
        public int id;
        public int order_id;
        public int user_id;
        public int course_type;
        /** As its order's course_id. */
        public int course_id;
        public int store_id;
        public int coach_id;
        /** A seat as "row*seat". */
        public String position;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String start;
        public String end;
        /** 1 not signed in, 2 signed in. */
        public int user_sign = 1;
        /** "2" once reviewed, "4" once cancelled; else the clock decides (status). */
        public String done;
        public int rate_id;
        public String addTime;

        /** 0 to attend, 1 attended and to review, 2 reviewed, 3 missed, 4 cancelled. */
        public String status(Db db) {
            if (done != null) {
                return done;
            }
            if (Pay.time(db.now()).compareTo(end) < 0) {
                return "0";
            }
            return user_sign == 2 ? "1" : "3";
        }
    }

    /** A door opened by a member: the attendance record. */
    public static class Card {
        public int user_id;
        public int store_id;
        public String time;
    }

    public static Orders of(Db db) {
        return db.part(Orders.class, "orders.json");
    }

    static Catalog cat(Db db) {
        return db.part(Catalog.class, "catalog.json");
    }

    /** A user's lessons that were paid for (their course orders), newest first. */
    public List<Lesson> lessonsOf(int userId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons) {
            if (l.user_id == userId && order(l.order_id).is_pay > 0) {
                list.add(0, l);
            }
        }
        return list;
    }

    Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** The user's own order, or the message. */
    Order orderOf(Req req, Db.User u) {
        Order o = order(req.num("order_id", -1));
        if (o == null || o.user_id != u.id || o.is_pay < 0) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    Lesson lesson(int id) {
        for (Lesson l : lessons) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    Lesson lessonOf(Req req, Db.User u) {
        Lesson l = lesson(req.num("order_id", -1));
        if (l == null || l.user_id != u.id) {
            throw new ApiError("订单不存在");
        }
        return l;
    }

    List<Lesson> lessonsOfOrder(int orderId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons) {
            if (l.order_id == orderId) {
                list.add(l);
            }
        }
        return list;
    }

    /** The lessons still held in a class (seats taken, paid or awaiting payment). */
    List<Lesson> seated(int sessionId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons) {
            if (l.course_type != 1 && l.course_id == sessionId && !"4".equals(l.done)) {
                list.add(l);
            }
        }
        return list;
    }

    /** The catalogue course of an order or lesson (for a class, the course it is a meeting of). */
    static Catalog.Course course(Db db, int courseType, int courseId) {
        return courseType == 1 ? cat(db).course(courseId) : cat(db).session(courseId).course;
    }

    /** A new order, numbered as the app shows it (digits). */
    Order newOrder(Db db, Db.User u, String kind, Catalog.Course c, int courseId, int storeId, int nums, double total, int payType) {
        Order o = new Order();
        o.id = db.nextId();
        o.user_id = u.id;
        o.order_num = Pay.time(db.now()).replaceAll("\\D", "") + String.format("%04d", o.id % 10000);
        o.kind = kind;
        o.course_type = c.type;
        o.course_id = courseId;
        o.store_id = storeId;
        o.coach_id = c.coach_id;
        o.nums = nums;
        o.pay_total = Pay.money(total);
        o.pay_type = payType;
        o.addTime = Pay.time(db.now());
        return o;
    }

    Lesson newLesson(Db db, Order o, String start, String end) {
        Lesson l = new Lesson();
        l.id = db.nextId();
        l.order_id = o.id;
        l.user_id = o.user_id;
        l.course_type = o.course_type;
        l.course_id = o.course_id;
        l.store_id = o.store_id;
        l.coach_id = o.coach_id;
        l.start = start;
        l.end = end;
        l.addTime = Pay.time(db.now());
        return l;
    }

    /** Pays the order (once) when the money is in. */
    static Runnable paid(Db db, Order o, int payType) {
        return () -> {
            if (o.is_pay == 0) {
                o.is_pay = 1;
                o.pay_type = payType;
                o.payTime = Pay.time(db.now());
            }
        };
    }

    /** Starts paying the order; it is kept only once the payment has started. */
    Object pay(Req req, Db.User u, Order o, Lesson l, String title) {
        int payType = req.num("pay_type", 0);
        com.ixvafen.jibuuser.bean.PayBean bean = Pay.start(req, u, payType, Double.parseDouble(o.pay_total), title, paid(req.server.db, o, payType));
        orders.add(o);
        if (l != null) {
            lessons.add(l);
        }
        bean.order_data = orderData(req.server.db, o, l);
        return bean;
    }

    /** What the success screens show of an order. */
    static OrderDataBean orderData(Db db, Order o, Lesson l) {
        Catalog.Store s = cat(db).store(o.store_id);
        OrderDataBean d = new OrderDataBean();
        d.addTime = o.addTime;
        d.address = s.area + s.address;
        d.appoint_time = l == null ? null : l.start;
        d.name = cat(db).coach(o.coach_id).name;
        d.order_course_nums = o.order_num;
        d.pay_total = o.pay_total;
        d.pay_type = o.pay_type + "";
        return d;
    }

    static double price(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** One page of a list, by the page and size (or limit) the app sends. */
    static <T> PageBean<T> page(Req req, List<T> all) {
        PageBean<T> bean = new PageBean<>();
        bean.list = req.page(all, 10);
        bean.count = all.size();
        bean.total = all.size();
        return bean;
    }
}
