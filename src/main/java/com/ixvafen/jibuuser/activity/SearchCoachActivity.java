/*
 * Searches the coaches of one store. A single ConditionBean holding the store id and keyword is
 * handed to the swipe-refresh base through setO. Every edit to the search box rewrites the keyword
 * in that same bean and asks the base to refresh, so the bean is the only carrier of the filter.
 * Tapping a row opens the coach's home screen with that coach's id. The model callback is left
 * empty, and the list is filled through the base class.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MendianJiaolianAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.StoreCoachBean;
import com.ixvafen.jibuuser.presenter.MendianJiaolianPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class SearchCoachActivity extends MySwipeRefreshActivity<MendianJiaolianPresenter, MendianJiaolianAdapter, CoachBean> implements EntityArrayView<CoachBean, StoreCoachBean> {

    @BindView(R.id.et_search)
    EditText etSearch;

    String store_id;
    /**
     * One instance serves all requests; the text watcher mutates it in place instead of building a
     * new one.
     */
    ConditionBean conditionBean = new ConditionBean();

    @Override
    protected void initAllMembersView() {
        store_id = this.getIntent().getStringExtra("store_id");
        conditionBean.setStore_id(store_id);
        // The keyword and store are set before setO and super.initAllMembersView, so the first
        // load already carries both. The same fixed string stands in whenever the box is emptied.
        conditionBean.setKeyword("???????");
        setO(conditionBean);
        super.initAllMembersView();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, for example after clearing all text, is replaced by the fixed
                // keyword, so the request never carries an empty keyword.
                String keyword = etSearch.getText().toString();
                if (StringUtil.isEmpty(keyword)) {
                    keyword = "???????";
                }
                conditionBean.setKeyword(keyword);
                // A refresh is requested on every text change, so typing five characters triggers
                // five reloads.
                requestDataRefresh();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, so it
                // matches the latest refreshed list.
                CoachBean item = (CoachBean) adapter.getData().get(position);
                // The numeric coach id is sent as a string extra through concatenation with "".
                startActivity(new Intent(getContext(), SijiaoHomeActivity.class)
                        .putExtra("coach_id", item.id + "")
                );
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected MendianJiaolianAdapter provideAdapter() {
        return new MendianJiaolianAdapter();
    }

    @Override
    public MendianJiaolianPresenter createPresenter() {
        return new MendianJiaolianPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void model(StoreCoachBean data) {

    }

    @Override
    protected String provideTitle() {
        return "搜索";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_search_coach;
    }

    @Override
    protected String provideButton() {
        return null;
    }
}
