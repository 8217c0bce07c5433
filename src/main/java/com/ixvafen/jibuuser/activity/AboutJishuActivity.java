/*
 * Shows an about screen with the app version read at runtime and rows that each open H5Activity
 * with a different integer "type" extra. It has no presenter: views are bound by ButterKnife in
 * onCreate, and taps go through onViewClicked.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.utils.ToolsUtils;

public class AboutJishuActivity extends ToolBarActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_pingfen)
    RelativeLayout rlPingfen;
    @BindView(R.id.rl_tebieshuoming)
    RelativeLayout rlTebieshuoming;
    @BindView(R.id.rl_shiyongbangzhu)
    RelativeLayout rlShiyongbangzhu;
    @BindView(R.id.rl_yinsizhengce)
    RelativeLayout rlYinsizhengce;
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_guanyujibu;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The version name is looked up through ToolsUtils when the view is set up, not taken from
        // a constant, and is shown after the label "版本号 ".
        tvVersion.setText("版本号 "+ ToolsUtils.getAppVersionName(getContext()));
    }

    @Override
    protected String provideTitle() {
        return "关于迹步";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Each handled row starts H5Activity with its own "type" value (3, 5 or 1). A registered id
     * with no case here does nothing when tapped.
     */
    @OnClick({R.id.rl_tebieshuoming, R.id.rl_pingfen, R.id.rl_shiyongbangzhu, R.id.rl_yinsizhengce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tebieshuoming:
                startActivity(new Intent(getContext(),H5Activity.class).putExtra("type",3));
                break;
            case R.id.rl_shiyongbangzhu:
                startActivity(new Intent(getContext(),H5Activity.class).putExtra("type",5));
                break;
            case R.id.rl_yinsizhengce:
                startActivity(new Intent(getContext(),H5Activity.class).putExtra("type",1));
                break;
        }
    }
}
