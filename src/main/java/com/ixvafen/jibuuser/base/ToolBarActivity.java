/*
 * Is the template every screen extends: a subclass supplies its layout id, title, button text and
 * presenter, and this class wires them up in onCreate. The toolbar views are looked up by id and
 * may be null when the layout has no toolbar. The back arrow calls finishActivity, so a subclass
 * that overrides finishActivity changes what the back arrow does.
 */
package com.ixvafen.jibuuser.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixvafen.jibuuser.R;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout, fills the toolbar (ui_toolbar) where the
 * layout has one, binds ButterKnife, creates the presenter and attaches this view to it, and
 * then calls initAllMembersView(), so subclasses may use bound views and presenter there.
 */
public abstract class ToolBarActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;
    protected View rootView;
    protected TextView tv_head;
    protected TextView tv_edit;
    protected ImageView iv_col;

    protected abstract int provideContentViewId();

    protected abstract String provideTitle();

    protected abstract String provideButton();

    public abstract P createPresenter();

    protected void initAllMembersView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // The first child of the system content frame is the root of the layout inflated from
        // provideContentViewId().
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // These lookups give null when the layout lacks the toolbar, so such a screen must return
        // null from provideTitle and provideButton.
        tv_head = findViewById(R.id.tv_head);
        tv_edit = findViewById(R.id.tv_edit);
        iv_col = findViewById(R.id.iv_col);
        View iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        if (provideTitle() != null) {
            tv_head.setText(provideTitle());
        }
        // tv_edit stays at its layout visibility unless a button text is given.
        if (provideButton() != null) {
            tv_edit.setText(provideButton());
            tv_edit.setVisibility(View.VISIBLE);
        }
        ButterKnife.bind(this);
        // createPresenter may return null, as LoginActivity does; presenter then stays null and is
        // never attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs last, so overrides see the content view, bound fields and attached presenter.
        initAllMembersView();
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Returns true when every permission is already granted.
     */
    public boolean hasPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
