/*
 * Shows a private-lesson course page built on a refreshable list. The list rows are ratings drawn
 * by RateAdapter, and above them sits a header view inflated in initAllMembersView that holds the
 * course details. The course_id from the Intent goes to setO before the base setup runs, and
 * onResume requests a refresh, so data loads again whenever the screen returns to the front. model
 * keeps the received SijiaoKechengDetailBean and fills the header and bottom buttons according to
 * is_experience. Click handlers read that stored bean to open booking, order or chat screens.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.RateAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.presenter.SijiaoKechengDetailPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class SijiaoKechengDetailActivity extends MySwipeRefreshActivity<SijiaoKechengDetailPresenter,
        RateAdapter, RateItemBean> implements EntityArrayView<RateItemBean, SijiaoKechengDetailBean> {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_yuyue_now)
    TextView tvYuyueNow;
    @BindView(R.id.tv_buy_now_more)
    TextView tvBuyNowMore;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_jiaolian)
    LinearLayout llJiaolian;
    Banner banner;
    TextView tv_name;
    LinearLayout ll_jie;
    LinearLayout ll_month;
    LinearLayout ll_yuekexiangqing;
    LinearLayout ll_mianfei_month;
    LinearLayout ll_keyueshijian;
    TextView tv_price;
    TextView tv_old_price;
    TextView tv_price_month;
    TextView tv_canyu_num;
    TextView tv_haoping_num;
    TextView tv_qishou_num;
    TextView tv_time;
    TextView tv_distance;
    TextView tv_store_num;
    TextView tv_kecheng_content;
    TextView tv_shiherenqun;
    TextView tv_yundongjianyi;
    TextView tv_yuekeliucheng;
    TextView tv_kechengshijian;

    String course_id;
    /**
     * Null until model first runs. The ll_jiaolian handler checks for null. The buy handlers
     * dereference it directly, so they depend on data having loaded. The booking launches pass it
     * as an extra as is.
     */
    SijiaoKechengDetailBean sijiaoKechengDetailBean;
    View headerView;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first show, so counts and buttons reflect changes
        // made on the booking or order screens.
        requestDataRefresh();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_sijiao_kechengxiangqing;
    }

    @Override
    protected String provideTitle() {
        return "课程详情";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    protected void initAllMembersView() {
        course_id = getIntent().getStringExtra("course_id");
        // The id is set before super.initAllMembersView, so the value is in place before the base
        // class does its list setup.
        setO(course_id);
        super.initAllMembersView();
        ImmersionBar.with(this).reset().init();
        //沉侵式修改顶部margin
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
        // Inflated with no parent, and its child views are looked up here rather than through
        // ButterKnife. It is attached as the adapter header only after every lookup and listener
        // is done.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_sijiao_kechengxiangqing_top, null);
        banner = headerView.findViewById(R.id.banner);
        tv_name = headerView.findViewById(R.id.tv_name);
        ll_jie = headerView.findViewById(R.id.ll_jie);
        ll_month = headerView.findViewById(R.id.ll_month);
        ll_mianfei_month = headerView.findViewById(R.id.ll_mianfei_month);
        tv_price = headerView.findViewById(R.id.tv_price);
        tv_old_price = headerView.findViewById(R.id.tv_old_price);
        tv_price_month = headerView.findViewById(R.id.tv_price_month);
        tv_canyu_num = headerView.findViewById(R.id.tv_canyu_num);
        tv_haoping_num = headerView.findViewById(R.id.tv_haoping_num);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_distance = headerView.findViewById(R.id.tv_distance);
        tv_store_num = headerView.findViewById(R.id.tv_store_num);
        tv_kecheng_content = headerView.findViewById(R.id.tv_kecheng_content);
        tv_shiherenqun = headerView.findViewById(R.id.tv_shiherenqun);
        tv_yundongjianyi = headerView.findViewById(R.id.tv_yundongjianyi);
        tv_yuekeliucheng = headerView.findViewById(R.id.tv_yuekeliucheng);
        tv_qishou_num = headerView.findViewById(R.id.tv_qishou_num);
        ll_yuekexiangqing = headerView.findViewById(R.id.ll_yuekexiangqing);
        tv_kechengshijian = headerView.findViewById(R.id.tv_kechengshijian);
        ll_keyueshijian = headerView.findViewById(R.id.ll_keyueshijian);
        ll_keyueshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever bean is held at click time, with type "1", to the schedule
                // screen.
                startActivity(new Intent(getContext(), YuyueTimeShowActivity.class).putExtra("kecheng", sijiaoKechengDetailBean).putExtra("type", "1"));
            }
        });
        ll_yuekexiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 12));
            }
        });
        adapter.setHeaderView(headerView);
    }

    @Override
    public SijiaoKechengDetailPresenter createPresenter() {
        return new SijiaoKechengDetailPresenter();
    }

    @Override
    public void model(SijiaoKechengDetailBean data) {
        sijiaoKechengDetailBean = data;
        // When is_experience is 2, the monthly price row is hidden and only the booking button
        // shows. When it is 1, both buy buttons show and booking is hidden. Any other value leaves
        // the buttons as the layout set them. The lesson price row is always shown.
        if (data.course.is_experience == 2) {
            ll_month.setVisibility(View.GONE);
        } else {
            ll_month.setVisibility(View.VISIBLE);
        }
        ll_jie.setVisibility(View.VISIBLE);
        if (sijiaoKechengDetailBean.course.is_experience == 1) {
            tvBuyNow.setVisibility(View.VISIBLE);
            tvBuyNowMore.setVisibility(View.VISIBLE);
            tvYuyueNow.setVisibility(View.GONE);
        } else if (sijiaoKechengDetailBean.course.is_experience == 2) {
            tvBuyNow.setVisibility(View.GONE);
            tvBuyNowMore.setVisibility(View.GONE);
            tvYuyueNow.setVisibility(View.VISIBLE);
        }
        BannerUtil.initImg(banner, data.course.swiper_imgs);
        tv_name.setText(data.course.course_name);
        // Counts are joined with text, for example order_nums 5 gives "5人已参加". service_stores + ""
        // makes a string, so setText(CharSequence) is used.
        tv_canyu_num.setText(data.course.order_nums + "人已参加");
        tv_haoping_num.setText(data.course.rate_nums + "条好评");
        tv_qishou_num.setText("起售件数 " + data.course.starte_num);
        tv_price.setText(data.course.price);
        tv_price_month.setText(data.course.price_month);
        // This label is fixed text and does not come from the data.
        tv_time.setText("可预约");
        tv_distance.setText("/最近距我" + data.course.min_distance + "km");
        tv_store_num.setText(data.course.service_stores + "");
        tv_kecheng_content.setText(data.course.describe);
        tv_shiherenqun.setText(data.course.suitable);
        tv_yundongjianyi.setText(data.course.suggest);
        tv_yuekeliucheng.setText(data.course.liucheng);
        tv_kechengshijian.setText(data.course.course_time);
    }

    @OnClick({R.id.iv_fanhui, R.id.ll_jiaolian, R.id.ll_kefu, R.id.tv_buy_now,
            R.id.tv_buy_now_more,R.id.tv_yuyue_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yuyue_now:
                // Booking uses type "3", and this screen closes right after starting it.
                startActivity(new Intent(getContext(), YuyueTimeActivity.class).putExtra("kecheng",sijiaoKechengDetailBean).putExtra("type","3"));
                finishActivity();
                break;
            case R.id.ll_kefu:
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                // The support chat always opens the same fixed peer id with type 1.
                chatInfo.setId("user_66485");
                chatInfo.setChatName("客服");
                Intent intent = new Intent(getContext(), TxChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
                break;
            case R.id.ll_jiaolian:
                // Skips the chat until data is loaded, because the coach id and name come from the
                // bean.
                if (sijiaoKechengDetailBean == null) {
                    break;
                }
                ChatInfo chatInfo2 = new ChatInfo();
                chatInfo2.setType(1);
                // The peer id is "coach_" plus the coach id, for example id 12 gives "coach_12".
                chatInfo2.setId("coach_"+sijiaoKechengDetailBean.coach.id);
                chatInfo2.setChatName(sijiaoKechengDetailBean.coach.name);
                Intent intent2 = new Intent(getContext(), TxChatActivity.class);
                intent2.putExtra("chatInfo", chatInfo2);
                startActivity(intent2);
                break;
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.tv_buy_now:
                // Uses the first store's id, so the store list must not be empty. It passes the
                // course's starte_num with type "1" and closes this screen.
                startActivity(new Intent(getContext(), SijiaoQuerenDingdanActivity.class).putExtra("course_id", course_id).putExtra("store_id", ""+ sijiaoKechengDetailBean.store.get(0).store_id).putExtra("starte_num", sijiaoKechengDetailBean.course.starte_num).putExtra("type", "1"));
                finishActivity();
                break;
            case R.id.tv_buy_now_more:
                // Unlike the single buy, this passes starte_num "1" and type "2" and keeps this
                // screen open.
                startActivity(new Intent(getContext(), SijiaoQuerenDingdanActivity.class).putExtra("course_id", course_id).putExtra("store_id", ""+ sijiaoKechengDetailBean.store.get(0).store_id).putExtra("starte_num", "1").putExtra("type", "2"));
                break;
        }
    }
}
