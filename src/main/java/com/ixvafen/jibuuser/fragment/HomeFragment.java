/*
 * Drives the home tab of a fitness app: it loads home data through HomePresenter, which answers in
 * model(), and fills a greeting, a banner, hot and recommended course lists, a VIP status line and
 * a card for the current store. The current store is kept app-wide in BaseApp's utility object.
 * model() sets it to the nearest store on the first load, and event() replaces it when a
 * Store2Bean arrives over EventBus; later loads read it back, so a chosen store survives
 * refreshes. VIP plans load separately and are bought through toPay(), which hands the server's
 * order to a payment SDK by pay type. Location and camera permissions are requested in chained
 * popups before locating the user or opening the QR scanner.
 */
package com.ixvafen.jibuuser.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jpay.alipay.JPay;
import com.jpay.unionpay.UnionPay;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.wgw.photo.preview.PhotoPreview;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.CaptureFragmentActivity;
import com.ixvafen.jibuuser.activity.FujinmendianActivity;
import com.ixvafen.jibuuser.activity.H5Activity;
import com.ixvafen.jibuuser.activity.HomeHotCourseByTypeActivity;
import com.ixvafen.jibuuser.activity.HotTypeActivity;
import com.ixvafen.jibuuser.activity.MendianJiaolianActivity;
import com.ixvafen.jibuuser.activity.SaishiHuodongDetailActivity;
import com.ixvafen.jibuuser.activity.ShopDetaiActivity;
import com.ixvafen.jibuuser.activity.SijiaoKechengDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeHomeCourseActivity;
import com.ixvafen.jibuuser.activity.TuijianHotSijiaoCourseActivity;
import com.ixvafen.jibuuser.activity.TxChatActivity;
import com.ixvafen.jibuuser.activity.VipActivity;
import com.ixvafen.jibuuser.activity.YaoqingyouliActivity;
import com.ixvafen.jibuuser.adapter.KechengHotAdapter;
import com.ixvafen.jibuuser.adapter.KechengtuijianAdapter;
import com.ixvafen.jibuuser.adapter.Vip1Adapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.BannerBean;
import com.ixvafen.jibuuser.bean.HomeDataBean;
import com.ixvafen.jibuuser.bean.HotCoursesBean;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.bean.StoreBean;
import com.ixvafen.jibuuser.bean.TuijianCoursesBean;
import com.ixvafen.jibuuser.bean.VipBean;
import com.ixvafen.jibuuser.bean.VipDataBean;
import com.ixvafen.jibuuser.gaode.LocationCallBack;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.DaohangPopup;
import com.ixvafen.jibuuser.popup.DingweiTishiPopup;
import com.ixvafen.jibuuser.popup.Pay2Popup;
import com.ixvafen.jibuuser.popup.SaomakaimenPopup;
import com.ixvafen.jibuuser.presenter.HomePresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.ClickUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A refreshable home screen that renders HomeDataBean through the EntityView callback model(),
 * with its views bound by ButterKnife to the ids in ui_fragment_home.
 */
public class HomeFragment extends ToolBarFragment<HomePresenter> implements EntityView<HomeDataBean> {
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.tv_qiehuanmendian)
    TextView tvQiehuanmendian;
    @BindView(R.id.banner_image)
    Banner bannerImage;
    @BindView(R.id.tv_more_hot_kecheng)
    TextView tvMoreHotKecheng;
    @BindView(R.id.recycle_view_remen)
    RecyclerView recycleViewRemen;
    @BindView(R.id.tv_more_tuijian_kecheng)
    TextView tvMoreTuijianKecheng;
    @BindView(R.id.recycle_view_tuijian)
    RecyclerView recycleViewTuijian;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_logo)
    CustomRoundAngleImageView ivLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_yingye_time)
    TextView tvShopYingyeTime;
    @BindView(R.id.tv_shop_mianji)
    TextView tvShopMianji;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_saoma)
    ImageView ivSaoma;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.fl_dazhe)
    FrameLayout flDazhe;
    @BindView(R.id.ll_huiyuan_zhekou)
    LinearLayout llHuiyuanZhekou;
    @BindView(R.id.iv_huiyuan_dazhe)
    ImageView ivHuiyuanDazhe;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_dingwei)
    TextView tvDingwei;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_saoyisao)
    LinearLayout llSaoyisao;
    @BindView(R.id.fl_shop)
    FrameLayout flShop;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.iv_dianzhang_head)
    CircleImageView ivDianzhangHead;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sijiao)
    TextView tvSijiao;
    @BindView(R.id.tv_xiaotuanti)
    TextView tvXiaotuanti;
    @BindView(R.id.tv_tuanke)
    TextView tvTuanke;
    @BindView(R.id.tv_yaoqingyouli)
    TextView tvYaoqingyouli;
    @BindView(R.id.rl_tuijiankecheng)
    RelativeLayout rlTuijiankecheng;
    @BindView(R.id.recycle_view_vip)
    RecyclerView recycleViewVip;
    @BindView(R.id.tv_say_content)
    TextView tvSayContent;
    /**
     * Number dialled by the ll_tel tap. event() and model() set it from the shown store's
     * shopowner_tel, and it stays null until one of them has run.
     */
    String shopowner_tel;
    @BindView(R.id.tv_say_hello)
    TextView tvSayHello;
    @BindView(R.id.tv_vip_left)
    TextView tvVipLeft;
    @BindView(R.id.tv_vip_zhekou)
    TextView tvVipZhekou;
    @BindView(R.id.tv_vip_bottom)
    TextView tvVipBottom;
    /**
     * Fed by model() with at most four hot course types, shown in a two-column grid.
     */
    KechengHotAdapter kechengHotAdapter;
    /**
     * Fed by model() with the recommended courses, shown as a vertical list.
     */
    KechengtuijianAdapter kechengtuijianAdapter;
    /**
     * Full image paths of the current store's gallery, opened by the tv_img_num preview. event()
     * and model() rebuild it from the comma-separated swiper_imgs string, and it stays empty when
     * that string is empty.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Holds the VIP plans from getVipData(); a tap on a plan opens the payment-choice popup.
     */
    Vip1Adapter vip1Adapter;
    /**
     * Created once in initAllMembersView() and reused to restyle the status bar in
     * onHiddenChanged() and before the location tip. The same instance is handed to
     * DingweiTishiPopup.
     */
    ImmersionBar immersionBar;
    /**
     * Created on the first iv_qr tap and reused afterwards, so each tap shows the same popup.
     */
    SaomakaimenPopup saomakaimenPopup;


    /**
     * Created on the first showDialog() call and kept for the fragment's life.
     */
    SimpleLoadingDialog loadingDialog;

    /**
     * Shows the loading dialog, creating it on first use. Any exception thrown while creating or
     * showing it is caught and dropped, so a call never throws.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(getActivity());
            }
            loadingDialog.showFirst("加载中...");
        } catch (Exception e) {
        }
    }

    /**
     * Closes the loading dialog opened by showDialog(). If showDialog() never ran, loadingDialog
     * is null, and the resulting exception is caught and dropped like any other.
     */
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Requests the VIP plan list with the logged-in user's token and id and replaces the adapter's
     * data with vip_list on success. It runs once from initAllMembersView(); pull-to-refresh and
     * payment success call only presenter.getData(), so the plan list is not reloaded by them.
     */
    public void getVipData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.vipList(new SubscriberRes<VipDataBean>() {
            @Override
            public void onSuccess(VipDataBean data) {
                vip1Adapter.setNewInstance(data.vip_list);
                vip1Adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }

    /**
     * Runs when a host that shows and hides fragments makes this tab visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the theme-coloured status bar with light icons, undoing the white style the
        // location tip sets in the delayed check below.
        if (!hidden) {
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.theme_color)
                    .init();
        }
    }

    /**
     * Sets up the screen once its views are bound: status bar, EventBus registration, the three
     * lists with their tap handlers, pull-to-refresh, the first data requests and, two seconds
     * later, the location-permission tip.
     */
    @Override
    protected void initAllMembersView(View v) {
        super.initAllMembersView(v);
        // Reuses an existing ImmersionBar instance if this method runs again for the same
        // fragment.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.theme_color)
                .init();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // this instance is already registered. Registration is what lets event() receive
        // Store2Bean posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        vip1Adapter = new Vip1Adapter();
        // VIP plans are laid out three per row.
        recycleViewVip.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleViewVip.setAdapter(vip1Adapter);

        // A tap on a plan looks up its VipBean by position and shows Pay2Popup for it. The choice
        // listener is attached after show(), which still works because the choice only comes from
        // a later user tap.
        vip1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipBean vipBean = vip1Adapter.getData().get(position);
                Pay2Popup pay2Popup = new Pay2Popup(getContext(), vipBean);
                new XPopup.Builder(getContext()).asCustom(pay2Popup).show();
                pay2Popup.setMyClickListener(new Pay2Popup.MyClickListener() {
                    @Override
                    public void payType(Integer choice) {
                        pay2Popup.dismiss();
                        // Maps the popup's choice index to the server's pay_type code: 0 sends 3,
                        // 1 sends 1, 2 sends 2 and 3 sends 4. For example, choice 0 starts the
                        // UnionPay branch of toPay(). Any other index only closes the popup.
                        switch (choice) {
                            case 0:
                                toPay(3, vipBean.id);
                                break;
                            case 1:
                                toPay(1, vipBean.id);
                                break;
                            case 2:
                                toPay(2, vipBean.id);
                                break;
                            case 3:
                                toPay(4, vipBean.id);
                                break;
                        }
                    }
                });
            }
        });


        // Only pull-down refresh is enabled. Each pull calls presenter.getData(), and model() ends
        // the refresh animation when the data arrives.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setEnableRefresh(true);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getData();
            }
        });
        // The loading dialog covers the first load, and model() closes it.
        showDialog();
        getVipData();
        // First home-data request; its result arrives in model().
        presenter.getData();
        kechengHotAdapter = new KechengHotAdapter();
        // Hot course types are laid out two per row.
        recycleViewRemen.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleViewRemen.setAdapter(kechengHotAdapter);
        kechengHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCoursesBean hotCoursesBean = kechengHotAdapter.getData().get(position);
                // Opens the course list for the tapped type, passing the type id as a string, its
                // name as the title, type 1 and an empty coach_id.
                startActivity(new Intent(getContext(), HomeHotCourseByTypeActivity.class).putExtra("coach_id", "").putExtra("type", 1).putExtra("course_type", hotCoursesBean.id + "").putExtra("title", hotCoursesBean.name));
            }
        });
        kechengtuijianAdapter = new KechengtuijianAdapter();
        recycleViewTuijian.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewTuijian.setAdapter(kechengtuijianAdapter);
        kechengtuijianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TuijianCoursesBean tuijianCoursesBean = kechengtuijianAdapter.getData().get(position);
                // Opens the private-course detail screen, passing course_id as a string.
                startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id", tuijianCoursesBean.course_id + ""));
            }
        });
        // Shows the city of the saved location, or a fixed default city name when no location has
        // been saved yet.
        tvDingwei.setText(BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().city : "临沂市");

        // The permission check is posted to run two seconds later on the looper of the thread
        // running this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // hasPermissions is read the same way as in onViewClicked. A true result skips
                // the tip, a false result leads to the location tip.
                boolean granted = hasPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                if (!granted) {
                    // The tip popup is built once and reused by later runs of this check.
                    if (dingweiTishiPopup == null) {
                        dingweiTishiPopup = new DingweiTishiPopup(getContext(), HomeFragment.this, immersionBar);
                    }
                    // The tip shows only while the app-wide showTip flag is set and it is not
                    // already on screen. The status bar is switched to white with dark icons
                    // first, and the popup receives immersionBar.
                    if (!dingweiTishiPopup.isShow() && BaseApp.getmUtil().showTip()) {
                        immersionBar.reset()
                                .statusBarDarkFont(true)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.white)
                                .autoDarkModeEnable(true, 0.2f)
                                .init();
                        // Back press and outside taps cannot close the tip, so it stays until the
                        // user answers inside the popup. It is anchored at llTop.
                        new XPopup.Builder(getContext()).dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .hasShadowBg(true)
                                .atView(llTop)
                                .asCustom(dingweiTishiPopup).show();
                    }
                    // Answer 1 starts the permission flow in dingwei() and answer 0 declines; both
                    // clear showTip, so the tip is not shown on later launches. Other values
                    // change nothing.
                    dingweiTishiPopup.setMyClickListener(new DingweiTishiPopup.MyClickListener() {
                        @Override
                        public void click(int num) {
                            if (num == 1) {
                                dingwei();
                                BaseApp.getmUtil().setShowtip(false);
                            } else if (num == 0) {
                                BaseApp.getmUtil().setShowtip(false);
                            }
                        }

                    });
                } else {
                    // With permissions already granted the tip is never needed, so the flag is
                    // cleared right away.
                    BaseApp.getmUtil().setShowtip(false);
                }
            }
        }, 2000);
    }

    /**
     * Rationale dialog for the location request in dingwei(), built on first use and reused after
     * that.
     */
    ConfirmPopupView confirmPopupView_mudi0;

    /**
     * Runs the location-permission flow. A rationale dialog comes first; confirming requests fine
     * location with retry enabled. On grant it checks that system location services are on: if
     * not, it offers the system location settings; if so, it gets one fix, saves it app-wide and
     * refreshes the city label. On denial it shows a notice that cannot be dismissed by back or
     * outside tap.
     */
    public void dingwei() {
        if (confirmPopupView_mudi0 == null) {
            confirmPopupView_mudi0 = new ConfirmPopupView(getActivity(), 0);
            confirmPopupView_mudi0.setConfirmText("授权");
        }
        // Title and text are set again on every call, so the reused dialog always shows the
        // location rationale.
        confirmPopupView_mudi0.setTitleContent("定位权限", "该权限用于获取附近门店信息", "");
        // Showing is skipped when the dialog is already up, so repeated taps do not stack copies.
        if (!confirmPopupView_mudi0.isShow()) {
            new XPopup.Builder(getActivity()).
                    asCustom(confirmPopupView_mudi0)
                    .show();
        }
        // The listener is replaced on every call, so only the newest confirm and cancel handlers
        // are active.
        confirmPopupView_mudi0.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                PermissionCompat.create(getContext())
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .retry(true)
                        .callBack(new OnRequestPermissionsCallBack() {
                            @Override
                            public void onGrant() {
                                // A granted permission does not mean location services are
                                // switched on, so ToolsUtils.isOPen is checked before locating.
                                boolean b = ToolsUtils.isOPen(getActivity());
                                if (!b) {
                                    // This prompt object is shared with the scan flow in
                                    // onViewClicked(), which sets the same title and text on it.
                                    if (confirmPopupView11 == null) {
                                        confirmPopupView11 = new ConfirmPopupView(getActivity(), 0);
                                    }
                                    confirmPopupView11.setTitleContent("提示", "您尚未开启定位，请前去开启", "");
                                    if (!confirmPopupView11.isShow()) {
                                        new XPopup.Builder(getActivity()).asCustom(confirmPopupView11).show();
                                    }
                                    confirmPopupView11.setListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Opens the system location-source settings through
                                            // the fragment with request code 0.
                                            startActivityForResult(intent, 0);
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            confirmPopupView11.dismiss();
                                        }
                                    });
                                } else {
                                    // MapLocationHelper reports the fix to this callback, which
                                    // copies latitude, longitude, address, province, city and
                                    // district into a new LocationBean and stores it as the
                                    // app-wide location.
                                    new MapLocationHelper(getContext(),new LocationCallBack() {
                                        @Override
                                        public void onCallLocationSuccess(AMapLocation mapLocation) {
                                            LocationBean locationBean = new LocationBean();
                                            locationBean.setLat(mapLocation.getLatitude());
                                            locationBean.setLng(mapLocation.getLongitude());
                                            locationBean.setAddresss(mapLocation.getAddress());
                                            locationBean.setProvince(mapLocation.getProvince());
                                            locationBean.setCity(mapLocation.getCity());
                                            locationBean.setArea(mapLocation.getDistrict());
                                            BaseApp.getmUtil().setLocationinfo(locationBean);
                                            // The label reads back the location just stored, so it
                                            // shows the city of this fix.
                                            tvDingwei.setText(BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().city : "临沂市");
                                        }
                                    }).startMapLocation();
                                }
                            }

                            @Override
                            public void onDenied(String permission, boolean isPermanent) {
                                // A new notice is built for each denial. The cancel button is
                                // hidden, and back press and outside taps cannot close it, so only
                                // its button dismisses it.
                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                confirmPopupView.isHideCancel = true;
                                confirmPopupView.setConfirmText("知道了");
                                confirmPopupView.setTitleContent("提示", "您已拒绝位置信息访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupView).show();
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
            // Cancelling the rationale makes no permission request.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Creates a VIP order for plan id with the given pay_type and finishes payment by that code: 4
     * counts the server's success reply as paid, 2 passes payBean.alipay to the Alipay SDK, 1
     * passes the weixin fields to WeChat Pay and 3 passes order_num to UnionPay. Every success
     * path reloads home data so the VIP line updates. pay_type is unboxed in the comparisons, so
     * it must not be null; the only callers pass literals.
     */
    public void toPay(Integer pay_type, Integer id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("id", id);
        map.put("pay_type", pay_type);
        HttpUtils.vipPay(new SubscriberRes<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                // Here the payment is complete once the server reply arrives, with no SDK step on
                // the device.
                if (pay_type == 4) {
                    ToolsUtils.showSuccess("支付成功");
                    presenter.getData();
                } else if (pay_type == 2) {
                    // The order string from the server goes to JPay's Alipay client as is; errors
                    // show the SDK's message and a cancel shows a warning.
                    JPay.getIntance(getActivity())
                            .toAliPay(payBean.alipay, new JPay.AliPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToolsUtils.showSuccess("支付成功");
                                    presenter.getData();
                                }

                                @Override
                                public void onPayError(int code, String message) {
                                    ToolsUtils.showWarning(message);
                                }

                                @Override
                                public void onPayCancel() {
                                    ToolsUtils.showWarning("取消支付");
                                }
                            });
                } else if (pay_type == 1) {
                    // The WeChat branch needs the partner id, prepay id, nonce, timestamp and
                    // signature from payBean.weixin, so that object must be present in the reply
                    // for pay_type 1.
                    com.jpay.wxpay.JPay.getIntance(getActivity())
                            .toWxPay("YOUR_WX_APP_ID", payBean.weixin.partnerid, payBean.weixin.prepayid, payBean.weixin.noncestr, payBean.weixin.timestamp, payBean.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToolsUtils.showSuccess("支付成功");
                                    presenter.getData();

                                }

                                @Override
                                public void onPayError(int code, String message) {
                                    // The warning joins a failure label with the SDK's code and
                                    // message, for example code -1 and message "x" become the
                                    // label followed by "-1-x".
                                    ToolsUtils.showWarning("支付失败" + code + "-" + message);
                                }

                                @Override
                                public void onPayCancel() {
                                    ToolsUtils.showWarning("取消支付");
                                }
                            });
                } else if (pay_type == 3) {
                    // UnionPay starts from the server's order number, with an empty string as the
                    // second argument.
                    UnionPay.getInstance(getContext()).startUnionPay(payBean.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onUnionPay(String s, String s1, String s2) {

                        }

                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            presenter.getData();
                        }

                        @Override
                        public void onPayError(int code, String message) {
                            ToolsUtils.showWarning(message);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }

    @Override
    public HomePresenter createPresenter() {
        // Supplies the presenter the base fragment keeps in presenter; presenter.getData() calls
        // in this class go to it.
        return new HomePresenter();
    }

    /**
     * ButterKnife sends taps on every listed view id to this one method, which switches on the
     * tapped view's id.
     */
    @OnClick({R.id.tv_dingwei, R.id.tv_more_hot_kecheng, R.id.tv_more_tuijian_kecheng, R.id.tv_img_num, R.id.ll_tel,
            R.id.iv_qr, R.id.iv_saoma, R.id.ll_daohang, R.id.tv_yaoqingyouli, R.id.tv_tuanke, R.id.tv_xiaotuanti, R.id.tv_sijiao, R.id.fl_shop, R.id.tv_qiehuanmendian, R.id.iv_huiyuan_dazhe, R.id.ll_saoyisao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_img_num:
                // The gallery preview opens only when the current store has at least one image.
                // Each path is loaded with Glide, and the preview opens from tvImgNum.
                if (imgList.size() > 0) {
                    // Logs the gallery paths as JSON under the okhttp tag before the preview
                    // opens.
                    ToolsUtils.print("okhttp", GsonUtils.toJson(imgList));
                    PhotoPreview.with(this)
                            .sources(imgList)
                            .imageLoader((position, path, imageView) -> {
                                Glide.with(imageView.getContext())
                                        .load((String) path)
                                        .into(imageView);
                            })
                            .build()
                            .show(tvImgNum);
                }
                break;
            // Both the scan icon and the scan row start the same flow.
            case R.id.iv_saoma:
            case R.id.ll_saoyisao:
                // When ClickUtil.canClick() returns false the tap does nothing.
                if (ClickUtil.canClick()) {
                    // With fine location and camera both granted, the scanner opens at once as a
                    // single scan with custom enter and exit animations.
                    boolean granted = hasPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
                    if (granted) {
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.in, R.anim.out);
                        Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                        intent.putExtra("key_title", "扫一扫");
                        intent.putExtra("key_continuous_scan", false);
                        // Because the host activity is passed, the scan result for request code
                        // 1001 goes to that activity's onActivityResult, not to this fragment.
                        ActivityCompat.startActivityForResult(getActivity(), intent, 1001, compat.toBundle());
                    } else {
                        // Built on first use and reused; the scan rationale names both location
                        // and camera.
                        if (confirmPopupView_mudi == null) {
                            confirmPopupView_mudi = new ConfirmPopupView(getActivity(), 0);
                            confirmPopupView_mudi.setConfirmText("授权");
                        }
                        confirmPopupView_mudi.setTitleContent("定位和相机权限", "该权限用于获取位置信息和相机权限，只有在门店附近才可以扫码开门", "");
                        if (!confirmPopupView_mudi.isShow()) {
                            new XPopup.Builder(getActivity()).
                                    asCustom(confirmPopupView_mudi)
                                    .show();
                        }
                        confirmPopupView_mudi.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Requests fine location and camera together with retry enabled.
                                // On grant it checks location services, then gets one fix and
                                // saves it before the scanner can open.
                                PermissionCompat.create(getContext())
                                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                                        .retry(true)
                                        .callBack(new OnRequestPermissionsCallBack() {
                                            @Override
                                            public void onGrant() {
                                                boolean b = ToolsUtils.isOPen(getActivity());
                                                if (!b) {
                                                    // Same location-services prompt as in dingwei(), on
                                                    // the shared confirmPopupView11.
                                                    if (confirmPopupView11 == null) {
                                                        confirmPopupView11 = new ConfirmPopupView(getActivity(), 0);
                                                    }
                                                    confirmPopupView11.setTitleContent("提示", "您尚未开启定位，请前去开启", "");
                                                    if (!confirmPopupView11.isShow()) {
                                                        new XPopup.Builder(getActivity()).asCustom(confirmPopupView11).show();
                                                    }
                                                    confirmPopupView11.setListener(new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            startActivityForResult(intent, 0);
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            confirmPopupView11.dismiss();
                                                        }
                                                    });
                                                } else {
                                                    new MapLocationHelper(getContext(),new LocationCallBack() {
                                                        @Override
                                                        public void onCallLocationSuccess(AMapLocation mapLocation) {
                                                            // The fix is stored as the app-wide location, as in
                                                            // dingwei(), but the city label is not updated here.
                                                            LocationBean locationBean = new LocationBean();
                                                            locationBean.setLat(mapLocation.getLatitude());
                                                            locationBean.setLng(mapLocation.getLongitude());
                                                            locationBean.setAddresss(mapLocation.getAddress());
                                                            locationBean.setProvince(mapLocation.getProvince());
                                                            locationBean.setCity(mapLocation.getCity());
                                                            locationBean.setArea(mapLocation.getDistrict());
                                                            BaseApp.getmUtil().setLocationinfo(locationBean);

                                                            // Camera is requested again once the fix arrives,
                                                            // and the scanner opens only from this grant
                                                            // callback, so it waits for both a location fix and
                                                            // camera access.
                                                            PermissionCompat.create(getActivity())
                                                                    .permissions(Manifest.permission.CAMERA)
                                                                    .retry(true)
                                                                    .callBack(new OnRequestPermissionsCallBack() {
                                                                        @Override
                                                                        public void onGrant() {
                                                                            ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.in, R.anim.out);
                                                                            Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                                                                            intent.putExtra("key_title", "扫一扫");
                                                                            intent.putExtra("key_continuous_scan", false);
                                                                            ActivityCompat.startActivityForResult(getActivity(), intent, 1001, compat.toBundle());
                                                                        }

                                                                        @Override
                                                                        public void onDenied(String permission, boolean isPermanent) {
                                                                            // Built on first use and reused for later camera
                                                                            // denials; the reused dialog is shown only if it is
                                                                            // not already up.
                                                                            if (confirmPopupView0 == null) {
                                                                                confirmPopupView0 = new ConfirmPopupView(getActivity(), 0);
                                                                            }
                                                                            confirmPopupView0.isHideCancel = true;
                                                                            confirmPopupView0.setConfirmText("知道了");
                                                                            confirmPopupView0.setTitleContent("提示", "您已拒绝相机或存储访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                                                            if (!confirmPopupView0.isShow()) {
                                                                                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupView0).show();
                                                                            }
                                                                            confirmPopupView0.setListener(new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    confirmPopupView0.dismiss();

                                                                                }
                                                                            }, new OnCancelListener() {
                                                                                @Override
                                                                                public void onCancel() {
                                                                                    confirmPopupView0.dismiss();
                                                                                }
                                                                            });
                                                                        }
                                                                    })
                                                                    .build()
                                                                    .request();
                                                        }
                                                    }).startMapLocation();
                                                }
                                            }

                                            @Override
                                            public void onDenied(String permission, boolean isPermanent) {
                                                // Location denial in the scan flow shows the same
                                                // undismissable notice as in dingwei(), built anew
                                                // each time.
                                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                                confirmPopupView.isHideCancel = true;
                                                confirmPopupView.setConfirmText("知道了");
                                                confirmPopupView.setTitleContent("提示", "您已拒绝位置信息访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupView).show();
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
                }
                break;
            case R.id.tv_dingwei:
                // The label tap starts dingwei() only while fine or coarse location is missing.
                // With both granted it does nothing, so it does not fetch a new fix.
                boolean granted = hasPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                if (!granted) {
                    dingwei();
                }
                break;
            case R.id.tv_qiehuanmendian:
                //切换门店
                startActivity(new Intent(getContext(), FujinmendianActivity.class).putExtra("flag", "1"));
                break;
            case R.id.iv_huiyuan_dazhe:
                startActivity(VipActivity.class);
                break;
            case R.id.fl_shop:
                // The store actions below read the app-wide StoreBean, which is set only by
                // model() or event(). A tap before either has run does nothing.
                if (BaseApp.getmUtil().getStoreBean() == null) break;
                startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("store_id", BaseApp.getmUtil().getStoreBean().store_id + ""));
                break;
            case R.id.tv_yaoqingyouli:
                startActivity(YaoqingyouliActivity.class);
                break;
            case R.id.ll_tel:
                // Dials the number of the store now shown in the card.
                PhoneUtils.dial(shopowner_tel);
                break;
            case R.id.tv_tuanke:
                if (BaseApp.getmUtil().getStoreBean() == null) break;
                // Group courses and small-group courses open the same screen and differ only in
                // type, 3 here and 2 below, both for the current store_id.
                startActivity(new Intent(getContext(), TuankeHomeCourseActivity.class).putExtra("type", 3).putExtra("store_id", BaseApp.getmUtil().getStoreBean().store_id + ""));
                break;
            case R.id.tv_xiaotuanti:
                if (BaseApp.getmUtil().getStoreBean() == null) break;
                startActivity(new Intent(getContext(), TuankeHomeCourseActivity.class).putExtra("type", 2).putExtra("store_id", BaseApp.getmUtil().getStoreBean().store_id + ""));
                break;
            case R.id.tv_sijiao:
                if (BaseApp.getmUtil().getStoreBean() == null) break;
                // Opens the coach list for the current store.
                startActivity(new Intent(getContext(), MendianJiaolianActivity.class).putExtra("store_id", BaseApp.getmUtil().getStoreBean().store_id + ""));
                break;
            case R.id.iv_qr:
                // The QR popup is shown only when it is not already showing, so repeated taps do
                // not stack it.
                if (saomakaimenPopup == null) {
                    saomakaimenPopup = new SaomakaimenPopup(getContext());
                }

                if (!saomakaimenPopup.isShow()) {
                    new XPopup.Builder(getContext()).
                            asCustom(saomakaimenPopup)
                            .show();
                }


                break;
            case R.id.ll_daohang:
                // Navigation targets the store shown in the header, which model() has stored once
                // home data is in. Without home data it refetches instead, and the user must tap
                // again.
                if (homeDataBean != null) {
                    // The navigation popup gets the store's area and address joined as one string,
                    // plus its latitude and Longitude fields.
                    DaohangPopup daohangPopup = new DaohangPopup(getContext(), BaseApp.getmUtil().getStoreBean().area + BaseApp.getmUtil().getStoreBean().address, BaseApp.getmUtil().getStoreBean().latitude, BaseApp.getmUtil().getStoreBean().Longitude);
                    new XPopup.Builder(getContext())
                            .asCustom(daohangPopup)
                            .show();
                } else {
                    presenter.getData();
                }
                break;
            case R.id.tv_more_hot_kecheng:
                // The full HomeDataBean from the last load goes to the hot-type screen as an
                // intent extra; without a load yet, the tap only refetches.
                if (homeDataBean != null) {
                    startActivity(new Intent(getContext(), HotTypeActivity.class).putExtra("homeDataBean", homeDataBean));
                } else {
                    presenter.getData();
                }
                break;
            case R.id.tv_more_tuijian_kecheng:
                // Opens the recommended private-course list with course_type "1", type 1 and an
                // empty coach_id.
                startActivity(new Intent(getContext(), TuijianHotSijiaoCourseActivity.class).putExtra("coach_id", "").putExtra("type", 1).putExtra("course_type", "1"));
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        // Layout inflated for this fragment; all @BindView ids above must exist in it.
        return R.layout.ui_fragment_home;
    }

    @Override
    protected String provideTitle() {
        // A null title, so the base class gets no toolbar title from this fragment.
        return null;
    }

    ConfirmPopupView confirmPopupView;
    /**
     * Rationale dialog for the scan flow's location and camera request.
     */
    ConfirmPopupView confirmPopupView_mudi;
    /**
     * Notice shown when camera is denied after the location fix in the scan flow.
     */
    ConfirmPopupView confirmPopupView0;
    /**
     * Location-services prompt shared by dingwei() and the scan flow.
     */
    ConfirmPopupView confirmPopupView11;

    /**
     * Runs on the main thread for each Store2Bean posted on EventBus. It copies the store into a
     * StoreBean, saves it with its distance and id app-wide and redraws the store card. Since
     * model() shows the saved store whenever one exists, later refreshes keep this store instead
     * of the nearest one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Store2Bean data) {
        StoreBean storeBean = new StoreBean();
        // The gallery list is stored as one comma-separated string, the form that the split(",")
        // calls here and in model() read back.
        storeBean.swiper_imgs = TextUtil.listToString(",", data.swiper_imgs);
        storeBean.store_id = data.store_id;
        storeBean.img_head = data.img_head;
        storeBean.store_name = data.store_name;
        storeBean.business_time = data.business_time;
        storeBean.area = data.area;
        storeBean.address = data.address;
        storeBean.distance = data.distance;
        storeBean.size = data.size;
        storeBean.latitude = data.latitude;
        storeBean.Longitude = data.Longitude;
        storeBean.image_head = data.image_head;
        storeBean.content = data.content;
        storeBean.shopowner_tel = data.shopowner_tel;
        // The distance is saved as text, and the card reads that text back for the distance line
        // here and in model().
        BaseApp.getmUtil().setStoredistance(String.valueOf(data.distance));
        BaseApp.getmUtil().setStorebean(storeBean);

        // The cover image is the first comma-separated entry, or the whole string when there is no
        // comma.
        TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().swiper_imgs.split(",")[0], ivImg, 9, true);
        TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().img_head, ivLogo, 9, true);


        BaseApp.getmUtil().setStoreId(BaseApp.getmUtil().getStoreBean().store_id + "");
        tvShopName.setText(BaseApp.getmUtil().getStoreBean().store_name);
        tvShopYingyeTime.setText(BaseApp.getmUtil().getStoreBean().business_time);
        tvShopMianji.setText("面积" + BaseApp.getmUtil().getStoreBean().size + "㎡");
        tvAddress.setText(BaseApp.getmUtil().getStoreBean().area + BaseApp.getmUtil().getStoreBean().address);
        tvDistance.setText("距我" + BaseApp.getmUtil().getStoredistance() + "km");
        tvContent.setText(storeBean.content);
        shopowner_tel = storeBean.shopowner_tel;
        TextUtil.getImagePath(getContext(), storeBean.image_head, ivDianzhangHead, 1, true);
        // The old store's paths are cleared first. Three entries "a,b,c" set the count to 3 and
        // add three paths; one entry sets "1"; an empty string sets "0" and leaves the list empty,
        // so the preview tap does nothing.
        imgList.clear();
        if (!StringUtil.isEmpty(storeBean.swiper_imgs)) {
            if (storeBean.swiper_imgs.indexOf(",") != -1) {
                tvImgNum.setText(storeBean.swiper_imgs.split(",").length + "");
                String[] strs = storeBean.swiper_imgs.split(",");
                for (int i = 0; i < strs.length; i++) {
                    imgList.add(TextUtil.getImagePath(strs[i]));
                }
            } else {
                tvImgNum.setText("1");
                imgList.clear();
                imgList.add(TextUtil.getImagePath(storeBean.swiper_imgs));
            }
        } else {
            tvImgNum.setText("0");
        }

    }


    /**
     * Renders one home-data response. It ends any running refresh, closes the loading dialog,
     * stores the data, and then fills the greeting, banner, course lists, VIP line and store card
     * in that order. It runs for the first load, for each pull-to-refresh and after each
     * successful payment.
     */
    @Override
    public void model(HomeDataBean data) {
        // Only an active pull-to-refresh is finished; loads started in other ways leave the
        // refresh layout alone.
        if (smartLayout.getState().isOpening) {
            smartLayout.finishRefresh();
        }
        hiddenDialog();
        // Kept for later clicks.
        homeDataBean = data;
        TextUtil.getImagePath(getContext(), data.user.head_img, ivHead, 1, true);

        // The greeting joins DateUtil.getShichen() with a fixed suffix, then the nickname, or a
        // placeholder when the nickname is empty.
        tvSayHello.setText(DateUtil.getShichen() + "好," + (StringUtil.isEmpty(data.user.nickname) ? "未设置" : data.user.nickname));
        tvSayContent.setText("今天又是信心满满的一天");
        // The banner is rebuilt only for a non-empty list. An empty list leaves the images from
        // the previous load in place, and taps keep indexing the list those images came from.
        if (data.swiper.size() > 0) {
            List<String> imgArr = new ArrayList<>();
            for (BannerBean bannerBean : data.swiper) {
                imgArr.add(bannerBean.img);
            }
            BannerUtil.initImg(bannerImage, imgArr);
            banners = data.swiper;
        }
        // The click listener is set on every load. It reads the banners field at tap time, so a
        // tap indexes whatever list that field then holds.
        bannerImage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerBean bannerBean = banners.get(position);
                // href_type picks the target: "0" private-course detail, "1" group-course detail
                // with its store_id, "2" course list by type, "3" a web page at url, "4" a
                // one-to-one chat, "5" the VIP screen and "6" an event detail. Any other value
                // does nothing. For "0" and "1", a course_id equal to "0" shows a warning instead
                // of opening.
                if ("0".equals(bannerBean.href_type)) {
                    //私教课程
                    if ("0".equals(bannerBean.course_id)) {
                        ToolsUtils.showWarning("关联课程已下线");
                    } else {
                        startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id", bannerBean.course_id + ""));
                    }

                } else if ("1".equals(bannerBean.href_type)) {
                    //团课
                    if ("0".equals(bannerBean.course_id)) {
                        ToolsUtils.showWarning("关联课程已下线");
                    } else {
                        startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("course_id", bannerBean.course_id + "").putExtra("store_id", bannerBean.store_id));
                    }

                } else if ("2".equals(bannerBean.href_type)) {
                    startActivity(new Intent(getContext(), HomeHotCourseByTypeActivity.class).putExtra("coach_id", "").putExtra("type", 1).putExtra("title", bannerBean.type_name).putExtra("course_type", bannerBean.type_id + ""));

                } else if ("3".equals(bannerBean.href_type)) {
                    startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 14).putExtra("urlPath", bannerBean.url));

                } else if ("4".equals(bannerBean.href_type)) {
                    // The chat target is a one-to-one conversation with a fixed id and display
                    // name, passed to TxChatActivity as a ChatInfo extra.
                    ChatInfo chatinfo = new ChatInfo();
                    chatinfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatinfo.setId("user_66485");
                    chatinfo.setChatName("客服");
                    Intent intent = new Intent(getContext(), TxChatActivity.class);
                    intent.putExtra("chatInfo", chatinfo);
                    startActivity(intent);
                } else if ("5".equals(bannerBean.href_type)) {
                    startActivity(VipActivity.class);
                } else if ("6".equals(bannerBean.href_type)) {
                    startActivity(new Intent(getContext(), SaishiHuodongDetailActivity.class).putExtra("event_id", bannerBean.sport_event_id + ""));
                }
            }
        });
        // Only the first four hot types are shown: a list of six shows entries 0 to 3, and a list
        // of four or fewer is shown whole.
        if (data.hot_courses.size() > 4) {
            List<HotCoursesBean> hotCoursesBeanList = new ArrayList<>();
            hotCoursesBeanList.add(data.hot_courses.get(0));
            hotCoursesBeanList.add(data.hot_courses.get(1));
            hotCoursesBeanList.add(data.hot_courses.get(2));
            hotCoursesBeanList.add(data.hot_courses.get(3));
            kechengHotAdapter.setNewInstance(hotCoursesBeanList);
        } else {
            kechengHotAdapter.setNewInstance(data.hot_courses);
        }
        kechengHotAdapter.notifyDataSetChanged();
        // The recommended header row is hidden when the list is empty, and the adapter is still
        // given the empty list.
        if (data.tuijian_courses.size() > 0) {
            rlTuijiankecheng.setVisibility(View.VISIBLE);
        } else {
            rlTuijiankecheng.setVisibility(View.GONE);
        }
        kechengtuijianAdapter.setNewInstance(data.tuijian_courses);
        kechengtuijianAdapter.notifyDataSetChanged();


        // Values other than "1", "2" and "3" leave both views as they were before this load.
        if ("1".equals(data.user.is_vip)) {//1会员（在有效期内）2会员（不在有效期内）3非会员
            flDazhe.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.VISIBLE);

            tvEndTime.setText("将于" + data.user.valid_time + "到期");

        } else if ("2".equals(data.user.is_vip)) {
            flDazhe.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.VISIBLE);

            tvEndTime.setText("已于" + data.user.valid_time + "到期");
        } else if ("3".equals(data.user.is_vip)) {
            flDazhe.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.GONE);
        }

        // With no saved store yet, the first entry of min_distance_store.store is shown and saved
        // app-wide, so later loads take the else branch. This path reads entry 0, so that list
        // must not be empty on a first load.
        if (BaseApp.getmUtil().getStoreBean() == null) {
            TextUtil.getImagePath(getContext(), data.min_distance_store.store.get(0).swiper_imgs.split(",")[0], ivImg, 9, true);
            TextUtil.getImagePath(getContext(), data.min_distance_store.store.get(0).img_head, ivLogo, 9, true);


            BaseApp.getmUtil().setStoreId(data.min_distance_store.store.get(0).store_id + "");
            tvShopName.setText(data.min_distance_store.store.get(0).store_name);
            tvShopYingyeTime.setText(data.min_distance_store.store.get(0).business_time);
            tvShopMianji.setText("面积" + data.min_distance_store.store.get(0).size + "㎡");
            tvAddress.setText(data.min_distance_store.store.get(0).area + data.min_distance_store.store.get(0).address);
            // The distance line uses min_distance from this response; the same value is then saved
            // as the app-wide store distance.
            tvDistance.setText("距我" + data.min_distance_store.min_distance + "km");

            BaseApp.getmUtil().setStorebean(data.min_distance_store.store.get(0));

            BaseApp.getmUtil().setStoredistance(data.min_distance_store.min_distance);
            tvContent.setText(data.min_distance_store.store.get(0).content);
            shopowner_tel = data.min_distance_store.store.get(0).shopowner_tel;
            TextUtil.getImagePath(getContext(), data.min_distance_store.store.get(0).image_head, ivDianzhangHead, 1, true);

            // Gallery count and preview paths follow the same rules as in event().
            if (!StringUtil.isEmpty(data.min_distance_store.store.get(0).swiper_imgs)) {

                if (data.min_distance_store.store.get(0).swiper_imgs.indexOf(",") != -1) {
                    tvImgNum.setText(data.min_distance_store.store.get(0).swiper_imgs.split(",").length + "");
                    imgList.clear();
                    String[] strs = data.min_distance_store.store.get(0).swiper_imgs.split(",");
                    for (int i = 0; i < strs.length; i++) {
                        imgList.add(TextUtil.getImagePath(strs[i]));
                    }
                } else {
                    tvImgNum.setText("1");
                    imgList.clear();
                    imgList.add(TextUtil.getImagePath(data.min_distance_store.store.get(0).swiper_imgs));
                }
            } else {
                tvImgNum.setText("0");
            }
        } else {
            // The cover image is reloaded only when the saved gallery is non-empty; otherwise the
            // view keeps what it showed before.
            if (!StringUtil.isEmpty(BaseApp.getmUtil().getStoreBean().swiper_imgs)) {

                if (BaseApp.getmUtil().getStoreBean().swiper_imgs.indexOf(",") != -1) {
                    TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().swiper_imgs.split(",")[0], ivImg, 9, true);
                } else {
                    TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().swiper_imgs, ivImg, 9, true);
                }
            }
            TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().img_head, ivLogo, 9, true);


            BaseApp.getmUtil().setStoreId(BaseApp.getmUtil().getStoreBean().store_id + "");
            tvShopName.setText(BaseApp.getmUtil().getStoreBean().store_name);
            tvShopYingyeTime.setText(BaseApp.getmUtil().getStoreBean().business_time);
            tvShopMianji.setText("面积" + BaseApp.getmUtil().getStoreBean().size + "㎡");
            tvAddress.setText(BaseApp.getmUtil().getStoreBean().area + BaseApp.getmUtil().getStoreBean().address);
            // The distance shown is the text saved with the store, not a value from this response.
            tvDistance.setText("距我" + BaseApp.getmUtil().getStoredistance() + "km");
            tvContent.setText(BaseApp.getmUtil().getStoreBean().content);
            shopowner_tel = BaseApp.getmUtil().getStoreBean().shopowner_tel;
            TextUtil.getImagePath(getContext(), BaseApp.getmUtil().getStoreBean().image_head, ivDianzhangHead, 1, true);

            // The preview list is rebuilt from the saved store's gallery. When that gallery is
            // empty, only the count text changes to "0".
            if (!StringUtil.isEmpty(BaseApp.getmUtil().getStoreBean().swiper_imgs)) {

                if (BaseApp.getmUtil().getStoreBean().swiper_imgs.indexOf(",") != -1) {
                    tvImgNum.setText(BaseApp.getmUtil().getStoreBean().swiper_imgs.split(",").length + "");
                    imgList.clear();
                    String[] strs = BaseApp.getmUtil().getStoreBean().swiper_imgs.split(",");
                    for (int i = 0; i < strs.length; i++) {
                        imgList.add(TextUtil.getImagePath(strs[i]));
                    }
                } else {
                    tvImgNum.setText("1");
                    imgList.clear();
                    imgList.add(TextUtil.getImagePath(BaseApp.getmUtil().getStoreBean().swiper_imgs));
                }
            } else {
                tvImgNum.setText("0");
            }
        }
    }

    /**
     * Data from the last model() call, null until the first load arrives. The navigation and
     * more-hot-courses taps check it before using store or home data.
     */
    HomeDataBean homeDataBean;
    /** The banners whose images the banner shows. */
    List<BannerBean> banners;
    /**
     * Location tip built by the first delayed check in initAllMembersView() and reused by later
     * runs of that check.
     */
    DingweiTishiPopup dingweiTishiPopup;
}
