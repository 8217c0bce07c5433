/*
 * Three fields coordinate the paging: page, total and loading. loadData marks a request as running
 * and asks the presenter for the current page. The presenter answers through addNews, which
 * records the server total, clears loading, and replaces or appends items. SmartRefreshLayout's
 * own load-more is turned off, so only the scroll listener advances pages.
 */
package com.ixvafen.jibuuser.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.view.ArrayView;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Paged list screen: SmartRefreshLayout smartLayout holding RecyclerView recycle_view. Pull to
 * refresh reloads page 1; scrolling to the end loads the next page while fewer than the server's
 * total are shown. The object given to setO is passed to every presenter.getList call, so set it
 * before super.initAllMembersView(), which loads the first page.
 */
public abstract class MySwipeRefreshActivity<P extends MyListPresenter, A extends BaseQuickAdapter, T>
        extends ToolBarActivity<P> implements ArrayView<T> {
    protected A adapter;
    protected int page = 1;
    /**
     * Fixed page size sent with every getList call.
     */
    private int limit = 10;
    /**
     * Stays 0 until the first addNews, so the scroll listener cannot load page 2 before page 1 has
     * answered.
     */
    private int total;
    /**
     * Set by loadData and cleared only in addNews; while it is true, onScrolled asks for no
     * further page. Pull-to-refresh ignores it.
     */
    private boolean loading;
    private Object query;
    private SmartRefreshLayout smartLayout;
    private RecyclerView recyclerView;
    private SimpleLoadingDialog loadingDialog;

    protected abstract RecyclerView.LayoutManager provideLayoutManager();

    protected abstract A provideAdapter();

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        smartLayout = findViewById(R.id.smartLayout);
        recyclerView = smartLayout.findViewById(R.id.recycle_view);
        smartLayout.setEnableLoadMore(false);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDataRefresh();
            }
        });
        adapter = provideAdapter();
        recyclerView.setLayoutManager(provideLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom. Example: with
                // total 25, 10 shown and the bottom reached, page becomes 2; at 20 it becomes 3;
                // at 25 no more requests go out.
                if (!loading && adapter.getData().size() < total && !recyclerView.canScrollVertically(1)) {
                    page++;
                    loadData();
                }
            }
        });
        requestDataRefresh();
    }

    public void setO(Object o) {
        this.query = o;
    }

    public void requestDataRefresh() {
        // Resetting to 1 makes addNews replace the whole list instead of appending to stale data.
        page = 1;
        loadData();
    }

    private void loadData() {
        loading = true;
        presenter.getList(recyclerView, page, limit, query);
    }

    @Override
    public void addNews(List<T> list, int total) {
        this.total = total;
        loading = false;
        // Page 1 means a first load or a refresh, so the adapter's data is replaced; any later
        // page is appended.
        if (page == 1) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new SimpleLoadingDialog(this);
        }
        loadingDialog.showFirst("请稍后...");
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // The presenter's hideProgress ends both the dialog and any pull-to-refresh animation
        // still running.
        smartLayout.finishRefresh();
    }
}
