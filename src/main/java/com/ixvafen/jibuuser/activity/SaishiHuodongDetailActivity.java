/*
 * Shows the detail screen for one event. Setup reads the event id from the launching intent and
 * asks the presenter to load it. The loaded bean arrives in model, which fills the header views
 * and sets the sign-up button's state. The click handler uses the intent's event_id for the join
 * request and the stored bean for the rules page, so a rules tap does nothing until model has run.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.SaishiDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.SaishiDetailPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing EntityView<SaishiDetailBean> is what gives this screen the model callback that
 * receives the loaded bean.
 */
public class SaishiHuodongDetailActivity extends ToolBarActivity<SaishiDetailPresenter> implements EntityView<SaishiDetailBean> {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_huodong_name)
    TextView tvHuodongName;
    @BindView(R.id.tv_huodongguize)
    TextView tvHuodongguize;
    @BindView(R.id.tv_huodong_time)
    TextView tvHuodongTime;
    @BindView(R.id.tv_canyu_person_num)
    TextView tvCanyuPersonNum;
    @BindView(R.id.tv_wodesaishi)
    TextView tvWodesaishi;
    @BindView(R.id.tv_baoming)
    TextView tvBaoming;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.recycle_view_week)
    RecyclerView recycleViewWeek;
    /**
     * Taken from the "event_id" intent extra; it is passed as is to both the load call and the
     * join request, even when the extra is absent.
     */
    String event_id;
    /**
     * Stays null until model runs; the rules click checks it before reading rules.
     */
    SaishiDetailBean data;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Resets the immersion bar, then shifts the header down by the status bar height so the
        // header does not sit under the status bar.
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(llHeader);
        event_id = getIntent().getStringExtra("event_id");
        presenter.getData(event_id);
    }

    @Override
    public SaishiDetailPresenter createPresenter() {
        return new SaishiDetailPresenter();
    }

    @Override
    public void model(SaishiDetailBean data) {
        this.data = data;
        // An empty image path falls back to the bundled saishi_bg drawable; otherwise the path is
        // loaded into ivBg through TextUtil.
        if (StringUtil.isEmpty(data.event_img)) {
            ivBg.setImageResource(R.drawable.saishi_bg);
        } else {
            TextUtil.getImagePath(getContext(), data.event_img, ivBg, 2, true);
        }
        tvHuodongName.setText(data.name);
        // Start and end are joined with fixed text, so start "A" and end "B" give "活动时间A至B".
        tvHuodongTime.setText("活动时间" + data.event_time_start + "至" + data.event_time_end);
        tvCanyuPersonNum.setText("已有" + data.join_people + "人参加");
        // Only is_apply == 1 disables the button with the grey background; any other value,
        // including 0, enables it with the orange background. Both branches set enabled state,
        // text and background, so nothing is left from an earlier call.
        if (data.is_apply == 1) {
            tvBaoming.setEnabled(false);
            tvBaoming.setText("已报名");
            tvBaoming.setBackgroundResource(R.drawable.radius_solid_gray30);
        } else {
            tvBaoming.setEnabled(true);
            tvBaoming.setText("立即报名");
            tvBaoming.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves four views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_baoming,
            R.id.tv_wodesaishi, R.id.tv_huodongguize, R.id.iv_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.tv_baoming:
                // The join request needs only the login token, user id and intent event id, not
                // the loaded bean, so it can be sent before details arrive.
                Map<String, Object> params = new HashMap<>();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                params.put("event_id", event_id);
                HttpUtils.joinSportEvent(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object res) {
                        // On success the screen shows a toast and closes, rather than redrawing
                        // the button as registered.
                        ToolsUtils.showSuccess("报名成功");
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, params);
                break;
            case R.id.tv_wodesaishi:
                startActivity(MySaishiActivity.class);
                break;
            case R.id.tv_huodongguize:
                // The rules text comes from the loaded bean, so a tap before loading is ignored.
                if (data == null) {
                    break;
                }
                startActivity(new Intent(getContext(), H5Activity.class)
                        .putExtra("type", 13)
                        .putExtra("rule", data.rules)
                );
                break;
        }
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_saishixiangqing;
    }

    @Override
    protected String provideButton() {
        return null;
    }
}
