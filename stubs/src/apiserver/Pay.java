/*
 * Stand-in server (see ApiServer): paying. The wallet (pay_type 4) pays at once from the balance;
 * WeChat (1), Alipay (2) and UnionPay (3) hand an order number to the payment SDK, and the order
 * is paid only when the payment provider notifies pay/notify with that number.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.WeixinPayBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Pay {

    static void register(ApiServer s) {
        s.route("pay/notify", req -> {
            Runnable paid = req.server.db.pendingPays.remove(req.str("order", "订单号错误"));
            if (paid == null) {
                throw new ApiError("订单不存在或已支付");
            }
            paid.run();
            return null;
        });
    }

    /**
     * Starts paying `amount` for the user by pay_type; `paid` runs when the money is in (at once
     * for the wallet). The answer tells the app which SDK to start, with the order it hands on.
     */
    public static PayBean start(Req req, Db.User u, int payType, double amount, String title, Runnable paid) {
        Db db = req.server.db;
        PayBean bean = new PayBean();
        bean.order_num = "P" + db.now() + db.nextId();
        bean.pay_method = String.valueOf(payType);
        bean.total_price = money(amount);
        if (payType == 4) {
            wallet(db, u, -amount, title);
            paid.run();
            return bean;
        }
        if (payType < 1 || payType > 3) {
            throw new ApiError("请选择支付方式");
        }
        db.pendingPays.put(bean.order_num, paid);
        if (payType == 1) {
            bean.weixin = new WeixinPayBean();
            bean.weixin.prepayid = bean.order_num;
            bean.weixin.partnerid = "1";
            bean.weixin.noncestr = bean.order_num;
            bean.weixin.timestamp = String.valueOf(db.now() / 1000);
            bean.weixin.sign = "";
        } else if (payType == 2) {
            bean.alipay = bean.order_num;
        }
        return bean;
    }

    /** Moves the balance by `delta` and records it; a payment beyond the balance is refused. */
    public static void wallet(Db db, Db.User u, double delta, String title) {
        if (u.wallet + delta < -0.001) {
            throw new ApiError("余额不足");
        }
        u.wallet = Math.round((u.wallet + delta) * 100) / 100.0;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user_id", u.id);
        record.put("money", money(delta));
        record.put("title", title);
        record.put("addtime", time(db.now()));
        db.walletRecords.add(record);
    }

    public static String money(double v) {
        return String.format("%.2f", v);
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
