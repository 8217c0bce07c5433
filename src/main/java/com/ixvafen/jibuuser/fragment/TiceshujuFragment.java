/*
 * Displays body-composition test results on a single screen. After the base setup,
 * initAllMembersView asks TiceshujuPresenter for the data. model() receives one TiceshujuBean and
 * writes each value, with its unit, into the matching TextView.
 */
package com.ixvafen.jibuuser.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.presenter.TiceshujuPresenter;
import com.ixvafen.jibuuser.view.EntityView;

public class TiceshujuFragment extends ToolBarFragment<TiceshujuPresenter> implements EntityView<TiceshujuBean> {
    /**
     * ButterKnife fills each field from the view id named in its annotation.
     */
    @BindView(R.id.tv_jianmeizhishu)
    TextView tvJianmeizhishu;
    @BindView(R.id.tv_shentitixing)
    TextView tvShentitixing;
    @BindView(R.id.tv_shentinianling)
    TextView tvShentinianling;
    @BindView(R.id.tv_tizhong)
    TextView tvTizhong;
    @BindView(R.id.tv_gugeji)
    TextView tvGugeji;
    @BindView(R.id.tv_tizhifang)
    TextView tvTizhifang;
    @BindView(R.id.tv_neizangzhifangcengji)
    TextView tvNeizangzhifangcengji;
    @BindView(R.id.tv_shentishuifen)
    TextView tvShentishuifen;
    @BindView(R.id.tv_quzhitizhong)
    TextView tvQuzhitizhong;
    @BindView(R.id.tv_guliang)
    TextView tvGuliang;
    @BindView(R.id.tv_danbaizhilv)
    TextView tvDanbaizhilv;
    @BindView(R.id.tv_mbi)
    TextView tvMbi;
    @BindView(R.id.tv_yaotunbi)
    TextView tvYaotunbi;
    @BindView(R.id.tv_pixiazhifanglv)
    TextView tvPixiazhifanglv;
    @BindView(R.id.tv_jichudaixie)
    TextView tvJichudaixie;
    @BindView(R.id.tv_tizhibaifenbi)
    TextView tvTizhibaifenbi;
    @BindView(R.id.tv_start)
    TextView tvStart;

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        // model() writes into the bound fields, so the result must arrive after
        // super.initAllMembersView has run.
        presenter.getData();
    }

    @Override
    public TiceshujuPresenter createPresenter() {
        return new TiceshujuPresenter();
    }

    @Override
    public void model(TiceshujuBean data) {
        // Numbers get + "" so that setText receives a String; setText(int) would look the value up
        // as a string resource.
        tvJianmeizhishu.setText(data.fitness + "");
        tvShentitixing.setText(data.body_type);
        tvShentinianling.setText(data.body_age + "");
        // body_composition and fate_composition must both be non-null, or this throws
        // NullPointerException. The body_composition values carry kg or % units.
        tvTizhong.setText(data.body_composition.weight + "kg");
        tvGugeji.setText(data.body_composition.muscle + "kg");
        tvTizhifang.setText(data.body_composition.body_fat + "kg");
        tvShentishuifen.setText(data.body_composition.body_water + "%");
        tvQuzhitizhong.setText(data.body_composition.fat_free + "kg");
        tvGuliang.setText(data.body_composition.bone_mass + "kg");
        tvDanbaizhilv.setText(data.body_composition.protein + "%");
        // BMI gets kg/㎡, metabolize gets kcal and visceral_fat gets no unit.
        tvMbi.setText(data.fate_composition.BMI + "kg/㎡");
        tvYaotunbi.setText(data.fate_composition.waist_hip + "%");
        tvPixiazhifanglv.setText(data.fate_composition.subfat_ratio + "%");
        tvJichudaixie.setText(data.fate_composition.metabolize + "kcal");
        tvTizhibaifenbi.setText(data.fate_composition.per_bodyfat + "%");
        tvNeizangzhifangcengji.setText(data.fate_composition.visceral_fat + "");
    }


    @Override
    protected int provideContentViewId() {
        // This layout must contain every id named in the @BindView annotations above.
        return R.layout.ui_fragment_ticeshuju;
    }


    @Override
    protected String provideTitle() {
        return null;
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
    }
}
