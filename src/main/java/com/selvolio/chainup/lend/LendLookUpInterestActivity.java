/*
 * Lists interest records for one lending order, loaded page by page with pull-to-refresh and
 * load-more. onCreate reads the order id, sets up the list and requests page 1. onRefresh restarts
 * at page 1, and onLoadMoreRequested asks for the next page only while hasMore holds. Each request
 * runs on the io scheduler and is handled on the main thread, where page 1 replaces the list and
 * later pages append to it. pageIndex and hasMore are shared by these callbacks and must stay in
 * step with the pages actually loaded.
 */
package com.selvolio.chainup.lend;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.lend.adapter.LookUpInterestAdapter;
import com.selvolio.chainup.lend.bean.LookUpInterestBean;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.util.NoticeUtil;
import com.selvolio.chainup.wedegit.LinearDividerDecoration;
import com.selvolio.chainup.wedegit.LoadMoreStyle;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/lend/LendLookUpInterestActivity")
public final class LendLookUpInterestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Starts false, so load-more requests do nothing until a page has returned records.
     */
    private boolean hasMore;
    private HashMap viewCache;
    private LookUpInterestAdapter adapter = new LookUpInterestAdapter(new ArrayList());
    /**
     * Page numbers start at 1; page 1 is the refreshing request that replaces the list.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sent with every request; stays empty when the launching intent has no lend_order_id.
     */
    private String orderId = "";

    /**
     * Only updates the paging state; the records themselves are added by the success callback. An
     * empty page sets hasMore false and tells the adapter that no more data follows.
     */
    private final void addRecords(ArrayList<LookUpInterestBean.RecordBean> arrayList) {
        if (!arrayList.isEmpty()) {
            this.hasMore = true;
        } else {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
        }
    }

    private final void loadPage(final int page) {
        // Only the first page shows the pull-to-refresh spinner; later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipeRefreshLayout);
            if (swipeRefreshLayout != null) {

                swipeRefreshLayout.setRefreshing(true);
            }
        }

        ApiClient.getInstance().getLookUpInterest(page, this.pageSize, this.orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<LookUpInterestBean>() {
            @Override
            protected void onHandleError(int code, String str) {
                super.onHandleError(code, str);
                if (page == 1) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) LendLookUpInterestActivity.this.getCachedView(ViewIds.swipeRefreshLayout);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Rolls pageIndex back only if no newer request has moved it. If page 3 fails,
                    // pageIndex returns to 2, so the next load-more asks for page 3 again.
                    if (LendLookUpInterestActivity.this.pageIndex == page) {
                        LendLookUpInterestActivity.this.pageIndex = page - 1;
                    }
                    LendLookUpInterestActivity.this.getAdapter().loadMoreFail();
                }
                Window window = LendLookUpInterestActivity.this.getWindow();
                // The error text is shown over the window's decor view, or with a null view when
                // there is no window.
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, str, false);
            }

            @Override
            protected void onHandleSuccess(LookUpInterestBean lookUpInterestBean) {
                // A null response is ignored entirely.
                if (lookUpInterestBean != null) {
                    // Paging state is updated before the list, so hasMore already reflects this
                    // page.
                    LendLookUpInterestActivity.this.addRecords(lookUpInterestBean.getRecords());
                    if (page == 1) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) LendLookUpInterestActivity.this.getCachedView(ViewIds.swipeRefreshLayout);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A non-empty first page replaces the old rows. An empty one clears them,
                        // which lets the empty layout set in initRecyclerView show.
                        if (!lookUpInterestBean.getRecords().isEmpty()) {
                            LendLookUpInterestActivity.this.getAdapter().getData().clear();
                            LendLookUpInterestActivity.this.getAdapter().setNewData(lookUpInterestBean.getRecords());
                        } else {
                            LendLookUpInterestActivity.this.getAdapter().replaceData(new ArrayList<>());
                        }
                    } else if (lookUpInterestBean.getRecords() != null && lookUpInterestBean.getRecords().size() > 0) {
                        LendLookUpInterestActivity.this.getAdapter().addData(lookUpInterestBean.getRecords());
                        LendLookUpInterestActivity.this.getAdapter().notifyDataSetChanged();
                        LendLookUpInterestActivity.this.getAdapter().loadMoreComplete();
                    }
                }
            }
        });
    }

    private final void initRecyclerView() {
        // Each setup step runs only when the list view exists in the layout.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerView);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recyclerView);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getHost()));
        }
        RecyclerView recyclerView3 = (RecyclerView) getCachedView(ViewIds.recyclerView);
        if (recyclerView3 != null) {
            recyclerView3.addItemDecoration(new LinearDividerDecoration(this));
        }
        LookUpInterestAdapter lookUpInterestAdapter = this.adapter;
        RecyclerView recyclerView4 = (RecyclerView) getCachedView(ViewIds.recyclerView);
        if (recyclerView4 != null) {
            // The adapter is bound to the list, given the empty layout and footer style, and
            // registered for load-more. The refresh listener is attached only inside this branch
            // too.
            lookUpInterestAdapter.bindToRecyclerView(recyclerView4);
            RecyclerView recyclerView5 = (RecyclerView) getCachedView(ViewIds.recyclerView);
            if (recyclerView5 != null) {
                recyclerView5.setAdapter(this.adapter);
            }
            this.adapter.setEmptyView(R.layout.empty_lend_layout);
            this.adapter.setOnLoadMoreListener(this, (RecyclerView) getCachedView(ViewIds.recyclerView));
            this.adapter.setLoadMoreView(new LoadMoreStyle());
            ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex is advanced before the request, so onHandleError has to undo it on failure.
        if (this.hasMore) {
            this.pageIndex++;
            loadPage(this.pageIndex);
        }
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_look_up_interest;
    }


    public final LookUpInterestAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback replace the rows rather than append them.
        this.pageIndex = 1;
        loadPage(this.pageIndex);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The order id is read before loadPage because its request sends it, and the list is set
        // up first so the first response reaches a bound adapter.
        String stringExtra = getIntent().getStringExtra("lend_order_id");
        this.orderId = stringExtra == null ? "" : stringExtra;
        // Mask 3: both optional arguments use their defaults
        initTitleBar();
        initRecyclerView();
        loadPage(this.pageIndex);
    }
}
