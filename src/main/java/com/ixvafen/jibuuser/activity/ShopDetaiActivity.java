/*
 * Shows one store's detail: banner, logo, name, facts, address, distance, manager, recommended
 * coaches and the small-group courses for a chosen day. The store_id extra and a date go to
 * StoreDetailPresenter.getData, which answers through the EntityView callback model. model keeps
 * the bean and fills the views and adapters. A seven-day strip starting today picks the date, and
 * each pick reloads the data behind a loading dialog. The collect icon posts a toggle and then
 * reloads. The phone, WeChat QR and navigation actions read the last loaded bean and do nothing
 * before the first load.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.SijiaotuijianAdapter;
import com.ixvafen.jibuuser.adapter.TuankeCourse2Adapter;
import com.ixvafen.jibuuser.adapter.WeekAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.MendianDetailBean;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.bean.XiaotuantiBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.DaohangPopup;
import com.ixvafen.jibuuser.popup.WeixinPopup;
import com.ixvafen.jibuuser.presenter.StoreDetailPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetaiActivity extends ToolBarActivity<StoreDetailPresenter> implements EntityView<MendianDetailBean> {


    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_dianzhang)
    TextView tvDianzhang;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.tv_zixun)
    TextView tvZixun;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.tv_all_sijiao)
    TextView tvAllSijiao;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_shop_mianji)
    TextView tvShopMianji;
    ImmersionBar immersionBar;
    @BindView(R.id.recycle_view_sijiaotuijian)
    RecyclerView recycleViewSijiaotuijian;
    @BindView(R.id.iv_logo)
    CustomRoundAngleImageView ivLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_caofang)
    TextView tvShopCaofang;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.recycle_view_week)
    RecyclerView recycleViewWeek;
    @BindView(R.id.recycle_view_xiaotuanti)
    RecyclerView recycleViewXiaotuanti;
    /**
     * Read once from the launching Intent's "store_id" extra. It is reused for every reload, for
     * the collect toggle and for the coach list screen.
     */
    String store_id;
    SijiaotuijianAdapter sijiaotuijianAdapter;
    WeekAdapter weekAdapter;
    TuankeCourse2Adapter tuankeCourseAdapter;
    /**
     * Created on first use by showDialog and then kept, so repeated reloads reuse one dialog.
     */
    SimpleLoadingDialog loadingDialog;
    /**
     * Holds the last bean passed to model. It stays null until the first response, and the click
     * handlers check for that before reading store fields.
     */
    MendianDetailBean mendianDetailBean;
    String today;

    /**
     * Any exception while creating or showing the dialog is swallowed, so a failed dialog does not
     * stop the reload that the week tap starts right after it.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(this);
            }
            loadingDialog.showFirst("请稍后...");
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions from cancel are swallowed too. model calls this only after loadingDialog exists.
     */
    public void hiddenDialog() {
        try {

            loadingDialog.cancel();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The ImmersionBar instance is created once and reused. reset drops earlier settings
        // before init applies them.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar
                .reset()
                .init();
        // Captured once. The first load uses this date; the refresh after toggling collect uses the
        // day chosen in the week strip.
        today = DateUtil.getYearMonthDay();
        // Adds a top margin equal to the status bar height to the header, so its icons sit below
        // the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
        store_id = getIntent().getStringExtra("store_id");
        // The first load is for today, and its result comes back through model.
        presenter.getData(store_id, today);

        sijiaotuijianAdapter = new SijiaotuijianAdapter();

        tuankeCourseAdapter = new TuankeCourse2Adapter();
        // A course tap opens TuankeDetailActivity with store_id and course_id, each turned into a
        // string by concatenation with an empty string.
        tuankeCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                XiaotuantiBean xiaotuantiBean = tuankeCourseAdapter.getData().get(position);
                startActivity(new Intent(getContext(), TuankeDetailActivity.class)
                .putExtra("store_id",""+xiaotuantiBean.store_id)
                .putExtra("course_id",""+xiaotuantiBean.course_id));

            }
        });
        weekAdapter = new WeekAdapter();

        recycleViewSijiaotuijian.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycleViewSijiaotuijian.setAdapter(sijiaotuijianAdapter);

        List<WeekBean> dateBeanList = new ArrayList<>();
        // Builds seven entries, for today and the next six days. Each pass starts from the current
        // time and adds i days, and Calendar rolls over into the next month, so day 30 of a 31-day
        // month plus i = 3 gives day 2 of the next month.
        for (int i = 0; i < 7; i++) {
            WeekBean weekBean = new WeekBean();
            new Date();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, i);
            // Only the first entry, today, starts checked, which matches the date of the first
            // load.
            if (i == 0) {
                weekBean.isChecked = true;
            }
            weekBean.date = DateUtil.dateToString(c.getTime(), "yyyy-MM-dd");
            // The weekday label is derived from the full date-time string of the same Calendar
            // instant as the date.
            weekBean.week = TimeUtils.getChineseWeek(DateUtil.dateToString(c.getTime(), "yyyy-MM-dd HH:mm:ss"));
            dateBeanList.add(weekBean);
        }
        // Seven grid columns put all seven days in a single row.
        recycleViewWeek.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycleViewWeek.setAdapter(weekAdapter);
        weekAdapter.setNewInstance(dateBeanList);
        weekAdapter.notifyDataSetChanged();

        recycleViewXiaotuanti.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewXiaotuanti.setAdapter(tuankeCourseAdapter);

        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Checks the tapped day and unchecks any other checked day, notifying only the
                // rows whose state changed. Tapping the day that is already checked still reloads
                // it.
                WeekBean weekBean = weekAdapter.getData().get(position);
                for (int i = 0; i < weekAdapter.getData().size(); i++) {
                    if (i == position) {
                        weekAdapter.getData().get(i).isChecked = true;
                        weekAdapter.notifyItemChanged(i);
                    } else {
                        if (weekAdapter.getData().get(i).isChecked) {
                            weekAdapter.getData().get(i).isChecked = false;
                            weekAdapter.notifyItemChanged(i);
                        }
                    }

                }
                // The dialog is shown before the request so that model can close it when that
                // day's data arrives.
                showDialog();
                presenter.getData(store_id, weekBean.date);
            }
        });
    }


    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_mendian_xiangqing;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public StoreDetailPresenter createPresenter() {
        return new StoreDetailPresenter();
    }

    /**
     * Returns the date of the first checked day in the strip, and falls back to the date captured
     * at start if no day is checked.
     */
    private String selectedDate() {
        for (WeekBean weekBean : weekAdapter.getData()) {
            if (weekBean.isChecked) {
                return weekBean.date;
            }
        }
        return today;
    }

    @Override
    public void model(MendianDetailBean mendianDetailBean) {

        // Kept so that the phone, WeChat and navigation clicks can read the store fields later.
        this.mendianDetailBean = mendianDetailBean;
        // On the first load no dialog has been created, so this skips hiding one. Later loads
        // close the dialog opened by a week tap.
        if (loadingDialog != null) {
            hiddenDialog();
        }
        // The banner is set only when the store has at least one swiper image. With none, it keeps
        // whatever it showed before.
        if (mendianDetailBean.store.swiper_imgs.size() > 0) {
            BannerUtil.initImg(banner, mendianDetailBean.store.swiper_imgs);
        }
        // An is_collect of 1 shows the collected icon, and any other value shows the uncollected
        // one, so the icon follows the server state after each reload.
        if (mendianDetailBean.store.is_collect == 1) {
            ivShoucang.setImageResource(R.drawable.yishoucang);
        } else {
            ivShoucang.setImageResource(R.drawable.shoucang0);
        }
        TextUtil.getImagePath(getContext(), mendianDetailBean.store.img_head, ivLogo, 2, true);
        tvShopName.setText(mendianDetailBean.store.store_name);
        // The status line is fixed text and does not depend on the loaded store.
        tvStatus.setText("营业中 | 7x24小时营业");
        // Example: a size of 200 and rooms of 3 produce 面积200㎡ and 操房3个.
        tvShopMianji.setText("面积" + mendianDetailBean.store.size + "㎡");
        tvShopCaofang.setText("操房" + mendianDetailBean.store.rooms + "个");
        // The area and the street address are joined with no separator. The same joined string is
        // passed to the navigation popup.
        tvAddress.setText(mendianDetailBean.store.area + mendianDetailBean.store.address);
        tvDistance.setText("距我" + mendianDetailBean.store.distance + "km");
        tvDianzhang.setText(mendianDetailBean.store.shopowner);
        sijiaotuijianAdapter.setNewInstance(mendianDetailBean.coach);
        sijiaotuijianAdapter.notifyDataSetChanged();

        // Each load replaces both lists with the data from the latest response.
        tuankeCourseAdapter.setNewInstance(mendianDetailBean.course_xiaoTuanTi);
        tuankeCourseAdapter.notifyDataSetChanged();
        // The coach click listener is set again on every load, replacing the previous one. A tap
        // opens SijiaoHomeActivity with the coach id as a string.
        sijiaotuijianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CoachBean coachBean = sijiaotuijianAdapter.getData().get(position);
                startActivity(new Intent(getContext(),SijiaoHomeActivity.class)
                .putExtra("coach_id",""+coachBean.id));
            }
        });

    }

    @OnClick({R.id.iv_fanhui, R.id.iv_shoucang, R.id.ll_tel, R.id.iv_tel, R.id.iv_weixin, R.id.ll_daohang, R.id.tv_zixun, R.id.tv_all_sijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            // Sends the collect toggle to the server with the login token, user_id and store_id.
            case R.id.iv_shoucang: {
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("store_id", store_id);
                // Disabled until the request ends, so repeated taps cannot send duplicate
                // toggles.
                ivShoucang.setEnabled(false);
                HttpUtils.collectStore(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object model) {
                        // The reload brings back a new is_collect, so model updates the icon to
                        // match the server.
                        presenter.getData(store_id, selectedDate());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion and error are the two terminal callbacks, so re-enabling the
                        // icon in both frees it however the request ends.
                        ivShoucang.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ivShoucang.setEnabled(true);
                    }
                }, map);
            }
            break;
            //拨打电话
            case R.id.ll_tel:
            // Both the row and its icon pass the manager's number to PhoneUtils.dial, which opens
            // the dialer with it rather than placing the call.
            case R.id.iv_tel:
                if (mendianDetailBean == null) {
                    break;
                }
                PhoneUtils.dial(mendianDetailBean.store.shopowner_tel);
                break;
            case R.id.iv_weixin:
            // Both the icon and the consult text open a popup showing the manager's WeChat QR
            // code.
            case R.id.tv_zixun: {
                if (mendianDetailBean == null) {
                    break;
                }
                final WeixinPopup popup = new WeixinPopup(getContext(), mendianDetailBean.store.shopowner_weixin_qcode);
                new XPopup.Builder(getContext())
                        .asCustom(popup)
                        .show();
            }
            break;
            //导航
            case R.id.ll_daohang:

                if (mendianDetailBean == null) {
                    break;
                }
                // The navigation popup receives the joined address text plus the store's latitude
                // and Longitude fields.
                final DaohangPopup popup = new DaohangPopup(getContext(), mendianDetailBean.store.area + mendianDetailBean.store.address, mendianDetailBean.store.latitude, mendianDetailBean.store.Longitude);
                new XPopup.Builder(getContext())
                        .asCustom(popup)
                        .show();
                break;
            //教练列表
            case R.id.tv_all_sijiao:
                // Opens the full coach list for this store by passing store_id. This needs only
                // the id, so it works before the first load.
                startActivity(new Intent(getContext(), MendianJiaolianActivity.class)
                .putExtra("store_id",store_id));
                break;
        }
    }
}
