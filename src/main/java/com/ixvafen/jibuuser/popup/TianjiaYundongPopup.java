/*
 * Bottom sheet with the same inputs as the local add-sport popup, but its confirm button sends the
 * entry to the server through HttpUtils.addSportInfo instead of returning a bean. The constructor
 * stores planId and time_total. The request carries planId together with the token and user_id of
 * the login info held by BaseApp. Taps flow through onViewClicked, which keeps the unit flags,
 * unit strings and counters in step with their icons and labels. AddListener.success takes no
 * arguments and is invoked only from the request's onSuccess, after which the popup closes.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class TianjiaYundongPopup extends BottomPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.ll_ci)
    LinearLayout llCi;
    @BindView(R.id.ll_miao)
    LinearLayout llMiao;
    @BindView(R.id.ll_fenzhong)
    LinearLayout llFenzhong;

    @BindView(R.id.iv_kg)
    ImageView ivKg;
    @BindView(R.id.ll_kg)
    LinearLayout llKg;

    @BindView(R.id.iv_lb)
    ImageView ivLb;
    @BindView(R.id.ll_lb)
    LinearLayout llLb;


    @BindView(R.id.iv_zu_jia)
    ImageView ivZuJia;
    @BindView(R.id.iv_zu_jian)
    ImageView ivZuJian;
    @BindView(R.id.tv_zu)
    TextView tvZu;

    @BindView(R.id.iv_zushu_jian)
    ImageView ivZushuJian;
    @BindView(R.id.tv_zushu_jia)
    ImageView tvZushuJia;
    @BindView(R.id.tv_zushu)
    TextView tvZushu;

    @BindView(R.id.iv_fuzhong_jia)
    ImageView ivFuzhongJia;
    @BindView(R.id.iv_fuzhong_jian)
    ImageView ivFuzhongJian;
    @BindView(R.id.tv_fuzhong)
    TextView tvFuzhong;

    @BindView(R.id.tv_queren)
    TextView tvQueren;

    @BindView(R.id.iv_ci)
    ImageView ivCi;

    @BindView(R.id.iv_miao)
    ImageView ivMiao;

    @BindView(R.id.iv_fenzhong)
    ImageView ivFenzhong;
    /**
     * Each counter starts at 1 and the minus buttons stop at 1, so it never drops below 1; plus
     * has no limit. In the request, meizu is sent as time, zushu as nums and fuzhong as weight.
     */
    Integer meizu = 1;
    Integer zushu = 1;
    Integer fuzhong = 1;
    /**
     * At most one of these is true. Choosing one clears the other two, and tapping the chosen one
     * again clears it and empties timeUint.
     */
    boolean ci = false;
    boolean miao = false;
    boolean fenzhong = false;

    /**
     * planId holds the id of the plan the item joins; it is sent as plan_id.
     */
    String planId;
    String time_total;

    /**
     * Only one of kg and lb can be set at a time. weight_unit carries the chosen string, or ""
     * when neither is set.
     */
    boolean kg = false;
    boolean lb = false;

    String timeUint = "";
    String weight_unit = "";

    AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }


    public interface AddListener {
        /**
         * Carries no data. The caller only learns that the server accepted the entry.
         */
        void success();
    }

    /**
     * Both strings are stored as given, with no null or empty check.
     */
    public TianjiaYundongPopup(Context context,String planId,String time_total) {
        super(context);
        this.planId=planId;
        this.time_total=time_total;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Views are usable only after the bind call, so the title is set after it.
        tvTitle.setText("添加运动");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_tianjiayundong;
    }

    @OnClick({R.id.iv_close, R.id.ll_ci, R.id.ll_miao, R.id.ll_fenzhong, R.id.ll_kg, R.id.ll_lb, R.id.iv_zu_jia, R.id.iv_zu_jian, R.id.iv_zushu_jian,
    R.id.tv_zushu_jia, R.id.iv_fuzhong_jia, R.id.iv_fuzhong_jian, R.id.tv_queren})
    public void onViewClicked(View view) {
        // For example, tapping the kg row while lb is selected sets weight_unit to kg and kg to
        // true, and sets lb to false with its icon back to add_xuan0. Tapping kg again empties
        // weight_unit and leaves both flags false.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.ll_ci:
                if (ci) {
                    timeUint = "";
                    ci = false;
                    ivCi.setImageResource(R.drawable.add_xuan0);
                } else {
                    timeUint = "次";
                    ci = true;
                    ivCi.setImageResource(R.drawable.add_xuan1);
                    miao = false;
                    ivMiao.setImageResource(R.drawable.add_xuan0);
                    fenzhong = false;
                    ivFenzhong.setImageResource(R.drawable.add_xuan0);
                }
                break;

            case R.id.ll_miao:
                if (miao) {
                    timeUint = "";
                    miao = false;
                    ivMiao.setImageResource(R.drawable.add_xuan0);
                } else {
                    timeUint = "秒";
                    ci = false;
                    ivCi.setImageResource(R.drawable.add_xuan0);
                    miao = true;
                    ivMiao.setImageResource(R.drawable.add_xuan1);
                    fenzhong = false;
                    ivFenzhong.setImageResource(R.drawable.add_xuan0);
                }
                break;

            case R.id.ll_fenzhong:
                if (fenzhong) {
                    timeUint = "";
                    fenzhong = false;
                    ivFenzhong.setImageResource(R.drawable.add_xuan0);
                } else {
                    timeUint = "分钟";
                    ci = false;
                    ivCi.setImageResource(R.drawable.add_xuan0);
                    miao = false;
                    ivMiao.setImageResource(R.drawable.add_xuan0);
                    fenzhong = true;
                    ivFenzhong.setImageResource(R.drawable.add_xuan1);
                }

                break;

            case R.id.ll_kg:
                if (kg) {
                    weight_unit = "";
                    kg = false;
                    ivKg.setImageResource(R.drawable.add_xuan0);
                } else {
                    weight_unit = "kg";
                    kg = true;
                    ivKg.setImageResource(R.drawable.add_xuan1);
                    lb = false;
                    ivLb.setImageResource(R.drawable.add_xuan0);
                }
                break;

            case R.id.ll_lb:
                if (lb) {
                    weight_unit = "";
                    lb = false;
                    ivLb.setImageResource(R.drawable.add_xuan0);
                } else {
                    weight_unit = "lb";
                    lb = true;
                    ivLb.setImageResource(R.drawable.add_xuan1);
                    kg = false;
                    ivKg.setImageResource(R.drawable.add_xuan0);
                }

                break;

            case R.id.iv_zu_jia:
                meizu++;
                tvZu.setText(meizu + "");
                break;

            case R.id.iv_zu_jian:
                // A tap at 1 is ignored entirely, so the counter stays at 1 or above and matches
                // its label.
                if (meizu > 1) {
                    meizu--;
                    tvZu.setText(meizu + "");
                }
                break;

            case R.id.iv_zushu_jian:
                if (zushu > 1) {
                    zushu--;
                    tvZushu.setText(zushu + "");
                }
                break;

            case R.id.tv_zushu_jia:
                zushu++;
                tvZushu.setText(zushu + "");
                break;

            case R.id.iv_fuzhong_jia:
                fuzhong++;
                tvFuzhong.setText(fuzhong + "");
                break;

            case R.id.iv_fuzhong_jian:
                if (fuzhong > 1) {
                    fuzhong--;
                    tvFuzhong.setText(fuzhong + "");
                }
                break;

            case R.id.tv_queren:
                // Validation order is name, time unit, then weight unit. Any failure warns and
                // returns before the request is built, so nothing is sent.
                String name = etName.getText().toString();
                if (StringUtil.isEmpty(name)) {
                    ToolsUtils.showWarning("请输入运动名称");
                    return;
                }
                if (!ci && !miao && !fenzhong) {
                    ToolsUtils.showWarning("请选择每组频率");
                    return;
                }
                if (!kg && !lb) {
                    ToolsUtils.showWarning("请选择负重单位");
                    return;
                }
                // The counters are put as Integer values and the units as the selected strings.
                // Token and user_id are read from the login info at the moment of the tap.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("plan_id", planId);
                map.put("time", meizu);
                map.put("time_unit", timeUint);
                map.put("name", name);
                map.put("nums", zushu);
                map.put("weight", fuzhong);
                map.put("weight_unit", weight_unit);

                // Only onSuccess notifies the caller and closes the popup, so the form keeps its
                // values until a request succeeds.
                HttpUtils.addSportInfo(new SubscriberRes<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        addListener.success();
                        dismiss();
                    }

                    // Only defers to the base class, so completion handling is whatever
                    // SubscriberRes does.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                }, map);
                break;
        }
    }
}
