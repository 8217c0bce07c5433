/*
 * Runs the account settings screen for the logged-in user. On resume it loads the avatar and
 * message-sound state through mySet, and the WeChat and Alipay binding labels through my. A
 * separate one-time mySet load fills the nickname field and attaches a watcher that saves edits as
 * they are typed. Taps on rows lead to one of these flows: picking an avatar by camera or gallery
 * after a storage-permission check, then uploading it; toggling the message sound; clearing the
 * cache; WeChat binding through a ShareSDK callback relayed by a Handler; opening web pages;
 * deleting the account; or logging out. Every request carries the token and user_id from BaseApp's
 * stored login info.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.UserInfoBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.LogoutPopup;
import com.ixvafen.jibuuser.popup.PicPopup;
import com.ixvafen.jibuuser.utils.DataCleanManager;
import com.ixvafen.jibuuser.utils.GlideEngine;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements PlatformActionListener so that the WeChat authorization started from the ll_weixin
 * row reports back to onComplete, onError and onCancel in this class.
 */
public class SetActivity extends ToolBarActivity implements PlatformActionListener {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.iv_kaimen)
    ImageView ivKaimen;
    @BindView(R.id.ll_kaimentishiyin)
    LinearLayout llKaimentishiyin;
    @BindView(R.id.ll_huancun)
    LinearLayout llHuancun;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.tv_weixin_bangding)
    TextView tvWeixinBangding;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_zhifubao_bangding)
    TextView tvZhifubaoBangding;
    @BindView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @BindView(R.id.ll_yonghu_xieyi)
    LinearLayout llYonghuXieyi;
    @BindView(R.id.ll_yinsi_xieyi)
    LinearLayout llYinsiXieyi;
    @BindView(R.id.ll_sdk)
    LinearLayout llSdk;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_edit_mobile)
    LinearLayout llEditMobile;
    @BindView(R.id.ll_edit_password)
    LinearLayout llEditPassword;

    /**
     * Account-deletion confirm dialog. It is created on the first tap of ll_del and reused
     * afterwards; its listener is replaced on every tap.
     */
    ConfirmPopupView confirmPopupView_zhuxiao;
    /**
     * Storage-permission rationale dialog. It is created once and reused; its content and listener
     * are reset on every avatar tap made without permission.
     */
    ConfirmPopupView confirmPopupView_mudi;
    /**
     * Camera/gallery chooser. It is created once; its click listener is reassigned each time the
     * avatar row is tapped.
     */
    PicPopup picPopup;
    /**
     * Latest profile returned by getData. It is null until the first response, and the
     * sound-toggle tap is ignored while it is null. After a successful toggle its open_message is
     * overwritten locally.
     */
    UserInfoBean userInfoBean;
    /**
     * Nickname last known to be stored on the server. It is null until getData0 succeeds and is
     * the value the nickname watcher compares against.
     */
    String userNickName;
    boolean isFirst = true;
    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen calls HttpUtils directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_system_setting;
    }

    @Override
    protected String provideTitle() {
        return "设置";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views. The view
        // fields stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so returning from the Alipay binding or other pushed
        // screens refreshes the avatar, the sound icon and both binding labels.
        getData();
        getMyinfo();
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Shows the cache size string computed by DataCleanManager for this context.
        TextUtil.setText(tvHuancun, DataCleanManager.getTotalCacheSize(getContext()));
        // The nickname load runs here rather than in onResume. Each successful getData0 adds one
        // more TextWatcher to the nickname field.
        getData0();
    }

    /**
     * Loads the avatar and sound state. It is also called after a successful avatar upload to show
     * the server's copy. It uses the same mySet request as getData0 but reads different fields.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.mySet(new SubscriberRes<UserInfoBean>(){
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                SetActivity.this.userInfoBean = userInfoBean;
                // Loads the server avatar URL into ivHead through TextUtil.getImagePath.
                TextUtil.getImagePath(getContext(),userInfoBean.head_img,ivHead,1,true);

                // Only 0 and 1 change the icon; any other open_message value leaves whatever icon
                // is already shown.
                if (userInfoBean.open_message == 0) {
                    ivKaimen.setImageResource(R.drawable.chat_kai0);
                } else if (userInfoBean.open_message == 1) {
                    ivKaimen.setImageResource(R.drawable.chat_kai1);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }

    /**
     * Fills the nickname field and sets up autosave on edit. See initAllMembersView for why this
     * is not repeated on resume.
     */
    public void getData0() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.mySet(new SubscriberRes<UserInfoBean>(){
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The text is set before the watcher is attached, so filling in the loaded name
                // does not itself trigger a save.
                tvNickname.setText(userInfoBean.nickname);
                // userNickName starts at the loaded value and is updated after each successful
                // save. Each later edit is compared against the last saved name.
                userNickName = userInfoBean.nickname;
                // The watcher runs after every single change, so each keystroke that passes the
                // checks below sends its own changeNick request.
                tvNickname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String nickName = tvNickname.getText().toString();
                        // If no nickname has been saved yet, the current text is sent even when
                        // empty. userNickName is not updated in this branch, so every later edit
                        // also takes this branch.
                        if (StringUtil.isEmpty(userNickName)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("token", BaseApp.getmUtil().getLogininfo().token);
                            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                            map.put("nickname", nickName);
                            HttpUtils.changeNick(new SubscriberRes() {
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                }
                            }, map);
                        } else if (!StringUtil.isEmpty(nickName)) {
                            // Example: the saved name is "Tom" and the user types "Tomm", so
                            // "Tomm" is sent. On success userNickName becomes "Tomm", so deleting
                            // back to "Tom" differs again and sends "Tom". An empty field is never
                            // sent once a name exists.
                            if (!userNickName.equals(nickName)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                                map.put("nickname", nickName);
                                HttpUtils.changeNick(new SubscriberRes() {
                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        // The baseline moves only on success. If the request
                                        // fails, the next edit is still compared against the
                                        // previous saved name.
                                        userNickName = nickName;
                                    }
                                }, map);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }

    /**
     * Refreshes the binding labels. An empty user.openid_wx or user.zhifubao shows the unbound
     * text; anything else shows the bound text. It runs on resume and again after a successful
     * WeChat binding.
     */
    public void getMyinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.my(new SubscriberRes<MyInfoBean>(){
            @Override
            public void onSuccess(MyInfoBean myInfoBean) {
                if (StringUtil.isEmpty(myInfoBean.user.openid_wx)) {
                    tvWeixinBangding.setText("未绑定");
                } else {
                    tvWeixinBangding.setText("已绑定");
                }
                if (StringUtil.isEmpty(myInfoBean.user.zhifubao)) {
                    tvZhifubaoBangding.setText("未绑定");
                } else {
                    tvZhifubaoBangding.setText("已绑定");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }

    @OnClick({R.id.ll_edit_mobile, R.id.ll_edit_password, R.id.ll_head, R.id.ll_huancun, R.id.ll_kaimentishiyin, R.id.ll_logout, R.id.ll_del, R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_yonghu_xieyi, R.id.ll_yinsi_xieyi, R.id.ll_sdk, R.id.set_pinned_view})
    public void onViewClicked(View view) {
        // Dispatches every row bound in the @OnClick list above by its view id.
        switch (view.getId()) {
            case R.id.ll_edit_mobile://编辑手机
                startActivity(EditMobileActivity.class);
                break;
            case R.id.ll_edit_password://编辑密码
                startActivity(EditPasswordActivity.class);
                break;
            case R.id.ll_head://头像
                // The picker opens at once when hasPermissions returns true for the two storage
                // permissions. Otherwise a rationale dialog is shown first and the permissions are
                // requested from its confirm button.
                if (hasPermissions(SetActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    // Reusing one popup keeps a single instance. The isShow check stops a second
                    // show call while it is already on screen.
                    if (picPopup == null) picPopup = new PicPopup(getContext());
                    if (!picPopup.isShow()) new XPopup.Builder(getContext()).asCustom(picPopup).show();
                    picPopup.setMyOnClickListener(new PicPopup.MyOnClickListener() {
                        @Override
                        public void click(int type) {
                            // Type 1 opens the camera with request code 1001 and type 2 opens the
                            // gallery with 1002. Both allow exactly one image with free-style
                            // crop, and the result arrives in onActivityResult.
                            if (type == 1) {
                                PictureSelector.create(SetActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .isCamera(true)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .enableCrop(true)
                                        .previewImage(false)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .forResult(1001);
                            } else if (type == 2) {
                                PictureSelector.create(SetActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .isCamera(true)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .enableCrop(true)
                                        .previewImage(false)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .forResult(1002);
                            }
                        }
                    });
                } else {//弹窗先告诉先任务并申请权限
                    if (confirmPopupView_mudi == null) {
                        confirmPopupView_mudi = new ConfirmPopupView(SetActivity.this, 0);
                        confirmPopupView_mudi.setConfirmText("授权");
                    }
                    // Content is set on every tap, even when the dialog already exists.
                    confirmPopupView_mudi.setTitleContent("存储和相机权限", "该权限用于图片上传和拍照", "");
                    if (!confirmPopupView_mudi.isShow())
                        new XPopup.Builder(SetActivity.this).asCustom(confirmPopupView_mudi).show();
                    confirmPopupView_mudi.setListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmPopupView_mudi.dismiss();
                            // The request is made only after the user confirms the rationale
                            // dialog. onGrant then opens the same chooser with the same picker
                            // settings as the already-granted path.
                            PermissionCompat.create(SetActivity.this).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").retry(true).callBack(new OnRequestPermissionsCallBack() {
                                @Override
                                public void onGrant() {
                                    if (picPopup == null) picPopup = new PicPopup(getContext());
                                    if (!picPopup.isShow())
                                        new XPopup.Builder(getContext()).asCustom(picPopup).show();
                                    picPopup.setMyOnClickListener(new PicPopup.MyOnClickListener() {
                                        @Override
                                        public void click(int type) {
                                            if (type == 1) {
                                                PictureSelector.create(SetActivity.this)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .maxSelectNum(1)
                                                        .minSelectNum(1)
                                                        .isCamera(true)
                                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                                        .enableCrop(true)
                                                        .previewImage(false)
                                                        .freeStyleCropEnabled(true)
                                                        .circleDimmedLayer(false)
                                                        .showCropFrame(false)
                                                        .showCropGrid(false)
                                                        .forResult(1001);
                                            } else if (type == 2) {
                                                PictureSelector.create(SetActivity.this)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .maxSelectNum(1)
                                                        .minSelectNum(1)
                                                        .isCamera(true)
                                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                                        .enableCrop(true)
                                                        .previewImage(false)
                                                        .freeStyleCropEnabled(true)
                                                        .circleDimmedLayer(false)
                                                        .showCropFrame(false)
                                                        .showCropGrid(false)
                                                        .forResult(1002);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onDenied(String permission, boolean isNeverAskDeny) {
                                    // A fresh dialog is built on each denial. Its cancel button is
                                    // hidden and touch-outside and back-press dismissal are off,
                                    // so confirming is the only way to close it.
                                    ConfirmPopupView dialog = new ConfirmPopupView(getContext(), 0);
                                    dialog.isHideCancel = true;
                                    dialog.setConfirmText("知道了");
                                    dialog.setTitleContent("提示", "您已拒绝存储访问授权，请到权限管理页面授权", "");
                                    new XPopup.Builder(getContext())
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .asCustom(dialog)
                                            .show();
                                    dialog.setListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).build().request();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            confirmPopupView_mudi.dismiss();
                        }
                    });
                }
                break;


            case R.id.ll_kaimentishiyin://开启提示音
                // Taps before getData has returned are ignored, because the next state is computed
                // from userInfoBean.open_message.
                if (userInfoBean == null) break;
                // The row stays disabled while the request is in flight so repeated taps cannot
                // send overlapping toggles. The request callbacks enable it again.
                llKaimentishiyin.setEnabled(false);
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);

                // The icon flips immediately, before the server answers. The map holds the
                // requested value (0 becomes 1, 1 becomes 0) that the success callback reads back.
                if (userInfoBean.open_message == 0) {
                    map.put("message", 1);
                    ivKaimen.setImageResource(R.drawable.chat_kai1);
                } else if (userInfoBean.open_message == 1) {
                    map.put("message", 0);

                    ivKaimen.setImageResource(R.drawable.chat_kai0);
                }
                HttpUtils.setMesage(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object o) {
                        // The new state is taken from the request map, not from the response.
                        // Example: open_message 0 sends message 1, and on success
                        // userInfoBean.open_message becomes 1 with the kai1 icon.
                        Integer open_message = Integer.valueOf(map.get("message")
                                .toString());
                        userInfoBean.open_message = open_message;
                        if (open_message == 0) {
                            ivKaimen.setImageResource(R.drawable.chat_kai0);
                        } else if (open_message == 1) {
                            ivKaimen.setImageResource(R.drawable.chat_kai1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Enabling in both onCompleted and onError means the row becomes tappable
                        // again whether the request finishes normally or fails.
                        llKaimentishiyin.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        llKaimentishiyin.setEnabled(true);
                    }
                }, map);
                break;
            case R.id.ll_huancun://缓存
                // After clearing, the label is set to "0MB" directly instead of measuring the size
                // again.
                DataCleanManager.clearAllCache(getContext());
                ToolsUtils.showSuccess("已清除缓存");
                TextUtil.setText(tvHuancun, "0MB");
                break;
            case R.id.ll_weixin://微信绑定
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Drops any earlier WeChat authorization held by ShareSDK, so showUser goes
                // through a new authorization. The result comes back to onComplete in this class.
                wechat.removeAccount(true);
                wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);//执行登录，登录后在回调里面获取用户资料
                break;
            case R.id.ll_zhifubao://支付宝绑定
                startActivity(BindZhifubaoActivity.class);
                break;
            case R.id.ll_yonghu_xieyi://用户协议
                // H5Activity picks its page from the "type" extra: 0 here, 1 for the privacy row
                // and 7 for the SDK row.
                startActivity(new Intent(getContext(),H5Activity.class).putExtra("type",0));
                break;
            case R.id.ll_yinsi_xieyi://隐私协议
                startActivity(new Intent(getContext(),H5Activity.class).putExtra("type",1));
                break;
            case R.id.ll_sdk://第三方SDK管理
                startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 7));
                break;
            case R.id.ll_del://注销
                if (confirmPopupView_zhuxiao == null) {
                    confirmPopupView_zhuxiao = new ConfirmPopupView(SetActivity.this, 0);
                    confirmPopupView_zhuxiao.setConfirmText("确定");
                }
                confirmPopupView_zhuxiao.setTitleContent("提示", "确定注销账号吗？", "");
                if (!confirmPopupView_zhuxiao.isShow())
                    new XPopup.Builder(SetActivity.this).asCustom(confirmPopupView_zhuxiao).show();
                // The listener is reassigned on each tap. Cancel only dismisses; confirm dismisses
                // and then sends the deletion request.
                confirmPopupView_zhuxiao.setListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmPopupView_zhuxiao.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        HttpUtils.deltel(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object o) {
                                ToolsUtils.showSuccess("已注销");
                                // On success the stored login info is cleared, MainActivity is
                                // closed through its static reference, finishAffinity closes the
                                // rest of this task, and LoginActivity is started.
                                BaseApp.getmUtil().setLoginInfo(null);
                                MainActivity.mMainActivity.finish();
                                finishAffinity();
                                startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        confirmPopupView_zhuxiao.dismiss();
                    }
                });
                break;
            case R.id.ll_logout://退出
                LogoutPopup logoutPopup = new LogoutPopup(getContext());
                new XPopup.Builder(getContext()).asCustom(logoutPopup).show();
                // The logout request is sent but its result is not waited for. The local logout
                // steps run right after it is sent, and onSuccess is empty.
                logoutPopup.setLogoutListener(new LogoutPopup.LogoutListener() {
                    @Override
                    public void logout() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        HttpUtils.logout(new SubscriberRes(){
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        },map);
                        finishActivity();
                        // This runs the same local sign-out sequence as account deletion: clear
                        // login info, close MainActivity and the task, then open LoginActivity.
                        BaseApp.getmUtil().setLoginInfo(null);
                        MainActivity.mMainActivity.finish();
                        finishAffinity();
                        startActivity(LoginActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while reading the picker result, resolving the path or building the upload
        // is caught and shown as an upload-failure warning.
        try {
            // 1001 is the camera request and 1002 the gallery request. Both are handled the same
            // way; the code is only there to match the picker call.
            if (requestCode == 1001) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        String path = localMedia.getPath();
                        // Content URIs are turned into a file path, because uploadPic builds a
                        // java.io.File from the path string.
                        if (path.startsWith("content")) {
                            Uri imageUri = Uri.parse(path);
                            path = TextUtil.getRealPathFromUri(getContext(), imageUri);
                        }
                        // The chosen image is shown at once from the local path. getData replaces
                        // it with the server copy after the upload succeeds.
                        TextUtil.getImagePath(getContext(), path, ivHead, 1, false);
                        uploadPic(path);
                    }
                }
            } else if (requestCode == 1002) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        String path = localMedia.getPath();
                        if (path.startsWith("content")) {
                            Uri imageUri = Uri.parse(path);
                            path = TextUtil.getRealPathFromUri(getContext(), imageUri);
                        }
                        TextUtil.getImagePath(getContext(), path, ivHead, 1, false);
                        uploadPic(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToolsUtils.showWarning("图片上传失败");
        }
    }

    /**
     * Receives the WeChat profile passed on from onComplete. A Handler built with the no-argument
     * constructor uses the Looper of the thread that created it, and this activity is created on
     * the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:



                    Bundle bundle = msg.getData();
                    // Only openId goes into the binding request; the nickname, image and sex
                    // values read here are not sent.
                    String openId = bundle.getString("openId");
                    String nickName = bundle.getString("nickName");
                    String img = bundle.getString("img");
                    Integer sex = bundle.getInt("sex");
                    ToolsUtils.print("openId", openId);

                    Integer sex1 = 2;
                    if (sex == 1) {
                        sex1 = 1;
                    } else if (sex == 2) {
                        sex1 = 0;
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("token", BaseApp.getmUtil().getLogininfo().token);
                    map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    map.put("weixin", openId);
                    // On success, getMyinfo is called again so the WeChat label switches to the
                    // bound text.
                    HttpUtils.changeWeiXin(new SubscriberRes(){
                        @Override
                        public void onSuccess(Object o) {
                            ToolsUtils.showSuccess("绑定成功");
                            getMyinfo();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    },map);
                    break;
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        if (platform.getName().equals(Wechat.NAME)) {//微信登陆
            // For any other platform, what stays at its default of 0, so the handler's switch
            // ignores the message.
            msg.what = 2;
        }
        // The openid, nickname, headimgurl and sex keys are read with toString(), so a missing key
        // throws a NullPointerException here. A non-numeric sex value throws
        // NumberFormatException.
        bundle.putString("openId", hashMap.get("openid").toString());
        bundle.putString("nickName", hashMap.get("nickname").toString());
        bundle.putString("img", hashMap.get("headimgurl").toString());
        bundle.putInt("sex", Integer.valueOf(hashMap.get("sex").toString()));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    //上传图片
    public void uploadPic(String path) {
        // Builds a multipart form with the image under the part name "image1" plus user_id and
        // token text parts, and sends the part list to headImg. On success getData reloads the
        // avatar.
        File file = new File(path);
        // The file part is labelled multipart/form-data and its body is read from the file at the
        // given path.
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String fileName = file.getName();
        MultipartBody parts = new MultipartBody.Builder().addFormDataPart("image1", fileName, fileRQ)//第一个是file参数。和后台保持一致第二个fileName是文件名称
                .addFormDataPart("user_id", BaseApp.getmUtil().getLogininfo().user_id + "")
                .addFormDataPart("token", BaseApp.getmUtil().getLogininfo().token)
                .setType(MultipartBody.FORM).build();
        HttpUtils.headImg(new SubscriberRes<String>(){
            @Override
            public void onSuccess(String str) {
                ToolsUtils.showSuccess("上传成功");
                getData();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },parts.parts());
    }
}
