/*
 * Shows a store's coach list under a scrolling header with the store banner, logo, name and
 * distance, plus sort and filter controls. Every user choice (a store from FujinmendianActivity, a
 * sort label, or filter values) is written into the one shared conditionBean, passed to setO, and
 * followed by requestDataRefresh. Store details arrive through model(), which fills the header;
 * the coach rows go through the adapter set up by the base class. model() writes into header views
 * that initAllMembersView looks up, so it relies on that setup having run first.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MendianJiaolianAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.StoreCoachBean;
import com.ixvafen.jibuuser.popup.PaixuPopup;
import com.ixvafen.jibuuser.popup.ShaixunPopupOne;
import com.ixvafen.jibuuser.presenter.MendianJiaolianPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Its type arguments say the list rows are CoachBean and the header payload handed to model() is a
 * StoreCoachBean.
 */
public class MendianJiaolianActivity extends MySwipeRefreshActivity<MendianJiaolianPresenter, MendianJiaolianAdapter, CoachBean> implements EntityArrayView<CoachBean, StoreCoachBean> {
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_sousuo)
    ImageView ivSousuo;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    /**
     * Kept in a field so that a repeat call of initAllMembersView reuses the same ImmersionBar
     * instead of creating another one.
     */
    ImmersionBar immersionBar;
    View headerView;
    Banner banner;
    CustomRoundAngleImageView ivLogo;
    TextView tv_shop_name, tv_juli, tv_time, tv_paixu, tv_shaixuan, tv_xiangmu;
    LinearLayout ll_paixu, ll_shaixuan, ll_xiangmu,ll_top,ll_top_banner;
    StoreCoachBean storeCoachBean;
    /**
     * Created on the first filter tap and then reused, so every later tap shows the same popup
     * instance.
     */
    ShaixunPopupOne shaixunPopup;
    /**
     * One filter object changed by every control on the screen. Each change sets only its own
     * fields, so store, sort and filter choices add up rather than clear one another.
     */
    ConditionBean conditionBean = new ConditionBean();
    /**
     * Current store id. It comes from the launching Intent and is later replaced by the store
     * picker's result. It is null when the extra is absent.
     */
    String store_id;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_mendian_sijiao;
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
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this.getContext());
    }

    @Override
    protected MendianJiaolianAdapter provideAdapter() {
        return new MendianJiaolianAdapter();
    }

    @Override
    protected void initAllMembersView() {
        // The store id and conditionBean are set before super.initAllMembersView(), so anything
        // the base setup does with the value given to setO already includes the store.
        store_id = getIntent().getStringExtra("store_id");
        conditionBean.setStore_id(store_id);
        setO(conditionBean);
        super.initAllMembersView();
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        // reset() drops earlier bar settings before init() applies the defaults again.
        immersionBar.reset().init();
        // Adds a top margin equal to the status bar height, so the header is not drawn under the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
        // Inflated with a null parent, so layout_* attributes on that layout's root are not
        // applied. The view becomes the adapter's header, which means every widget found below
        // scrolls with the list.
        headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.ui_activity_mendian_sijiao_list_top, null);
        adapter.setHeaderView(headerView);
        banner = headerView.findViewById(R.id.banner);
        ivLogo = headerView.findViewById(R.id.iv_logo);
        tv_shop_name = headerView.findViewById(R.id.tv_shop_name);
        tv_juli = headerView.findViewById(R.id.tv_juli);
        tv_time = headerView.findViewById(R.id.tv_time);
        ll_paixu = headerView.findViewById(R.id.ll_paixu);
        ll_xiangmu = headerView.findViewById(R.id.ll_xiangmu);
        ll_shaixuan = headerView.findViewById(R.id.ll_shaixuan);
        tv_paixu = headerView.findViewById(R.id.tv_paixu);
        tv_xiangmu = headerView.findViewById(R.id.tv_xiangmu);
        tv_shaixuan = headerView.findViewById(R.id.tv_shaixuan);
        ll_top = headerView.findViewById(R.id.ll_top);
        ll_top_banner = headerView.findViewById(R.id.ll_top_banner);
        //设置banner的高度为屏幕的宽度的1/2
        ViewGroup.LayoutParams layoutParams = ll_top_banner.getLayoutParams();
        // Half the screen width; for example, a 1080 px wide screen gives a 540 px tall banner
        // area.
        layoutParams.height = ScreenUtils.getScreenWidth()/2;
        ll_top_banner.setLayoutParams(layoutParams);
        tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is what onActivityResult matches to pick up the chosen store.
                // The picker is started with the "flag" extra "2".
                startActivityForResult(new Intent(getContext(), FujinmendianActivity.class).putExtra("flag", "2"), 1001);
            }
        });
        ll_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PaixuPopup is built on each tap, and its listener is attached right after
                // show().
                PaixuPopup popup = new PaixuPopup(getContext());
                new XPopup.Builder(getContext()).asCustom(popup).show();
                popup.setMyClickListener(new PaixuPopup.MyClickListener() {
                    @Override
                    public void click(String s) {
                        // The label is shown even if it matches none of the four known strings. In
                        // that case sort_type keeps its earlier value, but the refresh below still
                        // runs.
                        tv_paixu.setText(s);
                        if ("默认排序".equals(s)){
                            //0综合排序，1低价优先，2好评优先，3上课数最多
                            conditionBean.setSort_type(0);
                        }else if ("低价优先".equals(s)){
                            conditionBean.setSort_type(1);
                        }else if ("好评优先".equals(s)){
                            conditionBean.setSort_type(2);
                        }else if ("上课数最多".equals(s)){
                            conditionBean.setSort_type(3);
                        }
                        // Every change here follows the same order: the updated conditions go to
                        // setO first, and then the reload is requested.
                        setO(conditionBean);
                        requestDataRefresh();
                    }
                });
            }
        });
        ll_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shaixunPopup==null){
                    shaixunPopup = new ShaixunPopupOne(getContext());
                }
                // show() is skipped while the popup is already visible, so a second tap does not
                // show it twice. The popup is anchored at ll_top.
                if (!shaixunPopup.isShow()){
                    new XPopup.Builder(getContext()).atView(ll_top).asCustom(shaixunPopup).show();
                }
                // The listener is replaced on each tap, so only the latest one gets confirm.
                shaixunPopup.setMyClickListener(new ShaixunPopupOne.MyClickListener() {
                    @Override
                    public void confirm(String sex, String workAge, String certificate,String goodAt) {
                        // All four filter values overwrite their fields together, including empty
                        // values passed back by the popup.
                        conditionBean.setCertificate(certificate);
                        conditionBean.setSex(sex);
                        conditionBean.setWork_age(workAge);
                        conditionBean.setGoodat(goodAt);
                        setO(conditionBean);
                        requestDataRefresh();
                    }
                });
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The coach is taken from the adapter's data list at the given position. Its id is
                // turned into a String by concatenating it with "" before it goes into the
                // "coach_id" extra.
                CoachBean coachBean = (CoachBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), SijiaoHomeActivity.class).putExtra("coach_id", coachBean.id+""));
            }
        });
    }

    @Override
    public MendianJiaolianPresenter createPresenter() {
        return new MendianJiaolianPresenter();
    }


    @Override
    public void model(StoreCoachBean data) {
        storeCoachBean = data;
        TextUtil.getImagePath(this.getContext(), storeCoachBean.min_distance_store.store.get(0).img_head, ivLogo, 2, true);
        tv_shop_name.setText(storeCoachBean.min_distance_store.store.get(0).store_name);
        tv_juli.setText("距我"+storeCoachBean.min_distance_store.min_distance + "km");
        // swiper_imgs holds comma-separated images: "a.jpg,b.jpg" gives two banner images and
        // "a.jpg" gives one. When it is empty, the banner is not touched and keeps whatever it
        // showed before.
        if (!StringUtil.isEmpty(storeCoachBean.min_distance_store.store.get(0).swiper_imgs)){
            List<String> strings = new ArrayList<>();
            if (storeCoachBean.min_distance_store.store.get(0).swiper_imgs.indexOf(",")!=-1){
                // String.split drops trailing empty strings, so "a.jpg," yields one entry. An
                // empty piece in the middle, as in "a.jpg,,b.jpg", is kept.
                String[] split = storeCoachBean.min_distance_store.store.get(0).swiper_imgs.split(",");
                for (String s : split) {
                    strings.add(s);
                }
            }else {
                strings.add(storeCoachBean.min_distance_store.store.get(0).swiper_imgs);
            }
            BannerUtil.initImg(banner,strings);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any returned Intent replaces store_id with its "store_id"
        // extra, or with null if that extra is missing.
        if(requestCode ==1001){
            try{
                // If the picker returns no Intent, data is null; the NullPointerException is
                // caught here, and store_id and the list stay as they were.
                store_id = data.getStringExtra("store_id");
                conditionBean.setStore_id(store_id);
                setO(conditionBean);
                requestDataRefresh();
            }catch (Exception e){

            }
        }
    }


    @OnClick({R.id.iv_fanhui, R.id.iv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.iv_sousuo:
                // Passes the current store_id, so a store picked earlier through the shop name
                // carries over into the search.
                startActivity(new Intent(getContext(), SearchCoachActivity.class).putExtra("store_id", store_id));
                break;
        }
    }
}
