package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.VipActivity;
import com.ixvafen.jibuuser.adapter.YouhuiquanAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.CouponBean;
import com.ixvafen.jibuuser.presenter.YouhuiquanPresenter;

/**
 * Lists the user's coupons for one status in a swipe-refresh list. getInstance stores the status,
 * setup passes it to setO, and the "use now" button on each row is wired up. The button acts only
 * when the status is "0", where the coupon's use_type picks the destination.
 */
public class YouhuiquanFragment extends MySwipeRefreshFragment<YouhuiquanPresenter, YouhuiquanAdapter, CouponBean> {
    String status;

    /**
     * Use this factory; initAllMembersView reads the status back from the arguments.
     */
    public static YouhuiquanFragment getInstance(String status) {
        YouhuiquanFragment fragment = new YouhuiquanFragment();

        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected YouhuiquanAdapter provideAdapter() {
        return new YouhuiquanAdapter();
    }

    @Override
    public YouhuiquanPresenter createPresenter() {
        return new YouhuiquanPresenter();
    }

    @Override
    protected void initAllMembersView(View view) {
        status = getArguments().getString("status");
        // The status string itself is the query condition, set before the base setup runs.
        setO(status);
        super.initAllMembersView(view);

        // The child view must be registered here, or its clicks never reach the listener below.
        adapter.addChildClickViewIds(R.id.tv_lijishiyong);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on coupons in any other status list do nothing.
                if (view.getId() == R.id.tv_lijishiyong && "0".equals(status)) {
                    CouponBean couponBean = (CouponBean) adapter.getData().get(position);
                    // Type 1 closes this screen and the existing main activity, then starts a
                    // fresh main activity with index 1. Type 2 opens the VIP screen. Any other
                    // type does nothing.
                    if (couponBean.use_type == 1) {
                        finishActivity();
                        MainActivity.mMainActivity.finish();
                        startActivity(new Intent(getContext(), MainActivity.class)
                                .putExtra("index", 1));
                    } else if (couponBean.use_type == 2) {
                        startActivity(VipActivity.class);
                    }

                }
            }
        });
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
