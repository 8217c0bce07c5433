/*
 * Shows a swipe-refresh list of courses filtered by values from the launching intent.
 * initAllMembersView packs coach_id, type and course_type into a ConditionBean and hands it to the
 * base class through setO before the base setup runs. The base class, presenter and adapter then
 * load and display the rows. Tapping a row opens SijiaoKechengDetailActivity with that row's
 * course id.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.PrivateCoachKecheng1Adapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.presenter.HomeHotCoursePresenter;

public class TuijianHotSijiaoCourseActivity extends MySwipeRefreshActivity<HomeHotCoursePresenter, PrivateCoachKecheng1Adapter, KechengBean> {
    String coach_id, course_type;
    Integer type;
    String title;

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected PrivateCoachKecheng1Adapter provideAdapter() {
        return new PrivateCoachKecheng1Adapter();
    }

    /**
     * The filter object shared with the base class; it is filled once in initAllMembersView.
     */
    ConditionBean conditionBean = new ConditionBean();

    @Override
    protected void initAllMembersView() {
        coach_id = getIntent().getStringExtra("coach_id");
        // type falls back to 0 when the intent carries no such extra.
        type = getIntent().getIntExtra("type", 0);
        course_type = getIntent().getStringExtra("course_type");
        conditionBean.setCoach_id(coach_id);
        conditionBean.setType(type);
        conditionBean.setCourse_type(course_type);
        // Set before super.initAllMembersView() so the filled condition is already in place when
        // the base setup runs.
        setO(conditionBean);
        super.initAllMembersView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped row is read from the adapter's current data by its position i.
                KechengBean item = (KechengBean) baseQuickAdapter.getData().get(i);
                startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class)
                        .putExtra("course_id", item.course_id + ""));
            }
        });
    }

    @Override
    protected String provideTitle() {
        return "\u8bfe\u7a0b";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    public HomeHotCoursePresenter createPresenter() {
        return new HomeHotCoursePresenter();
    }
}
