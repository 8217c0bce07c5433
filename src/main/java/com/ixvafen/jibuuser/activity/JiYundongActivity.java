/*
 * Records one day's exercise: a training subject picked from a five-column grid, a total of
 * minutes, and a list of exercise items. With no "id" extra the plan is new, so items added or
 * edited through popups live only in the adapter until confirm sends everything in one addSport
 * request. With an "id" the plan already exists on the server, so each item add, edit or delete
 * goes through a popup or request and then calls presenter.getData(id), whose result comes back
 * into model(); confirm then saves only the subject and minutes through alterSport.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.SportplanAdapter;
import com.ixvafen.jibuuser.adapter.SubjectAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.JiYundongBean;
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;
import com.ixvafen.jibuuser.bean.ShuaxinBean;
import com.ixvafen.jibuuser.bean.SubjectBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.EditYundong0Popup;
import com.ixvafen.jibuuser.popup.EditYundongPopup;
import com.ixvafen.jibuuser.popup.TianjiaYundong0Popup;
import com.ixvafen.jibuuser.popup.TianjiaYundongPopup;
import com.ixvafen.jibuuser.presenter.JiyundongPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter result arrives through model(JiYundongBean), the single method EntityView requires
 * here.
 */
public class JiYundongActivity extends ToolBarActivity<JiyundongPresenter> implements EntityView<JiYundongBean> {

    @BindView(R.id.recycle_view_zhuti)
    RecyclerView recycleViewZhuti;
    @BindView(R.id.recycle_view_xiangmu)
    RecyclerView recycleViewXiangmu;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    SportplanAdapter sportplanAdapter;
    SubjectAdapter subjectAdapter;
    @BindView(R.id.et_fenzhong)
    EditText etFenzhong;
    /**
     * Day taken from the "date" extra; it is sent as plan_day only when a new plan is created.
     */
    String date;
    /**
     * Plan id from the "id" extra; every branch in the click handlers tests it with
     * StringUtil.isEmpty, and empty or null means a new plan.
     */
    String id;
    /**
     * Selected subject id as a string, set either by a grid tap or from the loaded plan in
     * model(); it stays null until one of those happens, which the add and confirm handlers check
     * first.
     */
    String subjectId;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        date = getIntent().getStringExtra("date");
        id = getIntent().getStringExtra("id");
        // Asks the presenter for this screen's data by plan id; the reply is applied in model().
        presenter.getData(id);

        //具体项目
        sportplanAdapter = new SportplanAdapter();
        recycleViewXiangmu.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewXiangmu.setAdapter(sportplanAdapter);
        // Only taps on the edit and delete icons of a row reach the child-click listener below.
        sportplanAdapter.addChildClickViewIds(R.id.iv_bianji, R.id.iv_shanchu);
        sportplanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // A null id marks an item that exists only in this screen's list and has not been
                // saved on the server, which decides each branch below.
                JutiXiangmuBean jutiXiangmuBean = sportplanAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.iv_bianji://编辑
                        if (jutiXiangmuBean.id == null) {
                            // Unsaved item: the popup hands back the changed bean with the same
                            // position, which replaces the row in place without any request.
                            EditYundong0Popup editYundongPopup = new EditYundong0Popup(getContext(), jutiXiangmuBean, i);
                            new XPopup.Builder(getContext())
                                    .asCustom(editYundongPopup)
                                    .show();
                            editYundongPopup.setAddListener(new EditYundong0Popup.AddListener() {
                                @Override
                                public void success(JutiXiangmuBean jutiXiangmuBean, int i) {
                                    sportplanAdapter.setData(i, jutiXiangmuBean);
                                    sportplanAdapter.notifyItemChanged(i);
                                }
                            });
                        } else {
                            // Saved item: after the popup reports success, the whole plan is
                            // reloaded from the server instead of patching the row.
                            EditYundongPopup editYundongPopup = new EditYundongPopup(getContext(), jutiXiangmuBean);
                            new XPopup.Builder(getContext())
                                    .asCustom(editYundongPopup)
                                    .show();
                            editYundongPopup.setAddListener(new EditYundongPopup.AddListener() {
                                @Override
                                public void success() {
                                    presenter.getData(id);
                                }
                            });
                        }
                        break;
                    case R.id.iv_shanchu://删除
                        if (jutiXiangmuBean.id == null) {
                            // Unsaved row is dropped locally; deleting the second of three rows
                            // runs remove(1) and notifyItemRemoved(1), leaving two.
                            sportplanAdapter.getData().remove(i);
                            sportplanAdapter.notifyItemRemoved(i);
                        } else {
                            // Saved row is deleted on the server by its id with the login token
                            // and user id; the list changes only through the reload on success, so
                            // a failed request leaves the row shown.
                            Map<String, Object> map = new HashMap<>();
                            map.put("token", BaseApp.getmUtil().getLogininfo().token);
                            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                            map.put("id", jutiXiangmuBean.id);
                            HttpUtils.deletSportInfo(new SubscriberRes() {
                                @Override
                                public void onSuccess(Object o) {
                                    presenter.getData(id);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                }
                            }, map);
                        }
                        break;
                }
            }
        });
        //训练主题
        subjectAdapter = new SubjectAdapter();
        // Subjects are laid out five per row.
        recycleViewZhuti.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recycleViewZhuti.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                SubjectBean subjectBean = subjectAdapter.getData().get(i);
                // The id is turned into text, so a subject with id 7 gives "7".
                subjectId = subjectBean.id + "";
                // Keeps a single selection: the tapped row is set checked and redrawn, and only
                // rows that were checked are cleared and redrawn. Tapping position 3 while 1 is
                // checked redraws rows 3 and 1 and leaves the rest alone.
                for (int j = 0; j < subjectAdapter.getData().size(); j++) {
                    if (j == i) {
                        subjectAdapter.getData().get(j).isChecked = true;
                        subjectAdapter.notifyItemChanged(j);
                    } else {
                        if (subjectAdapter.getData().get(j).isChecked) {
                            subjectAdapter.getData().get(j).isChecked = false;
                            subjectAdapter.notifyItemChanged(j);
                        }
                    }
                }
            }
        });
    }

    @Override
    public JiyundongPresenter createPresenter() {
        return new JiyundongPresenter();
    }

    @Override
    protected String provideTitle() {
        return "记运动";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_jiyundong;
    }

    @Override
    public void model(JiYundongBean jiYundongBean) {
        // A non-null plan id means a saved plan: its subject and minutes are restored and the
        // matching subject is flagged before the list is handed to the adapter, so the grid opens
        // with the saved choice marked.
        if (jiYundongBean.sport_plan.id != null) {
            subjectId = jiYundongBean.sport_plan.sport_subjects_id + "";
            etFenzhong.setText(jiYundongBean.sport_plan.time_total + "");
            for (SubjectBean subjectBean : jiYundongBean.sport_subjects) {
                if (subjectBean.id == jiYundongBean.sport_plan.sport_subjects_id) {
                    subjectBean.isChecked = true;
                }
            }
        }
        // setNewInstance replaces each adapter's list with the one in the reply, so a reload
        // discards any rows or checks held before.
        subjectAdapter.setNewInstance(jiYundongBean.sport_subjects);
        subjectAdapter.notifyDataSetChanged();
        sportplanAdapter.setNewInstance(jiYundongBean.sport_plan.sport_plan_info);
        sportplanAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }


    /**
     * Both buttons check the subject first and the minutes second, warning and stopping at the
     * first one missing, so with both missing only the subject warning is shown.
     */
    @OnClick({R.id.ll_add, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:

                // New plan: the popup builds an item that is only appended to the local list;
                // nothing is sent until confirm.
                if (StringUtil.isEmpty(id)) {

                    String fenzhong = etFenzhong.getText().toString();
                    if (StringUtil.isEmpty(subjectId)) {
                        ToolsUtils.showWarning("请选择训练主题");
                        return;
                    }
                    if (StringUtil.isEmpty(fenzhong)) {
                        ToolsUtils.showWarning("请输入自由训练时长");
                        return;
                    }
                    TianjiaYundong0Popup tianjiaYundongPopup = new TianjiaYundong0Popup(getContext());
                    new XPopup.Builder(getContext())
                            .asCustom(tianjiaYundongPopup)
                            .show();
                    tianjiaYundongPopup.setAddListener(new TianjiaYundong0Popup.AddListener() {
                        @Override
                        public void success(JutiXiangmuBean jutiXiangmuBean) {
                            // addData appends the new item after the existing rows.
                            sportplanAdapter.addData(jutiXiangmuBean);
                            sportplanAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    String fenzhong = etFenzhong.getText().toString();
                    if (StringUtil.isEmpty(subjectId)) {
                        ToolsUtils.showWarning("请选择训练主题");
                        return;
                    }
                    if (StringUtil.isEmpty(fenzhong)) {
                        ToolsUtils.showWarning("请输入自由训练时长");
                        return;
                    }
                    // Existing plan: the popup receives the plan's id and the minutes as typed.
                    TianjiaYundongPopup tianjiaYundongPopup = new TianjiaYundongPopup(getContext(), id, fenzhong);
                    new XPopup.Builder(getContext())
                            .asCustom(tianjiaYundongPopup)
                            .show();
                    tianjiaYundongPopup.setAddListener(new TianjiaYundongPopup.AddListener() {
                        @Override
                        public void success() {
                            presenter.getData(id);
                            // Posts a ShuaxinBean on EventBus so other subscribers can refresh
                            // after the change.
                            EventBus.getDefault().post(new ShuaxinBean());
                        }
                    });
                }
                break;
            case R.id.tv_confirm:
                // New plan: one request carries the subject, the minutes as entered text, the day
                // it is recorded for, and the whole item list as JSON in "infos". An empty list is
                // sent as "[]".
                if (StringUtil.isEmpty(id)){
                    String fenzhong = etFenzhong.getText().toString();
                    if (StringUtil.isEmpty(subjectId)) {
                        ToolsUtils.showWarning("请选择训练主题");
                        return;
                    }
                    if (StringUtil.isEmpty(fenzhong)) {
                        ToolsUtils.showWarning("请输入自由训练时长");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", BaseApp.getmUtil().getLogininfo().token);
                    map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    map.put("sport_subjects_id", subjectId);
                    map.put("time_total", fenzhong);
                    map.put("plan_day", date);
                    map.put("infos", new Gson().toJson(sportplanAdapter.getData()));
                    // keep the login token out of the log
                    Map<String, Object> logMap = new HashMap<>(map);
                    logMap.remove("token");
                    ToolsUtils.print("添加", new Gson().toJson(logMap));
                    HttpUtils.addSport(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object o) {
                            // On success the user sees a toast, other screens get a ShuaxinBean,
                            // and this screen closes.
                            ToolsUtils.showSuccess("添加成功");
                            EventBus.getDefault().post(new ShuaxinBean());
                            finishActivity();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    }, map);
                }else {
                    String fenzhong = etFenzhong.getText().toString();
                    if (StringUtil.isEmpty(subjectId)) {
                        ToolsUtils.showWarning("请选择训练主题");
                        return;
                    }
                    if (StringUtil.isEmpty(fenzhong)) {
                        ToolsUtils.showWarning("请输入自由训练时长");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", BaseApp.getmUtil().getLogininfo().token);
                    map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    map.put("plan_id", id);
                    map.put("sport_subjects_id", subjectId);
                    map.put("time_total", fenzhong);
                    HttpUtils.alterSport(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object o) {
                            // Same success handling as creation: toast, ShuaxinBean broadcast,
                            // then close.
                            ToolsUtils.showSuccess("保存成功");
                            EventBus.getDefault().post(new ShuaxinBean());
                            finishActivity();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    }, map);
                }

                break;
        }
    }
}
