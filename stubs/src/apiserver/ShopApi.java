/*
 * Stand-in server (see ApiServer): check-in points, the points shop and shipping addresses.
 * The catalogue and the check-in rule are read from stubs/data/shop.json. Shop orders are paid
 * with points at once, or with money through Pay; status 0 unpaid, 1 paid (to be sent), 2 sent,
 * 3 received, 4 cancelled. Sending is the shop's own work, outside the app: a paid order stays
 * at 1 until the shop sets it to 2.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.bean.CategoryBean;
import com.ixvafen.jibuuser.bean.ConfirmOrderBean;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.GoodDetailBean;
import com.ixvafen.jibuuser.bean.GoodDetailDataBean;
import com.ixvafen.jibuuser.bean.JifenJiluBean;
import com.ixvafen.jibuuser.bean.JifenOrderBean;
import com.ixvafen.jibuuser.bean.JifenOrderDetailBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.QiandaoJifenBean;
import com.ixvafen.jibuuser.bean.QiandaoPageBean;
import com.ixvafen.jibuuser.bean.SpecsBean;
import com.ixvafen.jibuuser.bean.UserBean;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ShopApi {

    /** This group's state: the catalogue from shop.json and what the users did. */
    public static class State {
        /** Points for the 1st to 7th day of check-ins in a row; the 8th day starts again. */
        public int[] signPoints;
        public List<CategoryBean> categories = new ArrayList<>();
        public List<Good> goods = new ArrayList<>();
        public Map<Integer, Sign> signs = new HashMap<>();
        public List<JifenJiluBean> jifenRecords = new ArrayList<>();
        public List<AddressBean> addresses = new ArrayList<>();
        /** Each order keeps the address as it was when ordered; `good` is filled in answers. */
        public List<JifenOrderBean> orders = new ArrayList<>();
    }

    public static class Good {
        public int id;
        public int category_id;
        public String good_name;
        public String head_img;
        public List<String> swiper_imgs;
        public String details;
        public int is_tuijian;
        public int order_nums;
        public String addtime;
        public List<SpecsBean> specs;
    }

    /** A user's check-ins: the last day and how many days in a row up to it. */
    public static class Sign {
        public String last;
        public int days;
    }

    public static State state(Db db) {
        return db.part(State.class, "shop.json");
    }

    static void register(ApiServer s) {
        s.route("api/My/signIn", req -> {
            Db.User u = req.user();
            QiandaoPageBean page = new QiandaoPageBean();
            page.total_num = u.jifen;
            Sign sign = state(req.server.db).signs.get(u.id);
            LocalDate today = today(req.server.db);
            if (sign != null && !LocalDate.parse(sign.last).isBefore(today.minusDays(1))) {
                page.qiandao = (sign.days - 1) % 7 + 1;
            }
            return page;
        });
        s.route("api/My/goSign", req -> {
            Db.User u = req.user();
            State st = state(req.server.db);
            LocalDate today = today(req.server.db);
            Sign sign = st.signs.computeIfAbsent(u.id, id -> new Sign());
            if (today.toString().equals(sign.last)) {
                throw new ApiError("今天已经签到过了");
            }
            sign.days = today.minusDays(1).toString().equals(sign.last) ? sign.days + 1 : 1;
            sign.last = today.toString();
            QiandaoJifenBean bean = new QiandaoJifenBean();
            bean.jifen = st.signPoints[(sign.days - 1) % 7];
            bean.jifenTomorrow = st.signPoints[sign.days % 7];
            jifen(req.server.db, u, bean.jifen, "每日签到");
            return bean;
        });
        s.route("api/My/jifenDetail", req -> {
            Db.User u = req.user();
            PageBean<JifenJiluBean> page = page(req, state(req.server.db).jifenRecords, r -> r.user_id == u.id);
            page.jifen = String.valueOf(u.jifen);
            return page;
        });

        s.route("api/Shop/index", req -> {
            req.user();
            State st = state(req.server.db);
            List<GoodBean> tuijian = new ArrayList<>();
            for (Good g : st.goods) {
                if (g.is_tuijian == 1) {
                    tuijian.add(goodBean(g));
                }
            }
            JifenShopHomeBean home = new JifenShopHomeBean();
            home.category = st.categories;
            PageBean<GoodBean> page = page(req, tuijian, g -> true);
            home.tuijian_good = page.list;
            home.total = page.total;
            return home;
        });
        s.route("api/Shop/goodsList", req -> {
            req.user();
            int category = req.num("category_id", -1);
            List<GoodBean> goods = new ArrayList<>();
            for (Good g : state(req.server.db).goods) {
                if (g.category_id == category) {
                    goods.add(goodBean(g));
                }
            }
            PageBean<GoodBean> page = page(req, goods, g -> true);
            page.count = page.total;
            return page;
        });
        s.route("api/Shop/goodDetail", req -> {
            req.user();
            Good g = good(state(req.server.db), req.num("good_id", -1));
            GoodDetailDataBean data = new GoodDetailDataBean();
            data.good = goodDetail(g);
            data.good.order_nums = String.valueOf(g.order_nums);
            data.good.details = g.details;
            data.good.swiper_imgs = g.swiper_imgs;
            data.good.goods_specs = g.specs;
            int stock = 0;
            for (SpecsBean sp : g.specs) {
                stock += sp.stock;
            }
            data.good.num = String.valueOf(stock);
            return data;
        });
        s.route("api/Shop/confirmBy", req -> {
            Db.User u = req.user();
            State st = state(req.server.db);
            SpecsBean spec = spec(st, req.num("specs_id", -1));
            int num = count(req, spec);
            ConfirmOrderBean bean = new ConfirmOrderBean();
            bean.good = goodDetail(good(st, spec.good_id));
            bean.good.num = String.valueOf(num);
            bean.good.spacs = spec;
            bean.need_jifen = spec.jifen * num;
            bean.user = userBean(u);
            for (AddressBean a : st.addresses) {
                if (a.user_id == u.id && a.is_delete == 0 && a.is_default == 1) {
                    bean.address = a;
                }
            }
            return bean;
        });
        s.route("api/Shop/payNow", ShopApi::payNow);
        s.route("api/Shop/orderList", req -> {
            Db.User u = req.user();
            State st = state(req.server.db);
            int status = req.num("status", -1);
            List<JifenOrderBean> mine = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                JifenOrderBean o = st.orders.get(i);
                if (o.user_id == u.id && o.status != 4 && (status == -1 || o.status == status)) {
                    o.good = goodDetail(good(st, o.good_id));
                    o.good.specs = spec(st, o.specs_id);
                    mine.add(o);
                }
            }
            PageBean<JifenOrderBean> page = page(req, mine, o -> true);
            page.order = page.list;
            page.list = null;
            return page;
        });
        s.route("api/Shop/orderDetail", req -> {
            Db.User u = req.user();
            State st = state(req.server.db);
            JifenOrderBean o = order(req, u);
            Good g = good(st, o.good_id);
            SpecsBean spec = spec(st, o.specs_id);
            JifenOrderDetailBean d = new JifenOrderDetailBean();
            d.order = d.new OrderEntity();
            d.order.order_id = o.order_id;
            d.order.good_id = o.good_id;
            d.order.order_num = String.valueOf(o.order_num);
            d.order.price = o.price;
            d.order.jifen = o.jifen;
            d.order.status = o.status;
            d.order.pay_type = o.pay_type;
            d.order.user_id = o.user_id;
            d.order.address_id = o.address_id;
            d.order.addtime = o.addtime;
            d.order.leave_word = o.leave_word;
            d.order.specs_id = o.specs_id;
            d.order.num = o.num;
            d.jf_good = d.new Jf_goodEntity();
            d.jf_good.id = g.id;
            d.jf_good.category_id = g.category_id;
            d.jf_good.good_name = g.good_name;
            d.jf_good.details = g.details;
            d.jf_good.is_tuijian = g.is_tuijian;
            d.jf_good.is_show = 1;
            d.jf_good.swiper_imgs = String.join(",", g.swiper_imgs);
            d.jf_good.head_img = g.head_img;
            d.jf_good.addtime = g.addtime;
            d.jf_good.jf_good_specs = d.jf_good.new Jf_good_specsEntity();
            d.jf_good.jf_good_specs.id = spec.id;
            d.jf_good.jf_good_specs.good_id = spec.good_id;
            d.jf_good.jf_good_specs.specs = spec.specs;
            d.jf_good.jf_good_specs.price = spec.price;
            d.jf_good.jf_good_specs.jifen = spec.jifen;
            d.jf_good.jf_good_specs.addtime = spec.addtime;
            d.jf_good.jf_good_specs.stock = spec.stock;
            d.address = d.new AddressEntity();
            d.address.id = o.address.id;
            d.address.user_id = o.address.user_id;
            d.address.name = o.address.name;
            d.address.sex = o.address.sex;
            d.address.tel = o.address.tel;
            d.address.area = o.address.area;
            d.address.address = o.address.address;
            d.address.is_default = o.address.is_default;
            d.address.is_delete = o.address.is_delete;
            d.address.addtime = o.address.addtime;
            d.user = d.new UserEntity();
            d.user.nickname = u.nickname;
            d.user.tel = u.tel;
            return d;
        });
        s.route("api/Shop/cancleOrder", req -> {
            Db.User u = req.user();
            Db db = req.server.db;
            JifenOrderBean o = order(req, u);
            if (o.status != 0 && o.status != 1) {
                throw new ApiError("该订单不能取消");
            }
            if (o.status == 1 && o.pay_type == 0) {
                jifen(db, u, o.jifen, "取消订单退还积分");
            } else if (o.status == 1) {
                Pay.wallet(db, u, Double.parseDouble(o.price), "积分商城订单退款");
            }
            spec(state(db), o.specs_id).stock += o.num;
            o.status = 4;
            return null;
        });
        s.route("api/Shop/receiveOrder", req -> {
            JifenOrderBean o = order(req, req.user());
            if (o.status != 2) {
                throw new ApiError("订单尚未发货");
            }
            o.status = 3;
            return null;
        });

        s.route("api/Address/address_list", req -> {
            Db.User u = req.user();
            List<AddressBean> list = new ArrayList<>();
            for (AddressBean a : state(req.server.db).addresses) {
                if (a.user_id == u.id && a.is_delete == 0) {
                    list.add(a.is_default == 1 ? 0 : list.size(), a);
                }
            }
            return list;
        });
        s.route("api/Address/add_address", req -> {
            Db.User u = req.user();
            AddressBean a = new AddressBean();
            a.id = req.server.db.nextId();
            a.user_id = u.id;
            a.addtime = Pay.time(req.server.db.now());
            fill(req, a);
            state(req.server.db).addresses.add(a);
            return null;
        });
        s.route("api/Address/address_detail", req -> address(req, req.user()));
        s.route("api/Address/edit_address", req -> {
            fill(req, address(req, req.user()));
            return null;
        });
        s.route("api/Address/delete_address", req -> {
            AddressBean a = address(req, req.user());
            a.is_delete = 1;
            a.is_default = 0;
            return null;
        });
    }

    /** Orders the chosen spec: points are taken at once, money is handed to Pay. */
    private static PayBean payNow(Req req) {
        Db.User u = req.user();
        Db db = req.server.db;
        State st = state(db);
        int payType = req.num("pay_type", -1);
        SpecsBean spec = spec(st, req.num("specs_id", -1));
        int num = count(req, spec);
        AddressBean address = null;
        for (AddressBean a : st.addresses) {
            if (a.id == req.num("address_id", -1) && a.user_id == u.id && a.is_delete == 0) {
                address = a;
            }
        }
        if (address == null) {
            throw new ApiError("请选择收货地址");
        }
        Good g = good(st, spec.good_id);
        JifenOrderBean o = new JifenOrderBean();
        o.order_id = db.nextId();
        o.user_id = u.id;
        o.good_id = g.id;
        o.specs_id = spec.id;
        o.num = num;
        o.jifen = spec.jifen * num;
        o.price = Pay.money(Double.parseDouble(spec.price) * num);
        o.pay_type = payType;
        o.address_id = address.id;
        o.address = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(address), AddressBean.class);
        o.leave_word = req.opt("leave_word", "");
        o.addtime = Pay.time(db.now());
        o.order_num = Long.parseLong(o.addtime.replaceAll("\\D", "") + o.order_id);
        PayBean bean;
        if (payType == 0) {
            if (u.jifen < o.jifen) {
                throw new ApiError("积分不足");
            }
            jifen(db, u, -o.jifen, "兑换" + g.good_name);
            bean = new PayBean();
            bean.pay_method = "0";
            bean.total_jifen = String.valueOf(o.jifen);
            o.status = 1;
            g.order_nums += num;
        } else {
            bean = Pay.start(req, u, payType, Double.parseDouble(o.price), "积分商城：" + g.good_name, () -> {
                if (o.status == 0) {
                    o.status = 1;
                    g.order_nums += num;
                }
            });
        }
        spec.stock -= num;
        st.orders.add(o);
        bean.order_num = String.valueOf(o.order_num);
        bean.address = o.address;
        return bean;
    }

    private static LocalDate today(Db db) {
        return Instant.ofEpochMilli(db.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Moves the user's points and records it in the points history. */
    private static void jifen(Db db, Db.User u, int delta, String reason) {
        u.jifen += delta;
        JifenJiluBean r = new JifenJiluBean();
        r.id = db.nextId();
        r.user_id = u.id;
        r.reason = reason;
        r.jifen = delta;
        r.addtime = Pay.time(db.now());
        state(db).jifenRecords.add(0, r);
    }

    /** One page (page from 1, size) of the items that match, with their number as total. */
    private static <T> PageBean<T> page(Req req, List<T> all, Predicate<T> match) {
        List<T> matching = new ArrayList<>();
        for (T t : all) {
            if (match.test(t)) {
                matching.add(t);
            }
        }
        PageBean<T> page = new PageBean<>();
        page.list = req.page(matching, 10);
        page.total = matching.size();
        return page;
    }

    private static Good good(State st, int id) {
        for (Good g : st.goods) {
            if (g.id == id) {
                return g;
            }
        }
        throw new ApiError("商品不存在");
    }

    private static SpecsBean spec(State st, int id) {
        for (Good g : st.goods) {
            for (SpecsBean sp : g.specs) {
                if (sp.id == id) {
                    return sp;
                }
            }
        }
        throw new ApiError("请选择商品规格");
    }

    /** The number asked for: at least one, and no more than the spec has in stock. */
    private static int count(Req req, SpecsBean spec) {
        int num = req.num("num", 0);
        if (num < 1) {
            throw new ApiError("请选择购买数量");
        }
        if (num > spec.stock) {
            throw new ApiError("库存不足");
        }
        return num;
    }

    /** A good as the lists show it: the price and points of its first spec. */
    private static GoodBean goodBean(Good g) {
        GoodBean b = new GoodBean();
        b.id = g.id;
        b.head_img = g.head_img;
        b.good_name = g.good_name;
        b.price = g.specs.get(0).price;
        b.jifen = g.specs.get(0).jifen;
        return b;
    }

    private static GoodDetailBean goodDetail(Good g) {
        GoodDetailBean b = new GoodDetailBean();
        b.id = g.id;
        b.good_name = g.good_name;
        b.head_img = g.head_img;
        b.price = g.specs.get(0).price;
        b.jifen = g.specs.get(0).jifen;
        return b;
    }

    private static UserBean userBean(Db.User u) {
        UserBean b = new UserBean();
        b.user_id = u.id;
        b.nickname = u.nickname;
        b.head_img = u.head_img;
        b.tel = u.tel;
        b.jifen = u.jifen;
        return b;
    }

    private static JifenOrderBean order(Req req, Db.User u) {
        for (JifenOrderBean o : state(req.server.db).orders) {
            if (o.order_id == req.num("order_id", -1) && o.user_id == u.id) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    private static AddressBean address(Req req, Db.User u) {
        for (AddressBean a : state(req.server.db).addresses) {
            if (a.id == req.num("id", -1) && a.user_id == u.id && a.is_delete == 0) {
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    /** Sets an address from the form (the app's own messages for an empty field); a new default replaces the old one. */
    private static void fill(Req req, AddressBean a) {
        a.name = req.str("name", "请输入姓名");
        a.tel = req.str("tel", "请输入电话");
        a.area = req.str("area", "请输入地址");
        a.address = req.str("address", "请输入门牌号");
        a.sex = req.num("sex", 0);
        a.is_default = req.num("is_default", 0);
        if (a.is_default == 1) {
            for (AddressBean other : state(req.server.db).addresses) {
                if (other != a && other.user_id == a.user_id) {
                    other.is_default = 0;
                }
            }
        }
    }
}
