/*
 * Lets the user pick a seat for a group class, then hands the choice on to the order confirmation.
 * Course and store ids come from the intent, and every onResume asks the presenter for the seat
 * grid and course details, which arrive in model(). model() replaces the seat data and clears any
 * earlier choice. The adapter's confirm callback marks the seat, records the one-based pai and
 * wei, and shows the seat label. The confirm button forwards the seat with the ids to
 * TuankeQuerendingdanActivity.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.JiaolianLabelAdapter;
import com.ixvafen.jibuuser.adapter.XuanweiAdapter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.XuanweiBean;
import com.ixvafen.jibuuser.presenter.TuankeXuanweiPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TuankeXuanweiActivity extends ToolBarActivity<TuankeXuanweiPresenter> implements EntityView<XuanweiBean> {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycle_view_label)
    RecyclerView recycleViewLabel;
    @BindView(R.id.tv_zuowei)
    TextView tvZuowei;
    @BindView(R.id.ll_weizhi)
    LinearLayout llWeizhi;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    /**
     * Adapter data is a list of rows, each a list of seats with an isChecked flag;
     * notifyItemChanged receives a row index, so each adapter item is one row.
     */
    XuanweiAdapter xuanweiAdapter;
    String course_id, store_id;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_xiangmu_name)
    TextView tvXiangmuName;
    /**
     * Kept so the confirm button can read the course's coach_id.
     */
    XuanweiBean xuanweiBean;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once means each return to this screen reloads the seats and,
        // through model(), clears the previous choice.
        presenter.getData(course_id, store_id);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        course_id = getIntent().getStringExtra("course_id");
        store_id = getIntent().getStringExtra("store_id");

        // The adapter is attached before the first model() call that onResume triggers, so the
        // seat data has somewhere to go.
        xuanweiAdapter = new XuanweiAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(xuanweiAdapter);
        xuanweiAdapter.setXuanweiListener(new XuanweiAdapter.XuanweiListener() {
            @Override
            public void confirm(int row, int seat) {
                // row is the row index and seat the seat index, both zero-based. For example,
                // row=2 and seat=4 give "3排5位" and pai "3", wei "5".
                xuanweiAdapter.getData().get(row).get(seat).isChecked = true;
                tvZuowei.setText("" + (row + 1) + "排" + (seat + 1) + "位");
                pai = "" + (row + 1);
                wei = "" + (seat + 1);
                llWeizhi.setVisibility(View.VISIBLE);
                // clear any selection left in the other rows
                for (int i = 0; i < xuanweiAdapter.getData().size(); i++) {
                    for (int j = 0; j < xuanweiAdapter.getData().get(i).size(); j++) {
                        if (i != row) {
                            if (xuanweiAdapter.getData().get(i).get(j).isChecked) {
                                xuanweiAdapter.getData().get(i).get(j).isChecked = false;
                                // Redraws row i; this may run once for each seat cleared in that
                                // row.
                                xuanweiAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * pai and wei stay null until a seat is picked, and again after the seats reload. Confirming
     * checks tvZuowei instead.
     */
    String pai, wei;

    @Override
    public TuankeXuanweiPresenter createPresenter() {
        return new TuankeXuanweiPresenter();
    }

    @Override
    public void model(XuanweiBean model) {
        this.xuanweiBean = model;
        tvJiaolianName.setText(model.coach.name);
        tvXiangmuName.setText(model.course.course_name);
        // tvLabel1 shows the whole suitable string, while the chip list below splits it.
        tvLabel1.setText(model.course.suitable);
        tvLabel2.setVisibility(View.GONE);
        TextUtil.getImagePath(getContext(), model.coach.head_img, ivHead, 1, true);
        tvShopName.setText(model.store.store_name);
        tvTime.setText("" + model.course.course_start_time + "-" + model.course.course_end_time);
        // Replaces the seat grid with dengwei_arr from the reply.
        xuanweiAdapter.setNewInstance(model.dengwei_arr);
        xuanweiAdapter.notifyDataSetChanged();
        // Clearing the label, pai and wei after every reload makes confirm ask for a fresh pick.
        tvZuowei.setText("");
        pai = null;
        wei = null;
        // A new label adapter is created on each model() call, replacing the previous one.
        JiaolianLabelAdapter jiaolianLabelAdapter = new JiaolianLabelAdapter();
        recycleViewLabel.setAdapter(jiaolianLabelAdapter);
        recycleViewLabel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<String> data = new ArrayList<>();
        // "a,b" gives two chips, text without a comma gives one, and empty text gives none.
        if (!StringUtil.isEmpty(model.course.suitable)) {
            if (model.course.suitable.indexOf(",") != -1) {
                for (String label : model.course.suitable.split(",")) {
                    data.add(label);
                }
            } else {
                data.add(model.course.suitable);
            }

        }
        jiaolianLabelAdapter.setNewInstance(data);
        jiaolianLabelAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    protected String provideTitle() {
        return "选择位置";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // In this class tvZuowei is only written by the seat callback and cleared when the seats
        // reload, so empty text means no seat is chosen.
        if (StringUtil.isEmpty(tvZuowei.getText().toString())) {
            ToolsUtils.showWarning("请选择位置");
        } else {
            // xuanweiBean is set by the time this runs, because a seat can only be picked after
            // model() has loaded the seats. coach_id is converted to a string to match the other
            // extras.
            startActivity(new Intent(getContext(), TuankeQuerendingdanActivity.class).putExtra("pai", pai).putExtra("wei", wei)
                    .putExtra("course_id", course_id).putExtra("store_id", store_id).putExtra("coach_id", xuanweiBean.course.coach_id + ""));
        }

    }
}
