/*
 * Lists the coaches of a chosen store under a header that shows the nearest store and the sort and
 * filter controls. A ConditionBean holds the store, date, sort and filter fields, and each control
 * edits it and then calls requestDataRefresh. Store changes come either from the store picker's
 * activity result or from a Store2Bean event. Filter values come as a ShaiBean after this fragment
 * asks the parent, through ShowShaiBean, to show the filter popup. The model callback fills the
 * header from the nearest store in the page data.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.FujinmendianActivity;
import com.ixvafen.jibuuser.activity.SijiaoHomeActivity;
import com.ixvafen.jibuuser.adapter.MendianJiaolianAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.ShaiBean;
import com.ixvafen.jibuuser.bean.ShowShaiBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.popup.PaixuPopup;
import com.ixvafen.jibuuser.popup.ShaixunPopup;
import com.ixvafen.jibuuser.presenter.KechengSijiaoPresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KechengSijiaoFragment extends MySwipeRefreshFragment<KechengSijiaoPresenter, MendianJiaolianAdapter, CoachBean> implements EntityArrayView<CoachBean, CouseHomeBean> {

    View headerView;

    ShaixunPopup shaixunPopup;

    /**
     * Shared query state, edited by the header controls, the filter event and the store changes
     * before each requestDataRefresh.
     */
    ConditionBean conditionBean = new ConditionBean();

    LinearLayout ll_paixu;
    LinearLayout ll_xiangmu;
    LinearLayout ll_shaixuan;
    TextView tv_paixu;
    TextView tv_xiangmu;
    TextView tv_shaixuan;
    LinearLayout ll_top;
    //门店相关
    CustomRoundAngleImageView ivLogo;
    TextView tv_shop_name;
    TextView tv_juli;
    TextView tv_time;

    @Override
    protected void initAllMembersView(View view) {
        // Type 1 with today's date and the saved store id make up the starting query. It must be
        // passed to setO before super.initAllMembersView, and adapter is only used after that
        // call.
        conditionBean.setType(1);
        conditionBean.setCourse_type("0");
        conditionBean.setOnly_appoint("0");
        conditionBean.setDate(DateUtil.getYearMonthDay());
        conditionBean.setStore_id(""+BaseApp.getmUtil().getStoreBean().store_id);
        setO(conditionBean);
        super.initAllMembersView(view);
        // The header is inflated on its own and added to the adapter, so its child views are not
        // part of the fragment layout and must be found on headerView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_sijiao_top, null);
        adapter.setHeaderView(headerView);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //头部布局中的view手动查找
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

        tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 ties the picker's result to onActivityResult, and the flag "2"
                // goes to the picker unchanged.
                startActivityForResult(new Intent(getContext(), FujinmendianActivity.class).putExtra("flag","2"), 1001);
            }
        });

        ll_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PaixuPopup is built on every tap, and its listener is attached after
                // show().
                PaixuPopup popup = new PaixuPopup(getContext());
                new XPopup.Builder(getContext()).asCustom(popup).show();

                popup.setMyClickListener(new PaixuPopup.MyClickListener() {
                    @Override
                    public void click(String data) {
                        tv_paixu.setText(data);
                        // Maps the chosen label to sort_type; for example, "低价优先" gives 1. A label
                        // that matches none keeps the previous sort_type, while the shown text
                        // still changes.
                        if ("默认排序".equals(data)) {
                            //0综合排序，1低价优先，2好评优先，3上课数最多
                            conditionBean.setSort_type(0);
                        } else if ("低价优先".equals(data)) {
                            conditionBean.setSort_type(1);
                        } else if ("好评优先".equals(data)) {
                            conditionBean.setSort_type(2);
                        } else if ("上课数最多".equals(data)) {
                            conditionBean.setSort_type(3);
                        }
                        // 刷新列表
                        requestDataRefresh();
                    }
                });
            }
        });

        ll_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知父Fragment弹出筛选框
                EventBus.getDefault().post(new ShowShaiBean());
            }
        });

        //适配器
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The coach id is sent as a string extra, so an id of 7 becomes "7".
                CoachBean item = (CoachBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), SijiaoHomeActivity.class).putExtra("coach_id",""+item.id));

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the store picker's result. When data is null, the exception is caught and
        // the list stays as it was, with no refresh.
        if(requestCode==1001){
            try {
                //传递store_id
                String store_id = data.getStringExtra("store_id");
                conditionBean.setStore_id(store_id);
                setO(conditionBean);
                // 刷新列表
                requestDataRefresh();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the filter choice from the parent's popup and copies all four filter fields into
     * the condition before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShaiBean bean) {
        //修改按条件搜索的条件
        conditionBean.setCertificate(bean.certificate);
        conditionBean.setSex(bean.sex);
        conditionBean.setWork_age(bean.work_age);
        conditionBean.setGoodat(bean.goodat);

        requestDataRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Store2Bean store2Bean) {
        //修改按条件搜索的条件
        conditionBean.setStore_id(""+store2Bean.store_id);
        setO(conditionBean);
        requestDataRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected MendianJiaolianAdapter provideAdapter() {
        return new MendianJiaolianAdapter();
    }

    @Override
    public KechengSijiaoPresenter createPresenter() {
        return new KechengSijiaoPresenter();
    }

    /**
     * Fills the store header from the first entry of min_distance_store.store, so that list must
     * hold at least one store. The distance shows as "距我" + value + "km"; for example, 1.2 gives
     * "距我1.2km".
     */
    @Override
    public void model(CouseHomeBean couseHomeBean) {
        TextUtil.getImagePath(getContext(),couseHomeBean.min_distance_store.store.get(0).img_head,ivLogo,2,true);
        tv_shop_name.setText(couseHomeBean.min_distance_store.store.get(0).store_name);
        tv_juli.setText("距我"+couseHomeBean.min_distance_store.min_distance+"km");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected String provideTitle() {
        return null;
    }


}
