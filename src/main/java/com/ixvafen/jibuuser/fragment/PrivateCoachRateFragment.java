/*
 * Shows a coach's student reviews as a paged pull-to-refresh list under a summary header.
 * initAllMembersView takes the coach id from the arguments, passes it to the base, and inflates
 * the header. The header holds three progress bars, the positive-rate text, three rating counts, a
 * review-source line and a grid of review labels. model() receives the summary in
 * SijiaoHomeDataBean and writes every header view, while the base fills RateAdapter with
 * RateItemBean rows.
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
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.presenter.PrivateCoachRatePresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PrivateCoachRateFragment extends MySwipeRefreshFragment<PrivateCoachRatePresenter, RateAdapter, RateItemBean> implements EntityArrayView<RateItemBean, SijiaoHomeDataBean> {

    public static PrivateCoachRateFragment getInstance(String coach_id) {
        PrivateCoachRateFragment fragment = new PrivateCoachRateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coach_id", coach_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * bar1, bar2 and bar3 show the high, medium and low rating shares, in that order, each as a
     * whole percent.
     */
    ProgressBar bar1;
    ProgressBar bar2;
    ProgressBar bar3;

    TextView tv_haopinglv;
    TextView tv_haoping_num;
    TextView tv_zhongping_num;
    TextView tv_chaping_num;

    TextView tv_laizi;
    RecyclerView recycle_view_biaoqian;
    TextView tv_pingjia;
    String coach_id;

    @Override
    protected void initAllMembersView(View view) {
        coach_id = getArguments().getString("coach_id");
        super.setO(coach_id);
        super.initAllMembersView(view);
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

        // model() writes into the header fields looked up above, so it needs this method to have
        // run first.
        adapter.setHeaderView(headerView);
    }

    View headerView;

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RateAdapter provideAdapter() {
        return new RateAdapter(getActivity());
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
    public PrivateCoachRatePresenter createPresenter() {
        return new PrivateCoachRatePresenter();
    }

    @Override
    public void model(SijiaoHomeDataBean data) {
        // The student count in this line is total_stu, the same number used as the divisor for the
        // bars below.
        tv_laizi.setText("来自" + data.rate.total_stu + "名学员的评价");
        // The rate is rounded half-up to two decimals and then turned back into a double. So
        // 96.456 shows as "96.46%", and 96.5 shows as "96.5%" with no trailing zero.
        double positive_rate = new BigDecimal(data.rate.positive_rate)
                .setScale(2, RoundingMode.HALF_UP).doubleValue();

        tv_haopinglv.setText(positive_rate + "%");
        // Each count is shown as it is; "" + turns the number into text, so setText does not read
        // an int as a resource id.
        tv_haoping_num.setText("" + data.rate.high_rate);
        tv_zhongping_num.setText("" + data.rate.medium_rate);
        tv_chaping_num.setText("" + data.rate.low_rate);
        // This guard avoids dividing by zero when there are no reviews; in that case every bar
        // reads 0.
        if (data.rate.total_stu > 0) {
            // Each rating's share becomes a whole percent. With 7 high ratings out of 9 students,
            // 7*100/9 gives 77, so bar1 is set to 77.
            Double high_rate = Math.floor((data.rate.high_rate * 100 / data.rate.total_stu) );//向下取整
            Double medium_rate = Math.floor((data.rate.medium_rate*100/ data.rate.total_stu));
            Double low_rate = Math.floor((data.rate.low_rate*100 / data.rate.total_stu) );

            bar1.setProgress(high_rate.intValue());
            bar2.setProgress(medium_rate.intValue());
            bar3.setProgress(low_rate.intValue());
        } else {
            bar1.setProgress(0);
            bar2.setProgress(0);
            bar3.setProgress(0);
        }
        // A new adapter and grid manager are made on every model() call.
        JiaolianLabelAdapter labelAdapter = new JiaolianLabelAdapter();
        // The label grid shows four labels per row.
        recycle_view_biaoqian.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycle_view_biaoqian.setAdapter(labelAdapter);
        labelAdapter.setNewInstance(data.rate.rate_titles);
        labelAdapter.notifyDataSetChanged();
    }
}
