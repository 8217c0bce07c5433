/*
 * Centered update dialog that shows download progress received over EventBus and passes the update
 * action to an UpdateListener. The constructor fixes status and showProgress, and onCreate shows
 * the close row for status 0 and hides it for status 1. While the popup is shown it is subscribed
 * to ProgressEvent, whose handler updates the bar and the percentage text on the main thread.
 * onDismiss unsubscribes it. Tapping update reveals the progress area and locks the button only
 * when showProgress is 1, then calls updateListener.update.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.ProgressEvent;
import com.ixvafen.jibuuser.bean.UpdateBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bl)
    TextView tvBl;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.pb_main_download)
    ProgressBar pbMainDownload;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.ll_close)
    LinearLayout llClose;

    Context ctx;
    UpdateBean bean;
    UpdateListener updateListener;
    int status;//更新等级 0普通更新 1强制更新
    int showProgress;//是否显示进度条

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {

        void update();
        void close();
    }

    /**
     * The context is kept in ctx as well as passed to the base class. bean is stored here without
     * any check.
     */
    public UpdatePopup(Context ctx, UpdateBean bean, int status, int showProgress) {
        super(ctx);
        this.ctx=ctx;
        this.bean=bean;
        this.status=status;
        this.showProgress=showProgress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Any other status leaves the close row at the visibility set in the layout.
        if (status==0){
            llClose.setVisibility(View.VISIBLE);
        }else if (status==1){
            llClose.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ProgressEvent event) {
        pbMainDownload.setProgress(event.progress);
        pbMainDownload.setMax(event.total);
        try {
            // Example: progress 30 of total 120 gives 25.0 and shows "25%". intValue truncates, so
            // 99.9 shows "99".
            Float percent = (Float.valueOf(event.progress) / Float.valueOf(event.total)) * 100;
            tvBl.setText(percent.intValue() + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Progress events reach the popup while it is shown. The isRegistered check matters because
     * EventBus throws if the same subscriber is registered twice.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xupdate_dialog_app;
    }

    @OnClick({R.id.iv_close, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.btn_update:
                // With any other showProgress value, the button stays clickable and the progress
                // area keeps its layout visibility.
                if (showProgress==1){
                    llProgress.setVisibility(View.VISIBLE);
                    btnUpdate.setClickable(false);
                    btnUpdate.setBackgroundColor(getContext().getResources().getColor(R.color.theme_hint));
                }
                // Called whatever showProgress is. The dialog is not dismissed here, so it stays
                // registered and keeps receiving progress events.
                updateListener.update();

                break;
        }
    }
}
