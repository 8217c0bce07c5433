/*
 * Shows one product that is redeemed with points and starts the order for it. initAllMembersView
 * asks the presenter for the product named by the "good_id" extra, and model receives the loaded
 * bean, keeps it in data and fills the banner, texts and an HTML detail view. Both the spec row
 * and the buy button open one shared GuigePopup built from data.good. Picking a spec and a
 * quantity there starts ConfirmOrderActivity and closes this screen. Clicks before data is set do
 * nothing.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.GoodDetailDataBean;
import com.ixvafen.jibuuser.popup.GuigePopup;
import com.ixvafen.jibuuser.presenter.GoodDetailPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.view.EntityView;

public class GoodDetailActivity extends ToolBarActivity<GoodDetailPresenter> implements EntityView<GoodDetailDataBean> {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_webview_contain)
    LinearLayout llWebviewContain;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.rl_xuanzecanshu)
    RelativeLayout rlXuanzecanshu;
    /**
     * Product id read from the intent; it is used for the load and passed on to the order screen.
     */
    String good_id;
    /**
     * Created on the first click after data arrives, then reused for every later click.
     */
    GuigePopup guigePopup;
    /**
     * Latest bean given to model; it is null until then, and onViewClicked checks it.
     */
    GoodDetailDataBean data;

    @Override
    public GoodDetailPresenter createPresenter() {
        return new GoodDetailPresenter();
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override   
    protected int provideContentViewId() {
        return R.layout.ui_activity_jifen_goodinfo;
    }

    @Override
    protected String provideTitle() {
        return "产品详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        good_id = getIntent().getStringExtra("good_id");
        // Until a bean reaches model, data stays null, so the spec and buy clicks are ignored.
        presenter.getData(good_id);

    }

    @Override
    public void model(GoodDetailDataBean bean) {
        data = bean;
        BannerUtil.initImg(banner, bean.good.swiper_imgs);
        tvTitle.setText(bean.good.good_name);
        // The price shown is the first spec's, so goods_specs must hold at least one entry; an
        // empty list throws IndexOutOfBoundsException here.
        tvPrice.setText(bean.good.goods_specs.get(0).jifen + "积分");
        tvOldPrice.setText("¥" + bean.good.goods_specs.get(0).price);
        tvSales.setText("销量：" + bean.good.order_nums);
        // setFlags replaces every paint flag, so anti-aliasing is set again beside the
        // strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A new WebView is built on each model call and appended to llWebviewContain.
        WebView wv = new WebView(this);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        wv.getSettings().setDefaultFontSize(13);//默认字体大小
        wv.getSettings().setBuiltInZoomControls(true);//支持缩放

        // With a null base URL the HTML string is rendered as is, with no page address to resolve
        // relative links against.
        wv.loadDataWithBaseURL(null, bean.good.details, "text/html", "UTF-8", null);//以网页代码形式加载

        llWebviewContain.addView(wv);

    }


    /**
     * Both views fall through to the same case, so either one opens the spec popup.
     */
    @OnClick({R.id.rl_xuanzecanshu, R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xuanzecanshu:
            case R.id.tv_buy_now:
                if (data == null) break;
                // The popup keeps the data.good it was built with, even if model runs again later.
                if (guigePopup == null) {
                    guigePopup = new GuigePopup(getContext(), data.good);
                }
                // Showing only when it is not already visible keeps the same popup from being
                // shown twice at once.
                if (!guigePopup.isShow()) {
                    new XPopup.Builder(getContext())
                            .asCustom(guigePopup).show();
                }
                // The listener is set again on each click, and the newest one replaces the last.
                guigePopup.setMyClickListener(new GuigePopup.MyClickListener() {
                    @Override
                    public void click(Integer specsId, Integer num) {
                        guigePopup.dismiss();
                        // The ids travel as strings through concatenation: specsId 5 and num 2
                        // become "5" and "2", and a null Integer becomes "null".
                        startActivity(new Intent(getContext(), ConfirmOrderActivity.class).putExtra("specs_id",specsId+"").putExtra("num",num+"").putExtra("good_id",good_id));
                        finishActivity();

                    }
                });
                break;
        }
    }
}
