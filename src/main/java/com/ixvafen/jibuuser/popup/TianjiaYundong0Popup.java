/*
 * Bottom sheet that collects one sport entry and hands it back to the caller as a JutiXiangmuBean,
 * with no network call. ButterKnife binds the views in onCreate, and every tap then goes through
 * onViewClicked, which updates the unit flags, the unit strings and the three counters and redraws
 * the matching icon or label. The confirm branch validates the form, copies the state into a new
 * bean and passes it to addListener.success before closing. The listener is never set here, so
 * setAddListener must be called before the confirm button can be tapped.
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
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

public class TianjiaYundong0Popup extends BottomPopupView {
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
     * Each counter starts at 1 and its minus button stops at 1, so it never drops below 1. The
     * plus buttons have no upper limit. On confirm, meizu becomes bean.time, zushu becomes
     * bean.nums and fuzhong becomes bean.weight.
     */
    Integer meizu = 1;
    Integer zushu = 1;
    Integer fuzhong = 1;
    /**
     * At most one of ci, miao and fenzhong is true. Selecting one clears the other two, and
     * tapping the selected one again clears it. timeUint holds the string of whichever flag is
     * set, or "" when none is.
     */
    boolean ci = false;
    boolean miao = false;
    boolean fenzhong = false;

    /**
     * kg and lb follow the same one-of-two rule, and weight_unit mirrors them. It is "" when
     * neither is selected.
     */
    boolean kg = false;
    boolean lb = false;

    String timeUint = "";
    String weight_unit = "";

    AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }


    /**
     * Called once, with a fully filled bean, only after all three checks in the confirm branch
     * pass. The popup is dismissed right after.
     */
    public interface AddListener {
        void success(JutiXiangmuBean xiangmuBean);
    }

    public TianjiaYundong0Popup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must happen before any @BindView field is touched, including the title set on
        // the next line.
        ButterKnife.bind(this);
        tvTitle.setText("添加运动");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_tianjiayundong;
    }

    @OnClick({R.id.iv_close, R.id.ll_ci, R.id.ll_miao, R.id.ll_fenzhong, R.id.ll_kg, R.id.ll_lb, R.id.iv_zu_jia, R.id.iv_zu_jian, R.id.iv_zushu_jian,
    R.id.tv_zushu_jia, R.id.iv_fuzhong_jia, R.id.iv_fuzhong_jian, R.id.tv_queren})
    public void onViewClicked(View view) {
        // Each unit row toggles within its group. For example, with 次 selected (ci true), tapping
        // the 秒 row sets timeUint to 秒 and miao to true, sets ci and fenzhong to false, and resets
        // their icons to add_xuan0. Tapping 秒 a second time sets timeUint back to "" and leaves
        // all three flags false.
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
                // There is no upper bound. Each change rewrites the label from the counter by
                // concatenating it with an empty string.
                meizu++;
                tvZu.setText(meizu + "");
                break;

            case R.id.iv_zu_jian:
                // At 1 the tap does nothing, not even a label refresh, so the label and the
                // counter stay equal.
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
                // The checks run in order: name, then time unit, then weight unit. The first
                // failure shows a warning and returns, leaving the popup open with every selection
                // and counter unchanged.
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
                // Both unit groups were required above, so timeUint and weight_unit are non-empty
                // when they are copied into the bean.
                JutiXiangmuBean bean = new JutiXiangmuBean();
                bean.name = name;
                bean.nums = zushu;
                bean.time_unit = timeUint;
                bean.time = meizu;
                bean.weight = fuzhong;
                bean.weight_unit = weight_unit;
                addListener.success(bean);
                dismiss();
                break;
        }
    }
}
