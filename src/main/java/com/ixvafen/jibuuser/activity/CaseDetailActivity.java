/*
 * Shows one before-and-after case: initAllMembersView reads stu_case_id from the intent and asks
 * CaseDetailPresenter to load it, and the presenter later calls model with a CaseDetailBean. model
 * fills the main before and after images, the title, weight and body fat before and now, the coach
 * block, the two training descriptions, and up to two extra image pairs. The views are bound by
 * ButterKnife in onCreate and model expects them bound.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CaseDetailBean;
import com.ixvafen.jibuuser.presenter.CaseDetailPresenter;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

/**
 *案例详情
 */
public class CaseDetailActivity extends ToolBarActivity<CaseDetailPresenter> implements EntityView<CaseDetailBean> {

    /**
     * Case id taken from the "stu_case_id" extra and passed unchanged to the presenter; it is null
     * when the extra is absent.
     */
    String stu_case_id;
    @BindView(R.id.iv_qian)
    ImageView ivQian;
    @BindView(R.id.iv_hou)
    ImageView ivHou;
    @BindView(R.id.tv_xuanlianname)
    TextView tvXuanlianname;
    @BindView(R.id.tv_tizhong1)
    TextView tvTizhong1;
    @BindView(R.id.tv_tizhong2)
    TextView tvTizhong2;
    @BindView(R.id.tv_tizhi1)
    TextView tvTizhi1;
    @BindView(R.id.tv_tizhi2)
    TextView tvTizhi2;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_mingjiao)
    TextView tvMingjiao;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_haoping)
    TextView tvHaoping;
    @BindView(R.id.tv_xuanchuanyu)
    TextView tvXuanchuanyu;
    @BindView(R.id.tv_qian_content)
    TextView tvQianContent;
    @BindView(R.id.tv_hou_content)
    TextView tvHouContent;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.iv_qian1)
    CustomRoundAngleImageView ivQian1;
    @BindView(R.id.iv_qian2)
    CustomRoundAngleImageView ivQian2;
    @BindView(R.id.iv_hou1)
    CustomRoundAngleImageView ivHou1;
    @BindView(R.id.iv_hou2)
    CustomRoundAngleImageView ivHou2;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The id must be read before the request, since getData receives it directly.
        stu_case_id = getIntent().getStringExtra("stu_case_id");
        presenter.getData(stu_case_id);
    }

    @Override
    public CaseDetailPresenter createPresenter() {
        return new CaseDetailPresenter();
    }

    @Override
    public void model(CaseDetailBean caseDetailBean) {

        //基本信息
        TextUtil.getImagePath(getContext(), caseDetailBean.stu_case.img_pre, ivQian, 11, true);
        TextUtil.getImagePath(getContext(), caseDetailBean.stu_case.img_after, ivHou, 11, true);
        tvXuanlianname.setText(caseDetailBean.stu_case.title);
        // Units are appended to the raw values, so pre_weight 70 shows "70kg" and pre_bodyfat 25
        // shows "25%".
        tvTizhong1.setText(caseDetailBean.stu_case.pre_weight + "kg");
        tvTizhong2.setText(caseDetailBean.stu_case.now_weight + "kg");
        tvTizhi1.setText(caseDetailBean.stu_case.pre_bodyfat + "%");
        tvTizhi2.setText(caseDetailBean.stu_case.now_bodyfat + "%");

        //教练信息
        TextUtil.getImagePath(getContext(), caseDetailBean.stu_case.coach.head_img, ivHead, 1, true);
        // Reads the nested coach object, so model expects both stu_case and stu_case.coach to be
        // present in the reply.
        tvMingjiao.setText(caseDetailBean.stu_case.coach.grade);
        tvName.setText(caseDetailBean.stu_case.coach.name);
        // With praise_rate 98 and course_num 120 this shows "好评率 98% | 累计上课 120节".
        tvHaoping.setText("好评率 "+caseDetailBean.stu_case.coach.praise_rate+"% | 累计上课 "
                +caseDetailBean.stu_case.coach.course_num+"节");
        tvXuanchuanyu.setText(caseDetailBean.stu_case.coach.introduction);

        //运动描述
        tvQianContent.setText(caseDetailBean.stu_case.pre_train_desc);
        tvHouContent.setText(caseDetailBean.stu_case.after_train_desc);
        // Indices 0 and 1 of stu_case_imgs are read when present. Each
        // entry supplies both a before image and an after image.
        if (caseDetailBean.stu_case_imgs.size() > 0) {
            TextUtil.getImagePath(getContext(), caseDetailBean.stu_case_imgs.get(0).img_pre, ivQian1, 6, true);
            TextUtil.getImagePath(getContext(), caseDetailBean.stu_case_imgs.get(0).img_after, ivHou1, 6, true);
        }
        // With a single entry only the first pair is filled and ivQian2 and ivHou2 keep whatever
        // the layout gives them; entries past index 1 are never shown.
        if (caseDetailBean.stu_case_imgs.size() > 1) {
            TextUtil.getImagePath(getContext(), caseDetailBean.stu_case_imgs.get(1).img_pre, ivQian2, 6, true);
            TextUtil.getImagePath(getContext(), caseDetailBean.stu_case_imgs.get(1).img_after, ivHou2, 6, true);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String provideTitle() {
        return "案例详情";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_anlixiangqing;
    }

    @Override
    protected String provideButton() {
        return null;
    }


}
