/*
 * Lists stores for the user to pick or favourite, filtered by a shared ConditionBean. The filter
 * holds an area, defaulting to a fixed district, and the search-box store name, and it is handed
 * to the base list through setO before each requestDataRefresh, with loading done through
 * StoreListPresenter. On start the screen locates the device if fine-location permission is held;
 * otherwise it explains why and asks for it. The location is stored in the app-wide location info
 * and its district shown in tvAddress. The "flag" intent extra decides what tapping a store does:
 * open its detail page or return its id to the caller.
 */
package com.ixvafen.jibuuser.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.FujinmendianAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.gaode.LocationCallBack;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.AreaPopup;
import com.ixvafen.jibuuser.presenter.StoreListPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FujinmendianActivity extends MySwipeRefreshActivity<StoreListPresenter, FujinmendianAdapter, Store2Bean> {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_sousou)
    ImageView ivSousou;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    /**
     * Created on the first tap of tvAddress and reused after that.
     */
    AreaPopup areaPopup;
    /**
     * The single filter object, changed by the search box, the search icon and the area popup.
     */
    ConditionBean conditionBean=new ConditionBean();
    /**
     * Permission explanation dialog, created once and reused if this branch runs again.
     */
    ConfirmPopupView confirmPopupView_mudi;
    /**
     * Read from the "flag" extra; "1" or "2" selects the tap behaviour, and any other value makes
     * a tap do nothing.
     */
    String flag;
    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_fujinmendian;
    }

    @Override
    protected String provideTitle() {
        return "附近门店";
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected FujinmendianAdapter provideAdapter() {
        return new FujinmendianAdapter();
    }

    @Override
    protected void initAllMembersView() {
        // The default area is set and passed through setO before the base setup runs.
        conditionBean.setArea("兰山区");
        setO(conditionBean);
        super.initAllMembersView();
        // The item click handler calls flag.equals directly, so callers must supply this extra.
        flag= getIntent().getStringExtra("flag");
        // With permission held, location starts at once. The callback copies latitude, longitude,
        // address, province, city and district into a LocationBean, stores it app-wide and shows
        // its area. This updates only the label; conditionBean keeps its area, so the list filter
        // is unchanged.
        if(hasPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
            new MapLocationHelper(getContext(), new LocationCallBack() {
                @Override
                public void onCallLocationSuccess(AMapLocation aMapLocation) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLat(aMapLocation.getLatitude());
                    locationBean.setLng(aMapLocation.getLongitude());
                    locationBean.setAddresss(aMapLocation.getAddress());
                    locationBean.setProvince(aMapLocation.getProvince());
                    locationBean.setCity(aMapLocation.getCity());
                    locationBean.setArea(aMapLocation.getDistrict());
                    BaseApp.getmUtil().setLocationinfo(locationBean);
                    tvAddress.setText(BaseApp.getmUtil().getLocationInfo().area);
                }
            }).startMapLocation();
        }else{
            // Without permission, an explanation is shown first, and the system request happens
            // only when the user confirms.
            if (confirmPopupView_mudi == null) {
                confirmPopupView_mudi = new ConfirmPopupView(FujinmendianActivity.this, 0);
                confirmPopupView_mudi.setConfirmText("授权");
            }
            confirmPopupView_mudi.setTitleContent("定位权限", "该权限用于获取附近门店信息", "");
            // The isShow check keeps a second tap from stacking another copy of the same dialog.
            if (!confirmPopupView_mudi.isShow()) {
                new XPopup.Builder(FujinmendianActivity.this)
                        .asCustom(confirmPopupView_mudi)
                        .show();
            }
            // The listener is assigned after show and replaced each time this branch runs.
            confirmPopupView_mudi.setListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Requests fine location and camera together and retries after a refusal. Only
                    // onGrant starts location.
                    PermissionCompat.create(getContext())
                            .permissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA)//添加申请的权限
                            .retry(true)//设置是否在拒绝授权后再次申请
                            .callBack(new OnRequestPermissionsCallBack() {
                                @Override
                                public void onGrant() {
                                    // Same location handling as the already-granted path, run once
                                    // permission is granted.
                                    new MapLocationHelper(getContext(), new LocationCallBack() {
                                        @Override
                                        public void onCallLocationSuccess(AMapLocation aMapLocation) {
                                            LocationBean locationBean = new LocationBean();
                                            locationBean.setLat(aMapLocation.getLatitude());
                                            locationBean.setLng(aMapLocation.getLongitude());
                                            locationBean.setAddresss(aMapLocation.getAddress());
                                            locationBean.setProvince(aMapLocation.getProvince());
                                            locationBean.setCity(aMapLocation.getCity());
                                            locationBean.setArea(aMapLocation.getDistrict());
                                            BaseApp.getmUtil().setLocationinfo(locationBean);
                                            tvAddress.setText(BaseApp.getmUtil().getLocationInfo().area);
                                        }
                                    }).startMapLocation();
                                }

                                @Override
                                public void onDenied(String permission, boolean doNotAskAgain) {
                                    // The denial notice hides its cancel button and ignores
                                    // outside touches and back presses, so only its button closes
                                    // it.
                                    ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                    confirmPopupView.isHideCancel = true;
                                    confirmPopupView.setConfirmText("知道了");
                                    confirmPopupView.setTitleContent("提示", "您已拒绝位置信息访问权限，无法获取附近门店信息，请到权限管理页面授权", "");
                                    new XPopup.Builder(getContext())
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .asCustom(confirmPopupView)
                                            .show();
                                    confirmPopupView.setListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            confirmPopupView.dismiss();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            confirmPopupView.dismiss();
                                        }
                                    });
                                }
                            })
                            .build()
                            .request();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, updates the store-name filter and
                // reloads. Each keystroke therefore triggers a request, and an empty box searches
                // with an empty name.
                conditionBean.setStore_name(etSearch.getText().toString());
                setO(conditionBean);
                requestDataRefresh();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked row's Store2Bean, taken by position from the adapter's current data.
                Store2Bean bean = (Store2Bean) adapter.getData().get(position);
       // With "1", the store is posted on EventBus, ShopDetaiActivity is opened with store_id as a
       // string (""+ converts it), and this list closes. With "2", the store is posted and its id
       // is returned to the caller with result code 200 before closing.
       if(flag.equals("1")){
           EventBus.getDefault().post(bean);
           startActivity( new Intent(getContext(),ShopDetaiActivity.class).putExtra("store_id",""+bean.store_id));
           finishActivity();
       } else if (flag.equals("2")){
           EventBus.getDefault().post(bean);
           Intent intent = new Intent();
           intent.putExtra("store_id",""+bean.store_id);
           setResult(200, intent);
           finishActivity();
       }
            }
        });
        // Registers ll_shoucang for child clicks; the child listener below receives clicks only
        // for ids registered here.
        adapter.addChildClickViewIds(R.id.ll_shoucang);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read before the id check, and only the ll_shoucang id sends a
                // request.
                Store2Bean store = (Store2Bean) adapter.getData().get(position);
                if (view.getId() == R.id.ll_shoucang) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", BaseApp.getmUtil().getLogininfo().token);
                    map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    map.put("store_id", store.store_id);
                    // Disables the button while the request runs so repeated taps cannot send
                    // duplicates. onCompleted or onError enables it again.
                    view.findViewById(R.id.ll_shoucang).setEnabled(false);
                    HttpUtils.collectStore(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object data) {
                            // Reloads the list so the new favourite state comes from the server.
                            requestDataRefresh();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            view.findViewById(R.id.ll_shoucang).setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.findViewById(R.id.ll_shoucang).setEnabled(true);
                        }
                    }, map);
                }
            }
        });
    }

    @Override
    public StoreListPresenter createPresenter() {
        // Supplies the presenter the base list uses to load the pages.
        return new StoreListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound views and wires tvAddress and ivSousou to onViewClicked.
        ButterKnife.bind(this);
    }


    @Override
    protected String provideButton() {
        return null;
    }


    @OnClick({R.id.tv_address, R.id.iv_sousou})
    public  void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // The popup is built once and anchored to rlHeader each time it is shown.
                if (areaPopup == null) {
                    areaPopup = new AreaPopup(getContext());
                }
                if (!areaPopup.isShow()) {
                    new XPopup.Builder(getContext())
                            .atView(rlHeader)
                            .asCustom(areaPopup)
                            .show();
                }

                // The listener is replaced on every tap, so only the latest one receives the
                // choice.
                areaPopup.setMyClickListener(new AreaPopup.MyClickListener() {
                    @Override
                    public void click(String key) {
                        // A key containing 全城 clears the area so no area is filtered; any other
                        // key becomes the area. For example, choosing 兰山区 sets that area and shows
                        // it in tvAddress before reloading.
                        if(key.contains("全城")){
                            conditionBean.setArea("");
                        }else{
                            conditionBean.setArea(key);
                        }
                        tvAddress.setText(key);
                        requestDataRefresh();
                    }
                });
                break;
            case R.id.iv_sousou:
                // Same as the text watcher's path, done explicitly from the search icon: read the
                // box, pass the filter through setO, then reload.
                conditionBean.setStore_name(etSearch.getText().toString());
                setO(conditionBean);
                requestDataRefresh();
                break;
        }
    }
}
