/*
 * Builds the shop home screen: a two-column goods grid from MySwipeRefreshActivity, topped by a
 * header that holds a banner, a five-column category grid and a "more" link. initAllMembersView
 * wires the toolbar order buttons, the header, the footer and the click listeners once. model
 * later stores the JifenShopHomeBean in data and refills the category grid. The category clicks
 * and the "all" footer pass data, a position and a category id to JifenGoodByTypeActivity, so they
 * depend on model having run first.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.CategoryAdapter;
import com.ixvafen.jibuuser.adapter.GoodAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.CategoryBean;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.presenter.JifenShopHomePresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class JifenShopHomeActivity extends MySwipeRefreshActivity<JifenShopHomePresenter, GoodAdapter, GoodBean> implements EntityArrayView<GoodBean, JifenShopHomeBean> {


    Banner banner;
    RecyclerView recycle_view_category;
    CategoryAdapter categoryAdapter;
    TextView tv_more;
    /**
     * Last bean passed to model; null until then, and sent whole to JifenGoodByTypeActivity on
     * category clicks.
     */
    JifenShopHomeBean data;
    View viewHeader;
    /**
     * Inflated once and reused; model attaches it to the category adapter only when there are more
     * than five categories.
     */
    View viewFooter;

    @Override
    protected String provideTitle() {
        return "积分商城";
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
    protected void initAllMembersView() {
        super.initAllMembersView();

        // iv_col and tv_edit belong to the base toolbar; both open JifenOrderActivity.
        iv_col.setImageResource(R.drawable.jfdingdan);
        tv_edit.setText("我的订单");
        tv_edit.setVisibility(View.VISIBLE);
        iv_col.setVisibility(View.VISIBLE);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(JifenOrderActivity.class);
            }
        });
        iv_col.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(JifenOrderActivity.class);
            }
        });


        // Inflated with a null parent, so the layout_ attributes on each root are not applied at
        // inflate time.
        viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_jifen_top, null);
        viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.ui_item_jifenshangcheng_fenlei_all, null);
        banner = viewHeader.findViewById(R.id.banner);
        recycle_view_category = viewHeader.findViewById(R.id.recycle_view_category);
        tv_more = viewHeader.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(JifenShangpintuijianActivity.class);
            }
        });
        categoryAdapter = new CategoryAdapter();
        recycle_view_category.setAdapter(categoryAdapter);
        recycle_view_category.setLayoutManager(new GridLayoutManager(getContext(), 5));

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // position indexes the category adapter's own list, which holds the first four
                // categories when the footer is shown, so it always matches the same index in
                // data.category.
                CategoryBean categoryBean = categoryAdapter.getData().get(position);

                startActivity(new Intent(getContext(), JifenGoodByTypeActivity.class)
                        .putExtra("position", position)
                        .putExtra("category_id", categoryBean.id + "")
                        .putExtra("jifenShopHomeBean", data));
            }
        });

        viewFooter.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always opens index 0 with the first category's id; the footer is reachable only
                // after model has set data and attached it.
                startActivity(new Intent(getContext(), JifenGoodByTypeActivity.class)
                     .putExtra("position", 0)
                        .putExtra("category_id", data.category.get(0).id + "")
                        .putExtra("jifenShopHomeBean", data));
            }
        });

        // The header scrolls above the goods rows inside the same grid.
        adapter.setHeaderView(viewHeader);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The cast is needed because the listener's adapter parameter is wildcard-typed.
                GoodBean goodBean = (GoodBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), GoodDetailActivity.class)
                        .putExtra("good_id", "" + goodBean.id));
            }
        });


    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected GoodAdapter provideAdapter() {
        return new GoodAdapter();
    }

    @Override
    public JifenShopHomePresenter createPresenter() {
        return new JifenShopHomePresenter();
    }

    @Override
    public void model(JifenShopHomeBean data) {
        // Kept so the click listeners set up in initAllMembersView can pass it on.
        this.data = data;

        // More than five categories: show the first four plus an "all" footer
        if (data.category.size()>5){
            // Example: with 7 categories the grid gets a fresh empty list, then items 0–3 plus the
            // "all" footer, giving five cells that fill one row. With exactly 5 categories the
            // else branch shows all five with no footer.
            categoryAdapter.setNewInstance(new ArrayList<CategoryBean>());
            categoryAdapter.addData(data.category.get(0));
            categoryAdapter.addData(data.category.get(1));
            categoryAdapter.addData(data.category.get(2));
            categoryAdapter.addData(data.category.get(3));
            categoryAdapter.removeAllFooterView();
            categoryAdapter.setFooterView(viewFooter);
        }else {
            // Hands data.category to the adapter as its list.
            categoryAdapter.setNewInstance(data.category);
        }

        // Redraws the whole category grid after either branch.
        categoryAdapter.notifyDataSetChanged();
    }


}
