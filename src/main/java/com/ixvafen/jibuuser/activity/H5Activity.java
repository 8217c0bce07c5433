/*
 * Hosts a web page in an AgentWeb view inside fl_content. The int "type" extra, 0 when absent,
 * picks both the header text and where the content comes from. Type 13 renders HTML passed in the
 * "rule" extra, and types 1 and 7 load fixed remote pages. Types 0, 3, 5, 8, 10, 11 and 12 fetch
 * content from the server by type. Type 14 opens the "urlPath" extra. AgentWeb's lifecycle follows
 * the activity's pause, resume and destroy.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebSettings;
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
import com.ixvafen.jibuuser.bean.XieyiBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;

import java.util.HashMap;
import java.util.Map;

public class H5Activity extends ToolBarActivity {
    WebView webView;
    AgentWeb mAgentWeb;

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
        // Attaches a WebView to fl_content with match-parent width and height (-1) and a blue
        // loading indicator, then finishes setup.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(fl_content, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#4886FF"))
                .createAgentWeb()
                .ready()
                .get();

        // The WebView that AgentWeb created; all later settings and loads go through it.
        webView = mAgentWeb.getWebCreator().getWebView();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setDefaultFontSize(14);//默认字体大小
        webView.getSettings().setBuiltInZoomControls(false);
        // 禁止Webview前端页面滚动条显示
        webView.setVerticalScrollBarEnabled(false);

        // A missing extra gives 0, which shows the user agreement title and fetches content for
        // type 0.
        int type = getIntent().getIntExtra("type", 0);


        // provideTitle returns null, so the header is set here; a type missing from this chain,
        // such as 2 or 9, leaves it unset.
        if (type == 1) {
            tv_head.setText("隐私协议");
        } else if (type == 0) {
            tv_head.setText("用户协议");
        } else if (type == 3) {

            tv_head.setText("特别说明");
        } else if (type == 5) {

            tv_head.setText("使用帮助");
        } else if (type == 7) {

            tv_head.setText("关于迹步");
        } else if (type == 8) {

            tv_head.setText("签到规则");
        } else if (type == 12) {

            tv_head.setText("规则详情");
        } else if (type == 13) {

            tv_head.setText("活动规则");
        } else if (type == 14) {

            tv_head.setText("详情");
        } else if (type == 11) {

            tv_head.setText("迹步运动安全指引");
        } else if (type == 10) {

            tv_head.setText("付款协议");
        }


        // Types in neither chain, such as 2, 4, 6 or 9, load nothing and leave the page blank.
        if (type == 13) {
            String html = getIntent().getStringExtra("rule");
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (type == 1) {
            webView.loadUrl("http://app.site-one.example/admin/teacher.php/user/yinsi");
        } else if (type == 7) {
            webView.loadUrl("http://app.site-one.example/admin/teacher.php/User/about");
        } else if (type == 0 || type == 3 || type == 5 || type == 8 || type == 10 || type == 11 || type == 12) {
            // The server is queried with the same type value under the "type" key.
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            HttpUtils.aboutByType(new SubscriberRes<XieyiBean>() {
                @Override
                public void onSuccess(XieyiBean xieyiBean) {
                    // The content is Base64-encoded before loadData, so characters such as '#' and
                    // '%' in the raw HTML are not read as URL syntax; NO_PADDING drops trailing
                    // '=' signs.
                    String s = Base64.encodeToString(xieyiBean.content.getBytes(), Base64.NO_PADDING);
                    webView
                            .loadData(s, "text/html", "base64");
                }

                // Adds nothing to the parent's completion handling.
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            }, params);
        } else if (type == 14) {
            // The caller supplies the full address to load.
            String urlPath = getIntent().getStringExtra("urlPath");
            webView.loadUrl(urlPath);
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
        // Pauses the WebView before the activity pauses; this relies on initAllMembersView having
        // created mAgentWeb.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the WebView's timers and page activity along with the activity.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Lets AgentWeb release its WebView before the activity is torn down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


}
