/*
 * Lists courses in a swipe-refresh list, filtered by the coach, type and course type given in the
 * intent. The filter is packed into conditionBean and handed over with setO before the base
 * class's initAllMembersView runs, so the base setup starts with it in place. Rows are shown by
 * PrivateCoachKechengAdapter in a vertical list. Tapping a row opens SijiaoKechengDetailActivity
 * for that course.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.PrivateCoachKechengAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.presenter.HomeHotCourseByTypePresenter;

public class HomeHotCourseByTypeActivity extends MySwipeRefreshActivity<HomeHotCourseByTypePresenter, PrivateCoachKechengAdapter, KechengBean> {


    /**
     * Filter object handed to the base class through setO; its fields are filled from the intent.
     */
    ConditionBean conditionBean = new ConditionBean();
    String title;
    String coach_id;
    String course_type;
    Integer type;


    @Override
    public HomeHotCourseByTypePresenter createPresenter() {
        return new HomeHotCourseByTypePresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected PrivateCoachKechengAdapter provideAdapter() {
        return new PrivateCoachKechengAdapter();
    }

    @Override
    protected String provideTitle() {
        // Stores the title extra in the title field while also returning it as the toolbar text.
        return title = getIntent().getStringExtra("title");
    }


    @Override
    protected void initAllMembersView() {
        coach_id = getIntent().getStringExtra("coach_id");
        // A missing extra gives type 0; HotTypeActivity sends 1.
        type = getIntent().getIntExtra("type", 0);
        course_type = getIntent().getStringExtra("course_type");
        conditionBean.setCoach_id(coach_id);
        conditionBean.setType(type);
        conditionBean.setCourse_type(course_type);
        // Set before the base setup below runs, so the first load already has the filter.
        setO(conditionBean);
        super.initAllMembersView();
        // adapter is only used after super.initAllMembersView has run.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KechengBean item = (KechengBean) adapter.getData().get(position);
                // course_id is sent as a string, so course 12 becomes "12".
                startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id",item.course_id+""));

            }
        });

    }
}
