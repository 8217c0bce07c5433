/*
 * Shows a grid of positions for one course at one store and lets the user pick one.
 * initAllMembersView reads course_id and store_id from the launching intent, asks the presenter
 * for data and wires the adapter. model() receives the result, fills the coach, course, store and
 * time views, and hands the rows of positions to the adapter. Picking a position goes through the
 * adapter's confirm callback, which marks it and records it in pai and wei. The confirm button
 * then forwards those values and the ids to TuankeQuerendingdanActivity.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.XuanweiAdapter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.XuanweiBean;
import com.ixvafen.jibuuser.presenter.TuankeXuanweiPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;


public class TuankeXuanweiBackActivity extends ToolBarActivity<TuankeXuanweiPresenter> implements EntityView<XuanweiBean> {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_xiangmu_name)
    TextView tvXiangmuName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_zuowei)
    TextView tvZuowei;
    @BindView(R.id.ll_weizhi)
    LinearLayout llWeizhi;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Its data is a list of rows, each a list of items with an isChecked flag; one adapter item is
     * one whole row.
     */
    XuanweiAdapter xuanweiAdapter;
    /**
     * Read once from the launching intent and forwarded unchanged on confirm; each is null if the
     * caller did not supply that extra.
     */
    String course_id, store_id;
    /**
     * Hold 1-based row and place numbers as strings; for example, indexes i = 2, j = 0 give pai
     * "3" and wei "1". Both stay null until a position is picked.
     */
    String pai, wei;
    /**
     * Kept from model() so the confirm click can read the coach id; it is null until the presenter
     * delivers data.
     */
    XuanweiBean xuanweiBean;

    @Override
    public TuankeXuanweiPresenter createPresenter() {
        return new TuankeXuanweiPresenter();
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        course_id = getIntent().getStringExtra("course_id");
        store_id = getIntent().getStringExtra("store_id");
        presenter.getData(course_id, store_id);
        xuanweiAdapter = new XuanweiAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(xuanweiAdapter);
        xuanweiAdapter.setXuanweiListener(new XuanweiAdapter.XuanweiListener() {
            @Override
            public void confirm(int i, int j) {
                // Only the tapped item is marked here. The loop below unchecks items in the other
                // rows and refreshes each such row by its row index k, because one adapter item is
                // a whole row.
                xuanweiAdapter.getData().get(i).get(j).isChecked = true;
                // Shows the pick as 1-based numbers with fixed characters between them; for
                // example, i = 0, j = 4 displays 1 and 5.
                tvZuowei.setText((i + 1) + "\u6392" + (j + 1) + "\u4f4d");
                pai = (i + 1) + "";
                wei = (j + 1) + "";

                llWeizhi.setVisibility(View.VISIBLE);
                // clear selections in the other rows
                for (int k = 0; k < xuanweiAdapter.getData().size(); k++) {
                    for (int l = 0; l < xuanweiAdapter.getData().get(k).size(); l++) {
                        if (k != i) {
                            if (xuanweiAdapter.getData().get(k).get(l).isChecked) {
                                xuanweiAdapter.getData().get(k).get(l).isChecked = false;
                                xuanweiAdapter.notifyItemChanged(k);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void model(XuanweiBean xuanweiBean) {
        this.xuanweiBean = xuanweiBean;
        tvJiaolianName.setText(xuanweiBean.coach.name);
        tvXiangmuName.setText(xuanweiBean.course.course_name);
        tvLabel1.setText(xuanweiBean.course.suitable);
        // Only the first label is filled, from the course's suitable text; the second label is
        // hidden.
        tvLabel2.setVisibility(View.GONE);
        TextUtil.getImagePath(getContext(), xuanweiBean.coach.head_img, ivHead, 1, true);
        tvShopName.setText(xuanweiBean.store.store_name);
        // Start and end times are joined with a hyphen exactly as received, with no reformatting.
        tvTime.setText(xuanweiBean.course.course_start_time + "-" + xuanweiBean.course.course_end_time);
        xuanweiAdapter.setNewInstance(xuanweiBean.dengwei_arr);
        xuanweiAdapter.notifyDataSetChanged();
    }

    @Override
    protected String provideTitle() {
        return "\u9009\u62e9\u4f4d\u7f6e";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_querenxuanwei;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The displayed position text serves as the check that a pick was made, because the
        // confirm callback sets it together with pai and wei.
        if (StringUtil.isEmpty(tvZuowei.getText().toString())) {
            ToolsUtils.showWarning("\u8bf7\u9009\u62e9\u4f4d\u7f6e");
        } else {
            // coach_id comes from the loaded data, so this branch relies on model() having run,
            // which holds whenever a position was picked from the loaded rows.
            startActivity(new Intent(getContext(), TuankeQuerendingdanActivity.class).putExtra("pai", pai).putExtra("wei", wei).
                    putExtra("course_id", course_id).
                    putExtra("store_id", store_id).
                    putExtra("coach_id", xuanweiBean.course.coach_id + ""));
        }
    }
}
