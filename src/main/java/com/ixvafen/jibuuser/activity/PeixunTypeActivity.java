/*
 * Shows a refreshable list of PeixunBean items for one of five categories, coded "0" to "4", under
 * a header row of five category tabs. The code arrives as the "type" intent extra and is handed to
 * setO before the base class setup runs. Tapping a tab hands that tab's code to setO and calls
 * requestDataRefresh() to reload the list. Whenever the category changes, tv_head's text, the five
 * tab icons and the five tab label colours are rewritten together so that the chosen tab alone
 * shows its highlighted look. Tapping a list item opens TxVideoPlayerActivity with that item's
 * video URL.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.PeixunAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.presenter.PeixunTypePresenter;
import com.ixvafen.jibuuser.utils.StringUtil;

public class PeixunTypeActivity extends MySwipeRefreshActivity<PeixunTypePresenter, PeixunAdapter, PeixunBean> {

    /**
     * The header is inflated in initAllMembersView and attached above the list rows, and its tab
     * views are looked up from it rather than from the activity layout.
     */
    View headerView;
    /**
     * Holds the category code the screen was opened with; tab clicks pass their own code to setO
     * and requestDataRefresh but leave this field as it was.
     */
    String type;

    /**
     * These are the tab containers in header order: ll_jianshen is code "0", ll_qixie "1",
     * ll_mingxing "2", ll_wuqu "3" and ll_huiyuanfenxiang "4".
     */
    LinearLayout ll_jianshen,ll_qixie,ll_mingxing,ll_wuqu,ll_huiyuanfenxiang;
    /**
     * iv_N and tvN belong to the Nth tab, so code "k" maps to iv_(k+1) and tv(k+1); for code "2"
     * it is iv_3 and tv3 that get highlighted.
     */
    ImageView iv_1,iv_2,iv_3,iv_4,iv_5;
    TextView tv1,tv2,tv3,tv4,tv5;

    @Override
    protected void initAllMembersView() {
        // The intent code is stored in type and handed to setO in one expression, ahead of
        // super.initAllMembersView(); adapter is only used after that call. If the extra is
        // absent, both receive null.
        setO(type = getIntent().getStringExtra("type"));
        super.initAllMembersView();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked item is read back from the adapter's data by position and cast to
                // PeixunBean, the adapter's item type.
                PeixunBean peixunBean = (PeixunBean) adapter.getData().get(position);
                // Items whose video StringUtil.isEmpty reports as empty do nothing on click;
                // otherwise the URL is passed on under "videoUrl".
                if (!StringUtil.isEmpty(peixunBean.video)){
                    startActivity(new Intent(getContext(), TxVideoPlayerActivity.class).putExtra("videoUrl",peixunBean.video));
                }
            }
        });

        // The header is inflated with no parent, so the lookups below run on the detached header
        // before setHeaderView adds it to the list.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_peixuntisheng_type_top, null);
        ll_jianshen = headerView.findViewById(R.id.ll_jianshen);
        ll_qixie = headerView.findViewById(R.id.ll_qixie);
        ll_mingxing = headerView.findViewById(R.id.ll_mingxing);
        ll_wuqu = headerView.findViewById(R.id.ll_wuqu);
        ll_huiyuanfenxiang = headerView.findViewById(R.id.ll_huiyuanfenxiang);

        iv_1 = headerView.findViewById(R.id.iv_1);
        iv_2 = headerView.findViewById(R.id.iv_2);
        iv_3 = headerView.findViewById(R.id.iv_3);
        iv_4 = headerView.findViewById(R.id.iv_4);
        iv_5 = headerView.findViewById(R.id.iv_5);
        tv1 = headerView.findViewById(R.id.tv1);
        tv2 = headerView.findViewById(R.id.tv2);
        tv3 = headerView.findViewById(R.id.tv3);
        tv4 = headerView.findViewById(R.id.tv4);
        tv5 = headerView.findViewById(R.id.tv5);

        // Sets the header to match the starting code. Each branch gives the chosen tab its peixun_
        // drawable and theme_black text, and gives the other four their plain drawable and
        // theme_black6 text. A null or unrecognized code matches no branch, so the header keeps
        // what the layout defines and tv_head is left unchanged.
        if ("0".equals(type)){
            tv_head.setText("健身知识");
            iv_1.setImageResource(R.drawable.peixun_zhishi);
            iv_2.setImageResource(R.drawable.qiixe0);
            iv_3.setImageResource(R.drawable.mingxing0);
            iv_4.setImageResource(R.drawable.wuqu0);
            iv_5.setImageResource(R.drawable.huiyuan);

            tv1.setTextColor(getResources().getColor(R.color.theme_black));
            tv2.setTextColor(getResources().getColor(R.color.theme_black6));
            tv3.setTextColor(getResources().getColor(R.color.theme_black6));
            tv4.setTextColor(getResources().getColor(R.color.theme_black6));
            tv5.setTextColor(getResources().getColor(R.color.theme_black6));
        }
        else if ("1".equals(type)){
            tv_head.setText("器械介绍");

            iv_1.setImageResource(R.drawable.jianshen0);
            iv_2.setImageResource(R.drawable.peixun_qixie);
            iv_3.setImageResource(R.drawable.mingxing0);
            iv_4.setImageResource(R.drawable.wuqu0);
            iv_5.setImageResource(R.drawable.huiyuan);

            tv1.setTextColor(getResources().getColor(R.color.theme_black6));
            tv2.setTextColor(getResources().getColor(R.color.theme_black));
            tv3.setTextColor(getResources().getColor(R.color.theme_black6));
            tv4.setTextColor(getResources().getColor(R.color.theme_black6));
            tv5.setTextColor(getResources().getColor(R.color.theme_black6));

        }
        else if ("2".equals(type)){
            tv_head.setText("明星教练");
            iv_1.setImageResource(R.drawable.jianshen0);
            iv_2.setImageResource(R.drawable.qiixe0);
            iv_3.setImageResource(R.drawable.peixun_mingxing);
            iv_4.setImageResource(R.drawable.wuqu0);
            iv_5.setImageResource(R.drawable.huiyuan);

            tv1.setTextColor(getResources().getColor(R.color.theme_black6));
            tv2.setTextColor(getResources().getColor(R.color.theme_black6));
            tv3.setTextColor(getResources().getColor(R.color.theme_black));
            tv4.setTextColor(getResources().getColor(R.color.theme_black6));
            tv5.setTextColor(getResources().getColor(R.color.theme_black6));
        }
        else if ("3".equals(type)){
            tv_head.setText("健身误区");
            iv_1.setImageResource(R.drawable.jianshen0);
            iv_2.setImageResource(R.drawable.qiixe0);
            iv_3.setImageResource(R.drawable.mingxing0);
            iv_4.setImageResource(R.drawable.peixun_wuqu);
            iv_5.setImageResource(R.drawable.huiyuan);

            tv1.setTextColor(getResources().getColor(R.color.theme_black6));
            tv2.setTextColor(getResources().getColor(R.color.theme_black6));
            tv3.setTextColor(getResources().getColor(R.color.theme_black6));
            tv4.setTextColor(getResources().getColor(R.color.theme_black));
            tv5.setTextColor(getResources().getColor(R.color.theme_black6));
        }
        else if ("4".equals(type)){
            tv_head.setText("会员分享");
            iv_1.setImageResource(R.drawable.jianshen0);
            iv_2.setImageResource(R.drawable.qiixe0);
            iv_3.setImageResource(R.drawable.mingxing0);
            iv_4.setImageResource(R.drawable.wuqu0);
            iv_5.setImageResource(R.drawable.peixun_huiyuan);

            tv1.setTextColor(getResources().getColor(R.color.theme_black6));
            tv2.setTextColor(getResources().getColor(R.color.theme_black6));
            tv3.setTextColor(getResources().getColor(R.color.theme_black6));
            tv4.setTextColor(getResources().getColor(R.color.theme_black6));
            tv5.setTextColor(getResources().getColor(R.color.theme_black));
        }

        // The header is attached only after all its views are set up. Because it becomes the
        // list's leading item, it scrolls away with the rows.
        adapter.setHeaderView(headerView);

        // All five tab listeners repeat the same steps for their own code: setO, then
        // requestDataRefresh, then the title, icon and colour updates that the matching branch
        // above applies at start-up. A change to a tab's look must be made in both places to stay
        // consistent.
        ll_jianshen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setO("0");
                requestDataRefresh();
                tv_head.setText("健身知识");
                iv_1.setImageResource(R.drawable.peixun_zhishi);
                iv_2.setImageResource(R.drawable.qiixe0);
                iv_3.setImageResource(R.drawable.mingxing0);
                iv_4.setImageResource(R.drawable.wuqu0);
                iv_5.setImageResource(R.drawable.huiyuan);

                tv1.setTextColor(getResources().getColor(R.color.theme_black));
                tv2.setTextColor(getResources().getColor(R.color.theme_black6));
                tv3.setTextColor(getResources().getColor(R.color.theme_black6));
                tv4.setTextColor(getResources().getColor(R.color.theme_black6));
                tv5.setTextColor(getResources().getColor(R.color.theme_black6));
            }
        });
        // This listener follows the same pattern for code "1", highlighting iv_2 and tv2.
        ll_qixie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setO("1");
                requestDataRefresh();
                tv_head.setText("器械介绍");

                iv_1.setImageResource(R.drawable.jianshen0);
                iv_2.setImageResource(R.drawable.peixun_qixie);
                iv_3.setImageResource(R.drawable.mingxing0);
                iv_4.setImageResource(R.drawable.wuqu0);
                iv_5.setImageResource(R.drawable.huiyuan);

                tv1.setTextColor(getResources().getColor(R.color.theme_black6));
                tv2.setTextColor(getResources().getColor(R.color.theme_black));
                tv3.setTextColor(getResources().getColor(R.color.theme_black6));
                tv4.setTextColor(getResources().getColor(R.color.theme_black6));
                tv5.setTextColor(getResources().getColor(R.color.theme_black6));
            }
        });
        // This listener follows the same pattern for code "2", highlighting iv_3 and tv3.
        ll_mingxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setO("2");
                requestDataRefresh();
                tv_head.setText("明星教练");
                iv_1.setImageResource(R.drawable.jianshen0);
                iv_2.setImageResource(R.drawable.qiixe0);
                iv_3.setImageResource(R.drawable.peixun_mingxing);
                iv_4.setImageResource(R.drawable.wuqu0);
                iv_5.setImageResource(R.drawable.huiyuan);

                tv1.setTextColor(getResources().getColor(R.color.theme_black6));
                tv2.setTextColor(getResources().getColor(R.color.theme_black6));
                tv3.setTextColor(getResources().getColor(R.color.theme_black));
                tv4.setTextColor(getResources().getColor(R.color.theme_black6));
                tv5.setTextColor(getResources().getColor(R.color.theme_black6));
            }
        });
        // This listener follows the same pattern for code "3", highlighting iv_4 and tv4.
        ll_wuqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setO("3");
                requestDataRefresh();
                tv_head.setText("健身误区");
                iv_1.setImageResource(R.drawable.jianshen0);
                iv_2.setImageResource(R.drawable.qiixe0);
                iv_3.setImageResource(R.drawable.mingxing0);
                iv_4.setImageResource(R.drawable.peixun_wuqu);
                iv_5.setImageResource(R.drawable.huiyuan);

                tv1.setTextColor(getResources().getColor(R.color.theme_black6));
                tv2.setTextColor(getResources().getColor(R.color.theme_black6));
                tv3.setTextColor(getResources().getColor(R.color.theme_black6));
                tv4.setTextColor(getResources().getColor(R.color.theme_black));
                tv5.setTextColor(getResources().getColor(R.color.theme_black6));
            }
        });
        // Here tv_head is set before setO and the refresh, but the title is a fixed string, so the
        // result matches the other tabs.
        ll_huiyuanfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_head.setText("会员分享");
                setO("4");
                requestDataRefresh();

                iv_1.setImageResource(R.drawable.jianshen0);
                iv_2.setImageResource(R.drawable.qiixe0);
                iv_3.setImageResource(R.drawable.mingxing0);
                iv_4.setImageResource(R.drawable.wuqu0);
                iv_5.setImageResource(R.drawable.peixun_huiyuan);

                tv1.setTextColor(getResources().getColor(R.color.theme_black6));
                tv2.setTextColor(getResources().getColor(R.color.theme_black6));
                tv3.setTextColor(getResources().getColor(R.color.theme_black6));
                tv4.setTextColor(getResources().getColor(R.color.theme_black6));
                tv5.setTextColor(getResources().getColor(R.color.theme_black));
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        // Rows are stacked vertically, one item per row, below the header.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected PeixunAdapter provideAdapter() {
        return new PeixunAdapter();
    }

    @Override
    protected String provideTitle() {
        // No toolbar title comes from this hook; tv_head is set from the category code instead.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public PeixunTypePresenter createPresenter() {
        return new PeixunTypePresenter();
    }


}
