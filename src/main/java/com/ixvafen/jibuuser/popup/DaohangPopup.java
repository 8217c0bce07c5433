/*
 * Shows a bottom sheet that offers driving directions to one destination in whichever of four map
 * apps are installed, plus a cancel button. The constructor stores the destination. onCreate
 * checks each app by package name, shows its button, and shows a toast when none is found.
 * onViewClicked closes the sheet and launches the chosen app with a URI built from lat, lng and
 * the address.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.net.URISyntaxException;

public class DaohangPopup extends BottomPopupView {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_baidu)
    TextView btnBaidu;
    @BindView(R.id.btn_gaode)
    TextView btnGaode;
    @BindView(R.id.btn_guge)
    TextView btnGuge;
    @BindView(R.id.btn_tengxu)
    TextView btnTengxu;
    @BindView(R.id.btn_cannel)
    TextView btnCannel;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    String address,lat,lng;
    /**
     * Reused by the three branches that parse their launch URI with Intent.getIntent; each branch
     * overwrites it before use.
     */
    Intent intent;
    /**
     * lat, lng and address are stored as given. lat and lng are pasted into each app's launch URI
     * without changes; the address is percent-encoded first.
     */
    public DaohangPopup(Context context,String address,String lat,String lng) {
        super(context);
        this.address=address;
        this.lat=lat;
        this.lng=lng;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The toast is only a notice: the sheet still opens, and none of the checks below makes a
        // button visible.
        if(!ToolsUtils.checkAppInstalled(getContext(),"com.baidu.BaiduMap")&&!ToolsUtils.checkAppInstalled(getContext(),"com.autonavi.minimap")
                &&!ToolsUtils.checkAppInstalled(getContext(),"com.google.android.apps.maps")&&!ToolsUtils.checkAppInstalled(getContext(),"com.tencent.map")){
            ToolsUtils.toast(getContext(),"您手机中没有安装任何地图软件");
        }

        // Each button is made visible only when its app's package is found. None is hidden here,
        // so a button's starting visibility comes from the layout.
        if(ToolsUtils.checkAppInstalled(getContext(),"com.baidu.BaiduMap")){
            btnBaidu.setVisibility(View.VISIBLE);
        }
        if(ToolsUtils.checkAppInstalled(getContext(),"com.autonavi.minimap")){
            btnGaode.setVisibility(View.VISIBLE);
        }
        if(ToolsUtils.checkAppInstalled(getContext(),"com.google.android.apps.maps")){
            btnGuge.setVisibility(View.VISIBLE);
        }
        if(ToolsUtils.checkAppInstalled(getContext(),"com.tencent.map")){
            btnTengxu.setVisibility(View.VISIBLE);
        }

    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_pop_map;
    }

    @OnClick({R.id.btn_baidu, R.id.btn_gaode, R.id.btn_guge, R.id.btn_tengxu, R.id.btn_cannel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_baidu:
                // Every branch closes the sheet first, so it is gone even when parsing the URI
                // fails and no app is started.
                dismiss();
                try {
                    intent = Intent.getIntent("intent://map/direction?destination=latlng:"+lat+","+lng+"|name:我的目的地&destination="+Uri.encode(address)+"&mode=driving&" +
                            "&src=迹步运动#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    getContext().startActivity(intent);
                } catch (URISyntaxException e) {
                    // On a malformed URI the error is only logged and no activity is started.
                    Log.e("intent", e.getMessage());
                }

                break;
            case R.id.btn_gaode:
                 dismiss();
                 try {
                     intent = Intent.getIntent("androidamap://route?sourceApplication=迹步运动&sname=我的位置&dlat="+lat+"&dlon="+lng+"&dname="+Uri.encode(address)+"&dev=0&m=0&t=0");
                     getContext().startActivity(intent);
                 } catch (URISyntaxException e) {
                     e.printStackTrace();
                 }
                 break;
            case R.id.btn_guge:
                dismiss();
                // This branch builds a plain ACTION_VIEW intent and limits it to the checked
                // package with setPackage, so there is no URISyntaxException to catch.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+lat+","+lng+", + Sydney +Australia");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                getContext().startActivity(mapIntent);
                break;
            case R.id.btn_tengxu:
                dismiss();
                try {
                    intent = Intent.getIntent("qqmap://map/routeplan?type=drive&to="+Uri.encode(address)+"&tocoord="+lat+","+lng);
                    getContext().startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_cannel:
                dismiss();
                break;
        }
    }
}
