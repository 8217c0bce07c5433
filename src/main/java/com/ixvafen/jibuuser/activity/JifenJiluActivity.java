/*
 * Shows the user's points record list under a header with the points balance and two shortcuts,
 * one to the sign-in screen and one to the points shop. The base swipe-refresh activity supplies
 * the list, and this class adds the header once the base setup has run, tints the status bar and
 * pushes the top bar below it. When model() receives a page, the page's jifen value is written
 * into the header's balance text.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.JifenJiluAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.JifenJiluBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.presenter.JifenJiluPresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class JifenJiluActivity extends MySwipeRefreshActivity<JifenJiluPresenter, JifenJiluAdapter, JifenJiluBean> implements EntityArrayView<JifenJiluBean, PageBean<JifenJiluBean>> {
    View headerView;
    TextView tv_money;
    FrameLayout fl_qiandaozhuanjifen;
    FrameLayout fl_jifenshangcheng;

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        // The status bar takes the theme color and the top bar gets a top margin equal to the
        // status bar height, so the bar is not drawn under it.
        ImmersionBar.with(this).reset().statusBarColor(R.color.theme_color).init();
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        // The header is inflated without a parent, and its views are kept in fields so model() can
        // update the balance later.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_myjifen_top, null);
        tv_money = headerView.findViewById(R.id.tv_money);
        fl_jifenshangcheng = headerView.findViewById(R.id.fl_jifenshangcheng);
        fl_qiandaozhuanjifen = headerView.findViewById(R.id.fl_qiandaozhuanjifen);
        fl_qiandaozhuanjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(QiandaoActivity.class);
            }
        });
        fl_jifenshangcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(JifenShopHomeActivity.class);
            }
        });
        // Uses the adapter field only after super.initAllMembersView() has returned.
        adapter.setHeaderView(headerView);
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected JifenJiluAdapter provideAdapter() {
        return new JifenJiluAdapter();
    }

    @Override
    protected String provideTitle() {
        // No title is supplied; this layout has its own top bar with the back arrow bound as
        // ivFanhui.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_wodejifen;
    }

    @Override
    public JifenJiluPresenter createPresenter() {
        return new JifenJiluPresenter();
    }

    @Override
    public void model(PageBean<JifenJiluBean> jifenPageBean) {
        // Only the header balance is set here, from the page's jifen field.
        tv_money.setText(jifenPageBean.jifen);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_fanhui)
    public void onViewClicked() {
        finishActivity();
    }
}
