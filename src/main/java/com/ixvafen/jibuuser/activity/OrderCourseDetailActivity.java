/*
 * Displays one booked course order: the order id from the launching intent is handed to the
 * presenter, and the presenter's answer comes back through model(), which fills the page. model()
 * also stores the order in orderCourseDataDetailBean, and most click handlers read that field to
 * dial, open popups or start the evaluation and rebooking screens. Which action buttons show
 * depends on course_status, so the buttons a user can press follow the order's state. Cancelling
 * uses only the intent's order_id plus the login token, and ends by closing the page and posting a
 * ShuaxinBean event.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.JiaolianLabelAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.OrderCourseDataDetailBean;
import com.ixvafen.jibuuser.bean.ShuaxinBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.DaohangPopup;
import com.ixvafen.jibuuser.popup.WeixinPopup;
import com.ixvafen.jibuuser.presenter.OrderCourseDetailPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements EntityView so the loaded order arrives in model(); until then the page shows only the
 * layout's defaults.
 */
public class OrderCourseDetailActivity
        extends ToolBarActivity<OrderCourseDetailPresenter> implements EntityView<OrderCourseDataDetailBean> {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_quxiaokecheng)
    TextView tvQuxiaokecheng;
    @BindView(R.id.tv_lianxijiaolian)
    TextView tvLianxijiaolian;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.tv_lijipingjia)
    TextView tvLijipingjia;
    @BindView(R.id.tv_kecheng_content)
    TextView tvKechengContent;
    @BindView(R.id.tv_shiherenqun)
    TextView tvShiherenqun;
    @BindView(R.id.tv_yuekeliucheng)
    TextView tvYuekeliucheng;
    @BindView(R.id.tv_yundongjianyi)
    TextView tvYundongjianyi;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_dianzhang)
    TextView tvDianzhang;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recycle_view_label)
    RecyclerView recycleViewLabel;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_money0)
    TextView tvMoney0;

    /**
     * Read from the intent in initAllMembersView; used both for the initial fetch and for the
     * cancel request, never refreshed from the loaded order.
     */
    String order_id;

    /**
     * Null until model() runs; replaced on every later call to model().
     */
    OrderCourseDataDetailBean orderCourseDataDetailBean;
    @BindView(R.id.nested)
    NestedScrollView nested;
    @BindView(R.id.tv_zaiyueyike)
    TextView tvZaiyueyike;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_yuekexiangqing)
    LinearLayout llYuekexiangqing;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; any field
        // read before this line is still null.
        ButterKnife.bind(OrderCourseDetailActivity.this);
    }

    @Override
    protected int provideContentViewId() {
        // Every id bound above and listed in @OnClick has to exist in this layout, or binding
        // fails.
        return R.layout.ui_activity_yuyue_kechengxiangqing;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Resets any bar settings to defaults and applies them to this activity.
        ImmersionBar.with(this).reset().init();
        // Adds a top margin the height of the status bar so the custom header sits below it rather
        // than under it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);

        // A missing extra gives null here, which is passed to the presenter as it is.
        order_id = getIntent().getStringExtra("order_id");
        presenter.getData(order_id);

        // Called on each scroll step with pixel offsets; with the 200 cut, scrollY 150 keeps the
        // header and 250 removes it, and scrolling back under 200 brings it back.
        nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // hide the floating header once the page has scrolled past it
                if (scrollY > 200) {
                    rlHeader.setVisibility(View.GONE);
                } else {
                    rlHeader.setVisibility(View.VISIBLE);
                }
                int distance = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
            }
        });
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public OrderCourseDetailPresenter createPresenter() {
        // Presenter used in initAllMembersView to request this order.
        return new OrderCourseDetailPresenter();
    }

    /**
     * The bean and its course, coach and store members are dereferenced without checks here, so
     * each must be non-null.
     */
    @Override
    public void model(OrderCourseDataDetailBean bean) {
        // The click handlers that read this field do nothing until model() has run.
        orderCourseDataDetailBean = bean;
        BannerUtil.initImg(banner, orderCourseDataDetailBean.course.swiper_imgs);
        tvName.setText(orderCourseDataDetailBean.course.course_name);
        //0待上课  1待评价  2已完成  3已旷课
        if ("0".equals(orderCourseDataDetailBean.course_status)) {
            tvStatus.setText("待上课");
            tvStatus.setTextColor(getResources().getColor(R.color.theme_color));
            tvStatus.setBackgroundResource(R.drawable.radius_teshu5);
            tvQuxiaokecheng.setVisibility(View.VISIBLE);
            tvLianxijiaolian.setVisibility(View.VISIBLE);
            tvLijipingjia.setVisibility(View.GONE);
            tvZaiyueyike.setVisibility(View.GONE);
        } else if ("1".equals(orderCourseDataDetailBean.course_status)) {
            tvStatus.setText("待评价");
            tvStatus.setTextColor(getResources().getColor(R.color.theme_color));
            tvStatus.setBackgroundResource(R.drawable.radius_teshu5);
            tvQuxiaokecheng.setVisibility(View.GONE);
            tvLianxijiaolian.setVisibility(View.GONE);
            tvLijipingjia.setVisibility(View.VISIBLE);
            tvZaiyueyike.setVisibility(View.GONE);
        } else if ("2".equals(orderCourseDataDetailBean.course_status)) {
            tvStatus.setText("已完成");
            tvStatus.setTextColor(getResources().getColor(R.color.theme_black6));
            tvStatus.setBackgroundResource(R.drawable.ui_radius_gray5);
            tvQuxiaokecheng.setVisibility(View.GONE);
            tvLianxijiaolian.setVisibility(View.GONE);
            tvLijipingjia.setVisibility(View.GONE);
            tvZaiyueyike.setVisibility(View.VISIBLE);
        } else if ("3".equals(orderCourseDataDetailBean.course_status)) {
            tvStatus.setText("已旷课");
            tvStatus.setTextColor(getResources().getColor(R.color.theme_color));
            tvStatus.setBackgroundResource(R.drawable.radius_teshu5);
            tvQuxiaokecheng.setVisibility(View.GONE);
            tvLianxijiaolian.setVisibility(View.GONE);
            tvLijipingjia.setVisibility(View.GONE);
            tvZaiyueyike.setVisibility(View.VISIBLE);
        }
        //适合人群  suitable
        tvLabel1.setText(orderCourseDataDetailBean.course.suitable);
        // A fresh adapter and layout manager are attached on every model() call, so an earlier
        // list is dropped, not merged.
        JiaolianLabelAdapter labelAdapter = new JiaolianLabelAdapter();
        recycleViewLabel.setAdapter(labelAdapter);
        recycleViewLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<String> list = new ArrayList<>();
        // Example: "a,b" gives two chips, "a" gives one, null or empty gives none; String.split
        // drops trailing empty parts, so "a,b," still gives two, but ",a" gives an empty first
        // chip.
        if (!StringUtil.isEmpty(orderCourseDataDetailBean.course.suitable)) {
            if (orderCourseDataDetailBean.course.suitable.indexOf(",") != -1) {
                for (String str : orderCourseDataDetailBean.course.suitable.split(",")) {
                    list.add(str);
                }
            } else {
                list.add(orderCourseDataDetailBean.course.suitable);
            }
        }
        // Hands the new list to the adapter, then asks it to redraw all rows.
        labelAdapter.setNewInstance(list);
        labelAdapter.notifyDataSetChanged();

        //现价
        tvMoney0.setText(orderCourseDataDetailBean.course.price);
        //原价
        tvOldPrice.setText("￥" + orderCourseDataDetailBean.course.old_price + "/节");
        // setFlags replaces every paint flag, so this leaves only strike-through and anti-aliasing
        // on.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //教练头像
        TextUtil.getImagePath(getContext(), orderCourseDataDetailBean.coach.head_img, ivHead, 1, true);
        //教练姓名
        tvJiaolianName.setText(orderCourseDataDetailBean.coach.name);
        //教练简介
        tvJianjie.setText(orderCourseDataDetailBean.coach.introduction);

        // Type 1 shows appoint_time as sent; any other type joins the appointment's day with the
        // course's start and end times, for example start "…09:30:00" and end "…10:30:00" give
        // "<day> 09:30-10:30", and all three values must follow the "yyyy-MM-dd HH:mm:ss" pattern.
        if (orderCourseDataDetailBean.course_type == 1) {
            tvTime.setText(orderCourseDataDetailBean.appoint_time);
        } else {
            tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(orderCourseDataDetailBean.appoint_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + " " +
                    DateUtil.dateToString(DateUtil.stringToDate(orderCourseDataDetailBean.course.course_start_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm")
                    + "-" +
                    DateUtil.dateToString(DateUtil.stringToDate(orderCourseDataDetailBean.course.course_end_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm")
            );
        }
        //地址
        tvAddress.setText(orderCourseDataDetailBean.store.area + orderCourseDataDetailBean.store.address);
        //店长
        tvDianzhang.setText(orderCourseDataDetailBean.store.shopowner);
        //课程内容
        tvKechengContent.setText(orderCourseDataDetailBean.course.describe);
        //适合人群
        tvShiherenqun.setText(orderCourseDataDetailBean.course.suitable);
        //运动建议
        tvYundongjianyi.setText(orderCourseDataDetailBean.course.suggest);
    }

    @OnClick({R.id.iv_fanhui, R.id.tv_zaiyueyike, R.id.iv_tel, R.id.ll_yuekexiangqing, R.id.tv_quxiaokecheng, R.id.tv_lianxijiaolian, R.id.iv_weixin, R.id.tv_lijipingjia, R.id.tv_daohang})
    public void onViewClicked(View view) {
        // tv_daohang is handled here even though it has no @BindView field.
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.iv_tel:
                if (orderCourseDataDetailBean == null) break;
                // Opens the dialer with the coach's number; the tel field is passed as it is.
                PhoneUtils.dial(orderCourseDataDetailBean.coach.tel);
                break;
            case R.id.iv_weixin: {
                if (orderCourseDataDetailBean == null) break;
                // Shows the store owner's WeChat QR code field; tv_lianxijiaolian opens the same
                // popup with the same value.
                WeixinPopup popup = new WeixinPopup(getContext(), orderCourseDataDetailBean.store.shopowner_weixin_qcode);
                new XPopup
                        .Builder(getContext())
                        .asCustom(popup)
                        .show();
                break;
            }
            case R.id.ll_yuekexiangqing:
                // Does not read the loaded order, so it works before model() has run.
                startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 12));
                break;
            case R.id.tv_daohang: {
                if (orderCourseDataDetailBean == null) break;
                // Passes the joined address text plus the store's latitude and Longitude fields to
                // the navigation popup.
                DaohangPopup popup = new DaohangPopup(getContext(), orderCourseDataDetailBean.store.area + orderCourseDataDetailBean.store.address, orderCourseDataDetailBean.store.latitude, orderCourseDataDetailBean.store.Longitude);
                new XPopup
                        .Builder(getContext())
                        .asCustom(popup)
                        .show();
                break;
            }
            case R.id.tv_lianxijiaolian: {
                if (orderCourseDataDetailBean == null) break;
                //联系教练
                WeixinPopup popup = new WeixinPopup(getContext(), orderCourseDataDetailBean.store.shopowner_weixin_qcode);
                new XPopup
                        .Builder(getContext())
                        .asCustom(popup)
                        .show();
                break;
            }
            case R.id.tv_quxiaokecheng: {
                //取消课程
                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                confirmPopupView.setTitleContent("提示", "确定取消吗？", "");
                confirmPopupView.setListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("order_id", order_id);
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        // Only onSuccess does any work; a failed request leaves the page open and
                        // the order unchanged on screen.
                        HttpUtils.cancleCourseOrder(new SubscriberRes() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ToolsUtils.showSuccess("已取消");
                                finishActivity();
                                EventBus.getDefault().post(new ShuaxinBean());
                            }
                        }, map);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only dismisses the dialog; no request is sent.
                        confirmPopupView.dismiss();
                    }
                });
                // Showing the dialog sends nothing by itself; the request starts only from
                // onConfirm.
                new XPopup
                        .Builder(getContext())
                        .asCustom(confirmPopupView)
                        .show();
                break;
            }
            case R.id.tv_lijipingjia:
                // Uses the bean's own id rather than the intent's order_id, and course.course_id
                // rather than the top-level course_id; the ids and type are sent as strings built
                // with + "".
                startActivity(new Intent(getContext(), PingjiaJiaolianActivity.class)
                        .putExtra("order_id", orderCourseDataDetailBean.id + "")
                        .putExtra("type", orderCourseDataDetailBean.course_type + "")
                        .putExtra("coach_id", orderCourseDataDetailBean.coach.id + "")
                        .putExtra("course_id", orderCourseDataDetailBean.course.course_id + "")

                );
                break;
            case R.id.tv_zaiyueyike:
                // course_type is compared through its string form: 1 opens
                // SijiaoKechengDetailActivity with course_id only, 2 and 3 both open
                // TuankeDetailActivity with store_id and course_id, and any other value does
                // nothing.
                if ("1".equals(String.valueOf(orderCourseDataDetailBean.course_type))) {
                    startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class)
                            .putExtra("course_id", orderCourseDataDetailBean.course_id + "")
                    );
                } else if ("2".equals(String.valueOf(orderCourseDataDetailBean.course_type))) {
                    startActivity(new Intent(getContext(), TuankeDetailActivity.class)
                            .putExtra("store_id", orderCourseDataDetailBean.store_id + "")
                            .putExtra("course_id", orderCourseDataDetailBean.course_id + "")
                    );
                } else if ("3".equals(String.valueOf(orderCourseDataDetailBean.course_type))) {
                    startActivity(new Intent(getContext(), TuankeDetailActivity.class)
                            .putExtra("store_id", orderCourseDataDetailBean.store_id + "")
                            .putExtra("course_id", orderCourseDataDetailBean.course_id + "")
                    );
                }
                break;

        }
    }
}
