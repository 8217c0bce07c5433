/*
 * Shows a paged, swipe-refreshed list of DaiYuyueBean rows by filling the hooks of
 * MySwipeRefreshFragment. It supplies a layout, a vertical LinearLayoutManager, DaiyuyuejieAdapter
 * and DaiyuyueCourseJiePresenter. Tapping a row's tv_yuyue button copies parts of that row into a
 * new SijiaoKechengDetailBean and opens YuyueTimeActivity with it. initAllMembersView registers
 * the fragment with EventBus, and any posted YuyueSuccessBean reloads the list.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.YuyueTimeActivity;
import com.ixvafen.jibuuser.adapter.DaiyuyuejieAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.CourseBean;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.bean.YuyueSuccessBean;
import com.ixvafen.jibuuser.presenter.DaiyuyueCourseJiePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaiyuyueFragment extends MySwipeRefreshFragment<DaiyuyueCourseJiePresenter, DaiyuyuejieAdapter, DaiYuyueBean> {

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    protected DaiyuyuejieAdapter provideAdapter() {
        return new DaiyuyuejieAdapter();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public DaiyuyueCourseJiePresenter createPresenter() {
        return new DaiyuyueCourseJiePresenter();
    }

    @Override
    public void addNews(List<DaiYuyueBean> newsList, int totalCount) {
        super.addNews(newsList, totalCount);
        // Only an empty first page sets the empty view; an empty later page does not.
        // super.addNews runs first, and newsList must be non-null because size() is called on it.
        if (page == 1 && newsList.size() == 0) {
            adapter.setEmptyView(R.layout.ui_empty_zanwuneirong1);
        }
    }

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);

        // EventBus throws if the same subscriber registers twice, so this check lets the method
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // If tv_yuyue is not registered as a child-click view, the child listener below never
        // receives its taps.
        adapter.addChildClickViewIds(R.id.tv_yuyue);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DaiYuyueBean mdata = (DaiYuyueBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_yuyue:
                        // The detail bean is built from the row rather than fetched. Only
                        // course_id, coach_id, four coach fields and one store are set, and every
                        // other field keeps its default.
                        SijiaoKechengDetailBean sijiaoKechengDetailBean = new SijiaoKechengDetailBean();
                        CourseBean courseBean = new CourseBean();
                        courseBean.course_id = mdata.course_id;
                        courseBean.coach_id = mdata.coach_id;
                        sijiaoKechengDetailBean.course = courseBean;

                        CoachBean mcoach = new CoachBean();
                        mcoach.head_img = mdata.coach.head_img;
                        mcoach.name = mdata.coach.name;
                        // The row's field is spelled prise_rate and is copied into praise_rate.
                        mcoach.praise_rate = mdata.coach.prise_rate;
                        mcoach.star = mdata.coach.star;
                        sijiaoKechengDetailBean.coach = mcoach;

                        List<Store2Bean> mlist1 = new ArrayList<>();
                        Store2Bean mstore = new Store2Bean();
                        mstore.store_name = mdata.course.service_stores;
                        // Only the first store id is used, so store_id must hold at least one
                        // element or get(0) throws; the element is reduced with intValue() and
                        // then reboxed.
                        mstore.store_id = Integer.valueOf(mdata.course.store_id.get(0).intValue());
                        mlist1.add(mstore);
                        sijiaoKechengDetailBean.store = mlist1;

                        // type is sent as the String "1", so the receiver has to read it as a
                        // String extra.
                        startActivity(new Intent(getContext(), YuyueTimeActivity.class)
                                .putExtra("kecheng", sijiaoKechengDetailBean)
                                .putExtra("type", "1"));
                        break;
                }

            }
        });
    }


    /**
     * MAIN thread mode runs the refresh on the UI thread, whichever thread posted the event; the
     * event itself carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuaxin(YuyueSuccessBean bean) {
        requestDataRefresh();
    }
}
