/*
 * Shows a filter panel under its anchor that collects three optional criteria: one of two sex
 * codes, one of three work-age ranges, and any number of certificate names laid out in a
 * two-column grid. The certificate list is built once in onCreate from BaseApp's condition data,
 * with every item unchecked. Taps on the sex and age buttons restyle their button group and store
 * a code in a field, while taps on grid items flip each bean's checked flag. Confirm hands the
 * three values to the registered MyClickListener and dismisses; cancel clears everything but
 * leaves the panel open.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.CertificationAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.CertificationBean;
import com.ixvafen.jibuuser.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class ShaixunPopup extends PartShadowPopupView {
    public ShaixunPopup(Context context) {
        super(context);
    }
    /**
     * Receives the confirmed filter; confirm calls it with no null check, so setMyClickListener
     * must run before the user can tap confirm.
     */
    MyClickListener myClickListener;
    CertificationAdapter certificationAdapter;//证书证件筛选
    /**
     * Holds "1" after tv_nv, "0" after tv_nan and "" after cancel, and stays null until one of
     * these is tapped, so confirm can pass null.
     */
    String sex;//筛选性别
    /**
     * Holds "1-3", "3-5" or "5" from the three age buttons and "" after cancel, and is null before
     * any of them is tapped.
     */
    String work_age;//筛选工作年限
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
    /**
     * Called once for each confirm tap, before the popup dismisses.
     */
    public interface MyClickListener{
        /**
         * certificate is the comma-joined list of the checked items' names, or an empty string
         * when none is checked.
         */
        void confirm(String sex,String age,String certificate);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_nv)
    TextView tvNv;
    @BindView(R.id.tv_nan)
    TextView tvNan;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.tv_age2)
    TextView tvAge2;
    @BindView(R.id.tv_age3)
    TextView tvAge3;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come before any @BindView field is used, since every line below reads them;
        // it also wires the @OnClick handler.
        ButterKnife.bind(this);
        // Pushes the top bar down by the status bar height so the header is not drawn beneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(llTop);
        tvHead.setText("筛选");
        certificationAdapter = new CertificationAdapter();
        // Two columns, so six certificates fill three rows.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycleView.setAdapter(certificationAdapter);
        List<CertificationBean> list0 = new ArrayList<>();
        // Each certificate string becomes one unchecked bean, in source order and keeping
        // duplicates; an empty source leaves list0 and the grid empty.
        if (BaseApp.getmUtil().getCondition().certificate.size()>0){
            for (String s:BaseApp.getmUtil().getCondition().certificate){
                CertificationBean certificationBean = new CertificationBean();
                certificationBean.isChecked = false;
                certificationBean.name=s;
                list0.add(certificationBean);
            }
        }
        // The click handlers read these beans back through getData(), so their checked flags are
        // the only selection state for certificates.
        certificationAdapter.setNewInstance(list0);
        certificationAdapter.notifyDataSetChanged();
        certificationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips the tapped bean in place and redraws only that row; because the flag lives
                // in the bean, it survives scrolling and is read back at confirm.
                CertificationBean certificationBean = certificationAdapter.getData().get(position);
                if (certificationBean.isChecked){
                    certificationBean.isChecked=false;
                }else {
                    certificationBean.isChecked=true;
                }
                certificationAdapter.notifyItemChanged(position);
            }
        });
    }
    /**
     * Each case handles one view id; the sex and age groups act like radio buttons by painting the
     * tapped button orange with white text and resetting its siblings to the plain style.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm,R.id.tv_nv,R.id.tv_nan,R.id.tv_age1,R.id.tv_age2,R.id.tv_age3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_nv:
                tvNv.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                tvNv.setTextColor(getResources().getColor(R.color.white));
                tvNan.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvNan.setTextColor(getResources().getColor(R.color.theme_black));
                sex = "1";
                break;
            case R.id.tv_nan:
                tvNan.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                tvNan.setTextColor(getResources().getColor(R.color.white));
                tvNv.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvNv.setTextColor(getResources().getColor(R.color.theme_black));
                sex = "0";
                break;
            case R.id.tv_age1:
                tvAge1.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                tvAge1.setTextColor(getResources().getColor(R.color.white));
                tvAge2.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge2.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge3.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge3.setTextColor(getResources().getColor(R.color.theme_black));
                work_age="1-3";
                break;
            case R.id.tv_age2:
                tvAge1.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge1.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge2.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                tvAge2.setTextColor(getResources().getColor(R.color.white));
                tvAge3.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge3.setTextColor(getResources().getColor(R.color.theme_black));
                work_age="3-5";
                break;
            case R.id.tv_age3:
                tvAge1.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge1.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge2.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge2.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge3.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                tvAge3.setTextColor(getResources().getColor(R.color.white));
                work_age="5";
                break;
            case R.id.tv_confirm:
                // Collects the names of checked certificates in grid order; for example, checking
                // items 0 and 2 of [A, B, C] gives [A, C].
                List<String> list = new ArrayList<>();
                for (CertificationBean bean:certificationAdapter.getData()){
                    if (bean.isChecked){
                        list.add(bean.name);
                    }
                }
                // An empty selection skips TextUtil and sends ""; sex and work_age are passed as
                // they stand, null included.
                if (list.size()>0){
                    myClickListener.confirm(sex,work_age, TextUtil.listToString(",",list));
                }else {
                    myClickListener.confirm(sex,work_age,"");
                }

                // Dismiss comes after the callback, so the listener runs while the popup is still
                // showing.
                dismiss();
                break;
            // Cancel only resets: both button groups return to the plain style, sex and work_age
            // become "", and every certificate is unchecked, but no callback fires and the popup
            // stays open.
            case R.id.tv_cancel:
                sex = "";
                tvNv.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvNv.setTextColor(getResources().getColor(R.color.theme_black));
                tvNan.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvNan.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge1.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge1.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge2.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge2.setTextColor(getResources().getColor(R.color.theme_black));
                tvAge3.setBackgroundResource(R.drawable.ui_shaixuan_30);
                tvAge3.setTextColor(getResources().getColor(R.color.theme_black));
                work_age = "";
                for (CertificationBean bean:certificationAdapter.getData()){
                    bean.isChecked=false;
                }
                // One full refresh redraws every row after the loop has cleared their flags.
                certificationAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Every view bound above must be in this layout, and ShaixunPopupOne inflates the same one.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_shaixuan;
    }
}
