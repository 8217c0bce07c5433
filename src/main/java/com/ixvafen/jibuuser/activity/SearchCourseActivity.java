/*
 * Searches the group courses of one store, using the same pattern as the coach search. A single
 * ConditionBean is filled with the store id and a type from the intent, plus fixed defaults:
 * only_appoint "0", course_type "0", today's date, empty times and a fixed keyword. It is then
 * handed to the swipe-refresh base before the base sets up. Edits to the search box change only
 * the keyword and trigger a refresh. Tapping a course opens its detail screen.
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
import com.ixvafen.jibuuser.adapter.TuankeCourseAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeHomeDataBean;
import com.ixvafen.jibuuser.presenter.TuankeCoursePresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class SearchCourseActivity extends MySwipeRefreshActivity<TuankeCoursePresenter, TuankeCourseAdapter, TuankeCourseBean> implements EntityArrayView<TuankeCourseBean, TuankeHomeDataBean> {

    String store_id;
    /**
     * Read from the "type" intent extra, which falls back to 0 when the extra is absent.
     */
    Integer type;

    @BindView(R.id.et_search)
    EditText etSearch;

    String course_type = "0";
    String only_appoint = "0";
    /**
     * Computed once, when the activity object is created, and not updated anywhere else in this
     * class.
     */
    String date = DateUtil.getYearMonthDay();
    ConditionBean conditionBean = new ConditionBean();

    @Override
    protected void initAllMembersView() {
        store_id = this.getIntent().getStringExtra("store_id");
        type = this.getIntent().getIntExtra("type", 0);
        // All filter fields are set before setO and super.initAllMembersView, so the first request
        // uses the complete condition.
        conditionBean.setStore_id(store_id);
        conditionBean.setOnly_appoint(only_appoint);
        conditionBean.setDate(date);
        conditionBean.setCourse_type(course_type);
        conditionBean.setType(type);
        // Times is an empty string rather than left unset.
        conditionBean.setTimes("");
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
                String keyword = etSearch.getText().toString();
                // An emptied box falls back to the same fixed keyword used at setup, so the other
                // filters stay in effect and only the keyword changes.
                if (StringUtil.isEmpty(keyword)) {
                    keyword = "???????";
                }
                conditionBean.setKeyword(keyword);
                // Each text change reloads the list with the updated shared condition.
                requestDataRefresh();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TuankeCourseBean item = (TuankeCourseBean) adapter.getData().get(position);
                // The detail screen receives this screen's store_id, plus the tapped course's id
                // converted to a string.
                startActivity(new Intent(getContext(), TuankeDetailActivity.class)
                        .putExtra("store_id", store_id)
                        .putExtra("course_id", item.course_id + ""));
            }
        });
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
    public TuankeCoursePresenter createPresenter() {
        return new TuankeCoursePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void model(TuankeHomeDataBean data) {

    }

    @Override
    protected String provideTitle() {
        return "搜索";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_search_course;
    }

    @Override
    protected String provideButton() {
        return null;
    }
}
