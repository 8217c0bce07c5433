/*
 * Plays one video in a full-screen window. onCreate hides the title and status areas, reads
 * videoUrl from the intent, resolves it through TextUtil.getImagePath and starts SuperPlayerView
 * with it. The activity relays its lifecycle to the player: it resumes and pauses the player with
 * the screen and resets it on destroy. The player calls back on entering and leaving full-screen
 * play so the status bar styling can be reapplied. Each close handler finishes the activity and
 * pauses the player.
 */
package com.ixvafen.jibuuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

//视频播放
public class TxVideoPlayerActivity extends Activity implements SuperPlayerView.OnSuperPlayerViewCallback{
    @BindView(R.id.iv_fanhui_pre)
    ImageView ivFanhuiPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.superVodPlayerView)
    SuperPlayerView superVodPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarColor(R.color.black).init();
        setContentView(R.layout.ui_activity_tx_video_player);
        ButterKnife.bind(this);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        //获取点播控件
        superVodPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        superVodPlayerView.setPlayerViewCallback(this);
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        // The raw videoUrl extra is turned into the playable URL by TextUtil.getImagePath before
        // playback.
        superPlayerModel.url = TextUtil.getImagePath(videoUrl);
        ToolsUtils.print("videoUrl", superPlayerModel.url);
        superVodPlayerView.playWithModel(superPlayerModel);


    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onStartFullScreenPlay() {
        BarUtils.setStatusBarVisibility(this, false);
        // Entering full-screen play resets the bar settings without fitsSystemWindows, so the
        // content is no longer fitted to the system bars.
        ImmersionBar.with(this).reset().init();
    }

    @Override
    public void onStopFullScreenPlay() {
        BarUtils.setStatusBarVisibility(this, false);
        // Leaving full-screen play restores the fitted layout and black status bar set in
        // onCreate.
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarColor(R.color.black).init();
    }

    @Override
    public void onClickFloatCloseBtn() {
        finish();
        superVodPlayerView.onPause();
    }

    @Override
    public void onClickSmallReturnBtn() {
        finish();
        superVodPlayerView.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        superVodPlayerView.onPause();
    }
    @OnClick(R.id.iv_fanhui_pre)
    public void onViewClicked() {
        finish();
        superVodPlayerView.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        superVodPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        superVodPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is reset before the activity's own teardown in super.onDestroy.
        superVodPlayerView.resetPlayer();
        super.onDestroy();
    }

    /**
     * Playback end, errors, playing state and cache-list clicks are all ignored.
     */
    @Override
    public void onPlayEnd() {
    }



    @Override
    public void onError(int i) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onShowCacheListClick() {

    }

}
