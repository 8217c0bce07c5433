/*
 * Hosts a one-to-one chat screen built on the chat kit's ChatLayout. initView reads the ChatInfo
 * from the intent and derives the peer's memberId from the chat id. It fetches that peer's avatar
 * and name into this screen's own header, then configures the kit's message list and input bar.
 * The kit's title bar is hidden in favour of that header. memberId is shared by getCoachInfo and
 * the click handler, so initView must set it before either one runs.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CoachInfoBean;
import com.ixvafen.jibuuser.bean.UserBean;
import com.ixvafen.jibuuser.custom.CustomMessageDraw;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class TxChatActivity extends ToolBarActivity {
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    UserBean userdata;
    /**
     * The part of the chat id after the first underscore; it is set in initView and null before
     * that.
     */
    String memberId;
    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_tengxun_im_chat_message;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        initView();
    }

    /**
     * Picks one of two profile requests based on memberId. For the single id 66485 it calls myinfo
     * with user_ids and shows nickname; for any other id it calls coachInfo with coach_id and
     * shows name. Both requests send the logged-in token and user_id, and both load head_img into
     * ivHead on success.
     */
    public void getCoachInfo() {
        if (memberId.equals("66485")) {
            Map<String, Object> map = new HashMap<>();
            // user_ids is sent as the number 66485, while the other branch sends coach_id as the
            // string memberId.
            map.put("user_ids", 66485);
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            HttpUtils.myinfo(new SubscriberRes<CoachInfoBean>() {
                @Override
                public void onSuccess(CoachInfoBean data) {
                    TextUtil.getImagePath(getContext(), data.head_img, ivHead, 1, true);
                    tvNickname.setText(data.nickname);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

            }, map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("coach_id", memberId);
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            HttpUtils.coachInfo(new SubscriberRes<CoachInfoBean>() {
                @Override
                public void onSuccess(CoachInfoBean data) {
                    TextUtil.getImagePath(getContext(), data.head_img, ivHead, 1, true);
                    tvNickname.setText(data.name);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

            }, map);
        }
    }

    public void initView() {
        chatLayout.initDefault();
        // The caller must put a ChatInfo under the key chatInfo; without it chatInfo is null and
        // the id check below cannot run.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        // The more icon is hidden when the chat id equals the logged-in user's own id, and shown
        // otherwise.
        if (chatInfo.getId().equals("" + BaseApp.getmUtil().getLogininfo().user_id)) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        // Takes the second piece after splitting on underscores; for example, an id c_123 gives
        // 123. The id must contain an underscore followed by text, or index 1 does not exist.
        memberId = chatInfo.getId().split("_")[1];
        // Called only after memberId is assigned, because both branches of getCoachInfo read it.
        getCoachInfo();

        chatLayout.setChatInfo(chatInfo);
        TitleBarLayout titleBar = chatLayout.getTitleBar();
        // With the kit's title bar hidden, the header bound to ivFanhui, ivHead and tvNickname is
        // the visible title. The right icon, colour and left-icon listener below still configure
        // the hidden bar.
        titleBar.setVisibility(View.GONE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.getMiddleTitle().setTextColor(getContext().getResources().getColor(R.color.black));
        titleBar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }

        });



        MessageLayout messageLayout = chatLayout.getMessageLayout();
        // Custom message types are drawn by CustomMessageDraw, which receives the root view and
        // this chat's ChatInfo.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(getContext(), rootView, chatInfo));

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            //长按消息
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //position 需要减1
                messageLayout.showItemPopMenu(position- 1, messageInfo, view);
            }



            // Avatar taps are received but do nothing.
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }

        });


        //设置头像为圆角
        messageLayout.setAvatarRadius(360);
        messageLayout.setAvatarSize(new int[]{40,40});

        //设置气泡背景
        messageLayout.setRightBubble(getContext().getResources().getDrawable(R.drawable.radius_solid_qipao_right));
        messageLayout.setLeftBubble(getContext().getResources().getDrawable(R.drawable.radius_solid_qipao_left));
        messageLayout.setNameFontSize(12);
        messageLayout.setNameFontColor(0x8B5A2B00);

        messageLayout.setTipsMessageFontColor(getContext().getResources().getColor(R.color.theme_main_text_color));
        messageLayout.setTipsMessageBubble(getContext().getResources().getDrawable(R.drawable.radius_solid_gray5));
        messageLayout.setTipsMessageFontSize(12);
        messageLayout.setChatContextFontSize(15);
        messageLayout.setRightChatContentFontColor(getContext().getResources().getColor(R.color.white));
        messageLayout.setLeftChatContentFontColor(getContext().getResources().getColor(R.color.black));
        messageLayout.setChatTimeFontSize(10);

        messageLayout.setChatTimeFontColor(getContext().getResources().getColor(R.color.theme_main_text_color));

        InputLayout inputLayout = chatLayout.getInputLayout();
        // Passing false to each disable call keeps the capture, photo, video and file actions
        // available in the input bar.
        inputLayout.disableCaptureAction(false);
        inputLayout.disableSendPhotoAction(false);
        inputLayout.disableVideoRecordAction(false);
        inputLayout.disableSendFileAction(false);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this screen gets its data directly from HttpUtils calls.
        return null;
    }

    @OnClick({ R.id.iv_fanhui,  R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;

            case R.id.iv_more:
                // Passes the same memberId derived in initView as other_id.
                startActivity(new Intent(getContext(), JubaoActivity.class).putExtra("other_id", memberId));
                break;
        }
    }
}
