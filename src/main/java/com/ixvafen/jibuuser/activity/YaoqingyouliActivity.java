/*
 * Shows the invite-reward screen: a list of invited users by category, a day count, and buttons to
 * share an invite link or open a face-to-face popup. The invite link comes from
 * HttpUtils.ShareFriends, sent with the login token and user id, and is kept in shareUrlBean and
 * in BaseApp's util. The presenter loads the user list for the current type: "1", "2" or "3",
 * picked by tab title. It hands the page back through model(), which rebuilds the list. Share
 * buttons do nothing until the link response has arrived.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.YaoqingUserAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.ShareUrlBean;
import com.ixvafen.jibuuser.bean.YaoqingUserBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.MianduimianPopup;
import com.ixvafen.jibuuser.presenter.YaoqingyouliPresenter;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing EntityView is how the presenter delivers each loaded page of invited users back
 * through model().
 */
public class YaoqingyouliActivity extends ToolBarActivity<YaoqingyouliPresenter> implements EntityView<PageBean<YaoqingUserBean>> {
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.tv_mianduimian)
    TextView tvMianduimian;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_tianshu)
    TextView tvTianshu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_fenxiangpengyouquan)
    TextView tvFenxiangpengyouquan;
    @BindView(R.id.tv_fenxianghaoyou)
    TextView tvFenxianghaoyou;
    YaoqingUserAdapter yaoqingUserAdapter;
    /**
     * List category sent to the presenter and passed to each new adapter; it starts as "1",
     * matching the first tab, which is selected by default.
     */
    String type = "1";
    /**
     * Null until ShareFriends succeeds; showShare checks it before using share_url.
     */
    ShareUrlBean shareUrlBean;

    @Override
    public YaoqingyouliPresenter createPresenter() {
        return new YaoqingyouliPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The first list request uses the default type "1", so the first tab has data without a
        // tab event.
        presenter.getData(type);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Starts the share-link request; its reply is asynchronous, so tapping a share button
        // before it arrives does nothing.
        getData();
        ImmersionBar.with(this).reset().init();
        // After the immersion bar is reset, this pushes the custom header below the status bar by
        // adding a top margin of the status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);

        tabLayout.addTab(tabLayout.newTab().setText("已领取"));
        tabLayout.addTab(tabLayout.newTab().setText("到店体验"));
        tabLayout.addTab(tabLayout.newTab().setText("成功购卡"));
        // Selected before the listener is attached, so this call does not fire onTabSelected or
        // send a second request.
        tabLayout.getTabAt(0).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The category is chosen by tab title text; a title matching none of the three
                // leaves type unchanged and re-requests the previous category.
                String tabTitle = tab.getText().toString();
                if ("已领取".equals(tabTitle)) {
                    type = "1";
                } else if ("到店体验".equals(tabTitle)) {
                    type = "2";
                } else if ("成功购卡".equals(tabTitle)) {
                    type = "3";
                }
                // For example, tapping "成功购卡" sets type to "3" and reloads the list for that
                // category.
                presenter.getData(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void getData() {
        // The login info fields are read directly, so this needs a logged-in user.
        Map<String, Object> data = new HashMap<>();
        data.put("token", BaseApp.getmUtil().getLogininfo().token);
        data.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.ShareFriends(new SubscriberRes<ShareUrlBean>() {
            @Override
            public void onSuccess(ShareUrlBean shareUrlBean) {
                // Keeps the response for showShare and also stores the URL in BaseApp's util for
                // other code that reads it.
                YaoqingyouliActivity.this.shareUrlBean = shareUrlBean;
                BaseApp.getmUtil().setShareurl(shareUrlBean.share_url);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, data);
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_yaoqinghaoyou;
    }

    @Override
    public void model(PageBean<YaoqingUserBean> model) {
        // Concatenating with "" passes a string; passing the int alone would make setText treat it
        // as a string resource id.
        tvTianshu.setText(model.days + "");
        // A fresh adapter is built for every response so the rows render with the type current at
        // arrival time.
        yaoqingUserAdapter = new YaoqingUserAdapter(type);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(yaoqingUserAdapter);
        // setNewInstance replaces the adapter's data with this page's list instead of appending to
        // it.
        yaoqingUserAdapter.setNewInstance(model.list);
        yaoqingUserAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_fanhui, R.id.tv_fenxiangpengyouquan, R.id.tv_fenxianghaoyou, R.id.tv_mianduimian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.tv_fenxiangpengyouquan:
                //朋友圈分享
                showShare(WechatMoments.NAME);
                break;
            case R.id.tv_fenxianghaoyou:
                //好友分享
                showShare(Wechat.NAME);
                break;
            case R.id.tv_mianduimian:
                // The face-to-face popup needs no share link, so it opens even before the link has
                // loaded.
                MianduimianPopup mianduimianPopup = new MianduimianPopup(getContext());
                new XPopup.Builder(getContext()).asCustom(mianduimianPopup).show();
                break;
        }
    }

    /**
     * 打开分享
     *
     * @param platform 分享平台
     */
    public void showShare(String platform) {
        // 分享链接尚未加载完成
        if (shareUrlBean == null) {
            return;
        }
        // setPlatform sends the share straight to the given WeChat target rather than showing a
        // platform picker.
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("迹步运动");
        // The same share_url is used as title URL, content URL and site URL.
        oks.setTitleUrl(shareUrlBean.share_url);
        // text是分享文本
        oks.setText("让健身触手可及");
        // The logo bitmap is decoded again on every share.
        oks.setImageData(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo));
        oks.setUrl(shareUrlBean.share_url);
        // Both the comment and the site name are set to the app name.
        oks.setComment(getContext().getString(R.string.app_name));
        oks.setSite(getContext().getString(R.string.app_name));
        oks.setSiteUrl(shareUrlBean.share_url);
        // 启动分享GUI
        oks.show(getContext());

    }
}
