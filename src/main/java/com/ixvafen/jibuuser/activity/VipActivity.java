/*
 * Shows the user's VIP status and the packages on sale, and carries a purchase from choosing a
 * package through to payment. On each resume the presenter is asked for data; model fills the
 * header from my_vip.valid_time, replaces the package grid and clears any selection. Tapping a
 * grid item stores it in vipBean and checks only that item, and the agreement icon toggles
 * isXunzexieyi. Buy or renew needs both, then opens Pay2Popup, whose choice is turned into a
 * server pay_type for toPay. toPay posts the order and passes the response to the matching payment
 * SDK, and asks the presenter for fresh data after a reported success.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jpay.alipay.JPay;
import com.jpay.unionpay.UnionPay;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.VipAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.VipBean;
import com.ixvafen.jibuuser.bean.VipDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.Pay2Popup;
import com.ixvafen.jibuuser.presenter.VipPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class VipActivity extends ToolBarActivity<VipPresenter> implements EntityView<VipDataBean> {

   @BindView(R.id.iv_my_fanhui)
   ImageView ivMyFanhui;
   @BindView(R.id.tv_vip_name)
   TextView tvVipName;
   @BindView(R.id.tv_end_time)
   TextView tvEndTime;
   @BindView(R.id.tv_xufei)
   TextView tvXufei;
   @BindView(R.id.tv_shiyongmendian_num)
   TextView tvShiyongmendianNum;
   @BindView(R.id.rl_header)
   RelativeLayout rlHeader;
   @BindView(R.id.tv_xieyi)
   TextView tvXieyi;
   @BindView(R.id.recycle_view)
   RecyclerView recycleView;
   @BindView(R.id.tv_buy)
   TextView tvBuy;
   @BindView(R.id.ll_xieyi)
   LinearLayout llXieyi;
   @BindView(R.id.iv_xuan)
   ImageView ivXuan;
   /**
    * Grid adapter for the packages; the isCheked flags of its items mirror the selection held in
    * vipBean.
    */
   VipAdapter vipAdapter;
   View footerView;
   /**
    * Package chosen for purchase; null until an item is tapped, and set back to null each time
    * model loads a list, so buying needs a fresh tap after every reload.
    */
   VipBean vipBean;
   /**
    * Whether the payment agreement is ticked; starts false and only taps on iv_xuan change it, so
    * it is kept across data reloads.
    */
   boolean isXunzexieyi = false;

   @Override
   protected void initAllMembersView()
   {
      super.initAllMembersView();
      ImmersionBar.with(this).reset().init();
      // Inflated with no parent, then attached below the grid as the adapter's footer at the end
      // of this method.
      footerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_top_tequan, null);
      // Pushes the header down by the status bar height, since ImmersionBar was reset and
      // initialised just above.
      BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
      // Only the second appended span is styled, because SpanUtils applies underline, colour and
      // click to the span appended just before them; tapping it opens H5Activity with extra type
      // 10.
      SpanUtils.with(tvXieyi)
              .append("我已阅读并同意")
              .append("付款协议")
              .setUnderline()
              .setForegroundColor(getContext().getResources().getColor(R.color.theme_blue))
              .setClickSpan(new ClickableSpan() {
                 @Override
                 public void onClick(View widget) {
                    getContext().startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 10));
                 }
              })
              .create();
      vipAdapter = new VipAdapter();
      // Three columns, so packages are laid out three to a row.
      recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      recycleView.setAdapter(vipAdapter);
      vipAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            vipBean = vipAdapter.getData().get(position);
            // Keeps exactly one item checked and redraws only rows whose flag changes: with items
            // 0 to 2 and item 0 checked, tapping 2 unchecks and redraws 0, checks and redraws 2,
            // and leaves 1 alone. The tapped row is redrawn even if it was already checked.
            for (int i = 0; i < vipAdapter.getData().size(); i++) {
               if (i == position) {
                  vipAdapter.getData().get(i).isCheked = true;
                  vipAdapter.notifyItemChanged(i);
               } else {
                  if (vipAdapter.getData().get(i).isCheked) {
                     vipAdapter.getData().get(i).isCheked = false;
                     vipAdapter.notifyItemChanged(i);
                  }
               }
            }
         }
      });
      vipAdapter.setFooterView(footerView);
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      presenter.getData();
   }

   @Override
   protected int provideContentViewId()
   {
      return R.layout.ui_activity_wodehuiyuan;
   }

   @Override
   protected String provideTitle()
   {
      return null;
   }

   @Override
   protected String provideButton()
   {
      return null;
   }

   @Override
   public VipPresenter createPresenter()
   {
      return new VipPresenter();
   }

   @Override
   public void model(VipDataBean vipDataBean)
   {
      // A non-empty valid_time means an active membership: the button reads renew and the expiry
      // date is shown; otherwise it reads buy with a not-yet-opened notice. Both branches show the
      // same name and lead to the same purchase path.
      if (!StringUtil.isEmpty(vipDataBean.my_vip.valid_time)) {
         tvXufei.setVisibility(View.VISIBLE);
         tvXufei.setText("续费");
         tvEndTime.setVisibility(View.VISIBLE);
         tvEndTime.setText(vipDataBean.my_vip.valid_time + "到期");
         tvVipName.setText("迹步运动VIP");
      } else {
         tvVipName.setText("迹步运动VIP");
         tvXufei.setVisibility(View.VISIBLE);
         tvXufei.setText("购买");
         tvEndTime.setVisibility(View.VISIBLE);
         tvEndTime.setText("暂未开通会员");
      }
      // The old selection may not be in the new list, so it is dropped; the grid's check marks
      // then come from the new items.
      vipBean = null;
      vipAdapter.setNewInstance(vipDataBean.vip_list);
      vipAdapter.notifyDataSetChanged();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      ButterKnife.bind(this);
   }

   @OnClick({R.id.iv_my_fanhui, R.id.tv_buy, R.id.tv_xufei, R.id.iv_xuan})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_my_fanhui:
            finishActivity();
            break;
         case R.id.iv_xuan:
            // Toggles the tick and swaps the icon between vip_xuan0 and vip_xuan1.
            if (isXunzexieyi) {
               isXunzexieyi = false;
               ivXuan.setImageResource(R.drawable.vip_xuan0);
            } else {
               if (isXunzexieyi) {
                  ToolsUtils.showWarning("请阅读并同意付款协议");
               } else {
                  isXunzexieyi = true;
                  ivXuan.setImageResource(R.drawable.vip_xuan1);
               }
            }
            break;
         // Renew and buy share one path: a package must be chosen first, then the agreement
         // ticked, and each missing step shows its own warning before any popup opens.
         case R.id.tv_xufei:
         case R.id.tv_buy:
            if (vipBean == null) {
               ToolsUtils.showWarning("请选择套餐");
               return;
            }
            if (!isXunzexieyi) {
               ToolsUtils.showWarning("请阅读并同意付款协议");
               return;
            }
            // The listener is attached after show; it dismisses the popup, then maps the popup
            // index to the pay_type sent to the server: 0 to 3, 1 to 1, 2 to 2, 3 to 4. Any other
            // index does nothing.
            Pay2Popup pay2Popup = new Pay2Popup(getContext(), vipBean);
            new XPopup.Builder(getContext()).asCustom(pay2Popup).show();
            pay2Popup.setMyClickListener(new Pay2Popup.MyClickListener() {
               @Override
               public void payType(Integer pay_type) {
                  pay2Popup.dismiss();
                  switch (pay_type) {
                     case 0:
                        //银联支付
                        toPay(3, vipBean.id);
                        break;
                     case 1:
                        //微信支付
                        toPay(1, vipBean.id);
                        break;
                     case 2:
                        //支付宝支付
                        toPay(2, vipBean.id);
                        break;
                     case 3:
                        toPay(4, vipBean.id);
                        break;
                  }
               }
            });
            break;
      }
   }

   /**
    * Sends the order with the login token, user_id, package id and pay_type, then finishes payment
    * according to pay_type using the response. For example, a WeChat choice arrives here as 1 and
    * uses the payBean.weixin fields, while 4 uses no client SDK and is reported as paid as soon as
    * the request succeeds.
    */
   public void toPay(Integer pay_type, Integer id) {
      Map<String, Object> map = new HashMap<>();
      map.put("token", BaseApp.getmUtil().getLogininfo().token);
      map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
      map.put("id", id);
      map.put("pay_type", pay_type);
      HttpUtils.vipPay(new SubscriberRes<PayBean>() {
         @Override
         public void onSuccess(PayBean payBean) {
            if (pay_type == 4) {
               ToolsUtils.showSuccess("支付成功");
               presenter.getData();
            } else if (pay_type == 2) {
               //支付宝支付
               JPay.getIntance(VipActivity.this).toAliPay(payBean.alipay, new JPay.AliPayListener() {
                  @Override
                  public void onPaySuccess() {
                     ToolsUtils.showSuccess("支付成功");
                     presenter.getData();
                  }

                  @Override
                  public void onPayError(int error_code, String message) {
                     ToolsUtils.showWarning(message);
                  }

                  @Override
                  public void onPayCancel() {
                     ToolsUtils.showWarning("取消支付");
                  }
               });
            } else if (pay_type == 1) {
               //微信支付
               com.jpay.wxpay.JPay.getIntance(VipActivity.this).toWxPay("YOUR_WECHAT_APP_ID", payBean.weixin.partnerid, payBean.weixin.prepayid, payBean.weixin.noncestr, payBean.weixin.timestamp, payBean.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                  @Override
                  public void onPaySuccess() {
                     ToolsUtils.showSuccess("支付成功");
                     presenter.getData();
                  }

                  @Override
                  public void onPayError(int error_code, String message) {
                     ToolsUtils.showWarning("支付失败" + error_code + "-" + message);
                  }

                  @Override
                  public void onPayCancel() {
                     ToolsUtils.showWarning("取消支付");
                  }
               });
            } else if (pay_type == 3) {
               // UnionPay starts from order_num with an empty second argument; onUnionPay has an
               // empty body, so only success, error and cancel give feedback.
               UnionPay.getInstance(getContext()).startUnionPay(payBean.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                  @Override
                  public void onUnionPay(String result, String errorCode, String sign) {
                  }

                  @Override
                  public void onPaySuccess() {
                      ToolsUtils.showSuccess("支付成功");
                      presenter.getData();
                  }

                  @Override
                  public void onPayError(int error_code, String message) {
                      ToolsUtils.showWarning(message);
                  }

                  @Override
                  public void onPayCancel() {
                      ToolsUtils.showWarning("取消支付");
                  }
               });
            }
         }

         @Override
         public void onCompleted() {super.onCompleted();}

      }, map);
   }
}
