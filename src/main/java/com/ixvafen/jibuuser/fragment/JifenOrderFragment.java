/*
 * Shows the orders for one status as a paged, swipe-refreshed list. getInstance stores the status
 * in the arguments Bundle. initAllMembersView reads it back and hands it to setO before the base
 * setup runs. Tapping a row opens JifenOrderDetailActivity with the order_id. The tv_cancel and
 * tv_querenshouhuo buttons call HttpUtils with token, user_id and order_id, and remove the row on
 * success.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.JifenOrderDetailActivity;
import com.ixvafen.jibuuser.adapter.JifenOrderAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.JifenOrderBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.JifenOrderPresenter;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class JifenOrderFragment extends MySwipeRefreshFragment<JifenOrderPresenter, JifenOrderAdapter, JifenOrderBean> {

    /**
     * The status travels through setArguments rather than a constructor, because Android restores
     * a fragment's arguments Bundle when it recreates the fragment with its no-argument
     * constructor.
     */
    public static JifenOrderFragment getInstance(String order_state) {
        JifenOrderFragment fragment = new JifenOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", order_state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * status is set only from the arguments in initAllMembersView and is null before that.
     */
    String status;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    protected JifenOrderAdapter provideAdapter() {
        return new JifenOrderAdapter();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public JifenOrderPresenter createPresenter() {
        return new JifenOrderPresenter();
    }

    @Override
    protected void initAllMembersView(View view) {
        // This requires creation through getInstance, because a fragment made with new alone has
        // null arguments and this line throws NullPointerException. setO runs before
        // super.initAllMembersView, so the status is in place before the base class's setup.
        setO(status = getArguments().getString("status"));
        super.initAllMembersView(view);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                JifenOrderBean mdata = (JifenOrderBean) adapter.getData().get(position);
                // order_id is sent as a String by appending "", so 1024 becomes "1024".
                startActivity(new Intent(getContext(), JifenOrderDetailActivity.class)
                        .putExtra("order_id", mdata.order_id + ""));
            }
        });

        // Every id that should raise onItemChildClick has to be registered here first.
        adapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_wuliu, R.id.tv_pay, R.id.tv_querenshouhuo);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JifenOrderBean mdata = (JifenOrderBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_cancel:
                        Map<String, Object> map = new HashMap<>();
                        // Token and user_id are read from the stored login info, so getLogininfo()
                        // must not be null here.
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map.put("order_id", mdata.order_id);
                        HttpUtils.cancleOrder(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object result) {
                                // The row is found again with indexOf instead of reusing position,
                                // since the list can change while the request is in flight. With
                                // rows [A, B, C], cancelling B at position 1 after A was removed
                                // gives indexOf(B) = 0, so the right row goes. A result of -1
                                // means the row is already gone, and nothing is removed.
                                int index = adapter.getData().indexOf(mdata);
                                if (index >= 0) {
                                    adapter.getData().remove(index);
                                    // notifyItemRemoved notifies only that position instead of
                                    // redrawing the whole list.
                                    adapter.notifyItemRemoved(index);
                                }
                                ToolsUtils.showSuccess("取消成功");
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map);

                        break;
                    case R.id.tv_querenshouhuo:
                        Map<String, Object> map2 = new HashMap<>();
                        // This builds the same request map as cancel but sends it to receiveOrder.
                        map2.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map2.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map2.put("order_id", mdata.order_id);
                        HttpUtils.receiveOrder(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object result) {
                                // The same lookup-and-remove as after cancelling, so a confirmed
                                // order leaves this list.
                                int index = adapter.getData().indexOf(mdata);
                                if (index >= 0) {
                                    adapter.getData().remove(index);
                                    adapter.notifyItemRemoved(index);
                                }
                                ToolsUtils.showSuccess("操作成功");
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map2);
                        break;

                }
            }
        });
    }
}
