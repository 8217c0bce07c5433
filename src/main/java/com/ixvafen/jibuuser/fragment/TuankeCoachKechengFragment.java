/*
 * Lists the group courses of one coach for one course type, in a swipe-refresh list built by the
 * base class. getInstance stores the coach id and course type as arguments. Setup turns them into
 * a ConditionBean handed to setO, then wires item taps to the course detail screen.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.adapter.TuankeCourseAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.presenter.TuankeCoachKechengPresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class TuankeCoachKechengFragment extends MySwipeRefreshFragment<TuankeCoachKechengPresenter, TuankeCourseAdapter, TuankeCourseBean>
        implements EntityArrayView<TuankeCourseBean, TuankeJiaolianHomeDataBean> {

    String coach_id;
    String course_type;

    /**
     * Use this factory rather than the constructor, because initAllMembersView reads both values
     * back from the arguments.
     */
    public static TuankeCoachKechengFragment getInstance(String coach_id, String course_type) {
        TuankeCoachKechengFragment fragment = new TuankeCoachKechengFragment();

        Bundle bundle = new Bundle();
        bundle.putString("coach_id", coach_id);
        bundle.putString("course_type", course_type);
        fragment.setArguments(bundle);
        return fragment;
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
    public TuankeCoachKechengPresenter createPresenter() {
        return new TuankeCoachKechengPresenter();
    }

    @Override
    protected void initAllMembersView(View view) {
        // A fragment built without getInstance has no arguments, and these calls would then fail.
        coach_id = getArguments().getString("coach_id");
        course_type = getArguments().getString("course_type");
        ConditionBean bean = new ConditionBean();
        bean.setCoach_id(coach_id);
        bean.setCourse_type(course_type);
        // The condition is set before the base setup runs, and the adapter is touched only after
        // that call.
        setO(bean);
        super.initAllMembersView(view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped item's store id and course id go to the detail screen.
                TuankeCourseBean bean = (TuankeCourseBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), TuankeDetailActivity.class)
                        .putExtra("store_id", bean.store_id)
                        .putExtra("course_id", bean.course_id + "")
                );
            }
        });

    }

    @Override
    public void model(TuankeJiaolianHomeDataBean tuankeJiaolianHomeDataBean) {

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
