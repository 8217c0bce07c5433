/*
 * Shows training content in a refreshable list provided by MySwipeRefreshActivity, with
 * PeixunPresenter as the data source. A header inflated in initAllMembersView holds a banner and
 * five category entries. model() later fills that banner from the swiper images of a
 * PeixunDataBean, so initAllMembersView must have assigned the banner field first. Tapping an item
 * that has a video opens TxVideoPlayerActivity. Tapping a category opens PeixunTypeActivity with a
 * type string from "0" to "4".
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.PeixunAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.BannerBean;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.bean.PeixunDataBean;
import com.ixvafen.jibuuser.presenter.PeixunPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.ArrayList;
import java.util.List;

public class PeixunActivity extends MySwipeRefreshActivity<PeixunPresenter, PeixunAdapter, PeixunBean> implements EntityArrayView<PeixunBean, PeixunDataBean> {

    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    /**
     * The inflated list header, together with the banner and category views found inside it.
     */
    View headerView;
    Banner banner;
    /**
     * The five category containers from the header. Each gets its own click listener in
     * initAllMembersView.
     */
    LinearLayout ll_jianshen, ll_qixie, ll_mingxing, ll_wuqu, ll_huiyuanfenxiang;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Resets any earlier status-bar setup, then fits content to the system windows with the
        // theme colour and light status-bar text.
        ImmersionBar.with(this).reset()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.theme_color)
                .statusBarDarkFont(false)
                .init();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked entry is read from the adapter's own data list and cast to
                // PeixunBean, the list's item type.
                PeixunBean peixunBean = (PeixunBean) adapter.getData().get(position);
                // Items without a video URL ignore the click, so no player opens with an empty
                // address.
                if (!StringUtil.isEmpty(peixunBean.video)) {
                    startActivity(new Intent(getContext(), TxVideoPlayerActivity.class)
                            .putExtra("videoUrl", peixunBean.video));
                }
            }
        });
        // Inflated with no parent, so the view is attached only when setHeaderView hands it to the
        // adapter. Its child views must be looked up on headerView, not on the activity.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_peixuntisheng_top, null);
        banner = headerView.findViewById(R.id.banner);
        ll_jianshen = headerView.findViewById(R.id.ll_jianshen);
        ll_qixie = headerView.findViewById(R.id.ll_qixie);
        ll_mingxing = headerView.findViewById(R.id.ll_mingxing);
        ll_wuqu = headerView.findViewById(R.id.ll_wuqu);
        ll_huiyuanfenxiang = headerView.findViewById(R.id.ll_huiyuanfenxiang);
        // Registering the view as an adapter header places it inside the list, so it scrolls
        // together with the items.
        adapter.setHeaderView(headerView);
        // Each category sends its type as a String, not an int, so the receiving screen must read
        // it as a string extra. Here "0" is sent, and the next four entries send "1" to "4".
        ll_jianshen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PeixunTypeActivity.class)
                        .putExtra("type", "0"));
            }
        });
        ll_qixie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PeixunTypeActivity.class)
                        .putExtra("type", "1"));
            }
        });
        ll_mingxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PeixunTypeActivity.class)
                        .putExtra("type", "2"));
            }
        });
        ll_wuqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PeixunTypeActivity.class)
                        .putExtra("type", "3"));
            }
        });
        ll_huiyuanfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PeixunTypeActivity.class)
                        .putExtra("type", "4"));
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        // A vertical linear layout, one training item per row under the header.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected PeixunAdapter provideAdapter() {
        return new PeixunAdapter();
    }

    @Override
    public PeixunPresenter createPresenter() {
        return new PeixunPresenter();
    }

    @Override
    protected String provideTitle() {
        // Returning null for the title and button is consistent with the layout having its own
        // header row (rl_header) and back icon.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain every id bound with BindView above, such as smartLayout and
        // lottie_view.
        return R.layout.ui_activity_smart_common_peixun;
    }

    @Override
    public void model(PeixunDataBean peixunDataBean) {
        // Collects the img of each swiper entry in order. Two entries give a two-URL list, and an
        // empty swiper gives an empty list for BannerUtil.
        List<String> data = new ArrayList<>();
        for (BannerBean bannerBean : peixunDataBean.swiper) {
            data.add(bannerBean.img);
        }
        // Uses the banner field set in initAllMembersView.
        BannerUtil.initImg(banner, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate, so the annotated views are assigned only once onCreate
        // returns.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_my_fanhui)
    public void onViewClicked() {
        // The back icon in the custom header closes this screen.
        finishActivity();
    }
}
