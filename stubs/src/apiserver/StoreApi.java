/*
 * Stand-in server (see ApiServer): stores, coaches, courses and the home page, over the
 * shared catalogue (Catalog). The bean builders here (storeBean, store2Bean, coachBean, kecheng,
 * tuankeCourse, rateBean, rateItem) are shared with the booking group.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.BannerBean;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.bean.CaseDetailBean;
import com.ixvafen.jibuuser.bean.CoachAlbumBean;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionDataBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.FuwuMendianBean;
import com.ixvafen.jibuuser.bean.HomeDataBean;
import com.ixvafen.jibuuser.bean.HotCoursesBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.bean.LeixingBean;
import com.ixvafen.jibuuser.bean.MendianDetailBean;
import com.ixvafen.jibuuser.bean.MinStoreBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.RateBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.bean.StoreBean;
import com.ixvafen.jibuuser.bean.StoreCoachBean;
import com.ixvafen.jibuuser.bean.TuankeCoachBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.bean.TuijianCoursesBean;
import com.ixvafen.jibuuser.bean.UpdateBean;
import com.ixvafen.jibuuser.bean.UserBean;
import com.ixvafen.jibuuser.bean.XiaotuantiBean;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handlers load the Catalog part (catalog.json) and build the app's beans from its records;
 * collectStore adds the store id to the user's collect list, or removes it if it is already there.
 * Distances are measured from the request's Catalog.position, and sorted and byDistance put stores
 * nearest first. Several lists take their total before page cuts them to one page. copy converts a
 * bean to another shape by writing it to a Gson JSON tree and reading it back; it drops the named
 * keys so a field of a different type can be filled in afterwards.
 */
class StoreApi {

    static void register(ApiServer s) {
        s.route("api/Store/certificate", StoreApi::certificate);
        s.route("api/Login/checkUpdate", req -> {
            Catalog.Update u = cat(req).update;
            UpdateBean bean = new UpdateBean();
            bean.android_banben = u.android_banben;
            bean.title = u.title;
            bean.android_download_link = u.android_download_link;
            return bean;
        });
        s.route("api/Store/home", StoreApi::home);
        s.route("api/Store/courseByType", StoreApi::courseByType);
        s.route("api/Store/storeList", StoreApi::storeList);
        s.route("api/Store/storeDetail", StoreApi::storeDetail);
        s.route("api/Store/collectStore", req -> {
            Db.User u = req.user();
            Catalog c = cat(req);
            Integer id = c.store(req.num("store_id", 0)).id;
            List<Integer> mine = c.collects.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (!mine.remove(id)) {
                mine.add(id);
            }
            return null;
        });
        s.route("api/Store/coachMore", StoreApi::coachMore);
        s.route("api/Store/privateCoach", StoreApi::privateCoach);
        s.route("api/Store/leagueCoach", StoreApi::leagueCoach);
        s.route("api/Store/serviceStore", req -> {
            Db.User u = req.user();
            Catalog c = cat(req);
            double[] pos = Catalog.position(req);
            ArrayList<FuwuMendianBean> list = new ArrayList<>();
            for (Store2Bean s2 : byDistance(c, c.coach(req.num("coach_id", 0)).store_ids, pos, u)) {
                list.add(copy(s2, FuwuMendianBean.class));
            }
            return list;
        });
        s.route("api/Store/album", req -> {
            req.user();
            Catalog.Coach coach = cat(req).coach(req.num("coach_id", 0));
            return album(coach, req.num("type", 1));
        });
        s.route("api/Store/caseDetail", StoreApi::caseDetail);
        s.route("api/Store/learnCourse", StoreApi::learnCourse);
    }

    static Catalog cat(Req req) {
        return req.server.db.part(Catalog.class, "catalog.json");
    }

    /** The filter choices the app keeps (BaseApp setCondition). */
    static ConditionDataBean certificate(Req req) {
        req.user();
        Catalog c = cat(req);
        ConditionDataBean bean = new ConditionDataBean();
        bean.good_at = new ArrayList<>(c.good_at);
        bean.certificate = new ArrayList<>(c.certificates);
        bean.course_type = new ArrayList<>();
        for (Catalog.CourseType t : c.course_types) {
            LeixingBean l = new LeixingBean();
            l.id = t.id;
            l.name = t.name;
            l.img = t.img;
            l.describe = t.describe;
            l.is_tuijian = t.is_tuijian;
            bean.course_type.add(l);
        }
        return bean;
    }

    /** The home page: the user, banners, hot types, recommended private courses, nearest store. */
    static HomeDataBean home(Req req) {
        Db.User u = req.user();
        Catalog c = cat(req);
        double[] pos = Catalog.position(req);
        HomeDataBean bean = new HomeDataBean();
        bean.swiper = banners(c, "home");
        bean.user = new UserBean();
        bean.user.user_id = u.id;
        bean.user.tel = u.tel;
        bean.user.nickname = u.nickname;
        bean.user.head_img = u.head_img;
        bean.user.jifen = u.jifen;
        bean.user.wallet = Pay.money(u.wallet);
        // 1: a member now, 2: membership ended, 3: never a member.
        bean.user.is_vip = u.vip_end > req.server.db.now() ? "1" : u.vip_end > 0 ? "2" : "3";
        bean.user.valid_time = u.vip_end > 0 ? Pay.time(u.vip_end) : null;
        bean.hot_courses = new ArrayList<>();
        for (Catalog.CourseType t : c.course_types) {
            if (t.is_tuijian == 1) {
                bean.hot_courses.add(hotType(t));
            }
        }
        bean.tuijian_courses = new ArrayList<>();
        for (Catalog.Course k : c.courses) {
            if (k.type == 1 && k.is_tuijian == 1) {
                bean.tuijian_courses.add(copy(kecheng(k), TuijianCoursesBean.class));
            }
        }
        bean.stores = new ArrayList<>();
        for (Catalog.Store s : sorted(c.stores, pos)) {
            bean.stores.add(storeBean(s, pos));
        }
        bean.min_distance_store = minStore(bean.stores.get(0));
        return bean;
    }

    /** Courses of a kind (type), of a course type and of a coach when given; paged. */
    static PageBean<KechengBean> courseByType(Req req) {
        req.user();
        Catalog c = cat(req);
        int type = req.num("type", 1);
        int courseType = req.num("course_type", 0);
        int coachId = req.num("coach_id", 0);
        boolean tuijian = req.num("is_tui", 0) == 1;
        List<KechengBean> list = new ArrayList<>();
        for (Catalog.Course k : c.courses) {
            if (k.type == type && (courseType == 0 || k.course_type == courseType)
                    && (coachId == 0 || k.coach_id == coachId) && (!tuijian || k.is_tuijian == 1)) {
                list.add(kecheng(k));
            }
        }
        PageBean<KechengBean> page = new PageBean<>();
        page.total = list.size();
        page.course = page(req, list);
        return page;
    }

    /** Stores nearest first, in an area and by name when given; paged. */
    static PageBean<Store2Bean> storeList(Req req) {
        Db.User u = req.user();
        Catalog c = cat(req);
        String area = req.opt("area", "");
        String name = req.opt("store_name", "");
        List<Integer> ids = new ArrayList<>();
        for (Catalog.Store s : c.stores) {
            if ((area.isEmpty() || area.equals(s.area)) && s.name.contains(name)) {
                ids.add(s.id);
            }
        }
        List<Store2Bean> list = byDistance(c, ids, Catalog.position(req), u);
        PageBean<Store2Bean> page = new PageBean<>();
        page.total = list.size();
        page.stores = page(req, list);
        return page;
    }

    /** A store, its private coaches, and its small-group classes on the day asked for. */
    static MendianDetailBean storeDetail(Req req) {
        Db.User u = req.user();
        Catalog c = cat(req);
        Catalog.Store s = c.store(req.num("store_id", 0));
        MendianDetailBean bean = new MendianDetailBean();
        bean.store = store2Bean(c, s, Catalog.position(req), u);
        bean.coach = new ArrayList<>();
        for (Catalog.Coach coach : c.coaches) {
            if (coach.type == 1 && coach.store_ids.contains(s.id)) {
                bean.coach.add(coachBean(c, coach));
            }
        }
        bean.course_xiaoTuanTi = new ArrayList<>();
        for (Catalog.Session session : c.sessions(day(req, "today"))) {
            if (session.course.type == 2 && session.course.store_ids.contains(s.id)) {
                XiaotuantiBean b = copy(tuankeCourse(c, session), XiaotuantiBean.class, "swiper_imgs");
                b.swiper_imgs = new ArrayList<>(session.course.swiper_imgs);
                bean.course_xiaoTuanTi.add(b);
            }
        }
        return bean;
    }

    /** A store's private coaches, filtered and sorted as the app asks (not paged). */
    static StoreCoachBean coachMore(Req req) {
        Db.User u = req.user();
        Catalog c = cat(req);
        Catalog.Store s = c.store(req.num("store_id", 0));
        StoreCoachBean bean = new StoreCoachBean();
        bean.min_distance_store = minStore(storeBean(s, Catalog.position(req)));
        bean.coachs = coaches(req, c, s.id);
        return bean;
    }

    /**
     * A private coach's home: the coach, album, rating totals and hot types, with one page each
     * of courses, cases and ratings (the app asks type 1 for cases, 2 for courses, 3 for ratings).
     */
    static SijiaoHomeDataBean privateCoach(Req req) {
        req.user();
        Catalog c = cat(req);
        Catalog.Coach coach = c.coach(req.num("coach_id", 0));
        SijiaoHomeDataBean bean = new SijiaoHomeDataBean();
        bean.coach = coachBean(c, coach);
        bean.coach_album = album(coach, 1);
        List<KechengBean> courses = new ArrayList<>();
        for (Catalog.Course k : c.coursesOf(coach.id)) {
            courses.add(kecheng(k));
        }
        bean.total_course = courses.size();
        bean.course = page(req, courses);
        bean.hot_courses = hotTypes(c, c.coursesOf(coach.id));
        List<CaseBean> cases = new ArrayList<>();
        for (Catalog.Case k : c.casesOf(coach.id)) {
            cases.add(caseBean(k));
        }
        bean.total_stu_case = cases.size();
        bean.stu_case = page(req, cases);
        bean.rate = rateBean(c.ratesOf(coach.id, 0));
        bean.total_rate = bean.rate.rate_list.size();
        bean.rate.rate_list = page(req, bean.rate.rate_list);
        return bean;
    }

    /** A group coach's home: classes of the next seven days (of one kind when given) and ratings. */
    static TuankeJiaolianHomeDataBean leagueCoach(Req req) {
        req.user();
        Catalog c = cat(req);
        Catalog.Coach coach = c.coach(req.num("coach_id", 0));
        int kind = req.num("course_type", 0);
        TuankeJiaolianHomeDataBean bean = new TuankeJiaolianHomeDataBean();
        bean.coach = copy(coachBean(c, coach), TuankeCoachBean.class, "store_ids");
        bean.coach.store_ids = new ArrayList<>();
        for (Integer id : coach.store_ids) {
            bean.coach.store_ids.add(String.valueOf(id));
        }
        bean.coach_album = album(coach, 1);
        List<TuankeCourseBean> classes = new ArrayList<>();
        LocalDate today = Catalog.today(req.server.db);
        for (int i = 0; i < 7; i++) {
            for (Catalog.Session session : c.sessions(today.plusDays(i))) {
                if (session.course.coach_id == coach.id && (kind == 0 || session.course.type == kind)) {
                    classes.add(tuankeCourse(c, session));
                }
            }
        }
        bean.total_course = classes.size();
        bean.course = page(req, classes);
        bean.hot_courses = hotTypes(c, c.coursesOf(coach.id));
        bean.rate = rateBean(c.ratesOf(coach.id, 0));
        bean.total_rate = bean.rate.rate_list.size();
        bean.rate.rate_list = page(req, bean.rate.rate_list);
        return bean;
    }

    static CaseDetailBean caseDetail(Req req) {
        req.user();
        Catalog c = cat(req);
        Catalog.Case k = c.stuCase(req.num("stu_case_id", 0));
        CaseDetailBean bean = new CaseDetailBean();
        bean.stu_case = copy(caseBean(k), CaseDetailBean.Stu_caseEntity.class);
        bean.stu_case.coach = copy(coachBean(c, c.coach(k.coach_id)), CaseDetailBean.Stu_caseEntity.CoachEntity.class);
        bean.stu_case_imgs = new ArrayList<>();
        for (Catalog.CaseImg img : k.imgs) {
            CaseDetailBean.Stu_case_imgsEntity e = bean.new Stu_case_imgsEntity();
            e.stu_case_id = k.id;
            e.img_pre = img.pre;
            e.img_after = img.after;
            e.addtime = k.addtime;
            bean.stu_case_imgs.add(e);
        }
        return bean;
    }

    /**
     * The course tab: type 1 lists the store's private coaches (filtered and sorted as coachMore),
     * 2 and 3 the store's small-group or group classes on a date (and in the times range), 5 every case; paged.
     */
    static CouseHomeBean learnCourse(Req req) {
        Db.User u = req.user();
        Catalog c = cat(req);
        double[] pos = Catalog.position(req);
        int type = req.num("type", 1);
        int storeId = req.num("store_id", 0);
        CouseHomeBean bean = new CouseHomeBean();
        bean.swiper = banners(c, "course");
        bean.min_distance_store = minStore(storeBean(storeId > 0 ? c.store(storeId) : sorted(c.stores, pos).get(0), pos));
        if (type == 1) {
            List<CoachBean> coaches = coaches(req, c, storeId);
            bean.count = coaches.size();
            bean.coachs = page(req, coaches);
        } else if (type == 5) {
            List<CaseBean> cases = new ArrayList<>();
            for (Catalog.Case k : c.cases) {
                cases.add(caseBean(k));
            }
            bean.count = cases.size();
            bean.stu_case = page(req, cases);
        } else {
            int courseType = req.num("course_type", 0);
            boolean onlyOpen = "1".equals(req.opt("only_appoint", "0"));
            String times = req.opt("times", "");
            String now = Pay.time(req.server.db.now());
            List<TuankeCourseBean> classes = new ArrayList<>();
            for (Catalog.Session session : c.sessions(day(req, "date"))) {
                if (session.course.type == type && session.course.store_ids.contains(storeId)
                        && (courseType == 0 || session.course.course_type == courseType)
                        && (!onlyOpen || session.start().compareTo(now) > 0)
                        && session.startsWithin(times)) {
                    classes.add(tuankeCourse(c, session));
                }
            }
            bean.count = classes.size();
            bean.course = page(req, classes);
        }
        bean.total = bean.count;
        return bean;
    }

    /**
     * A store's private coaches by the app's filters: sex (1 male, 2 female; "" or 0 any),
     * work_age ("1-3", "3-5", "5-100": from, up to but not including), certificate and good_at
     * (comma lists: a coach with any of them), keyword (in the name or good_at); sort_type 0
     * recommended first, 1 lowest price, 2 best rated, 3 most lessons.
     */
    static List<CoachBean> coaches(Req req, Catalog c, int storeId) {
        String sex = req.opt("sex", "0");
        String[] age = req.opt("work_age", "0-1000").split("-");
        List<String> certs = list(req.opt("certificate", ""));
        List<String> goodAt = list(req.opt("good_at", ""));
        String keyword = req.opt("keyword", "");
        List<CoachBean> list = new ArrayList<>();
        for (Catalog.Coach coach : c.coaches) {
            if (coach.type == 1 && coach.store_ids.contains(storeId)
                    && ("0".equals(sex) || sex.equals(String.valueOf(coach.sex)))
                    && coach.work_age >= Integer.parseInt(age[0]) && (age.length < 2 || coach.work_age < Integer.parseInt(age[1]))
                    && (certs.isEmpty() || !Collections.disjoint(certs, coach.certificates))
                    && (goodAt.isEmpty() || !Collections.disjoint(goodAt, coach.good_at))
                    && (coach.name.contains(keyword) || String.join(",", coach.good_at).contains(keyword))) {
                list.add(coachBean(c, coach));
            }
        }
        Comparator<CoachBean> order;
        switch (req.num("sort_type", 0)) {
            case 1:
                order = Comparator.comparingDouble(b -> b.min_price == null ? Double.MAX_VALUE : Double.parseDouble(b.min_price));
                break;
            case 2:
                order = Comparator.comparingInt(b -> -b.praise_rate);
                break;
            case 3:
                order = Comparator.comparingInt(b -> -b.course_num);
                break;
            default:
                order = Comparator.comparingInt(b -> -b.is_tuijian);
        }
        list.sort(order);
        return list;
    }

    // ---- bean builders ----

    static StoreBean storeBean(Catalog.Store s, double[] pos) {
        StoreBean b = new StoreBean();
        b.store_id = s.id;
        b.store_name = s.name;
        b.img_head = s.img_head;
        b.image_head = s.img_head;
        b.swiper_imgs = String.join(",", s.swiper_imgs);
        b.address = s.address;
        b.area = s.area;
        b.content = s.content;
        b.distance = km(s, pos);
        b.latitude = String.valueOf(s.lat);
        b.Longitude = String.valueOf(s.lng);
        b.business_time = s.business_time;
        b.business = s.business;
        b.size = s.size;
        b.rooms = s.rooms;
        b.shopowner = s.shopowner;
        b.shopowner_tel = s.shopowner_tel;
        b.shopowner_weixin = s.shopowner_weixin;
        b.shopowner_weixin_qcode = s.shopowner_weixin_qcode;
        return b;
    }

    static Store2Bean store2Bean(Catalog c, Catalog.Store s, double[] pos, Db.User u) {
        Store2Bean b = copy(storeBean(s, pos), Store2Bean.class, "swiper_imgs");
        b.swiper_imgs = new ArrayList<>(s.swiper_imgs);
        b.is_collect = c.collects.getOrDefault(u.id, Collections.emptyList()).contains(s.id) ? 1 : 0;
        return b;
    }

    /** A coach with the prices of their cheapest course and the rate of good ratings. */
    static CoachBean coachBean(Catalog c, Catalog.Coach coach) {
        CoachBean b = new CoachBean();
        b.id = coach.id;
        b.name = coach.name;
        b.type = String.valueOf(coach.type);
        b.head_img = coach.head_img;
        b.grade = coach.grade;
        b.tel = coach.tel;
        b.certificate = String.join(",", coach.certificates);
        b.certificate_num = coach.certificates.size();
        b.good_at = String.join(",", coach.good_at);
        b.work_age = coach.work_age;
        b.introduction = coach.introduction;
        b.store_ids = coach.store_ids.toString().replaceAll("[\\[\\] ]", "");
        b.store_ids_num = coach.store_ids.size();
        b.is_tuijian = coach.is_tuijian;
        b.course_num = coach.course_num;
        b.renew_rate = coach.renew_rate;
        b.addtime = coach.addtime;
        b.status = 1;
        for (Catalog.Course k : c.coursesOf(coach.id)) {
            double price = Double.parseDouble(k.price);
            if (price > 0 && (b.min_price == null || price < Double.parseDouble(b.min_price))) {
                b.min_price = k.price;
                b.price = k.price;
            }
            if (!k.price_month.isEmpty() && (b.price_month == null || Double.parseDouble(k.price_month) < Double.parseDouble(b.price_month))) {
                b.price_month = k.price_month;
            }
        }
        RateBean rate = rateBean(c.ratesOf(coach.id, 0));
        b.praise_rate = (int) Math.round(rate.positive_rate);
        b.prise_rate = b.praise_rate;
        b.star = rate.total_stu == 0 ? 0 : (int) Math.round(c.ratesOf(coach.id, 0).stream().mapToInt(r -> r.star).average().getAsDouble());
        return b;
    }

    static KechengBean kecheng(Catalog.Course k) {
        KechengBean b = new KechengBean();
        b.course_id = k.id;
        b.coach_id = k.coach_id;
        b.type = k.type;
        b.course_type = k.course_type;
        b.status = 1;
        b.course_name = k.name;
        b.describe = k.describe;
        b.suitable = k.suitable;
        b.affect = k.affect;
        b.difficulty = k.difficulty;
        b.suggest = k.suggest;
        b.calorie = k.calorie;
        b.video = k.video;
        b.swiper_imgs = String.join(",", k.swiper_imgs);
        b.price = k.price;
        b.old_price = k.old_price;
        b.price_month = k.price_month;
        b.starte_num = k.starte_num;
        b.is_experience = k.is_experience;
        b.full = k.full;
        b.minus = k.minus;
        b.appoint_start_time = k.appoint_start_time;
        b.appoint_end_time = k.appoint_end_time;
        b.class_room = k.class_room;
        b.store_id = k.store_ids.toString().replaceAll("[\\[\\] ]", "");
        b.addtime = k.addtime;
        return b;
    }

    /** A class (small-group or group) as the class lists show it. */
    static TuankeCourseBean tuankeCourse(Catalog c, Catalog.Session session) {
        TuankeCourseBean b = copy(kecheng(session.course), TuankeCourseBean.class);
        Catalog.Coach coach = c.coach(session.course.coach_id);
        b.course_id = session.id;
        b.course_start_time = session.start();
        b.course_end_time = session.end();
        b.coach_name = coach.name;
        b.coach_img = coach.head_img;
        b.coach_grade = coach.grade;
        return b;
    }

    /** Rating totals: 4-5 stars good, 3 medium, 1-2 poor; positive_rate is the good share in %. */
    static RateBean rateBean(List<Catalog.Rate> rates) {
        RateBean b = new RateBean();
        b.rate_list = new ArrayList<>();
        Set<String> titles = new LinkedHashSet<>();
        for (Catalog.Rate r : rates) {
            if (r.star >= 4) {
                b.high_rate++;
            } else if (r.star == 3) {
                b.medium_rate++;
            } else {
                b.low_rate++;
            }
            titles.addAll(r.titles);
            b.rate_list.add(rateItem(r));
        }
        b.total_stu = rates.size();
        b.positive_rate = rates.isEmpty() ? 0 : b.high_rate * 100.0 / rates.size();
        b.rate_titles = new ArrayList<>(titles);
        return b;
    }

    static RateItemBean rateItem(Catalog.Rate r) {
        RateItemBean b = new RateItemBean();
        b.rate_id = r.id;
        b.user_id = r.user_id;
        b.nickname = r.nickname;
        b.head_img = r.head_img;
        b.coach_id = r.coach_id;
        b.course_id = r.course_id;
        b.type = r.type;
        b.star = r.star;
        b.environment = r.environment;
        b.professional = r.professional;
        b.course_atm = r.course_atm;
        b.title = String.join(",", r.titles);
        b.content = r.content;
        b.rate_imgs = String.join(",", r.imgs);
        b.addTime = r.addtime;
        return b;
    }

    static CaseBean caseBean(Catalog.Case k) {
        CaseBean b = new CaseBean();
        b.id = k.id;
        b.type = k.type;
        b.coach_id = k.coach_id;
        b.user_id = k.user_id;
        b.title = k.title;
        b.content = k.content;
        b.pre_weight = k.pre_weight;
        b.pre_bodyfat = k.pre_bodyfat;
        b.pre_train_desc = k.pre_train_desc;
        b.now_weight = k.now_weight;
        b.now_bodyfat = k.now_bodyfat;
        b.after_train_desc = k.after_train_desc;
        b.weight = k.now_weight;
        b.bodyfat = k.now_bodyfat;
        b.img_pre = k.imgs.get(0).pre;
        b.img_after = k.imgs.get(0).after;
        b.addTime = k.addtime;
        return b;
    }

    static CoachAlbumBean album(Catalog.Coach coach, int type) {
        CoachAlbumBean b = new CoachAlbumBean();
        b.id = coach.id;
        b.coach_id = coach.id;
        b.type = type;
        b.imgs = new ArrayList<>(coach.album);
        b.addTime = coach.addtime;
        return b;
    }

    // ---- helpers ----

    /** Kilometres to a store, to one decimal. */
    static double km(Catalog.Store s, double[] pos) {
        return Math.round(s.distance(pos[0], pos[1]) * 10) / 10.0;
    }

    static List<Catalog.Store> sorted(List<Catalog.Store> stores, double[] pos) {
        List<Catalog.Store> list = new ArrayList<>(stores);
        list.sort(Comparator.comparingDouble(s -> s.distance(pos[0], pos[1])));
        return list;
    }

    static List<Store2Bean> byDistance(Catalog c, List<Integer> ids, double[] pos, Db.User u) {
        List<Store2Bean> list = new ArrayList<>();
        for (Catalog.Store s : sorted(c.stores, pos)) {
            if (ids.contains(s.id)) {
                list.add(store2Bean(c, s, pos, u));
            }
        }
        return list;
    }

    static MinStoreBean minStore(StoreBean store) {
        MinStoreBean b = new MinStoreBean();
        b.min_distance = String.valueOf(store.distance);
        b.store = new ArrayList<>(Collections.singletonList(store));
        return b;
    }

    /** A bean of another shape with the fields of the same names (bar those dropped). */
    static <T> T copy(Object from, Class<T> to, String... drop) {
        JsonObject o = ApiServer.GSON.toJsonTree(from).getAsJsonObject();
        for (String key : drop) {
            o.remove(key);
        }
        return ApiServer.GSON.fromJson(o, to);
    }

    static List<BannerBean> banners(Catalog c, String place) {
        List<BannerBean> list = new ArrayList<>();
        for (Catalog.Banner banner : c.banners) {
            if (place.equals(banner.place)) {
                BannerBean b = new BannerBean();
                b.id = banner.id;
                b.img = banner.img;
                b.href_type = banner.href_type;
                b.store_id = banner.store_id;
                b.course_id = banner.course_id;
                b.type_id = banner.type_id;
                b.type_name = banner.type_name;
                b.url = banner.url;
                b.addtime = banner.addtime;
                list.add(b);
            }
        }
        return list;
    }

    static HotCoursesBean hotType(Catalog.CourseType t) {
        HotCoursesBean b = new HotCoursesBean();
        b.id = t.id;
        b.name = t.name;
        b.img = t.img;
        b.describe = t.describe;
        b.is_tuijian = t.is_tuijian;
        return b;
    }

    /** The course types of these courses, in catalogue order. */
    static List<HotCoursesBean> hotTypes(Catalog c, List<Catalog.Course> courses) {
        List<HotCoursesBean> list = new ArrayList<>();
        for (Catalog.CourseType t : c.course_types) {
            if (courses.stream().anyMatch(k -> k.course_type == t.id)) {
                list.add(hotType(t));
            }
        }
        return list;
    }

    /** The date a request names under key (yyyy-MM-dd), else the server's today. */
    static LocalDate day(Req req, String key) {
        String v = req.opt(key, "");
        try {
            return v.isEmpty() ? Catalog.today(req.server.db) : LocalDate.parse(v, Catalog.DAY);
        } catch (RuntimeException e) {
            throw new ApiError("日期错误");
        }
    }

    /** One page (page from 1, size) of a list; all of it when the request names no size. */
    static <T> List<T> page(Req req, List<T> list) {
        return req.page(list, list.size());
    }

    static List<String> list(String commaList) {
        List<String> list = new ArrayList<>(Arrays.asList(commaList.split(",")));
        list.removeIf(String::isEmpty);
        return list;
    }
}
