/*
 * Shows a splash screen that fades its content in and then routes the user to the main screen or
 * the login screen. When the guide flag is set, a privacy popup is shown first. Only after the
 * user agrees does the code clear the flag, post an InitBean event and start the fade. Otherwise
 * the event is posted and the fade starts at once. When the two-second fade ends, the code picks
 * the next activity from whether login info is stored, then finishes itself.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.InitBean;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.popup.PrivateInfoPopup;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends AppCompatActivity {
    @BindView(R.id.ll_qidong)
    LinearLayout llQidong;
    ConfirmPopupView confirmPopupView;
    MapLocationHelper mapLocationHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_start);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // A true guide flag means the privacy popup is still pending. The popup cannot be
        // dismissed by dragging, by the back key or by touching outside it, so only its own
        // buttons move the flow on.
        if (BaseApp.getmUtil().getGuide()) {
            PrivateInfoPopup privateInfoPopup=new PrivateInfoPopup(this);
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(privateInfoPopup).show();
            privateInfoPopup.setMyOnClickListener(new PrivateInfoPopup.MyOnClickListener() {
                @Override
                public void agree() {
                    // The flag is cleared before the event is posted, so the next launch takes the
                    // else branch and skips the popup.
                    BaseApp.getmUtil().setGuide(false);
                    // On this path the InitBean event is posted only after agreement, so its
                    // subscribers are not reached before the user accepts.
                    EventBus.getDefault().post(new InitBean());
                    startAnim();
                }

                @Override
                public void refuse() {

                }
            });
        }else {
            EventBus.getDefault().post(new InitBean());

            startAnim();
        }

    }

    private void startAnim() {
        // The view fades from fully transparent to fully opaque over 2000 ms. fillAfter keeps it
        // opaque once the fade is done.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(2000);
        anim.setFillAfter(true);
        anim.setAnimationListener(new AlphaAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stored login info leads to MainActivity. A null value leads to LoginActivity.
                if (BaseApp.getmUtil().getLogininfo()!=null){
                    startActivityForAnim(MainActivity.class);
                }else {
                    startActivityForAnim(LoginActivity.class);
                }

            }
        });
        llQidong.startAnimation(anim);
    }



    /**
     * Starts the target with a slide-in-from-right transition. The splash is then finished, so
     * pressing back from the next screen does not return to it.
     */
    private void startActivityForAnim(Class target) {
        startActivity(new Intent(this, target));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

}
