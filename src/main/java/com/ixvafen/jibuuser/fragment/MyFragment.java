package com.ixvafen.jibuuser.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.AboutJishuActivity;
import com.ixvafen.jibuuser.activity.CaptureFragmentActivity;
import com.ixvafen.jibuuser.activity.H6Activity;
import com.ixvafen.jibuuser.activity.JifenJiluActivity;
import com.ixvafen.jibuuser.activity.KaoqinActivity;
import com.ixvafen.jibuuser.activity.MyOrderActivity;
import com.ixvafen.jibuuser.activity.MyOrderCoursePingjiaActivity;
import com.ixvafen.jibuuser.activity.OrderCourseActivity;
import com.ixvafen.jibuuser.activity.OrderCourseDaiyuyueActivity;
import com.ixvafen.jibuuser.activity.PeixunActivity;
import com.ixvafen.jibuuser.activity.QianbaoActiivty;
import com.ixvafen.jibuuser.activity.QiandaoActivity;
import com.ixvafen.jibuuser.activity.SetActivity;
import com.ixvafen.jibuuser.activity.TxChatActivity;
import com.ixvafen.jibuuser.activity.VipActivity;
import com.ixvafen.jibuuser.activity.XiaoxiActivity;
import com.ixvafen.jibuuser.activity.YaoqingyouliActivity;
import com.ixvafen.jibuuser.activity.YouhuiquanActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.gaode.LocationCallBack;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.popup.SaomakaimenPopup;
import com.ixvafen.jibuuser.presenter.MyInfoPresenter;
import com.ixvafen.jibuuser.utils.ClickUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFragment extends ToolBarFragment<MyInfoPresenter> implements EntityView<MyInfoBean>, ConversationManagerKit.MessageUnreadWatcher {



    @BindView(R.id.tv_dingwei)
    TextView tvDingwei;
    @BindView(R.id.tv_say_hello)
    TextView tvSayHello;
    @BindView(R.id.tv_say_content)
    TextView tvSayContent;
    @BindView(R.id.tv_new_num_tip)
    TextView tvNewNumTip;
    @BindView(R.id.iv_tongzhi)
    ImageView ivTongzhi;
    @BindView(R.id.iv_xunzhang)
    ImageView ivXunzhang;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_erweima)
    ImageView ivErweima;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.ll_wode_kaoqin)
    LinearLayout llWodeKaoqin;
    @BindView(R.id.ll_wode_dingdan)
    LinearLayout llWodeDingdan;
    @BindView(R.id.ll_youhuiquan)
    LinearLayout llYouhuiquan;
    @BindView(R.id.ll_wode_jifen)
    LinearLayout llWodeJifen;
    @BindView(R.id.ll_huiyuan)
    LinearLayout llHuiyuan;
    @BindView(R.id.ll_quanbukecheng)
    LinearLayout llQuanbukecheng;
    @BindView(R.id.ll_daishangke)
    LinearLayout llDaishangke;
    @BindView(R.id.ll_daipingjia)
    LinearLayout llDaipingjia;
    @BindView(R.id.ll_qianbao)
    LinearLayout llQianbao;
    @BindView(R.id.ll_zhaoshangjiameng)
    LinearLayout llZhaoshangjiameng;
    @BindView(R.id.ll_chengweijiaolian)
    LinearLayout llChengweijiaolian;
    @BindView(R.id.ll_peixuntisheng)
    LinearLayout llPeixuntisheng;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.iv_qiandao)
    ImageView ivQiandao;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.iv_saoma)
    ImageView ivSaoma;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_xufei)
    TextView tvXufei;
    @BindView(R.id.iv_yaoqing)
    CustomRoundAngleImageView ivYaoqing;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    SaomakaimenPopup saomakaimenPopup;
    ConfirmPopupView confirmPopupView;
    ConfirmPopupView locationOffPopupView;
    ConfirmPopupView permissionPopupView;
    ConfirmPopupView cameraDeniedPopupView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            immersionBar.reset().fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(com.ixvafen.jibuuser.R.color.theme_color).init();
        }


    }

    ImmersionBar immersionBar;

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        tvDingwei.setText(BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().city : "临沂市");
        if (immersionBar == null)
            immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(com.ixvafen.jibuuser.R.color.theme_color).init();

        ConversationManagerKit.getInstance().addUnreadWatcher(this);
    }

    //未读数量
    @Override
    public void updateUnread(int count) {
        if (count > 0) {
            tvNewNumTip.setVisibility(View.VISIBLE);
            tvNewNumTip.setText(count + "");
            ShortcutBadger.applyCount(getContext(), count);//角标
        } else {
            tvNewNumTip.setVisibility(View.GONE);
            ShortcutBadger.removeCount(getContext());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.getData();
    }

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }


    @Override
    public void model(MyInfoBean bean) {
        TextUtil.getImagePath(getContext(), bean.user.head_img, ivHead, 1, true);
        tvSayHello.setText(DateUtil.getShichen() + "好," + (StringUtil.isEmpty(bean.user.nickname) ? "未设置" : bean.user.nickname));
        tvSayContent.setText("今天又是信心满满的一天");
        tvMoney.setText(bean.user.wallet);
        tvCouponNum.setText(bean.coupon + "");
        if (!StringUtil.isEmpty(bean.user.valid_time)) {
            tvXufei.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText("将于" + bean.user.valid_time + "到期");
            tvVipTitle.setText("我的会员");
        } else {
            tvXufei.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            tvVipTitle.setText("升级会员");
        }
    }

    @OnClick({R.id.iv_set, R.id.iv_tongzhi, R.id.iv_erweima, R.id.iv_yaoqing, R.id.ll_wode_kaoqin, R.id.ll_wode_dingdan, R.id.ll_youhuiquan, R.id.ll_wode_jifen, R.id.ll_huiyuan, R.id.ll_quanbukecheng, R.id.ll_daishangke, R.id.ll_daiyuyue, R.id.ll_daipingjia, R.id.ll_qianbao, R.id.ll_zhaoshangjiameng, R.id.ll_chengweijiaolian, R.id.ll_peixuntisheng, R.id.ll_kefu, R.id.ll_about, R.id.iv_qiandao, R.id.iv_saoma, R.id.tv_xufei, R.id.my_pinned_view1, R.id.my_pinned_view2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                startActivity(SetActivity.class);//跳转主设置
                break;
            case R.id.iv_tongzhi:
                startActivity(XiaoxiActivity.class);//跳转消息界面
                break;
            case R.id.iv_erweima://二维码弹窗
                if (saomakaimenPopup == null) {
                    saomakaimenPopup = new SaomakaimenPopup(getContext());//扫码界面
                }
                if (!saomakaimenPopup.isShow()) {
                    new XPopup.Builder(getContext()).asCustom(saomakaimenPopup).show();
                }

                break;
            case R.id.iv_yaoqing:
                startActivity(YaoqingyouliActivity.class);
                break;
            case R.id.ll_wode_kaoqin:
                startActivity(KaoqinActivity.class);//跳转考勤界面
                break;
            case R.id.ll_wode_dingdan:
                startActivity(MyOrderActivity.class);//跳转订单界面
                break;
            case R.id.ll_youhuiquan:
                startActivity(YouhuiquanActivity.class);//跳转优惠券券界面
                break;
            case R.id.ll_wode_jifen:
                startActivity(JifenJiluActivity.class);//跳转记录积分界面
                break;
            case R.id.ll_huiyuan:
                startActivity(VipActivity.class);//跳转会员界面
                break;
            case R.id.ll_quanbukecheng:
                startActivity(OrderCourseActivity.class);//跳转全部课程
                break;
            case R.id.ll_daishangke:
                startActivity(new Intent(getContext(),OrderCourseActivity.class).putExtra("index",1));//跳转全部课程
                break;
            case R.id.ll_daiyuyue:
                startActivity(new Intent(getContext(),OrderCourseDaiyuyueActivity.class));//跳转待预约课程界面
                break;
            case R.id.ll_daipingjia:
                startActivity(new Intent(getContext(),MyOrderCoursePingjiaActivity.class));//跳转未评价课程界面
                break;
            case R.id.ll_qianbao:
                startActivity(QianbaoActiivty.class);//跳转钱包界面
                break;
            case R.id.ll_zhaoshangjiameng:
                startActivity(new Intent(getContext(),H6Activity.class).putExtra("type",2));//H5界面
                break;
            case R.id.ll_chengweijiaolian:
                startActivity(new Intent(getContext(),H6Activity.class).putExtra("type",1));//H5界面
                break;
            case R.id.ll_about://关于集步
                startActivity(AboutJishuActivity.class);
                break;
            case R.id.ll_peixuntisheng:
                startActivity(PeixunActivity.class);//跳转培训提升界面
                break;
            case R.id.ll_kefu://联系客服
                ChatInfo info = new ChatInfo();//腾讯聊天
                info.setType(V2TIMConversation.V2TIM_C2C);
                info.setId("user_66485");//66485
                info.setChatName("客服");
                Intent intents = new Intent(getContext(), TxChatActivity.class);
                intents.putExtra("chatInfo", info);
                startActivity(intents);
                break;
            case R.id.iv_qiandao:
                startActivity(QiandaoActivity.class);//跳转签到首页界面
                break;
            case R.id.tv_xufei:
                startActivity(VipActivity.class);//跳转会员界面
                break;
            case R.id.iv_saoma:  //点击扫一扫
                if (ClickUtil.canClick()) {
                    String[] permissons = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                    if (hasPermissions(getActivity(), permissons)) {
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.in, R.anim.out);
                        Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                        intent.putExtra("key_title", "扫一扫");
                        intent.putExtra("key_continuous_scan", false);
                        ActivityCompat.startActivityForResult(getActivity(), intent, 1001, optionsCompat.toBundle());//跳转扫码界面
                    } else {
                        if (permissionPopupView == null) {
                            permissionPopupView = new ConfirmPopupView(getActivity(), 0);
                            permissionPopupView.setConfirmText("授权");
                        }
                        permissionPopupView.setTitleContent("定位和相机权限", "该权限用于获取位置信息和调用系统相机，只有在门店附近才可以扫码开门", "");
                        if (!permissionPopupView.isShow()) {
                            new XPopup.Builder(getActivity()).asCustom(permissionPopupView).show();
                        }
                        permissionPopupView.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionCompat.create(getContext())
                                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                                        .retry(true)
                                        .callBack(new OnRequestPermissionsCallBack() {
                                            @Override
                                            public void onGrant() {
                                                if (!ToolsUtils.isOPen(getActivity())) {
                                                    if (locationOffPopupView == null) {
                                                        locationOffPopupView = new ConfirmPopupView(getActivity(), 0);
                                                    }
                                                    locationOffPopupView.setTitleContent("提示", "您尚未开启定位，请前去开启", "");
                                                    if (!locationOffPopupView.isShow()) {
                                                        new XPopup.Builder(getActivity()).asCustom(locationOffPopupView).show();
                                                    }
                                                    locationOffPopupView.setListener(new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                                            startActivityForResult(intent, 0);
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            locationOffPopupView.dismiss();
                                                        }
                                                    });
                                                } else {
                                                    MapLocationHelper mapLocationHelper = new MapLocationHelper(getContext(), new LocationCallBack() {
                                                        @Override
                                                        public void onCallLocationSuccess(AMapLocation location) {
                                                            LocationBean locationBean = new LocationBean();
                                                            locationBean.setLat(location.getLatitude());
                                                            locationBean.setLng(location.getLongitude());
                                                            locationBean.setAddresss(location.getAddress());
                                                            locationBean.setProvince(location.getProvince());
                                                            locationBean.setCity(location.getCity());
                                                            locationBean.setArea(location.getDistrict());
                                                            BaseApp.getmUtil().setLocationinfo(locationBean);

                                                            PermissionCompat.create(getActivity())
                                                                    .permissions(Manifest.permission.CAMERA)
                                                                    .retry(true)
                                                                    .callBack(new OnRequestPermissionsCallBack() {
                                                                        @Override
                                                                        public void onGrant() {
                                                                            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.in, R.anim.out);
                                                                            Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                                                                            intent.putExtra("key_title", "扫一扫");
                                                                            intent.putExtra("key_continuous_scan", false);
                                                                            ActivityCompat.startActivityForResult(getActivity(), intent, 1001, optionsCompat.toBundle());
                                                                        }

                                                                        @Override
                                                                        public void onDenied(String s, boolean b) {
                                                                            if (cameraDeniedPopupView == null) {
                                                                                cameraDeniedPopupView = new ConfirmPopupView(getActivity(), 0);
                                                                            }
                                                                            cameraDeniedPopupView.isHideCancel = true;
                                                                            cameraDeniedPopupView.setConfirmText("知道了");
                                                                            cameraDeniedPopupView.setTitleContent("提示", "您已拒绝相机或存储访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                                                            if (!cameraDeniedPopupView.isShow()) {
                                                                                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(cameraDeniedPopupView).show();
                                                                            }
                                                                            cameraDeniedPopupView.setListener(new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    cameraDeniedPopupView.dismiss();
                                                                                }
                                                                            }, new OnCancelListener() {
                                                                                @Override
                                                                                public void onCancel() {
                                                                                    cameraDeniedPopupView.dismiss();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).build().request();

                                                        }
                                                    });
                                                    mapLocationHelper.startMapLocation();
                                                }
                                            }

                                            @Override
                                            public void onDenied(String s, boolean b) {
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
                                        .build().request();


                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }

                break;

            default:
                break;
        }
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.ui_faragment_wode;
    }

    @Override
    protected String provideTitle() {
        return null;
    }
}
