/*
 * Shows one coach's cases as a paged pull-to-refresh list and opens a detail screen when a case is
 * tapped. getInstance stores the coach id in the fragment arguments. initAllMembersView reads the
 * id back and gives it to the base before the base sets up the list. It then attaches the item
 * click handler to the adapter.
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
import com.ixvafen.jibuuser.activity.CaseDetailActivity;
import com.ixvafen.jibuuser.adapter.CaseAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.presenter.PrivateCoachCasePresenter;

public class PrivateCoachCaseFragment extends MySwipeRefreshFragment<PrivateCoachCasePresenter, CaseAdapter, CaseBean> {

    /**
     * Build the fragment with this factory, not the constructor. initAllMembersView reads
     * "coach_id" from the arguments, and getArguments() returns null when none were set.
     */
    public static PrivateCoachCaseFragment getInstance(String coach_id) {
        PrivateCoachCaseFragment fragment = new PrivateCoachCaseFragment();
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CaseBean item = (CaseBean) adapter.getData().get(position);
                // The case id is sent as a String extra ("" + id), so the detail screen has to
                // read it as a String, not as an int.
                startActivity(new Intent(getContext(), CaseDetailActivity.class).putExtra("stu_case_id", "" + item.id));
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
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public PrivateCoachCasePresenter createPresenter() {
        return new PrivateCoachCasePresenter();
    }
}
