/*
 * Shows a vertical list of case entries loaded through KechengAnliPresenter and opens a detail
 * screen for a tapped entry. The query condition is set once during setup, before the superclass
 * setup runs. The page-level model callback is left empty, so only the list items are used.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.CaseDetailActivity;
import com.ixvafen.jibuuser.adapter.CaseAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.presenter.KechengAnliPresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class KechengAnliFragment extends MySwipeRefreshFragment<KechengAnliPresenter, CaseAdapter, CaseBean> implements EntityArrayView<CaseBean, CouseHomeBean> {


    /**
     * Search condition for this list. It is filled once in initAllMembersView and not changed
     * anywhere else in this class.
     */
    ConditionBean conditionBean =  new ConditionBean();


    @Override
    protected void initAllMembersView(View view) {
        // Type 5 with course_type and only_appoint both "0" selects this tab's data. These values
        // must be set and passed to setO before super.initAllMembersView, and adapter is only
        // touched after that call.
        conditionBean.setType(5);
        conditionBean.setCourse_type("0");
        conditionBean.setOnly_appoint("0");
        setO(conditionBean);
        super.initAllMembersView(view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CaseBean item = (CaseBean) adapter.getData().get(position);
                // The id is turned into a string with "" + id, so an id of 12 is sent as the extra
                // "12".
                startActivity(new Intent(getContext(),CaseDetailActivity.class).putExtra("stu_case_id",""+item.id));
            }
        });
    }



    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected CaseAdapter provideAdapter() {
        return new CaseAdapter();
    }

    @Override
    public KechengAnliPresenter createPresenter() {
        return new KechengAnliPresenter();
    }

    @Override
    public void model(CouseHomeBean coachListBean) {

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
