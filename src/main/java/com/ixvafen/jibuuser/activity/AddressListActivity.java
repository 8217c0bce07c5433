/*
 * Lists the user's saved addresses and lets the user edit, delete or pick one.
 * AddressListPresenter loads the list on every onResume and hands it back through model(), which
 * replaces the adapter's data, so returning from the add or edit screen shows fresh results. The
 * row buttons open AddressEditActivity, or ask for confirmation and then delete the address on the
 * server. When the "type" extra is "1", tapping a row returns that address to the caller instead.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.AddressAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.AddressListPresenter;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressListActivity extends ToolBarActivity<AddressListPresenter> implements EntityView<ArrayList<AddressBean>> {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    AddressAdapter addressAdapter;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Caller's mode, read from the "type" extra. Only "1" makes a row tap return a result.
     */
    String type;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_address;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        addressAdapter = new AddressAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(addressAdapter);
        // Child clicks are delivered only for ids registered here, so the edit and delete buttons
        // must stay listed for the switch below to see them.
        addressAdapter.addChildClickViewIds(R.id.tv_bianji, R.id.tv_shanchu);
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is captured here so the delete callbacks below still know which address
                // was chosen, even if the list changes in the meantime.
                AddressBean addressBean = addressAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_bianji:
                        // The id is turned into a string because AddressEditActivity reads it with
                        // getStringExtra.
                        startActivity(new Intent(getContext(), AddressEditActivity.class).putExtra("id", "" + addressBean.id));
                        break;
                    case R.id.tv_shanchu:
                        // Nothing is sent to the server until the user confirms. The cancel
                        // listener is empty, so cancelling takes no action here.
                        ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                        new XPopup.Builder(getContext()).asCustom(confirmPopupView).show();
                        confirmPopupView.setTitleContent("提示", "确定删除吗？", "");
                        confirmPopupView.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Map params = new HashMap();
                                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                                params.put("id", addressBean.id);
                                HttpUtils.delete_address(new SubscriberRes() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The row is removed only after the server confirms. Its
                                        // current position is looked up by id at that time.
                                        int index = -1;
                                        for (int i = 0; i < addressAdapter.getData().size(); i++) {
                                            if (addressAdapter.getData().get(i).id == addressBean.id) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index >= 0) {
                                            addressAdapter.getData().remove(index);
                                            addressAdapter.notifyItemRemoved(index);
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                    }
                                }, params);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public AddressListPresenter createPresenter() {
        return new AddressListPresenter();
    }

    @Override
    protected String provideTitle() {
        return "管理收货地址";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // Relies on addressAdapter having already been created in initAllMembersView. The item
        // listener is set after the intent's type has been read.
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AddressBean addressBean = addressAdapter.getData().get(position);
                if ("1".equals(type)) {
                    // Sends the tapped address back under "addressBean" with result code 200, then
                    // closes. In any other mode a row tap has no effect.
                    setResult(200, new Intent(getContext(), ConfirmOrderActivity.class).
                            putExtra("addressBean", addressBean));
                    finishActivity();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only on create, is what refreshes the list after an add,
        // an edit or any other change.
        presenter.getData();
    }

    @Override
    public void model(ArrayList<AddressBean> datas) {
        // setNewInstance swaps in the new list as a whole, so positions from before the reload no
        // longer apply.
        addressAdapter.setNewInstance(datas);
        addressAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Only opens the add screen. The new address shows up through the reload in onResume when
        // this screen comes back.
        startActivity(AddressAddActivity.class);
    }
}
