/*
 * Shows a course's detail page, with the course's rate items as the swipe-refresh list between an
 * inflated header and footer. The store_id and course_id intent extras go into a ConditionBean,
 * which is handed to the base class before its initialisation. model() receives the
 * TuankeDetailBean, fills the header and footer views from it and keeps it for the navigation and
 * coach click handlers. The buy button passes the same two ids on to TuankeXuanweiActivity.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.JiaolianLabelAdapter;
import com.ixvafen.jibuuser.adapter.RateAdapter;
import com.ixvafen.jibuuser.adapter.StudentAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.TuankeDetailBean;
import com.ixvafen.jibuuser.popup.DaohangPopup;
import com.ixvafen.jibuuser.presenter.TuankeDetailPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TuankeDetailActivity extends MySwipeRefreshActivity<TuankeDetailPresenter, RateAdapter, RateItemBean>
        implements EntityArrayView<RateItemBean, TuankeDetailBean> {


    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    Banner banner;
    TextView tv_name;
    TextView tv_label1;
    TextView tv_label2;
    TextView tv_shichang;
    TextView tv_zuoyong;
    TextView tv_nandu;
    TextView tv_kaluli;
    RecyclerView recycle_view_person, recycle_view_label;
    CircleImageView iv_head;
    TextView tv_jiaolian_name, tv_jianjie, tv_time, tv_address, tv_jiaoshi, tv_xueyuan, tv_keyuyue, tv_daohang;
    LinearLayout ll_jiaolian_info;

    /**
     * Holds the store and course ids that identify which course this screen loads.
     */
    ConditionBean conditionBean = new ConditionBean();
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    TuankeDetailBean tuankeDetailBean;
    View headerView, footerView;
    TextView tv_kecheng_content, tv_shiherenqun, tv_yundongjianyi, tv_kechengshijian;
    LinearLayout ll_content;
    StudentAdapter studentAdapter;
    String store_id, course_id;

    @Override
    protected void initAllMembersView() {
        // Missing extras come back as null and are passed on unchanged.
        store_id = getIntent().getStringExtra("store_id");
        course_id = getIntent().getStringExtra("course_id");
        conditionBean.setStore_id(store_id);
        conditionBean.setCourse_id(course_id);
        // The condition is set before super.initAllMembersView(), so the base class already has it
        // when its own setup runs.
        setO(conditionBean);
        super.initAllMembersView();
        ImmersionBar.with(this).reset().init();
        // Pushes the custom header down by the status bar height, because the reset ImmersionBar
        // lets content draw under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
        studentAdapter = new StudentAdapter();
        // The header and footer are inflated without a parent. They are attached to the rate
        // adapter at the end of this method.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_tuanke_xiangqing_header, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_tuanke_xiangqing_footer, null);

        banner = headerView.findViewById(R.id.banner);
        recycle_view_label = headerView.findViewById(R.id.recycle_view_label);
        recycle_view_person = headerView.findViewById(R.id.recycle_view_person);
        // The student avatar row lays out horizontally in reverse, with stack-from-end set. The
        // overlap between avatars comes from the item decoration added in model().
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setStackFromEnd(true);
        recycle_view_person.setLayoutManager(linearLayoutManager);
        recycle_view_person.setAdapter(studentAdapter);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_label1 = headerView.findViewById(R.id.tv_label1);
        tv_label2 = headerView.findViewById(R.id.tv_label2);
        tv_shichang = headerView.findViewById(R.id.tv_shichang);
        tv_zuoyong = headerView.findViewById(R.id.tv_zuoyong);
        tv_nandu = headerView.findViewById(R.id.tv_nandu);
        tv_kaluli = headerView.findViewById(R.id.tv_kaluli);
        iv_head = headerView.findViewById(R.id.iv_head);
        tv_jiaolian_name = headerView.findViewById(R.id.tv_jiaolian_name);
        tv_jianjie = headerView.findViewById(R.id.tv_jianjie);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_address = headerView.findViewById(R.id.tv_address);
        tv_daohang = headerView.findViewById(R.id.tv_daohang);
        tv_jiaoshi = headerView.findViewById(R.id.tv_jiaoshi);
        tv_xueyuan = headerView.findViewById(R.id.tv_xueyuan);
        tv_keyuyue = headerView.findViewById(R.id.tv_keyuyue);
        ll_jiaolian_info = headerView.findViewById(R.id.ll_jiaolian_info);

        // tuankeDetailBean is set only in model(). This handler and the one below do nothing
        // until model() has run.
        tv_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tuankeDetailBean == null) return;
                // The destination text is the store's area followed directly by its address, with
                // no separator. The coordinates come from the same store object.
                DaohangPopup daohangPopup = new DaohangPopup(getContext(), tuankeDetailBean.store.area + tuankeDetailBean.store.address,
                        tuankeDetailBean.store.latitude, tuankeDetailBean.store.Longitude);
                new XPopup.Builder(getContext())
                        .asCustom(daohangPopup)
                        .show();
            }
        });

        ll_jiaolian_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tuankeDetailBean == null) return;
                // The coach id and course type are turned into strings by appending an empty
                // string, so the next screen reads them as string extras.
                startActivity(new Intent(getContext(), TuankeJiaolianHomeActivity.class)
                        .putExtra("coach_id", tuankeDetailBean.coach.id + "")
                        .putExtra("course_type", tuankeDetailBean.course.type + ""));
            }
        });

        tv_kecheng_content = footerView.findViewById(R.id.tv_kecheng_content);
        tv_shiherenqun = footerView.findViewById(R.id.tv_shiherenqun);
        tv_yundongjianyi = footerView.findViewById(R.id.tv_yundongjianyi);
        ll_content = footerView.findViewById(R.id.ll_content);
        tv_kechengshijian = footerView.findViewById(R.id.tv_kechengshijian);
        // The header and footer wrap the rate items, which stay the list body that the base class
        // refreshes.
        adapter.setHeaderView(headerView);

        adapter.setFooterView(footerView);
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_kechengxiangqing;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RateAdapter provideAdapter() {
        return new RateAdapter(this);
    }

    @Override
    public TuankeDetailPresenter createPresenter() {
        return new TuankeDetailPresenter();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public void model(TuankeDetailBean data) {
        tuankeDetailBean = data;
        BannerUtil.initImg(banner, data.course.swiper_imgs);
        tv_name.setText(data.course.course_name);
        JiaolianLabelAdapter jiaolianLabelAdapter = new JiaolianLabelAdapter();
        recycle_view_label.setAdapter(jiaolianLabelAdapter);
        recycle_view_label.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<String> list = new ArrayList<>();
        // The comma-separated suitable text becomes label chips. For example, "减脂,塑形" gives two
        // labels and "减脂" gives one. Empty text leaves the list empty.
        if (!StringUtil.isEmpty(data.course.suitable)) {
            if (data.course.suitable.indexOf(",") != -1) {
                for (String suitable : data.course.suitable.split(",")) {
                    list.add(suitable);
                }
            } else {
                list.add(data.course.suitable);

            }

        }
        jiaolianLabelAdapter.setNewInstance(list);
        jiaolianLabelAdapter.notifyDataSetChanged();
        // Shows the duration that DateUtil.getTimeCha works out from the start and end times,
        // followed by "min".
        tv_shichang.setText(DateUtil.getTimeCha(data.course.course_start_time, data.course.course_end_time) + "min");
        tv_zuoyong.setText(data.course.affect);
        tv_nandu.setText(data.course.difficulty);
        tv_kaluli.setText(data.course.calorie + "Kcal");
        TextUtil.getImagePath(getContext(), data.coach.head_img, iv_head, 1, true);
        tv_jiaolian_name.setText(data.coach.name);
        tv_jianjie.setText(data.coach.introduction);
        // The start time is shown exactly as received. The end time is parsed with yyyy-MM-dd
        // HH:mm:ss and cut to HH:mm, so an end of "... 19:30:00" shows as 19:30.
        tv_time.setText(data.course.course_start_time + "-"
                + DateUtil.dateToString(DateUtil.stringToDate(data.course.course_end_time, "yyyy-MM-dd HH:mm:ss"),
                "HH:mm"));
        tv_address.setText(data.course.address);
        tv_jiaoshi.setText(data.course.class_room);
        tv_xueyuan.setText(data.student.size() + "人");

        // Booking stays open while fewer students are enrolled than member_num. With member_num
        // 10, nine students give "可预约" and ten give "等位".
        if (data.student.size() < data.course.member_num) {
            tv_keyuyue.setText("可预约");
        } else {
            tv_keyuyue.setText("等位");

        }

        tv_kecheng_content.setText(data.course.describe);
        tv_shiherenqun.setText(data.course.suitable);
        tv_yundongjianyi.setText(data.course.suggest);
        tv_kechengshijian.setText(data.course.course_time);
        tvPrice.setText("限时优惠￥" + data.course.price);
        tvOldPrice.setText("￥" + data.course.old_price);
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay set
        // on the old price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                Paint.ANTI_ALIAS_FLAG);


        // A new WebView is built on every call. Clearing ll_content first keeps a single rules
        // view on screen.
        WebView mWebView = new WebView(this);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultFontSize(13);
        mWebView.getSettings().setBuiltInZoomControls(false);// 不使用内置缩放
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        // Loaded as markup with no base URL, so '#' and '%' in the rules are kept.
        mWebView.loadDataWithBaseURL(null, data.guize.content, "text/html", "UTF-8", null);// 这种写法可以正确解码
        ll_content.removeAllViews();
        ll_content.addView(mWebView);
        // The avatar row shows the same student list whose size drives the enrolled count and
        // booking state above.
        studentAdapter.setNewInstance(data.student);
        studentAdapter.notifyDataSetChanged();
        // Removes the decoration from any earlier call. Otherwise each refresh would add another
        // -7dp offset and the avatars would overlap more each time.
        while (recycle_view_person.getItemDecorationCount() > 0) {
            recycle_view_person.removeItemDecorationAt(0);
        }
        recycle_view_person.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every avatar except the one at position size - 1 gets a -7dp left offset, so the
                // avatars overlap. With three students, positions 0 and 1 are shifted and position
                // 2 is not. The size is read from the data captured by this call.
                int i = parent.getChildLayoutPosition(view);
                if (i != data.student.size() - 1) {
                    outRect.left = SizeUtils.dp2px(-7);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_fanhui, R.id.ll_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            // Buying passes the course and store ids exactly as this screen received them from its
            // intent.
            case R.id.ll_buy:
                startActivity(new Intent(getContext(), TuankeXuanweiActivity.class)
                        .putExtra("course_id", course_id)
                        .putExtra("store_id", store_id)
                );
                break;
        }
    }
}
