/*
 * Shows wallet records as a paged pull-to-refresh list, using one int type chosen by the caller
 * through getInstance. The type is handed to the base and also given to QianbaoJiluAdapter, so
 * list loading and row display see the same value.
 */
package com.ixvafen.jibuuser.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.QianbaoJiluAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.presenter.QianbaoJiluPresenter;

public class QianbaoJiluFragment extends MySwipeRefreshFragment<QianbaoJiluPresenter, QianbaoJiluAdapter, QianbaoJiluBean> {
    Integer type;

    /**
     * type must not be null, because putInt unboxes it and a null would throw
     * NullPointerException.
     */
    public static QianbaoJiluFragment getInstance(Integer type) {
        QianbaoJiluFragment fragment = new QianbaoJiluFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAllMembersView(View view) {
        // getInt returns 0 if the "type" key is absent.
        type = getArguments().getInt("type");
        super.setO(type);
        super.initAllMembersView(view);

    }

    @Override
    public QianbaoJiluPresenter createPresenter() {
        return new QianbaoJiluPresenter();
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
    protected QianbaoJiluAdapter provideAdapter() {
        // This reads the argument directly, so the adapter gets the type whether or not
        // initAllMembersView has set the field yet.
        type = getArguments().getInt("type");
        return new QianbaoJiluAdapter(type);
    }

    @Override
    protected String provideTitle() {
        return null;
    }


}
