/*
 * Shows the goods of one category in a three-column grid next to a vertical list of all
 * categories. The category list and the starting row come from the "jifenShopHomeBean" and
 * "position" extras, and the starting category id from "category_id" is passed to setO before the
 * base setup runs. Tapping another category makes it the only checked row, passes its id to setO
 * and calls requestDataRefresh; tapping a good opens its detail screen with its id.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.Good2Adapter;
import com.ixvafen.jibuuser.adapter.GoodTypeAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.CategoryBean;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.presenter.GoodListByTypePresenter;

public class JifenGoodByTypeActivity extends MySwipeRefreshActivity<GoodListByTypePresenter, Good2Adapter, GoodBean> {

    @BindView(R.id.recycle_view_type)
    RecyclerView recycleViewType;
    GoodTypeAdapter goodTypeAdapter;
    String category_id;
    Integer position;
    JifenShopHomeBean jifenShopHomeBean;

    @Override
    protected void initAllMembersView() {
        category_id = getIntent().getStringExtra("category_id");
        // setO is called before super.initAllMembersView(), so the category id is already set when
        // the base class's own setup runs.
        setO(category_id);
        super.initAllMembersView();

        // Index into jifenShopHomeBean.category for the row to mark at start; it is 0 when the
        // extra is absent.
        position = getIntent().getIntExtra("position", 0);
        jifenShopHomeBean = (JifenShopHomeBean) getIntent().getSerializableExtra("jifenShopHomeBean");
        goodTypeAdapter = new GoodTypeAdapter();
        recycleViewType.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewType.setAdapter(goodTypeAdapter);
        //回显分类

        jifenShopHomeBean.category.get(position).isChecked = true;
        recycleViewType.scrollToPosition(position);
        goodTypeAdapter.setNewInstance(jifenShopHomeBean.category);
        goodTypeAdapter.notifyDataSetChanged();


        goodTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                CategoryBean categoryBean = goodTypeAdapter.getData().get(position);
                // Leaves only the tapped row checked; tapping 2 while 0 is checked sets 2 to true
                // and 0 to false.
                for (int i = 0; i < goodTypeAdapter.getData().size(); i++) {
                    if (i == position) {
                        goodTypeAdapter.getData().get(i).isChecked = true;
                    } else {
                        if (goodTypeAdapter.getData().get(i).isChecked) {
                            goodTypeAdapter.getData().get(i).isChecked = false;
                        }
                    }
                }
                // Hands the same list back and redraws every row instead of notifying single rows.
                goodTypeAdapter.setNewInstance(goodTypeAdapter.getData());
                goodTypeAdapter.notifyDataSetChanged();

                // The new category id, e.g. 12 as "12", replaces the old one before the goods are
                // reloaded.
                setO(categoryBean.id + "");
                requestDataRefresh();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                GoodBean goodBean = (GoodBean) baseQuickAdapter.getData().get(i);
                // The good's id is passed as a string under "good_id".
                startActivity(new Intent(getContext(), GoodDetailActivity.class)
                        .putExtra("good_id", goodBean.id + ""));
            }
        });

    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected Good2Adapter provideAdapter() {
        return new Good2Adapter();
    }

    @Override
    public GoodListByTypePresenter createPresenter() {
        return new GoodListByTypePresenter();
    }

    @Override
    protected String provideTitle() {
        return "全部分类";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common_good;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
