/*
 * Shows the user's course orders on five swipeable pages under a tab strip that is bound to the
 * pager. Each page is an OrderCourseFragment built with a status argument: "" for all, then "0" to
 * "3". The "index" extra picks the opening page, and the "courseType" extra sets the starting
 * course-type label. Tapping that label opens a CourseTypePopup. A choice there updates the label,
 * posts a CourseTypeBean with the matching code through EventBus and writes the code back into the
 * intent.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CourseTypeBean;
import com.ixvafen.jibuuser.fragment.OrderCourseFragment;
import com.ixvafen.jibuuser.popup.CourseTypePopup;

import org.greenrobot.eventbus.EventBus;

public class OrderCourseActivity extends ToolBarActivity {


    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page shown first, read from the "index" extra; without the extra it is 0, the "全部" page.
     */
    Integer index;

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_order_course;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 修改按钮的选中状态
     */
    private void initUpData(TabLayout.Tab tab, boolean ischeck) {
        // A fresh view is inflated on each selection, so only the tab that is currently selected
        // carries the selected look.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout_text, null);
        if (ischeck) {  //选中
            view.setSelected(true);
            view.setText(tab.getText());
            tab.setCustomView(view);
        } else {//未选中
            // With its custom view cleared, the tab returns to TabLayout's default rendering of
            // its title.
            tab.setCustomView(null);//切换时，把之前选中的置空
        }
    }

    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                initUpData(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                initUpData(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        // The course-type filter the pages start with (OrderCourseFragment reads the same extra).
        int courseType = intent.getIntExtra("courseType", 1);
        // For example, courseType 2 gives "小团体" and 3 gives "团课". Both 1 and any other value fall
        // through to "私教课".
        tvCourseType.setText(courseType == 2 ? "小团体" : courseType == 3 ? "团课" : "私教课");
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        initTabLayout();
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPagerAdapter.addFragment(OrderCourseFragment.getInstance(""), "全部");
        // These blank tabs only keep pace with the adapter, because setupWithViewPager below
        // removes them and builds new tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(OrderCourseFragment.getInstance("0"), "待上课");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(OrderCourseFragment.getInstance("1"), "待评价");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(OrderCourseFragment.getInstance("2"), "已完成");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(OrderCourseFragment.getInstance("3"), "已旷课");
        tabLayout.addTab(tabLayout.newTab());

        viewPager.setAdapter(myViewPagerAdapter);
        // Called after setAdapter so that the index selects one of the five pages added above.
        viewPager.setCurrentItem(index);
        // Keeps up to two pages alive on each side of the current one. From the middle page, this
        // means all five fragments stay alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler to views in this
        // activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Created on the first tap on the label and reused on later taps.
     */
    CourseTypePopup courseTypePopup;

    @OnClick({R.id.iv_my_fanhui, R.id.tv_course_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_fanhui:
                finishActivity();
                break;
            case R.id.tv_course_type:
                if (null == courseTypePopup) {
                    courseTypePopup = new CourseTypePopup(getContext());
                }
                // Skips the show call while the popup is already visible, so the same popup is not
                // shown a second time.
                if (!courseTypePopup.isShow()) {
                    new XPopup.Builder(getContext())
                            .asCustom(courseTypePopup)
                            .show();
                }
                // Set again on every tap, replacing the previous listener on the same popup
                // instance.
                courseTypePopup.setMyClickListener(new CourseTypePopup.MyClickListener() {
                    @Override
                    public void click(String course_type) {
                        tvCourseType.setText(course_type);
                        // Only these three labels post an event ("1", "2", "3") and keep the type in
                        // the intent for pages made later. Any other label changes the text only.
                        if ("私教课".equals(course_type)) {
                            EventBus.getDefault().post(new CourseTypeBean("1"));
                            getIntent().putExtra("courseType", 1);
                        } else if ("小团体".equals(course_type)) {
                            EventBus.getDefault().post(new CourseTypeBean("2"));
                            getIntent().putExtra("courseType", 2);
                        } else if ("团课".equals(course_type)) {
                            EventBus.getDefault().post(new CourseTypeBean("3"));
                            getIntent().putExtra("courseType", 3);
                        }
                    }
                });
                break;
        }
    }
}
