/*
 * Shows a share image and lets the user save it or send it to WeChat friends or Moments through
 * ShareSDK's OnekeyShare. ButterKnife binds the views in onCreate, and the toolbar base calls
 * initAllMembersView, which requests share data for the logged-in user. Each share button renders
 * ivImage to a bitmap and saves it, then passes the saved file's path to showShare along with the
 * chosen platform.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.ShareBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends ToolBarActivity {


    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_weixinhaoyou)
    TextView tvWeixinhaoyou;
    @BindView(R.id.tv_pengyouquan)
    TextView tvPengyouquan;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        // The request carries the token and user_id from the login info held by BaseApp, so login
        // info must already be stored when this screen opens.
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.ShareFace(new SubscriberRes<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBeans) {
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_share;
    }

    @Override
    protected String provideTitle() {
        return "分享到朋友圈";
    }

    @Override
    protected String provideButton() {
        return null;
    }


    /**
     * Each button renders whatever ivImage currently displays, so the saved or shared picture is a
     * snapshot of the view at the moment of the tap.
     */
    @OnClick({R.id.tv_save, R.id.tv_weixinhaoyou, R.id.tv_pengyouquan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Save only stores the bitmap. The share cases use getSaveBitmapPath instead
                // because OnekeyShare takes its image as a file path through setImagePath.
                TextUtil.saveBitmap(getContext(), TextUtil.getViewBitmap(ivImage));
                break;
            case R.id.tv_weixinhaoyou: {
                String path = TextUtil.getSaveBitmapPath(getContext(), TextUtil.getViewBitmap(ivImage));
                showShare(Wechat.NAME, path);

            }
            break;
            case R.id.tv_pengyouquan: {
                String path = TextUtil.getSaveBitmapPath(getContext(), TextUtil.getViewBitmap(ivImage));
                showShare(WechatMoments.NAME, path);
            }
            break;
        }
    }

    /**
     * Builds a one-off share request. setPlatform fixes the target to the name passed in, which
     * onViewClicked supplies as Wechat.NAME or WechatMoments.NAME. The title, text, image path,
     * link, comment and site are all set before show opens it.
     */
    public void showShare(String platform, String imagepath) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("迹步运动");
        oks.setText("让健身触手可及");
        oks.setImagePath(imagepath);
        oks.setUrl("http://www.baidu.com");
        // Both the comment and the site reuse the app name string resource.
        oks.setComment(getContext().getString(R.string.app_name));
        oks.setSite(getContext().getString(R.string.app_name));
        oks.show(getContext());
    }
}
