/*
 * Works like DaiyuyueFragment but uses DaiyuyuemonthAdapter and DaiyuyueCourseMonthPresenter. It
 * shows a paged, swipe-refreshed DaiYuyueBean list whose tv_yuyue button opens YuyueTimeActivity
 * with a SijiaoKechengDetailBean built from the row. The difference is a gate on is_order: only
 * rows with is_order equal to 2 can book, and other rows show a warning toast. EventBus delivers
 * YuyueSuccessBean to shuaxin, which reloads the list.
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
import com.ixvafen.jibuuser.adapter.DaiyuyuemonthAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.CourseBean;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.bean.YuyueSuccessBean;
import com.ixvafen.jibuuser.presenter.DaiyuyueCourseMonthPresenter;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaiyuyueMonthFragment extends MySwipeRefreshFragment<DaiyuyueCourseMonthPresenter, DaiyuyuemonthAdapter, DaiYuyueBean> {

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    protected DaiyuyuemonthAdapter provideAdapter() {
        return new DaiyuyuemonthAdapter();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public DaiyuyueCourseMonthPresenter createPresenter() {
        return new DaiyuyueCourseMonthPresenter();
    }

    @Override
    public void addNews(List<DaiYuyueBean> newsList, int totalCount) {
        super.addNews(newsList, totalCount);
        // The empty view is set only when the first page arrives empty; super.addNews has already
        // run, and newsList must not be null.
        if (page == 1 && newsList.size() == 0) {
            adapter.setEmptyView(R.layout.ui_empty_zanwuneirong1);
        }
    }

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);

        // register would throw on a second call for the same object, hence the isRegistered check
        // before it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // tv_yuyue must be listed here, or its clicks never reach the child listener.
        adapter.addChildClickViewIds(R.id.tv_yuyue);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter passed to the callback, which shadows the
                // fragment's adapter field.
                DaiYuyueBean mdata = (DaiYuyueBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_yuyue:
                        // Only is_order == 2 builds the detail bean and navigates; every other
                        // value shows the warning and stays on this screen.
                        if (mdata.is_order == 2) {
                            SijiaoKechengDetailBean sijiaoKechengDetailBean = new SijiaoKechengDetailBean();
                            CourseBean courseBean = new CourseBean();
                            courseBean.course_id = mdata.course_id;
                            courseBean.coach_id = mdata.coach_id;
                            sijiaoKechengDetailBean.course = courseBean;

                            CoachBean mcoach = new CoachBean();
                            mcoach.head_img = mdata.coach.head_img;
                            mcoach.name = mdata.coach.name;
                            // The row's prise_rate maps to praise_rate on CoachBean.
                            mcoach.praise_rate = mdata.coach.prise_rate;
                            mcoach.star = mdata.coach.star;
                            sijiaoKechengDetailBean.coach = mcoach;

                            List<Store2Bean> mlist1 = new ArrayList<>();
                            Store2Bean mstore = new Store2Bean();
                            mstore.store_name = mdata.course.service_stores;
                            // store_id.get(0) needs a non-empty list; later store ids are dropped,
                            // so the booking screen receives exactly one store.
                            mstore.store_id = Integer.valueOf(mdata.course.store_id.get(0).intValue());
                            mlist1.add(mstore);
                            sijiaoKechengDetailBean.store = mlist1;

                            // The "type" extra is the String "1", not an int.
                            startActivity(new Intent(getContext(), YuyueTimeActivity.class)
                                    .putExtra("kecheng", sijiaoKechengDetailBean)
                                    .putExtra("type", "1"));
                        } else {
                            ToolsUtils.showWarning("今日已预约");
                        }
                        break;
                }

            }
        });
    }


    /**
     * Any YuyueSuccessBean post, from any thread, triggers requestDataRefresh on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuaxin(YuyueSuccessBean bean) {
        requestDataRefresh();
    }

}
