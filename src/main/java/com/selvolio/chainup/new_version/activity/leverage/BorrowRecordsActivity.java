/*
 * Shows the borrow records for one order as a pull-to-refresh list that loads more pages as the
 * user scrolls. onCreate injects orderId, builds the views and then runs onRefresh, which resets
 * the page counter to 1 and loads in refresh mode. Reaching the end of the list calls
 * onLoadMoreRequested, which advances the counter and loads in append mode. Both paths go through
 * loadRecords, whose callback fills the shared records list and then updates the adapter and the
 * swipe spinner.
 */
package com.selvolio.chainup.new_version.activity.leverage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.sign.request.FinanceRepository;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.network.ResponseParser;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.adapter.BorrowRecordAdapter;
import com.selvolio.chainup.wedegit.LoadMoreStyle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/lever/BorrowRecordsActivity")
public final class BorrowRecordsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds views by id; it is created on first use by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Built from records in the constructor, before any view exists, and later bound to the
     * recycler view in initView.
     */
    private final BorrowRecordAdapter adapter;
    /**
     * Filled from the "order_id" extra by the injection in onCreate, and sent as the first
     * argument of every finance-list request.
     */
    @Autowired(name = "order_id")
    public String orderId = "";
    /**
     * One-based page number for the next request. For example, if page 2 fails, the counter drops
     * back to 1, so the next load-more asks for page 2 again.
     */
    private int page = 1;
    /**
     * Holds the rows of every page loaded since the last successful refresh.
     */
    private final ArrayList<JSONObject> records = new ArrayList<>();

    public BorrowRecordsActivity() {
        BorrowRecordAdapter borrowRecordAdapter = new BorrowRecordAdapter(this.records);
        this.adapter = borrowRecordAdapter;
    }

    /**
     * With isRefresh true the rows are replaced by the first page; with false the fetched page is
     * appended to them.
     */
    private final void loadRecords(boolean isRefresh) {
        SwipeRefreshLayout swipeRefreshLayout;
        // The spinner is started only for a refresh, and only if the layout has the swipe view.
        if (isRefresh && (swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ViewIds.swipe_refresh)) != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // The trailing arguments are Kotlin default-parameter masks and markers
        addDisposable(getTaskHelper().getFinanceList(this.orderId, String.valueOf(this.page), null, new JsonResponseCallback(false, 1, null) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isRefresh) {
                    // Old rows are cleared only after the new first page has arrived, so the list
                    // never goes blank while the request is pending.
                    BorrowRecordsActivity.this.getRecords().clear();
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) BorrowRecordsActivity.this._$_findCachedViewById(ViewIds.swipe_refresh);
                    refreshLayout.setRefreshing(false);
                }
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray financeList;
                if (data != null) {
                    financeList = data.optJSONArray("financeList");
                } else {
                    financeList = null;
                }
                // With no "data" object or no "financeList" array a refresh only passes the emptied
                // list on.
                if (financeList != null) {
                    // Turns the JSON array into a list of row objects for the adapter.
                    ArrayList<JSONObject> list = ResponseParser.toJsonObjectList(financeList);
                    if (list != null && list.size() != 0) {
                        BorrowRecordsActivity.this.getRecords().addAll(list);
                        if (isRefresh) {
                            // A refresh hands the whole rebuilt list to the adapter.
                            BorrowRecordsActivity.this.getAdapter().setNewData(BorrowRecordsActivity.this.getRecords());
                        } else {
                            // An appended page only notifies the adapter, then ends the loading
                            // state so that the next scroll to the end can trigger another load.
                            BorrowRecordsActivity.this.getAdapter().notifyDataSetChanged();
                            BorrowRecordsActivity.this.getAdapter().loadMoreComplete();
                        }
                    } else {
                        // An empty page on refresh still pushes the emptied list, so the empty
                        // view appears. loadMoreEnd then stops further load-more calls. For
                        // example, if page 4 comes back empty, the counter stays at 4.
                        if (isRefresh) {
                            BorrowRecordsActivity.this.getAdapter().setNewData(BorrowRecordsActivity.this.getRecords());
                        }
                        BorrowRecordAdapter loadMoreAdapter = BorrowRecordsActivity.this.getAdapter();
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.loadMoreEnd();
                        }
                    }
                } else if (isRefresh) {
                    BorrowRecordsActivity.this.getAdapter().setNewData(BorrowRecordsActivity.this.getRecords());
                }
            }

            // A failed refresh keeps the rows; a failed later page is asked for again.
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (isRefresh) {
                    ((SwipeRefreshLayout) BorrowRecordsActivity.this._$_findCachedViewById(ViewIds.swipe_refresh)).setRefreshing(false);
                } else {
                    // Undoes the increment made in onLoadMoreRequested.
                    BorrowRecordsActivity.this.page--;
                    BorrowRecordsActivity.this.getAdapter().loadMoreFail();
                }
            }
        }));
    }

    // Looks up views by id and caches them
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A stored null also comes back as null from get, so a missing view is searched again with
        // findViewById on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final BorrowRecordAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_borrow_records;
    }

    public final ArrayList<JSONObject> getRecords() {
        return this.records;
    }

    @Override
    public void initView() {
        int toolbarId = ViewIds.toolbar;
        // The toolbar becomes the action bar, and its navigation icon closes the screen.
        setSupportActionBar((Toolbar) _$_findCachedViewById(toolbarId));
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(toolbarId);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BorrowRecordsActivity.this.finish();
                }
            });
        }
        int collapsingToolbarId = ViewIds.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) _$_findCachedViewById(collapsingToolbarId);
        if (collapsingToolbarLayout != null) {
            // Collapsed and expanded titles share one text color. Only the expanded title is set
            // to bold.
            collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color));
            CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) _$_findCachedViewById(collapsingToolbarId);
            if (collapsingToolbarLayout2 != null) {
                collapsingToolbarLayout2.setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color));
            }
            CollapsingToolbarLayout collapsingToolbarLayout3 = (CollapsingToolbarLayout) _$_findCachedViewById(collapsingToolbarId);
            if (collapsingToolbarLayout3 != null) {
                collapsingToolbarLayout3.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            }
            CollapsingToolbarLayout collapsingToolbarLayout4 = (CollapsingToolbarLayout) _$_findCachedViewById(collapsingToolbarId);
            if (collapsingToolbarLayout4 != null) {
                collapsingToolbarLayout4.setExpandedTitleGravity(80);
            }
        }
        int recyclerViewId = ViewIds.recycler_view;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(recyclerViewId);
        if (recyclerView != null) {
            // Rows are laid out in a single vertical column.
            recyclerView.setLayoutManager(new LinearLayoutManager(getHost()));
        }
        RecyclerView recyclerView1 = (RecyclerView) _$_findCachedViewById(recyclerViewId);
        if (recyclerView1 != null) {
            // The adapter is bound before its empty view is set. The ly_empty_withdraw_address
            // layout is shown whenever records is empty.
            this.adapter.bindToRecyclerView(recyclerView1);
            this.adapter.setEmptyView(R.layout.ly_empty_withdraw_address);
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(recyclerViewId);
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(this.adapter);
            }
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ViewIds.swipe_refresh);
            if (swipeRefreshLayout != null) {
                // Pulling down calls onRefresh on this activity.
                swipeRefreshLayout.setOnRefreshListener(this);
            }
            BorrowRecordAdapter borrowRecordAdapter = this.adapter;
            if (borrowRecordAdapter != null) {
                // Load-more requests come back to onLoadMoreRequested. The view passed in is
                // looked up under the separate id load_more_recycler_view.
                borrowRecordAdapter.setOnLoadMoreListener(this, (RecyclerView) _$_findCachedViewById(ViewIds.load_more_recycler_view));
            }
            BorrowRecordAdapter borrowRecordAdapter2 = this.adapter;
            if (borrowRecordAdapter2 != null) {
                // Sets the footer that is shown while a page loads, fails or ends.
                borrowRecordAdapter2.setLoadMoreView(new LoadMoreStyle());
            }
        }
    }

    // Loads the next page
    @Override
    public void onLoadMoreRequested() {
        // The counter moves on before the request is made, and onFailure moves it back.
        this.page++;
        loadRecords(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to run before onRefresh, so that the first request already carries
        // orderId.
        RouteNavigator.inject(this);
        initView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Every refresh starts again from page 1, whatever page was loaded last.
        this.page = 1;
        loadRecords(true);
    }
}
