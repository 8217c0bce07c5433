/*
 * Stand-in server (see ApiServer): the wallet, membership and coupons.
 * The balance moves only through Pay: paid recharges, payments and withdrawals. Plans and the
 * coupons every member is given are read from stubs/data/wallet.json.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.CouponBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.bean.VipBean;
import com.ixvafen.jibuuser.bean.VipDataBean;
import com.ixvafen.jibuuser.bean.VipMyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WalletApi {

    static final long DAY = 24 * 60 * 60 * 1000L;
    /** Wallet records whose title starts so are withdrawals. */
    static final String WITHDRAW = "提现";

    /** This group's state: the plans, the coupons given to each member, and what each holds. */
    static class State {
        List<Plan> plans;
        List<Coupon> coupons;
        Map<Integer, List<Held>> held = new HashMap<>();
    }

    static class Plan {
        int id;
        String name;
        int days;
        double price;
        double old_price;
    }

    /** A coupon: discount (e.g. 9 = 9折) on a price of at least man, good for `days` once given. */
    static class Coupon {
        int coupon_id;
        String name;
        double discount;
        double man;
        int type;
        int use_type;
        int days;
    }

    static class Held {
        Coupon coupon;
        long valid_end;
        boolean used;
    }

    static void register(ApiServer s) {
        s.route("api/My/myWallet", req -> {
            Db.User u = req.user();
            int type = req.num("type", 1);
            List<QianbaoJiluBean> all = new ArrayList<>();
            List<Map<String, Object>> records = req.server.db.walletRecords;
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<String, Object> r = records.get(i);
                String title = (String) r.get("title");
                if (((Number) r.get("user_id")).intValue() != u.id || type == 2 && !title.startsWith(WITHDRAW)) {
                    continue;
                }
                double money = Double.parseDouble((String) r.get("money"));
                QianbaoJiluBean bean = new QianbaoJiluBean();
                bean.id = i + 1;
                bean.user_id = u.id;
                bean.money = Pay.money(Math.abs(money));
                bean.type = money > 0 ? 1 : 2;
                bean.reason = title;
                bean.addtime = (String) r.get("addtime");
                all.add(bean);
            }
            PageBean<QianbaoJiluBean> page = page(req, all);
            page.wallet = Pay.money(u.wallet);
            return page;
        });
        s.route("api/My/chargeWallet", req -> {
            Db.User u = req.user();
            double money = amount(req, "请输入充值金额");
            int type = req.num("type", 0);
            if (type == 4) {
                throw new ApiError("请选择支付方式");
            }
            Db db = req.server.db;
            return Pay.start(req, u, type, money, "钱包充值", () -> Pay.wallet(db, u, money, "钱包充值"));
        });
        s.route("api/My/withDrawal", req -> {
            Db.User u = req.user();
            double money = amount(req, "请输入提现金额");
            int type = req.num("type", 0);
            if (type == 3) {
                // A bank card comes with its holder and account; it needs no binding.
                req.str("bank_name", "请输入开户名");
                String account = req.str("bank_account", "请输入银行账号");
                Pay.wallet(req.server.db, u, -money, WITHDRAW + "到银行卡(尾号" + account.substring(Math.max(0, account.length() - 4)) + ")");
                return null;
            }
            if (type != 1 && type != 2) {
                throw new ApiError("请选择提现方式");
            }
            if (type == 1 ? u.wx_openid == null : u.zhifubao == null) {
                throw new ApiError(type == 1 ? "请先绑定微信" : "请先绑定支付宝");
            }
            Pay.wallet(req.server.db, u, -money, WITHDRAW + (type == 1 ? "到微信" : "到支付宝"));
            return null;
        });
        s.route("api/My/changeZhifubao", req -> {
            Db.User u = req.user();
            String account = req.str("zhifubao", "请输入支付宝账号");
            u.trueName = req.str("trueName", "请输入真实姓名");
            u.zhifubao = account;
            return null;
        });
        // The app sends the WeChat openid it signed in with; it also logs the user in by WeChat.
        s.route("api/My/changeWeiXin", req -> {
            Db.User u = req.user();
            String openid = req.str("weixin", "微信授权失败");
            for (Db.User other : req.server.db.users.values()) {
                if (other != u && openid.equals(other.wx_openid)) {
                    throw new ApiError("该微信已绑定其他账号");
                }
            }
            u.wx_openid = openid;
            return null;
        });
        s.route("api/My/vipList", req -> {
            Db.User u = req.user();
            State st = state(req);
            VipDataBean bean = new VipDataBean();
            bean.vip_list = new ArrayList<>();
            for (Plan p : st.plans) {
                Held c = bestCoupon(req, u, p.price);
                double off = c == null ? 0 : off(c.coupon, p.price);
                VipBean v = new VipBean();
                v.id = p.id;
                v.name = p.name;
                v.days = String.valueOf(p.days);
                v.price = Pay.money(p.price);
                v.old_price = Pay.money(p.old_price);
                v.coupon_amount = c == null ? "0" : Pay.money(off);
                v.price2 = Pay.money(p.price - off);
                bean.vip_list.add(v);
            }
            bean.my_vip = new VipMyBean();
            bean.my_vip.user_id = u.id;
            if (u.vip_end > req.server.db.now()) {
                bean.my_vip.vip_id = u.vip_id;
                bean.my_vip.valid_time = Pay.time(u.vip_end);
            }
            return bean;
        });
        // A plan costs its price less the best coupon held for it; paying starts the membership,
        // or adds the plan's days to one still running, and spends the coupon.
        s.route("api/Order/vipPay", req -> {
            Db.User u = req.user();
            Plan plan = null;
            for (Plan p : state(req).plans) {
                if (p.id == req.num("id", -1)) {
                    plan = p;
                }
            }
            if (plan == null) {
                throw new ApiError("套餐不存在");
            }
            Held coupon = bestCoupon(req, u, plan.price);
            double price = plan.price - (coupon == null ? 0 : off(coupon.coupon, plan.price));
            Db db = req.server.db;
            Plan bought = plan;
            return Pay.start(req, u, req.num("pay_type", 0), price, "购买会员：" + plan.name, () -> {
                if (coupon != null) {
                    coupon.used = true;
                }
                u.vip_id = bought.id;
                u.vip_end = Math.max(u.vip_end, db.now()) + bought.days * DAY;
            });
        });
        s.route("api/My/couponList", req -> {
            Db.User u = req.user();
            int status = req.num("status", 0);
            List<CouponBean> list = new ArrayList<>();
            for (Held h : held(req, u)) {
                int st = h.used ? 1 : h.valid_end < req.server.db.now() ? 2 : 0;
                if (st != status) {
                    continue;
                }
                CouponBean c = new CouponBean();
                c.coupon_id = h.coupon.coupon_id;
                c.user_id = u.id;
                c.name = h.coupon.name;
                c.discount = String.valueOf(h.coupon.discount).replaceAll("\\.0$", "");
                c.man = Pay.money(h.coupon.man);
                c.jian = "0";
                c.type = h.coupon.type;
                c.use_type = h.coupon.use_type;
                c.valid_time = Pay.time(h.valid_end);
                c.status = st;
                list.add(c);
            }
            PageBean<CouponBean> page = page(req, list);
            page.coupon = page.list;
            page.list = null;
            return page;
        });
    }

    static State state(Req req) {
        return req.server.db.part(State.class, "wallet.json");
    }

    /** The user's coupons; a member is given the coupons of wallet.json the first time. */
    static List<Held> held(Req req, Db.User u) {
        return state(req).held.computeIfAbsent(u.id, id -> {
            List<Held> given = new ArrayList<>();
            for (Coupon c : state(req).coupons) {
                Held h = new Held();
                h.coupon = c;
                h.valid_end = req.server.db.now() + c.days * DAY;
                given.add(h);
            }
            return given;
        });
    }

    /** The unused, unexpired membership coupon (use_type 2) that takes most off this price. */
    static Held bestCoupon(Req req, Db.User u, double price) {
        Held best = null;
        for (Held h : held(req, u)) {
            if (!h.used && h.valid_end >= req.server.db.now() && h.coupon.use_type == 2 && price >= h.coupon.man
                    && (best == null || off(h.coupon, price) > off(best.coupon, price))) {
                best = h;
            }
        }
        return best;
    }

    static double off(Coupon c, double price) {
        return Math.round(price * (10 - c.discount) * 10) / 100.0;
    }

    static double amount(Req req, String missing) {
        double money;
        try {
            money = Double.parseDouble(req.str("money", missing));
        } catch (NumberFormatException e) {
            throw new ApiError(missing);
        }
        if (money <= 0) {
            throw new ApiError("金额需大于0");
        }
        return Math.round(money * 100) / 100.0;
    }

    /** One page of the list, by the page and size the app sends. */
    static <T> PageBean<T> page(Req req, List<T> all) {
        PageBean<T> page = new PageBean<>();
        page.total = all.size();
        page.list = req.page(all, 10);
        return page;
    }
}
