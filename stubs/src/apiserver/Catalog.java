/*
 * Stand-in server (see ApiServer): the shared catalogue — stores, coaches, courses, the weekly
 * times of the group classes, cases, ratings and banners — read from stubs/data/catalog.json
 * (db.part(Catalog.class, "catalog.json")), with the store group's per-user state.
 */
package apiserver;

import apiserver.ApiServer.ApiError;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Catalog {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SESSION_DAY = DateTimeFormatter.ofPattern("yyMMdd");

    public List<Store> stores = new ArrayList<>();
    /** Course categories (瑜伽, 动感单车…): the hot types of the home page and the type filters. */
    public List<CourseType> course_types = new ArrayList<>();
    /** The coach filter choices. */
    public List<String> good_at = new ArrayList<>();
    public List<String> certificates = new ArrayList<>();
    public List<Coach> coaches = new ArrayList<>();
    /** Private (type 1), small-group (type 2) and group (type 3) courses. */
    public List<Course> courses = new ArrayList<>();
    /** When each small-group/group course meets, by weekday; a class on a date is a Session. */
    public List<Slot> slots = new ArrayList<>();
    public List<Case> cases = new ArrayList<>();
    /** Ratings of coaches and courses; a user's new review is added here. */
    public List<Rate> rates = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    /** The newest app version (checkUpdate). */
    public Update update = new Update();
    /** Per user: the ids of the stores collected. */
    public Map<Integer, List<Integer>> collects = new HashMap<>();

    public static class Store {
        public int id;
        public String name;
        public String img_head;
        public List<String> swiper_imgs = new ArrayList<>();
        public String address;
        /** District, as the store list filters it. */
        public String area;
        public String content;
        public double lat;
        public double lng;
        public String business_time;
        /** 1: open for business, 0: closed. */
        public int business;
        public String size;
        public int rooms;
        public String shopowner;
        public String shopowner_tel;
        public String shopowner_weixin;
        public String shopowner_weixin_qcode;

        /** Kilometres from a position (great-circle). */
        public double distance(double lat2, double lng2) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(lat2);
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(a));
        }
    }

    public static class CourseType {
        public int id;
        public String name;
        public String img;
        public String describe;
        /** 1: a hot type, shown on the home page. */
        public int is_tuijian;
    }

    public static class Coach {
        public int id;
        /** 1: private coach, 2: group coach. */
        public int type;
        public String name;
        /** 1: male, 2: female. */
        public int sex;
        public String head_img;
        public String grade;
        public String tel;
        public List<String> certificates = new ArrayList<>();
        public List<String> good_at = new ArrayList<>();
        public int work_age;
        public String introduction;
        public List<Integer> store_ids = new ArrayList<>();
        public int is_tuijian;
        /** Lessons taught so far, and the renewal rate in percent. */
        public int course_num;
        public int renew_rate;
        public List<String> album = new ArrayList<>();
        public String addtime;
    }

    public static class Course {
        public int id;
        /** 1: private, 2: small group, 3: group class. */
        public int type;
        /** A CourseType id. */
        public int course_type;
        public int coach_id;
        /** Private: the stores serving it; small group/group: the one store it meets in. */
        public List<Integer> store_ids = new ArrayList<>();
        public String name;
        public String describe;
        public String suitable;
        public String affect;
        public String difficulty;
        public String suggest;
        public String liucheng;
        public int calorie;
        public String video;
        public List<String> swiper_imgs = new ArrayList<>();
        /** Per lesson (group: per class). */
        public String price;
        public String old_price;
        /** Private: per month (monthly card); "" when it has none. */
        public String price_month;
        /** Private: the fewest lessons one purchase holds. */
        public int starte_num;
        /** Private: 2 a free trial course (the app shows it booking-only), 1 a paid one. */
        public int is_experience;
        /** Private: spend `full`, get `minus` off; "" when none. */
        public String full;
        public String minus;
        /** Minutes one lesson lasts. */
        public int minutes;
        /** Private: the daily window lessons can be booked in, "HH:mm". */
        public String appoint_start_time;
        public String appoint_end_time;
        /** Small group/group: the room, and its seats (rows × seats per row). */
        public String class_room;
        public int rows;
        public int seats;
        public int is_tuijian;
        public String addtime;

        public int capacity() {
            return rows * seats;
        }
    }

    /** A weekly meeting of a small-group/group course, on weekdays 1 (Monday) … 7 (Sunday). */
    public static class Slot {
        public int id;
        public int course_id;
        public List<Integer> weekdays = new ArrayList<>();
        /** "HH:mm". */
        public String start;
        public String end;
    }

    /**
     * One class: a slot on a date. Its id (what the app calls course_id for a class) is the
     * date's yyMMdd followed by the two-digit slot id, e.g. 25061203, so it needs no storing.
     */
    public static class Session {
        public int id;
        public Slot slot;
        public Course course;
        public LocalDate date;

        /** "yyyy-MM-dd HH:mm:ss". */
        public String start() {
            return date.format(DAY) + " " + slot.start + ":00";
        }

        public String end() {
            return date.format(DAY) + " " + slot.end + ":00";
        }

        /** Whether it starts in the app's "HH:mm:ss-HH:mm:ss" times range (end excluded); "" is any time. */
        public boolean startsWithin(String times) {
            String start = slot.start + ":00";
            return times.isEmpty() || start.compareTo(times.split("-")[0]) >= 0 && start.compareTo(times.split("-")[1]) < 0;
        }
    }

    public static class Case {
        public int id;
        public int type;
        public int coach_id;
        public int user_id;
        public String title;
        public String content;
        public String pre_weight;
        public String pre_bodyfat;
        public String pre_train_desc;
        public String now_weight;
        public String now_bodyfat;
        public String after_train_desc;
        /** Before/after photo pairs; the first pair is the case's cover. */
        public List<CaseImg> imgs = new ArrayList<>();
        public String addtime;
    }

    public static class CaseImg {
        public String pre;
        public String after;
    }

    public static class Rate {
        public int id;
        public int user_id;
        public String nickname;
        public String head_img;
        public int coach_id;
        public int course_id;
        /** The course's type (1 private, 2 small group, 3 group). */
        public int type;
        /** 1-5; 4-5 good, 3 medium, 1-2 poor. */
        public int star;
        public int environment;
        public int professional;
        public int course_atm;
        /** The tags the user picked. */
        public List<String> titles = new ArrayList<>();
        public String content;
        public List<String> imgs = new ArrayList<>();
        public String addtime;
    }

    public static class Banner {
        public int id;
        /** Where it shows: "home" or "course". */
        public String place;
        public String img;
        /**
         * What a tap opens: 0 a private course, 1 a group class, 2 the courses of a type, 3 a web
         * page, 4 the support chat, 5 membership, 6 an event.
         */
        public String href_type;
        public String store_id;
        public String course_id;
        public String type_id;
        public String type_name;
        public String url;
        public String addtime;
    }

    public static class Update {
        /** The version code, as a string. */
        public String android_banben;
        public String title;
        public String android_download_link;
    }

    public Store store(int id) {
        for (Store s : stores) {
            if (s.id == id) {
                return s;
            }
        }
        throw new ApiError("门店不存在");
    }

    public Coach coach(int id) {
        for (Coach c : coaches) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError("教练不存在");
    }

    public Course course(int id) {
        for (Course c : courses) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError("课程不存在");
    }

    public CourseType courseType(int id) {
        for (CourseType t : course_types) {
            if (t.id == id) {
                return t;
            }
        }
        throw new ApiError("课程类型不存在");
    }

    public Case stuCase(int id) {
        for (Case c : cases) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError("案例不存在");
    }

    /** The class with this id (see Session). */
    public Session session(int id) {
        for (Slot slot : slots) {
            if (slot.id == id % 100) {
                try {
                    return session(slot, LocalDate.parse(String.format("%06d", id / 100), SESSION_DAY));
                } catch (RuntimeException e) {
                    break;
                }
            }
        }
        throw new ApiError("课程不存在");
    }

    /** The classes held on a day, earliest first. */
    public List<Session> sessions(LocalDate date) {
        List<Session> list = new ArrayList<>();
        for (Slot slot : slots) {
            if (slot.weekdays.contains(date.getDayOfWeek().getValue())) {
                list.add(session(slot, date));
            }
        }
        list.sort((a, b) -> a.slot.start.compareTo(b.slot.start));
        return list;
    }

    private Session session(Slot slot, LocalDate date) {
        if (!slot.weekdays.contains(date.getDayOfWeek().getValue())) {
            throw new ApiError("课程不存在");
        }
        Session s = new Session();
        s.id = Integer.parseInt(date.format(SESSION_DAY)) * 100 + slot.id;
        s.slot = slot;
        s.course = course(slot.course_id);
        s.date = date;
        return s;
    }

    public List<Course> coursesOf(int coachId) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses) {
            if (c.coach_id == coachId) {
                list.add(c);
            }
        }
        return list;
    }

    public List<Case> casesOf(int coachId) {
        List<Case> list = new ArrayList<>();
        for (Case c : cases) {
            if (c.coach_id == coachId) {
                list.add(c);
            }
        }
        return list;
    }

    /** Ratings of a coach (courseId 0) or of one course, newest first. */
    public List<Rate> ratesOf(int coachId, int courseId) {
        List<Rate> list = new ArrayList<>();
        for (Rate r : rates) {
            if (courseId == 0 ? r.coach_id == coachId : r.course_id == courseId) {
                list.add(0, r);
            }
        }
        return list;
    }

    public int nextRateId() {
        int id = 0;
        for (Rate r : rates) {
            id = Math.max(id, r.id);
        }
        return id + 1;
    }

    /**
     * The user's position {lat, lng} as the app sends it: every screen puts the latitude under
     * "Longitude" and the longitude under "latitude".
     */
    public static double[] position(ApiServer.Req req) {
        return new double[]{Double.parseDouble(req.opt("Longitude", "0")), Double.parseDouble(req.opt("latitude", "0"))};
    }

    /** The server's today, by its clock. */
    public static LocalDate today(Db db) {
        return Instant.ofEpochMilli(db.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
