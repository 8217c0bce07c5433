/*
 * Displays fitness and body-measurement results plus four lists of problem items. It uses the same
 * TiceshujuPresenter and TiceshujuBean as TiceshujuFragment. initAllMembersView requests the data
 * and gives each of four RecyclerViews its own TitaiAdapter with a vertical layout. model() then
 * writes the measurement TextViews and swaps each list's data into its adapter.
 */
package com.ixvafen.jibuuser.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.TitaiAdapter;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.presenter.TiceshujuPresenter;
import com.ixvafen.jibuuser.view.EntityView;

public class TinengtitaiFragment extends ToolBarFragment<TiceshujuPresenter> implements EntityView<TiceshujuBean> {
    @BindView(R.id.tv_youyangnengli)
    TextView tvYouyangnengli;
    @BindView(R.id.tv_jirouliliang)
    TextView tvJirouliliang;
    @BindView(R.id.tv_rourennengli)
    TextView tvRourennengli;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.recycle_view_youyang)
    RecyclerView recycleViewYouyang;
    @BindView(R.id.recycle_view_jirouliliang)
    RecyclerView recycleViewJirouliliang;
    @BindView(R.id.recycle_view_rouren)
    RecyclerView recycleViewRouren;
    @BindView(R.id.tv_yaowei)
    TextView tvYaowei;
    @BindView(R.id.tv_xiongwei)
    TextView tvXiongwei;
    @BindView(R.id.tv_tunwei)
    TextView tvTunwei;
    @BindView(R.id.tv_jiankuan)
    TextView tvJiankuan;
    @BindView(R.id.tv_datuiwei)
    TextView tvDatuiwei;
    @BindView(R.id.tv_shuzhangya)
    TextView tvShuzhangya;
    @BindView(R.id.tv_shousuoya)
    TextView tvShousuoya;
    @BindView(R.id.tv_jingxinlv)
    TextView tvJingxinlv;
    @BindView(R.id.tv_sheyangliang)
    TextView tvSheyangliang;
    @BindView(R.id.tv_start)
    TextView tvStart;
    /**
     * Each list has its own adapter: titaiAdapter serves recycleView, and titaiAdapter1, 2 and 3
     * serve recycleViewYouyang, recycleViewJirouliliang and recycleViewRouren.
     */
    TitaiAdapter titaiAdapter;
    TitaiAdapter titaiAdapter1;
    TitaiAdapter titaiAdapter2;
    TitaiAdapter titaiAdapter3;

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        // model() uses the four adapters created below, so the response must not arrive before
        // this method has finished.
        presenter.getData();

        titaiAdapter = new TitaiAdapter();
        titaiAdapter1 = new TitaiAdapter();
        titaiAdapter2 = new TitaiAdapter();
        titaiAdapter3 = new TitaiAdapter();


        // Each list gets its own LinearLayoutManager, because a RecyclerView cannot share a layout
        // manager with another RecyclerView.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(titaiAdapter);
        recycleViewYouyang.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewYouyang.setAdapter(titaiAdapter1);
        recycleViewJirouliliang.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewJirouliliang.setAdapter(titaiAdapter2);
        recycleViewRouren.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewRouren.setAdapter(titaiAdapter3);
    }

    @Override
    public TiceshujuPresenter createPresenter() {
        return new TiceshujuPresenter();
    }

    @Override
    public void model(TiceshujuBean data) {
        // aerobic and pliable are turned into text with + "", so setText never takes them as a
        // resource id.
        tvYouyangnengli.setText(data.aerobic + "");
        tvJirouliliang.setText(data.muscle_power);
        tvRourennengli.setText(data.pliable + "");
        // body_data must be non-null. Lengths show in cm, the two pressures in mmhg, RHR in bpm
        // and maximum_oxygen_uptake in L/min.
        tvYaowei.setText(data.body_data.waistline + "cm");
        tvXiongwei.setText(data.body_data.bust + "cm");
        tvTunwei.setText(data.body_data.hipline + "cm");
        tvJiankuan.setText(data.body_data.shoulder_width + "cm");
        tvDatuiwei.setText(data.body_data.thighs + "cm");
        tvShuzhangya.setText(data.body_data.diastolic_pressure + "mmhg");
        tvShousuoya.setText(data.body_data.systolic_pressure + "mmhg");
        tvJingxinlv.setText(data.body_data.RHR + "bpm");
        tvSheyangliang.setText(data.body_data.maximum_oxygen_uptake + "L/min");

        // setNewInstance replaces each adapter's list with a list from the bean, and
        // notifyDataSetChanged redraws it. posture_problems, aerobic_problems, muscle_strength and
        // flexibility go to titaiAdapter, titaiAdapter1, titaiAdapter2 and titaiAdapter3, in that
        // order.
        titaiAdapter.setNewInstance(data.posture_problems);
        titaiAdapter.notifyDataSetChanged();

        titaiAdapter1.setNewInstance(data.aerobic_problems);
        titaiAdapter1.notifyDataSetChanged();

        titaiAdapter2.setNewInstance(data.muscle_strength);
        titaiAdapter2.notifyDataSetChanged();

        titaiAdapter3.setNewInstance(data.flexibility);
        titaiAdapter3.notifyDataSetChanged();
    }


    @Override
    protected int provideContentViewId() {
        // This layout must provide every id bound above, including the four list views.
        return R.layout.ui_fragment_tinengtice;
    }


    @Override
    protected String provideTitle() {
        return null;
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
    }
}
