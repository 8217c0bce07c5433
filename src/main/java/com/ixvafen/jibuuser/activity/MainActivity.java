package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.ClickKechengBean;
import com.ixvafen.jibuuser.bean.ConditionDataBean;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.ProgressEvent;
import com.ixvafen.jibuuser.bean.SignBean;
import com.ixvafen.jibuuser.bean.UpdateBean;
import com.ixvafen.jibuuser.fragment.HomeFragment;
import com.ixvafen.jibuuser.fragment.KechengFragment;
import com.ixvafen.jibuuser.fragment.MyFragment;
import com.ixvafen.jibuuser.fragment.YundongHomeFragment;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.network.BaseEntityRes;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.UpdatePopup;
import com.ixvafen.jibuuser.utils.JiamiUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements ConversationManagerKit.MessageUnreadWatcher {

    public static String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab4)
    FrameLayout llTab4;
    @BindView(R.id.rg_tab)
    LinearLayout rgTab;
    @BindView(R.id.tv_new_num_tip)
    TextView tvNewNumTip;

    Fragment tab0;
    Fragment tab1;
    Fragment tab2;
    Fragment tab3;

    MapLocationHelper mapLocationHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            tab0 = getSupportFragmentManager().findFragmentByTag("tab0");
            tab1 = getSupportFragmentManager().findFragmentByTag("tab1");
            tab2 = getSupportFragmentManager().findFragmentByTag("tab2");
            tab3 = getSupportFragmentManager().findFragmentByTag("tab3");
        }
        mMainActivity = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }

        int index = getIntent().getIntExtra("index", 0);
        if (index == 0) {
            llTab1.performClick();
        } else if (index == 1) {
            llTab2.performClick();
        } else if (index == 2) {
            llTab3.performClick();
        } else if (index == 3) {
            llTab4.performClick();
        }
        getData();
        getMyinfo();
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void updateUnread(int count) {
        if (count > 0) {
            tvNewNumTip.setVisibility(View.VISIBLE);
            tvNewNumTip.setText(count + "");
            //shortcut Badger
            ShortcutBadger.applyCount(getApplication(), count);
        } else {
            //shortcut Badger
            ShortcutBadger.removeCount(getApplication());
            tvNewNumTip.setVisibility(View.GONE);
        }
    }

    /**
     * @Content: 获取个人信息
     */
    public void getMyinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.my(new SubscriberRes<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean myInfoBean) {
                BaseApp.getmUtil().setMyinfo(myInfoBean);
                getUserSign();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);

    }

    public void getUserSign() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("type", 1);
        HttpUtils.getsign(new SubscriberRes<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                loginIm(signBean.sign);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, JiamiUtil.jiami(map));

    }

    public void loginIm(String usersign) {
        TUIKit.login("user_" + BaseApp.getmUtil().getLogininfo().user_id, usersign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("tuikit", "login succ");
                setImHead();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("tuikit", "login failed. code: " + errCode + " errmsg: " + errMsg);
            }
        });
    }

    public void setImHead() {
        HashMap<String, Object> profileHashMap = new HashMap<>();
        profileHashMap.put("Tag_Profile_IM_Image", TextUtil.getImagePath(BaseApp.getmUtil().getMyinfo().user.head_img));
        profileHashMap.put("Tag_Profile_IM_Nick", BaseApp.getmUtil().getMyinfo().user.nickname);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileHashMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToolsUtils.print("tuikit", desc);
            }

            @Override
            public void onSuccess() {
                ToolsUtils.print("tuikit", "设置个人信息成功");
            }
        });
    }

    @OnClick({R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4})
    public void onViewClicked(View view) {
        resetUi();
        switch (view.getId()) {
            case R.id.ll_tab1:
                select(0);
                ivTab1.setImageResource(R.drawable.shouye1);
                tvTab1.setTextColor(getResources().getColor(R.color.theme_black));
                break;
            case R.id.ll_tab2:
                select(1);
                ivTab2.setImageResource(R.drawable.kecheng1);
                tvTab2.setTextColor(getResources().getColor(R.color.theme_black));
                break;
            case R.id.ll_tab3:
                select(2);
                ivTab3.setImageResource(R.drawable.yundong1);
                tvTab3.setTextColor(getResources().getColor(R.color.theme_black));
                break;
            case R.id.ll_tab4:
                select(3);
                ivTab4.setImageResource(R.drawable.wode1);
                tvTab4.setTextColor(getResources().getColor(R.color.theme_black));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickKecheng(ClickKechengBean bean) {
        llTab2.performClick();
    }


    public void select(int index) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hiddenFragment(ft);
        switch (index) {
            case 0:
                if (tab0 == null) {
                    tab0 = new HomeFragment();
                    ft.add(R.id.fl_content, tab0, "tab0");
                }
                ft.show(tab0);
                break;
            case 1:
                if (tab1 == null) {
                    tab1 = new KechengFragment();
                    ft.add(R.id.fl_content, tab1, "tab1");
                }
                ft.show(tab1);
                break;
            case 2:
                if (tab2 == null) {
                    tab2 = new YundongHomeFragment();
                    ft.add(R.id.fl_content, tab2, "tab2");
                }
                ft.show(tab2);
                break;
            case 3:
                if (tab3 == null) {
                    tab3 = new MyFragment();
                    ft.add(R.id.fl_content, tab3, "tab3");
                }
                ft.show(tab3);
                break;

        }
        ft.commit();
    }

    public void hiddenFragment(FragmentTransaction ft) {
        if (tab0 != null) ft.hide(tab0);
        if (tab1 != null) ft.hide(tab1);
        if (tab2 != null) ft.hide(tab2);
        if (tab3 != null) ft.hide(tab3);
    }

    public void resetUi() {
        ivTab1.setImageResource(R.drawable.shouye0);
        ivTab2.setImageResource(R.drawable.kecheng0);
        ivTab3.setImageResource(R.drawable.yundong0);
        ivTab4.setImageResource(R.drawable.wode0);
        tvTab1.setTextColor(getResources().getColor(R.color.theme_black9));
        tvTab2.setTextColor(getResources().getColor(R.color.theme_black9));
        tvTab3.setTextColor(getResources().getColor(R.color.theme_black9));
        tvTab4.setTextColor(getResources().getColor(R.color.theme_black9));
    }

    public static MainActivity mMainActivity;
    public static boolean isCanStartWorkService;

    //获取认证条件数据并保存
    public void getData() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            HttpUtils.certificate(new SubscriberRes<ConditionDataBean>() {
                @Override
                public void onSuccess(ConditionDataBean conditionDataBean) {
                    BaseApp.getmUtil().setCondition(conditionDataBean);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            },map);

        } catch (Exception e) {

        }
    }

    ConfirmPopupView confirmPopupView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String result = data.getStringExtra("SCAN_RESULT");
            if(result==null)return;


            Map<String, Object> map = new HashMap<>();
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("lat", BaseApp.getmUtil().getLocationInfo().lat);
            map.put("lng", BaseApp.getmUtil().getLocationInfo().lng);
            map.put("mac", result);
            HttpUtils.openlock(new SubscriberRes() {
                @Override
                public void onSuccess(Object o) {
                    ToolsUtils.showSuccess("锁已开");
                }

                @Override
                public void onNext(BaseEntityRes baseEntityRes) {
                    if (baseEntityRes.code == 200) {
                        ToolsUtils.showSuccess("锁已开");
                    } else if (baseEntityRes.code == 400) {
                        if (confirmPopupView == null) {
                            confirmPopupView = new ConfirmPopupView(MainActivity.this, 0);
                        }
                        confirmPopupView.setTitleContent("提示", "只有会员才能扫码开门，是否立即开通会员？", "");
                        confirmPopupView.setConfirmText("立即开通");
                        if (!confirmPopupView.isShow()) {
                            new XPopup.Builder(MainActivity.this).asCustom(confirmPopupView).show();
                        }
                        confirmPopupView.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                confirmPopupView.dismiss();
                                startActivity(new Intent(MainActivity.this, VipActivity.class));
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                confirmPopupView.dismiss();
                            }
                        });
                    } else {
                        ToolsUtils.showSuccess( baseEntityRes.message);
                    }
                }
            }, map);

        } catch (Exception e) {

        }
    }
    /**
     * @Content APP 检查新版本
     */
    public void checkUpdate() {
        int currentVersion = ToolsUtils.getAppVersion(MainActivity.this);

        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.checkUpdate(new SubscriberRes<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int serverVersion = Integer.valueOf(updateBean.android_banben);
                        if (serverVersion > currentVersion) {//需要更新
                            UpdatePopup updatePopup = new UpdatePopup(MainActivity.this, updateBean, 0, updateBean.android_download_link.contains(".apk") ? 1 : 0);
                            updatePopup.setUpdateListener(new UpdatePopup.UpdateListener() {
                                @Override
                                public void update() {
                                    if (updateBean.android_download_link.contains(".apk")) {
                                        try {
                                            new AppUpdater.Builder()
                                                    .setUrl(updateBean.android_download_link)
                                                    .setInstallApk(true)
                                                    .setShowPercentage(true)
                                                    .setVibrate(true)
                                                    .setSound(true)
                                                    .build(MainActivity.this)
                                                    .setUpdateCallback(new UpdateCallback() {
                                                        @Override
                                                        public void onDownloading(boolean b) {

                                                        }

                                                        @Override
                                                        public void onStart(String s) {

                                                        }

                                                        @Override
                                                        public void onProgress(long progress, long total, boolean isChange) {
                                                            ProgressEvent progressEvent = new ProgressEvent();
                                                            progressEvent.setChange(isChange);
                                                            progressEvent.setProgress(Integer.valueOf(String.valueOf(progress)));
                                                            progressEvent.setTotal(Integer.valueOf(String.valueOf(total)));
                                                            EventBus.getDefault().post(progressEvent);
                                                        }

                                                        @Override
                                                        public void onFinish(File file) {
                                                            updatePopup.dismiss();
                                                        }

                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    })
                                                    .start();
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(updateBean.android_download_link));
                                        startActivity(intent);
                                    }

                                }

                                @Override
                                public void close() {
                                }
                            });
                            new XPopup.Builder(MainActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(updatePopup).show();
                        }
                    }
                });


            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }


}
