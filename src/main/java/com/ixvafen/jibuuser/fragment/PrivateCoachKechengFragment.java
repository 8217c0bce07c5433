/*
 * Shows one coach's courses as a paged pull-to-refresh list, with a header that holds a course
 * count and a sideways strip of hot course types. initAllMembersView reads the coach id from the
 * arguments and hands it to the base. It then inflates the header and wires two click handlers:
 * tapping a type opens this coach's by-type course list, and tapping a course opens its detail
 * screen. model() later fills the header from SijiaoHomeDataBean, while the base fills the main
 * list with KechengBean pages.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.HomeHotCourseByTypeActivity;
import com.ixvafen.jibuuser.activity.SijiaoKechengDetailActivity;
import com.ixvafen.jibuuser.adapter.KechengHot2Adapter;
import com.ixvafen.jibuuser.adapter.PrivateCoachKechengAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.HotCoursesBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.presenter.PrivateCoachKechengPresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class PrivateCoachKechengFragment extends MySwipeRefreshFragment<PrivateCoachKechengPresenter, PrivateCoachKechengAdapter, KechengBean> implements EntityArrayView<KechengBean, SijiaoHomeDataBean> {

    /**
     * The coach id is kept in the fragment arguments, where initAllMembersView reads it. Arguments
     * are restored when the system re-creates the fragment.
     */
    public static PrivateCoachKechengFragment getInstance(String coach_id) {
        PrivateCoachKechengFragment fragment = new PrivateCoachKechengFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coach_id", coach_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    String coach_id;

    @Override
    protected void initAllMembersView(View view) {
        coach_id = getArguments().getString("coach_id");
        super.setO(coach_id);
        super.initAllMembersView(view);
        // The header is inflated with no parent because the adapter shows it as its list header.
        // The header and its child views are kept in fields so model() can write to them later.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_jiaolian_suoshoukecheng, null);
        recycle_view_type = headerView.findViewById(R.id.recycle_view_type);
        tv_num = headerView.findViewById(R.id.tv_num);
        adapter.setHeaderView(headerView);
        kechengHotAdapter = new KechengHot2Adapter();
        // The layout is horizontal so the hot types scroll sideways inside the vertical list's
        // header.
        recycle_view_type.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycle_view_type.setAdapter(kechengHotAdapter);
        kechengHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCoursesBean item = kechengHotAdapter.getData().get(position);
                // Opens the by-type list for this coach only. type is the int 1, while course_type
                // is the type id turned into a String, so id 5 becomes "5".
                startActivity(
                        new Intent(getContext(), HomeHotCourseByTypeActivity.class)
                                .putExtra("coach_id", coach_id)
                                .putExtra("type", 1)
                                .putExtra("course_type", item.id + "")
                                .putExtra("title", item.name));
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because the raw BaseQuickAdapter parameter gives untyped
                // data. The course id goes out as a String extra.
                KechengBean item = (KechengBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id", item.course_id + ""));
            }
        });
    }

    View headerView;
    RecyclerView recycle_view_type;
    TextView tv_num;
    KechengHot2Adapter kechengHotAdapter;

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected PrivateCoachKechengAdapter provideAdapter() {
        return new PrivateCoachKechengAdapter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public PrivateCoachKechengPresenter createPresenter() {
        return new PrivateCoachKechengPresenter();
    }

    @Override
    public void model(SijiaoHomeDataBean data) {
        // This uses tv_num and kechengHotAdapter, which initAllMembersView creates, so it must not
        // run before that method. A total of 12 shows as "12种". The hot course list replaces the
        // strip's data, then the strip is redrawn.
        tv_num.setText(data.total_course + "种");
        kechengHotAdapter.setNewInstance(data.hot_courses);
        kechengHotAdapter.notifyDataSetChanged();
    }
}
