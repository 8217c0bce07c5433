/*
 * Shows a refreshable list of courses for one store, filtered by a shared ConditionBean that holds
 * the type, course type, appointment flag, date, time range and store id. The header view carries
 * a seven-day strip, the store name and logo, a time-period picker, a category button and an
 * appointment toggle. Each control writes its value into conditionBean and then calls
 * requestDataRefresh. A category choice comes back as an EventBus CheckedLeixingBean, and a store
 * choice comes back through onActivityResult. model() fills the store name and logo, and addNews()
 * shows the empty view when the first page has no items.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.FujinmendianActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.adapter.TuankeCourseAdapter;
import com.ixvafen.jibuuser.adapter.WeekAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CheckedLeixingBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.ShowLeixingBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.popup.LeixingPopup;
import com.ixvafen.jibuuser.popup.ShijianduanPopup;
import com.ixvafen.jibuuser.presenter.KechengTuankePresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list items are TuankeCourseBean, and the header data arrives in model() as a CouseHomeBean.
 */
public class KechengTuankeFragment extends MySwipeRefreshFragment<KechengTuankePresenter,TuankeCourseAdapter,TuankeCourseBean> implements EntityArrayView<TuankeCourseBean, CouseHomeBean> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * headerView is inflated in initAllMembersView and set on the adapter as its header. emptyView
     * is inserted after it only when the first page is empty.
     */
    View headerView;
    View emptyView;
    RecyclerView recycle_view_week;
    ImageView iv_logo;
    TextView tv_shop_name;
    LinearLayout ll_shiduan;
    TextView tv_shiduan;
    LinearLayout ll_fenlei;
    TextView tv_fenlei;
    LinearLayout ll_kai;
    ImageView iv_kai;
    WeekAdapter weekAdapter;
    RecyclerView recycle_view_leixing;
    SimpleLoadingDialog loadingDialog;
    /**
     * The dialog is created on first use and then reused. Any exception from creating or showing
     * it is ignored.
     */
    public void showDialog(){
        try {
            if (loadingDialog == null){
                loadingDialog = new SimpleLoadingDialog(getActivity());
            }
            loadingDialog.showFirst("请稍后...");
        }catch (Exception e){}
    }
    /**
     * If showDialog never ran, loadingDialog is null here, and the exception this throws is
     * caught.
     */
    public void hiddenDialog(){
        try {
            loadingDialog.cancel();
        }catch (Exception e){}
    }
    /**
     * type must be a numeric string, because initAllMembersView parses it with Integer.valueOf. A
     * value such as "abc" throws NumberFormatException there.
     */
    public static KechengTuankeFragment getInstance(String type) {
        KechengTuankeFragment fragment = new KechengTuankeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    String type;
    @Override
    protected void initAllMembersView(View view) {
        // getArguments() only has "type" when the fragment was built through getInstance.
        type = getArguments().getString("type");
        conditionBean.setType(Integer.valueOf(type));
        // course_type, only_appoint and date still hold their field defaults here ("0", "0" and
        // today), because field initializers run before this method.
        conditionBean.setCourse_type(course_type);
        conditionBean.setOnly_appoint(only_appoint);
        conditionBean.setDate(date);
        conditionBean.setTimes("");
        conditionBean.setStore_id(BaseApp.getmUtil().getStoreBean().store_id + "");
        // The conditions are fully set and handed to setO before the superclass setup runs.
        setO(conditionBean);
        super.initAllMembersView(view);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ui_empty_zanwuneirong, null);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_tuanke_top, null);
        recycle_view_week = headerView.findViewById(R.id.recycle_view_week);
        iv_logo = headerView.findViewById(R.id.iv_logo);
        tv_shop_name = headerView.findViewById(R.id.tv_shop_name);
        ll_shiduan = headerView.findViewById(R.id.ll_shiduan);
        tv_shiduan = headerView.findViewById(R.id.tv_shiduan);
        ll_fenlei = headerView.findViewById(R.id.ll_fenlei);
        tv_fenlei = headerView.findViewById(R.id.tv_fenlei);
        ll_kai = headerView.findViewById(R.id.ll_kai);
        iv_kai = headerView.findViewById(R.id.iv_kai);
        tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the one onActivityResult checks for the picked store_id.
                startActivityForResult(new Intent(getContext(), FujinmendianActivity.class).putExtra("flag", "2"), 1001);
            }
        });
        ll_shiduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built once and reused. The click listener is replaced on every tap,
                // so only the latest one is active.
                if (shijianduanPopup == null)
                    shijianduanPopup = new ShijianduanPopup(getContext());
                if (!shijianduanPopup.isShow()) {
                    new XPopup.Builder(getContext())
                            .asCustom(shijianduanPopup).show();
                }
                shijianduanPopup.setMyClickListener(new ShijianduanPopup.MyClickListener() {
                    @Override
                    public void click(String timeName) {
                        tv_shiduan.setText(timeName);
                        // Each label maps to a fixed clock range; for example, "下午" gives
                        // "12:00:00-18:00:00". The first label clears the filter. An unmatched
                        // label keeps the previous times but still refreshes.
                        if ("全部时段".equals(timeName)) {
                            conditionBean.setTimes("");
                        } else if ("上午".equals(timeName)){
                            conditionBean.setTimes("00:00:00-12:00:00");
                        } else if ("下午".equals(timeName)){
                            conditionBean.setTimes("12:00:00-18:00:00");
                        } else if ("晚上".equals(timeName)){
                            conditionBean.setTimes("18:00:00-24:00:00");
                        }
                        requestDataRefresh();
                    }
                });
            }
        });
        ll_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowLeixingBean());
            }
        });
        ll_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag alternates between "0" and "1". When it becomes "1" the kai0 icon is
                // shown, and when it becomes "0" the kai1 icon is shown. The loading dialog opened
                // here is hidden in model().
                if ("0".equals(only_appoint)){
                    only_appoint = "1";
                    iv_kai.setImageResource(R.drawable.kai0);
                }else {
                    only_appoint = "0";
                    iv_kai.setImageResource(R.drawable.kai1);
                }
                conditionBean.setOnly_appoint(only_appoint);
                showDialog();
                requestDataRefresh();
            }
        });
        weekAdapter = new WeekAdapter();
        List<WeekBean> weekBeans = new ArrayList<>();
        // Builds seven entries, starting with today at i=0, which is pre-checked. For example, i=2
        // adds two days to the current calendar date, formatted as yyyy-MM-dd.
        for (int i=0;i<7;i++){
            WeekBean bean = new WeekBean();
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,i);
            if (i==0)
                bean.isChecked = true;
            bean.date = DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd");
            // The weekday label is computed from the full timestamp string of that same day.
            bean.week = TimeUtils.getChineseWeek(DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
            weekBeans.add(bean);
        }
        // Seven grid columns keep all seven days in a single row.
        recycle_view_week.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycle_view_week.setAdapter(weekAdapter);
        weekAdapter.setNewInstance(weekBeans);
        weekAdapter.notifyDataSetChanged();
        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WeekBean bean = weekAdapter.getData().get(position);
                // The chosen day replaces the date filter in conditionBean.
                date = bean.date;
                conditionBean.setDate(date);
                showDialog();
                requestDataRefresh();
                // Single selection: only the tapped item and the previously checked item are
                // redrawn, not the whole strip.
                for (int i=0;i<weekAdapter.getData().size();i++){
                    if (i == position){
                        weekAdapter.getData().get(i).isChecked = true;
                        weekAdapter.notifyItemChanged(i);
                    }else if (weekAdapter.getData().get(i).isChecked){
                        weekAdapter.getData().get(i).isChecked = false;
                        weekAdapter.notifyItemChanged(i);
                    }

                }
            }
        });
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is cast from the adapter's data. Its course_id is sent as a string,
                // together with store_id, to the detail screen.
                TuankeCourseBean bean = ((TuankeCourseBean) adapter.getData().get(position));
                startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id",bean.store_id).putExtra("course_id",bean.course_id +""));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. When data is null, the exception is swallowed and the current
        // store stays.
        if (requestCode == 1001) {
            try {
                String store_id = data.getStringExtra("store_id");
                conditionBean.setStore_id(store_id);
                // The updated conditions are passed to setO again before the refresh, as in
                // initAllMembersView.
                setO(conditionBean);
                requestDataRefresh();
            }catch (Exception e){}
        }
    }



    /**
     * Called on the main thread, so it can update tv_fenlei directly. The category type and the
     * label text both come from the posted bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CheckedLeixingBean bean) {
        conditionBean.setCourse_type(bean.type);
        tv_fenlei.setText(bean.typename);
        requestDataRefresh();
    }
    @Override
    public void addNews(List<TuankeCourseBean> datas, int total) {
        super.addNews(datas, total);
        // Only an empty first page inserts emptyView as a header at index 1, below headerView. Any
        // other page, or a non-empty first page, removes it.
        if (page == 1 && datas.size() == 0)
            adapter.setHeaderView(emptyView, 1);
        else {
            if (emptyView != null)
                adapter.removeHeaderView(emptyView);
        }
    }
    @Override
    public KechengTuankePresenter createPresenter() {
        return new KechengTuankePresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected TuankeCourseAdapter provideAdapter() {
        return new TuankeCourseAdapter();
    }

    @Override
    protected String provideTitle() {
        /* 界面标题 */
        return null;
    }
    /**
     * These defaults seed conditionBean in initAllMembersView, and date starts as today from
     * DateUtil.
     */
    String course_type = "0";
    String only_appoint = "0";
    String date = DateUtil.getYearMonthDay();
    ConditionBean conditionBean = new ConditionBean();
    LeixingPopup leixingPopup;
    ShijianduanPopup shijianduanPopup;
    @Override
    public void model(CouseHomeBean value) {
        // The null check skips hiding when no dialog was ever created.
        if (loadingDialog != null)
            hiddenDialog();
        // Only the first entry of min_distance_store.store is used. An empty list throws
        // IndexOutOfBoundsException.
        tv_shop_name.setText(value.min_distance_store.store.get(0).store_name);
        // The logo is loaded from that same first store's img_head.
        TextUtil.getImagePath(getContext(),value.min_distance_store.store.get(0).img_head,iv_logo,6);

    }
}
