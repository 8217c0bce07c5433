/*
 * Hosts a web page in an AgentWeb view inside fl_content and picks the page from the int "type"
 * extra. Type 1 and type 2 each set a header text and load a fixed remote page. Any other value,
 * including the default 0, sets no title and loads nothing. Unlike H5Activity, the WebView's
 * settings are left as AgentWeb made them. The AgentWeb lifecycle is tied to the activity's pause,
 * resume and destroy calls.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;

public class H6Activity extends ToolBarActivity {


    AgentWeb mAgentWeb;
    WebView webView;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_h5;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Builds the WebView in fl_content at full width and height with a blue progress
        // indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(fl_content, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#4886FF"))
                .createAgentWeb()
                .ready()
                .get();

        webView = mAgentWeb.getWebCreator().getWebView();

        // A missing extra gives 0, which matches neither branch below.
        int type = getIntent().getIntExtra("type", 0);


        // provideTitle returns null, so each branch writes the header itself.
        if (type == 1) {
            tv_head.setText("成为教练");
            webView.loadUrl("http://h5.site-two.example/#/pages/coach/coach");
        } else if (type == 2) {
            tv_head.setText("招商加盟");
            webView.loadUrl("http://h5.site-two.example/#/pages/jiameng/jiameng");

        }


    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    @Override
    protected void onPause() {
        // Needs mAgentWeb from initAllMembersView; the WebView pauses before the activity does.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the WebView together with the activity.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Lets AgentWeb destroy its WebView before the activity finishes teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


}
