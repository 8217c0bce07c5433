/*
 * Shows the hot course categories from the "homeDataBean" extra in a two-column grid. The list
 * comes from the intent, so there is no presenter and nothing is fetched here. Tapping a category
 * opens HomeHotCourseByTypeActivity with an empty coach_id, type 1, the category id as course_type
 * and its name as title.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.KechengHotAdapter;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.HomeDataBean;
import com.ixvafen.jibuuser.bean.HotCoursesBean;

public class HotTypeActivity extends ToolBarActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    KechengHotAdapter kechengHotAdapter;
    HomeDataBean homeDataBean;


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_common_recycleview;
    }

    @Override
    protected String provideTitle() {
        return "更多分类";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The extra must be present: a missing one leaves null and the hot_courses read below
        // throws.
        homeDataBean = (HomeDataBean) getIntent().getSerializableExtra("homeDataBean");
        kechengHotAdapter = new KechengHotAdapter();

        recycleView.setAdapter(kechengHotAdapter);
        // Two columns, so six categories fill three rows.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Shows the hot_courses list from the intent as the adapter's data.
        kechengHotAdapter.setNewInstance(homeDataBean.hot_courses);
        kechengHotAdapter.notifyDataSetChanged();
        kechengHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row from the adapter's own data, which is the list set above.
                HotCoursesBean item = kechengHotAdapter.getData().get(position);
                // The category id goes as a string, so id 3 becomes "3". Type 1 with an empty
                // coach_id asks for courses of that category across coaches.
                startActivity(new Intent(getContext(), HomeHotCourseByTypeActivity.class).putExtra("coach_id", "").putExtra("type", 1).putExtra("course_type", item.id + "").putExtra("title", item.name));


            }
        });
    }


}
