/*
 * A bottom sheet that edits one saved exercise and stores the change on the server. onCreate loads
 * the entry into the views and into its fields. Clicks adjust the counters and the mutually
 * exclusive time and weight options. Confirm checks the input and sends the login token, user id,
 * the entry's id and the edited values through HttpUtils.alterSportInfo. Only the request's
 * onSuccess shows the success toast, notifies the listener and closes the popup. setAddListener
 * must be called before confirm, because that callback is invoked without a null check.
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
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * It uses the same layout, bound views and counter/unit handling as EditYundong0Popup. It differs
 * in that confirm saves remotely, and its listener receives no arguments.
 */
public class EditYundongPopup extends BottomPopupView {

    /**
     * These are bound by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_queren)
    TextView tvQueren;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_zushu_jia)
    ImageView tvZushuJia;
    @BindView(R.id.tv_zushu)
    TextView tvZushu;
    @BindView(R.id.iv_zushu_jian)
    ImageView ivZushuJian;
    @BindView(R.id.tv_zu)
    TextView tvZu;//每组多少次、秒、分钟
    @BindView(R.id.iv_zu_jia)
    ImageView ivZuJia;
    @BindView(R.id.iv_zu_jian)
    ImageView ivZuJian;
    @BindView(R.id.tv_fuzhong)
    TextView tvFuzhong;
    @BindView(R.id.iv_fuzhong_jia)
    ImageView ivFuzhongJia;
    @BindView(R.id.iv_fuzhong_jian)
    ImageView ivFuzhongJian;
    @BindView(R.id.iv_ci)
    ImageView ivCi;
    @BindView(R.id.ll_ci)
    LinearLayout llCi;
    @BindView(R.id.iv_miao)
    ImageView ivMiao;
    @BindView(R.id.ll_miao)
    LinearLayout llMiao;
    @BindView(R.id.iv_fenzhong)
    ImageView ivFenzhong;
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

    /**
     * It is called only from the request's onSuccess, never on validation failure or close.
     */
    AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    /**
     * These back tvZu, tvZushu and tvFuzhong respectively; each stays at 1 or more through the
     * minus buttons, while plus is unbounded.
     */
    Integer meizu = 1, zushu = 1, fuzhong = 1;
    /**
     * At most one time flag, and at most one weight flag, is true after any click; confirm
     * requires one of each.
     */
    boolean ci = false, miao = false, fenzhong = false;
    boolean kg = false, lb = false;
    /**
     * These are the unit strings sent in the request; they become "" when the user deselects an
     * option.
     */
    String timeUint = "", weight_unit = "";
    JutiXiangmuBean item;

    /**
     * item supplies both the initial values and the id that the request uses to address the
     * record.
     */
    public EditYundongPopup(Context context, JutiXiangmuBean item) {
        super(context);
        this.item = item;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvTitle.setText("编辑运动");
        etName.setText(item.name);
        // The fields receive copies, so item itself is left unchanged by editing.
        meizu = item.time;
        timeUint = item.time_unit;
        tvZu.setText(meizu + "");
        zushu = item.nums;
        tvZushu.setText(zushu + "");
        fuzhong = item.weight;
        tvFuzhong.setText(fuzhong + "");
        weight_unit = item.weight_unit;
        // Only "次", "秒" or "分钟" preselect a time option; any other value leaves all three
        // unselected until the user chooses.
        if ("次".equals(item.time_unit)) {
            ivCi.setImageResource(R.drawable.add_xuan1);
            ci = true;
        } else if ("秒".equals(item.time_unit)) {
            ivMiao.setImageResource(R.drawable.add_xuan1);
            miao = true;
        } else if ("分钟".equals(item.time_unit)) {
            ivFenzhong.setImageResource(R.drawable.add_xuan1);
            fenzhong = true;
        }
        // Any weight_unit other than exactly "kg", null included, is shown as lb and stored as
        // "lb".
        if ("kg".equals(item.weight_unit)) {
            ivKg.setImageResource(R.drawable.add_xuan1);
            kg = true;
        } else {
            ivLb.setImageResource(R.drawable.add_xuan1);
            lb = true;
            weight_unit = "lb";
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_zushu_jia, R.id.iv_zu_jia, R.id.tv_queren, R.id.iv_zushu_jian, R.id.iv_zu_jian, R.id.iv_fuzhong_jia, R.id.iv_fuzhong_jian, R.id.ll_ci,
            R.id.ll_miao, R.id.ll_fenzhong, R.id.ll_kg, R.id.ll_lb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_queren:
                // The name is checked first, then a time option, then a weight option; each
                // failure warns and returns with the popup still open.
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
                // token and user_id come from the stored login info, id comes from the original
                // item, and the remaining keys carry the edited values exactly as held in the
                // fields.
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("id", item.id);
                map.put("name", name);
                map.put("time", meizu);
                map.put("time_unit", timeUint);
                map.put("nums", zushu);
                map.put("weight", fuzhong);
                map.put("weight_unit", weight_unit);
                // Because the listener call and dismiss sit inside onSuccess, the popup stays open
                // while the request is pending and whenever onSuccess is not reached.
                HttpUtils.alterSportInfo(new SubscriberRes() {
                                             @Override
                                             public void onSuccess(Object o) {
                                               ToolsUtils.showSuccess("更改成功");
                                                 // No data is passed to the listener; item is not
                                                 // updated here, so the edited values exist only in
                                                 // the request.
                                                 addListener.success(  );
                                                 dismiss();
                                             }

                                             @Override
                                             public void onCompleted() {
                                                 super.onCompleted();
                                             }
                                         }
                        , map);
                break;
            case R.id.tv_zushu_jia:
                // For example, zushu 1 becomes 2 here, and the minus branch below returns it to 1
                // but no lower.
                zushu += 1;
                tvZushu.setText(zushu + "");
                break;
            case R.id.iv_zushu_jian:
                if (zushu > 1) {
                    zushu -= 1;
                    tvZushu.setText(zushu + "");
                }
                break;
            case R.id.iv_zu_jia:
                meizu += 1;
                tvZu.setText(meizu + "");
                break;
            case R.id.iv_zu_jian:
                if (meizu > 1) {
                    meizu -= 1;
                    tvZu.setText(meizu + "");
                }
                break;
            case R.id.iv_fuzhong_jia:
                fuzhong += 1;
                tvFuzhong.setText(fuzhong + "");
                break;
            case R.id.iv_fuzhong_jian:
                if (fuzhong > 1) {
                    fuzhong -= 1;
                    tvFuzhong.setText(fuzhong + "");
                }
                break;
            case R.id.ll_ci://点击次按钮
                // A second click on the selected option deselects it and sets timeUint to "".
                // Choosing this option also clears the other two.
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
            case R.id.ll_miao://点击秒按钮
                if (miao) {//选中则取消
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
                // This is the same toggle for weight; deselecting leaves both kg and lb false,
                // which blocks confirm.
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
        }
    }

    @Override
    protected int getImplLayoutId() {
        // This is the same layout as EditYundong0Popup, so both depend on the same view ids.
        return R.layout.ui_popup_tianjiayundong;
    }

    public interface AddListener {
        void success( );
    }
}
