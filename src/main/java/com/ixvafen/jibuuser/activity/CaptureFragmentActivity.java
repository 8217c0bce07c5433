/*
 * Hosts the zxing library's CaptureFragment inside a screen whose toolbar sits under a transparent
 * status bar, titled from the "key_title" intent extra. After a 500 ms delay it turns on vibration
 * in the fragment's capture helper, if the helper exists by then. onClick sends the ivLeft view
 * back through onBackPressed.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureFragment;
import com.ixvafen.jibuuser.R;

/**
 *扫码页面，内嵌CaptureFragment
 */
public class CaptureFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The status bar is drawn over the content with light icons, so the next line pushes the
        // toolbar down by the status-bar height to keep it visible.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init();
        BarUtils.addMarginTopEqualStatusBarHeight(toolbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("key_title"));
        CaptureFragment captureFragment = CaptureFragment.newInstance();

        replaceFragment(captureFragment);

        // Delayed because the helper may not exist yet right after the fragment is committed; the
        // null check skips vibration if it is still missing after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (captureFragment.getCaptureHelper() != null) {
                    captureFragment.getCaptureHelper().vibrate(true);
                }
            }
        },500);


    }


    public void replaceFragment(Fragment fragment) {
        replaceFragment(R.id.fragmentContent, fragment);
    }

    /**
     * commit() schedules the transaction, so the fragment is attached shortly after this returns
     * rather than immediately.
     */
    public void replaceFragment(int viewId, Fragment fragment) {
        // 替换fragment并提交事务
        getSupportFragmentManager().beginTransaction().replace(viewId, fragment).commit();

    }


    /**
     * Views other than ivLeft are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ivLeft) {
            onBackPressed();
        }
    }
}
