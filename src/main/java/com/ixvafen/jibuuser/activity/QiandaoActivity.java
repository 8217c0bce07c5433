/*
 * Daily sign-in screen: the presenter loads the sign-in page data, and model renders it as a
 * three-digit total, a day count, and up to seven gift icons with a progress bar. Tapping the
 * sign-in button calls goSign; on success the page data is requested again through the presenter,
 * and a popup shows the returned QiandaoJifenBean. A rules link opens H5Activity.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.QiandaoJifenBean;
import com.ixvafen.jibuuser.bean.QiandaoPageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.QiandaoSuccessPopup;
import com.ixvafen.jibuuser.presenter.QiandaoPresenter;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements EntityView so each loaded QiandaoPageBean is handed to model for rendering.
 */
public class QiandaoActivity extends ToolBarActivity<QiandaoPresenter> implements EntityView<QiandaoPageBean>{

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;


    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;


    @BindView(R.id.bar1)
    ProgressBar bar1;
    @BindView(R.id.iv_liwu1)
    ImageView ivLiwu1;
    @BindView(R.id.iv_liwu2)
    ImageView ivLiwu2;
    @BindView(R.id.iv_liwu3)
    ImageView ivLiwu3;
    @BindView(R.id.iv_liwu4)
    ImageView ivLiwu4;
    @BindView(R.id.iv_liwu5)
    ImageView ivLiwu5;
    @BindView(R.id.iv_liwu6)
    ImageView ivLiwu6;
    @BindView(R.id.iv_liwu7)
    ImageView ivLiwu7;
    @BindView(R.id.tv_lianxuqiandao_num)
    TextView tvLianxuqiandaoNum;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_qiandao_guize)
    TextView tvQiandaoGuize;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    /**
     * Popup for the latest sign-in result; a new one is built on each successful sign-in.
     */
    QiandaoSuccessPopup qiandaoSuccessPopup;
    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_qiandao;
    }

    @Override
    protected String provideButton() {
        return null;
    }



    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Resets the immersive status bar and moves the top bar below it, as the wallet screen
        // does.
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);
        // Page data is requested once here, and requested again only after a successful sign-in.
        presenter.getData();

    }

    @Override
    public QiandaoPresenter createPresenter() {
        // Supplies the presenter that initAllMembersView and the sign-in callback call getData on.
        return new QiandaoPresenter();
    }

    @Override
    public void model(QiandaoPageBean pageBean) {
        // Splits total_num into digits for three boxes: 275 gives b 2, s 7, g 5. A total of 1000
        // or more puts every leading digit in the first box, e.g. 1234 gives b 12.
        int g = pageBean.total_num % 10;
        int s = (pageBean.total_num / 10) % 10;
        int b =  pageBean.total_num / 100;
        tvOne.setText(b+"");
        tvTwo.setText(s+"");
        tvThree.setText(g+"");
        tvDay.setText(pageBean.qiandao + "");
        // Shows the first qiandao gift icons and sets the bar to about qiandao/7 of 100, e.g. 4
        // gives 57 and 7 gives 100. Values outside 0 to 7 fall to the empty default, leaving icons
        // and bar as they were while tvDay still shows the number.
        switch (pageBean.qiandao) {
            case 0:
                ivLiwu1.setVisibility(View.GONE);
                ivLiwu2.setVisibility(View.GONE);
                ivLiwu3.setVisibility(View.GONE);
                ivLiwu4.setVisibility(View.GONE);
                ivLiwu5.setVisibility(View.GONE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(0);
                break;
            case 1:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.GONE);
                ivLiwu3.setVisibility(View.GONE);
                ivLiwu4.setVisibility(View.GONE);
                ivLiwu5.setVisibility(View.GONE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(15);
                break;
            case 2:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.GONE);
                ivLiwu4.setVisibility(View.GONE);
                ivLiwu5.setVisibility(View.GONE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(30);
                break;
            case 3:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.VISIBLE);
                ivLiwu4.setVisibility(View.GONE);
                ivLiwu5.setVisibility(View.GONE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(45);
                break;
            case 4:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.VISIBLE);
                ivLiwu4.setVisibility(View.VISIBLE);
                ivLiwu5.setVisibility(View.GONE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(57);
                break;
            case 5:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.VISIBLE);
                ivLiwu4.setVisibility(View.VISIBLE);
                ivLiwu5.setVisibility(View.VISIBLE);
                ivLiwu6.setVisibility(View.GONE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(71);
                break;
            case 6:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.VISIBLE);
                ivLiwu4.setVisibility(View.VISIBLE);
                ivLiwu5.setVisibility(View.VISIBLE);
                ivLiwu6.setVisibility(View.VISIBLE);
                ivLiwu7.setVisibility(View.GONE);
                bar1.setProgress(86);
                break;
            case 7:
                ivLiwu1.setVisibility(View.VISIBLE);
                ivLiwu2.setVisibility(View.VISIBLE);
                ivLiwu3.setVisibility(View.VISIBLE);
                ivLiwu4.setVisibility(View.VISIBLE);
                ivLiwu5.setVisibility(View.VISIBLE);
                ivLiwu6.setVisibility(View.VISIBLE);
                ivLiwu7.setVisibility(View.VISIBLE);
                bar1.setProgress(100);
                break;
            default:
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; the views are null until this
        // call.
        ButterKnife.bind(this);

    }
    @OnClick({R.id.iv_my_fanhui, R.id.tv_qiandao, R.id.tv_qiandao_guize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_fanhui:
                finishActivity();
                break;
            case R.id.tv_qiandao_guize:
                // Rules page: H5Activity is opened with type 8 as its only extra.
                startActivity(new Intent(getContext(),H5Activity.class)
                        .putExtra("type",8)
                );
                break;
            case R.id.tv_qiandao:
                // 签到
                Map<String, Object> params = new HashMap<>();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                HttpUtils.goSign(new SubscriberRes<QiandaoJifenBean>() {
                    @Override
                    public void onSuccess(QiandaoJifenBean model) {
                      // Requests the page data again so the counters, icons and bar reflect the
                      // new sign-in, then builds a popup from the response and shows it if it is
                      // not already showing.
                      presenter.getData();
                      qiandaoSuccessPopup=new QiandaoSuccessPopup(getContext(),model);
                      if(!qiandaoSuccessPopup.isShow()){
                          new XPopup.Builder(getContext())
                                  .asCustom(qiandaoSuccessPopup).show();
                      }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                }, params);
                break;
                default:
        }

    }


}
