/*
 * Lists the user's course bookings for one course_status and one course_type. course_status is
 * passed in through getInstance; course_type is first taken from the host activity's intent and
 * later replaced by CourseTypeBean events. Loading and paging come from MySwipeRefreshFragment
 * with an OrderCoursePresenter, and addNews adds an empty-state view when the first page comes
 * back empty. Row buttons book again, sign in to class, cancel after a confirm dialog, or rate the
 * coach. Sign-in and cancel do not reload this list directly: they post a ShuaxinBean, which this
 * fragment and MyOrderFragment turn into requestDataRefresh, so other open lists listening on
 * EventBus reload as well.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.OrderCourseDetailActivity;
import com.ixvafen.jibuuser.activity.PingjiaJiaolianActivity;
import com.ixvafen.jibuuser.activity.SijiaoKechengDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.adapter.OrderCourseAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CourseTypeBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.ShuaxinBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.ShangkeQiandaoSuccessPopup;
import com.ixvafen.jibuuser.presenter.OrderCoursePresenter;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCourseFragment extends MySwipeRefreshFragment<OrderCoursePresenter, OrderCourseAdapter, OrderCourseDataBean> {
    /**
     * Holds course_status and course_type. It is handed to setO, and coursetype() changes its
     * course_type in place.
     */
    ConditionBean conditionBean = new ConditionBean();
    /**
     * Created on the first successful sign-in and reused after that, so later sign-ins show the
     * same popup instance.
     */
    ShangkeQiandaoSuccessPopup shangkeQiandaoSuccessPopup;

    /**
     * course_status is stored in the arguments Bundle so it survives recreation. A fragment
     * created without this factory has null getArguments(), and initAllMembersView then throws.
     */
    public static OrderCourseFragment getInstance(String courseStatus) {
        OrderCourseFragment orderCourseFragment = new OrderCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_status", courseStatus);
        orderCourseFragment.setArguments(bundle);
        return orderCourseFragment;
    }

    @Override
    protected void initAllMembersView(View view) {
        // The condition is filled before setO and super.initAllMembersView, and adapter is only
        // used after that call.
        String course_status = getArguments().getString("course_status");
        conditionBean.setCourse_status(course_status);
        // course_type starts at the type the screen was opened with ("1" unless a success screen
        // passed courseType, or a type chosen before this page was made) and is replaced by a
        // CourseTypeBean event.
        conditionBean.setCourse_type(getActivity().getIntent().getIntExtra("courseType", 1) + "");
        setO(conditionBean);
        super.initAllMembersView(view);
        //1.注册
        if (!EventBus.getDefault().isRegistered(this)) {                //加上判断
            EventBus.getDefault().register(this);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's bean is looked up by position in the adapter's data, and its id is
                // sent as a string extra.
                OrderCourseDataBean item = (OrderCourseDataBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), OrderCourseDetailActivity.class).putExtra("order_id", item.id + ""));
            }
        });
        // Only these child views report taps, and each one has a case in the switch below.
        adapter.addChildClickViewIds(R.id.tv_zaiyueyijie, R.id.tv_qiandao, R.id.tv_cancel, R.id.tv_pingjia);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderCourseDataBean orderCourseDataBean = (OrderCourseDataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_zaiyueyijie:
                        // Type 1 opens the private-course screen with course_id only. Types 2
                        // and 3 both open TuankeDetailActivity, which also needs store_id. Any
                        // other type makes the tap do nothing.
                        if (orderCourseDataBean.course_type == 1) {
                            startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id", orderCourseDataBean.course_id + ""));
                        } else if (orderCourseDataBean.course_type == 2) {
                            startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id", orderCourseDataBean.store_id + "").putExtra("course_id", orderCourseDataBean.course_id + ""));
                        } else if (orderCourseDataBean.course_type == 3) {
                            startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id", orderCourseDataBean.store_id + "").putExtra("course_id", orderCourseDataBean.course_id + ""));
                        }
                        break;
                    case R.id.tv_qiandao:
                        // Signs in to this booked class. On success a ShuaxinBean reloads the
                        // subscribed lists, and the popup is shown only if it isn't already
                        // showing, so repeated quick sign-ins don't stack popups.
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("order_id", orderCourseDataBean.id);
                        stringObjectMap.put("token", BaseApp.getmUtil().getLogininfo().token);
                        stringObjectMap.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        HttpUtils.ordersign(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object data) {
                                EventBus.getDefault().post(new ShuaxinBean());
                                if (null == shangkeQiandaoSuccessPopup)
                                    shangkeQiandaoSuccessPopup = new ShangkeQiandaoSuccessPopup(getContext());
                                if (!shangkeQiandaoSuccessPopup.isShow())
                                    new XPopup.Builder(getContext()).asCustom(shangkeQiandaoSuccessPopup).show();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                            }
                        }, stringObjectMap);

                        break;
                    case R.id.tv_cancel:
                        // Title and listeners are set before the dialog is shown. The order is
                        // cancelled only in onConfirm, and the cancel button just dismisses the
                        // dialog.
                        ConfirmPopupView agreePop = new ConfirmPopupView(getContext(), 0);
                        agreePop.setTitleContent("提示", "确定取消吗？", "");
                        agreePop.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Same cancleCourseOrder request as in MyOrderFragment, but
                                // success posts a ShuaxinBean rather than reloading only this
                                // page.
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("order_id", orderCourseDataBean.id);
                                stringObjectMap.put("token", BaseApp.getmUtil().getLogininfo().token);
                                stringObjectMap.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                                HttpUtils.cancleCourseOrder(new SubscriberRes() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToolsUtils.showSuccess("已取消");
                                        EventBus.getDefault().post(new ShuaxinBean());
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();

                                    }
                                }, stringObjectMap);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                agreePop.dismiss();
                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(agreePop).show();
                        break;
                    case R.id.tv_pingjia:
                        // Opens the rating screen with every value as a string. coach and course
                        // must be non-null here or the tap throws, and a null head_img or name is
                        // sent as the text "null".
                        startActivity(new Intent(getContext(), PingjiaJiaolianActivity.class).putExtra("order_id", orderCourseDataBean.id + "").putExtra("type", orderCourseDataBean.course_type + "").putExtra("coach_id", orderCourseDataBean.coach.id + "").putExtra("course_id", orderCourseDataBean.course.course_id + "").putExtra("coach_head", orderCourseDataBean.coach.head_img + "").putExtra("coach_name", orderCourseDataBean.coach.name + ""));
                        break;
                }
            }
        });
    }

    /**
     * Main-thread subscriber for a course type chosen elsewhere: it replaces course_type in the
     * condition and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void coursetype(CourseTypeBean t) {
        conditionBean.setCourse_type(t.getCourse_type());
        requestDataRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuaxin(ShuaxinBean t) {
        requestDataRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected OrderCourseAdapter provideAdapter() {
        return new OrderCourseAdapter();
    }

    @Override
    public OrderCoursePresenter createPresenter() {
        return new OrderCoursePresenter();
    }

    @Override
    public void addNews(List<OrderCourseDataBean> datas, int totalCount) {
        super.addNews(datas, totalCount);
        if (page == 1 && datas.size() == 0) {
            adapter.setEmptyView(R.layout.ui_empty_zanwuneirong1);
        }
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

}
