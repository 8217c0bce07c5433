/*
 * Shows a coach's student reviews: a swipe-refresh list of RateItemBean rows under a summary
 * header. getInstance stores the coach id and course type, and setup passes them to setO as a
 * ConditionBean, then inflates the header and attaches it to the adapter. model fills the header
 * from the rate block of a TuankeJiaolianHomeDataBean: review count, positive rate, counts and
 * bars for good, medium and poor reviews, and a grid of review labels.
 */
package com.ixvafen.jibuuser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.JiaolianLabelAdapter;
import com.ixvafen.jibuuser.adapter.RateAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.presenter.TuankeCoachRatePresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TuankeCoachRateFragment extends MySwipeRefreshFragment<TuankeCoachRatePresenter, RateAdapter, RateItemBean>
        implements EntityArrayView<RateItemBean, TuankeJiaolianHomeDataBean> {

    String coach_id;
    String course_type;

    /**
     * Call this instead of the constructor; setup reads both values from the arguments.
     */
    public static TuankeCoachRateFragment getInstance(String coach_id, String course_type) {
        TuankeCoachRateFragment fragment = new TuankeCoachRateFragment();

        Bundle bundle = new Bundle();
        bundle.putString("coach_id", coach_id);
        bundle.putString("course_type", course_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RateAdapter provideAdapter() {
        return new RateAdapter(getActivity());
    }

    @Override
    public TuankeCoachRatePresenter createPresenter() {
        return new TuankeCoachRatePresenter();
    }

    /**
     * The header and its child views are looked up once in initAllMembersView and reused by each
     * model call.
     */
    View headerView;
    ProgressBar bar1;
    ProgressBar bar2;
    ProgressBar bar3;

    TextView tv_laizi;//来自xx名学员的评价
    TextView tv_haopinglv;//好评率
    TextView tv_haoping_num;//好评数
    TextView tv_zhongping_num;//中评数
    TextView tv_chaping_num;//差评数

    RecyclerView recycle_view_biaoqian;
    TextView tv_pingjia;

    @Override
    protected void initAllMembersView(View view) {
        coach_id = getArguments().getString("coach_id");
        course_type = getArguments().getString("course_type");
        ConditionBean bean = new ConditionBean();
        bean.setCoach_id(coach_id);
        bean.setCourse_type(course_type);
        // The condition is set before the base setup runs, and the header is attached to the
        // adapter only after it.
        setO(bean);
        super.initAllMembersView(view);
        // Inflated without a parent; the adapter places it above the review rows.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_xueyuanpingjia_top, null);
        bar1 = headerView.findViewById(R.id.bar1);
        bar2 = headerView.findViewById(R.id.bar2);
        bar3 = headerView.findViewById(R.id.bar3);
        tv_haopinglv = headerView.findViewById(R.id.tv_haopinglv);
        tv_haoping_num = headerView.findViewById(R.id.tv_haoping_num);
        tv_zhongping_num = headerView.findViewById(R.id.tv_zhongping_num);
        tv_chaping_num = headerView.findViewById(R.id.tv_chaping_num);
        tv_laizi = headerView.findViewById(R.id.tv_laizi);
        recycle_view_biaoqian = headerView.findViewById(R.id.recycle_view_biaoqian);
        tv_pingjia = headerView.findViewById(R.id.tv_pingjia);
        tv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter.setHeaderView(headerView);
    }

    @Override
    public void model(TuankeJiaolianHomeDataBean bean) {

        tv_laizi.setText("来自" + bean.rate.total_stu + "名学员的评价");

        // Rounds the positive rate to two decimals half-up before adding "%", so 96.456 becomes
        // 96.46.
        double keepTwoDecimalPlaces = new BigDecimal(bean.rate.positive_rate)
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
        tv_haopinglv.setText(keepTwoDecimalPlaces + "%");
        tv_haoping_num.setText(bean.rate.high_rate + "");
        tv_zhongping_num.setText(bean.rate.medium_rate + "");
        tv_chaping_num.setText(bean.rate.low_rate + "");
        // The guard prevents division by zero. With no students the bars keep whatever progress
        // they already had.
        if (bean.rate.total_stu > 0) {
            // Each bar is that category's share of total students as a floored percentage: 7 good
            // reviews out of 9 gives 700 / 9, shown as 77.
            Double haopinglv = new Double(bean.rate.high_rate * 100 / bean.rate.total_stu);
            haopinglv = Math.floor(haopinglv);
            Double zhongpinglv = new Double(bean.rate.medium_rate * 100 / bean.rate.total_stu);
            zhongpinglv = Math.floor(zhongpinglv);
            Double chapinglv = new Double(bean.rate.low_rate * 100 / bean.rate.total_stu);
            chapinglv = Math.floor(chapinglv);

            bar1.setProgress(haopinglv.intValue());
            bar2.setProgress(zhongpinglv.intValue());
            bar3.setProgress(chapinglv.intValue());
        }


        // A new four-column label adapter is built on every call and replaces the previous one.
        JiaolianLabelAdapter pingjiaLabelAdapter = new JiaolianLabelAdapter();
        recycle_view_biaoqian.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycle_view_biaoqian.setAdapter(pingjiaLabelAdapter);

        pingjiaLabelAdapter.setNewInstance(bean.rate.rate_titles);
        pingjiaLabelAdapter.notifyDataSetChanged();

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
