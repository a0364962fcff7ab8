/*
 * Shows one coin's recharge records or withdrawal records, chosen by recordType, in a
 * swipe-to-refresh list under a collapsing toolbar. onInit calls initView, which sets up the
 * toolbar, the filter popup, the refresh gesture and the RecyclerView, then issues the first
 * request. The date-range listener, the swipe gesture and the first load all go through
 * requestRecharge or requestWithdraw. Each reads coinInfo, beginTime and endTime, and on success
 * refills the shared records list and hands data to the adapter. View lookups go through
 * getCachedView, which keeps a per-id cache.
 */
package com.selvolio.chainup.new_version.activity.b2c;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.sign.request.FinanceRepository;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.new_version.view.ScreeningPopupWindowView;
import com.selvolio.chainup.adapter.B2cRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/asset/B2CRecordsActivity")
public final class B2CRecordsActivity extends BaseActivity {

    /**
     * 0 selects recharge records and 1 selects withdrawal records; any other value leaves both
     * titles empty and makes no request at all, because every dispatch below tests only these two
     * values.
     */
    @Autowired(name = "option_type")
    public int recordType;

    /**
     * Shared buffer that both success callbacks clear and refill; the adapter is built over this
     * same list and is given it again through setNewData.
     */
    private final ArrayList<JSONObject> records = new ArrayList<>();

    private final B2cRecordAdapter adapter = new B2cRecordAdapter(records);

    /**
     * Starts true so that the screening view's refresh() runs only the first time the filter popup
     * is opened; the click handler clears it and nothing sets it back.
     */
    private boolean needRefresh = true;

    /**
     * Both bounds stay "" until a date range is picked, and each request passes them through
     * unchanged.
     */
    private String beginTime = "";

    private String endTime = "";

    /**
     * Read once when the activity object is built; it is the coin argument for both queries and
     * the prefix of the collapsing title.
     */
    private String coinInfo = PublicInfoDataService.getInstance().getCoinInfo4B2c();

    /**
     * These static wrappers let the anonymous listeners below reach the private request methods.
     */
    public static final void refreshRecharge(B2CRecordsActivity b2CRecordsActivity) {
        b2CRecordsActivity.requestRecharge();
    }

    public static final void refreshWithdraw(B2CRecordsActivity b2CRecordsActivity) {
        b2CRecordsActivity.requestWithdraw();
    }

    /**
     * Recharge query: the coin, two null arguments, then the begin and end times; the returned
     * subscription goes to addDisposable.
     */
    private final void requestRecharge() {
        FinanceRepository repository;
        String str = coinInfo;
        String str2 = beginTime;
        String str3 = endTime;
        repository = getTaskHelper();
        addDisposable(repository.getRechargeRecords(str, null, null, str2, str3, new JsonResponseCallback(getHost(), false, 2, null) {

            @Override
            public void onFailure(int code, String message) {
                // The base failure handling runs first, then the refresh spinner is stopped so a
                // failed swipe does not leave it spinning.
                super.onFailure(code, message);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) B2CRecordsActivity.this.getCachedView(ViewIds.swipe_refresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            public void onSuccess(JSONObject jSONObject) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) B2CRecordsActivity.this.getCachedView(ViewIds.swipe_refresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Records are cleared before "data" is checked, so a response with no "data"
                // object empties the list but never calls setNewData.
                records.clear();
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("financeList");
                    B2cRecordAdapter adapter;
                    ArrayList list;
                    // A missing "financeList" (null) takes this branch, adds nothing and passes
                    // the now-empty records list; an array of length 0 instead passes a new empty
                    // ArrayList. With 3 entries, records holds 3 objects and becomes the adapter's
                    // data.
                    if (optJSONArray == null || optJSONArray.length() != 0) {
                        int index = 0;
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            while (index < length) {
                                // optJSONObject yields null for an entry that is not an object, so
                                // such an entry is added as null.
                                records.add(optJSONArray.optJSONObject(index));
                                index++;
                            }
                        }
                        adapter = getAdapter();
                        list = records;
                    } else {
                        adapter = getAdapter();
                        list = new ArrayList();
                    }
                    adapter.setNewData(list);
                }
            }

        }));
    }

    /**
     * Withdrawal query: the coin, begin time and end time only; unlike the recharge path, a
     * missing "financeList" skips setNewData entirely.
     */
    private final void requestWithdraw() {
        FinanceRepository repository;
        String str = coinInfo;
        String str2 = beginTime;
        String str3 = endTime;
        repository = getTaskHelper();
        addDisposable(repository.getWithdrawRecords(str, str2, str3, new JsonResponseCallback(getHost(), false, 2, null) {

            @Override
            public void onFailure(int code, String message) {
                // The base failure handling runs first, then the refresh spinner is stopped.
                super.onFailure(code, message);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) B2CRecordsActivity.this.getCachedView(ViewIds.swipe_refresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            public void onSuccess(JSONObject jSONObject) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) B2CRecordsActivity.this.getCachedView(ViewIds.swipe_refresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // As in the recharge path, the list is emptied even when no data follows.
                records.clear();
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("financeList");
                    if (optJSONArray != null) {
                        B2cRecordAdapter adapter;
                        ArrayList list;
                        if (optJSONArray.length() != 0) {
                            int index = 0;
                            int length = optJSONArray.length();
                            while (index < length) {
                                records.add(optJSONArray.optJSONObject(index));
                                index++;
                            }
                            adapter = getAdapter();
                            list = records;
                        } else {
                            adapter = getAdapter();
                            list = new ArrayList();
                        }
                        adapter.setNewData(list);
                    }
                }
            }

        }));
    }

    /**
     * The navigation icon finishes the activity, and the collapsing toolbar gets the text colour
     * for both title states and a bold expanded title.
     */
    private final void setupToolbar() {
        setSupportActionBar((Toolbar) getCachedView(ViewIds.toolbar));
        Toolbar toolbar = (Toolbar) getCachedView(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    finish();
                }
            });
        }
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) getCachedView(ViewIds.collapsing_toolbar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color));
        }
        CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) getCachedView(ViewIds.collapsing_toolbar);
        if (collapsingToolbarLayout2 != null) {
            collapsingToolbarLayout2.setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color));
        }
        CollapsingToolbarLayout collapsingToolbarLayout3 = (CollapsingToolbarLayout) getCachedView(ViewIds.collapsing_toolbar);
        if (collapsingToolbarLayout3 != null) {
            collapsingToolbarLayout3.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        }
        CollapsingToolbarLayout collapsingToolbarLayout4 = (CollapsingToolbarLayout) getCachedView(ViewIds.collapsing_toolbar);
        if (collapsingToolbarLayout4 != null) {
            // 80 is Gravity.BOTTOM, which pins the expanded title to the bottom edge.
            collapsingToolbarLayout4.setExpandedTitleGravity(80);
        }

        // The title is the coin followed by the localized record name, for example the coin plus
        // the recharge-record string when recordType is 0; any other type leaves only the coin.
        String titleText = "";

        int type = recordType;
        if (type != 0) {
            if (type == 1) {
                titleText = getString(R.string.b2c_text_withdrawRecord);
            }
        } else {
            titleText = getString(R.string.b2c_text_rechargeRecord);
        }

        CollapsingToolbarLayout collapsingToolbarLayout5 = (CollapsingToolbarLayout) getCachedView(ViewIds.collapsing_toolbar);
        if (collapsingToolbarLayout5 != null) {
            collapsingToolbarLayout5.setTitle(coinInfo + titleText);
        }

        TextView textView = (TextView) getCachedView(ViewIds.tv_amount_title);
        if (textView != null) {
            // The amount column header uses the same 0/1 choice and stays empty for any other
            // type.
            String numText = "";
            int numType = recordType;
            if (numType != 0) {
                if (numType == 1) {
                    numText = getString(R.string.b2c_text_withdrawNum);
                }
            } else {
                String str = getString(R.string.b2c_text_rechargeNum);
                numText = str;
            }
            textView.setText(numText);
        }

    }

    @Override
    public void initView() {
        // The toolbar is set up first, then the filter, refresh and list views are wired, and the
        // first request is issued last.
        setupToolbar();
        ImageView imageView = (ImageView) getCachedView(ViewIds.iv_filter);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    ScreeningPopupWindowView screeningPopupWindowView = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
                    boolean z = true;
                    // 0 is View.VISIBLE, so the popup counts as open only when it exists and is
                    // visible; the click toggles it, and 8 (View.GONE) hides it.
                    if (screeningPopupWindowView == null || screeningPopupWindowView.getVisibility() != 0) {
                        z = false;
                    }
                    if (z) {
                        ScreeningPopupWindowView screeningPopupWindowView2 = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
                        if (screeningPopupWindowView2 != null) {
                            screeningPopupWindowView2.setVisibility(8);
                        }
                    } else {
                        ScreeningPopupWindowView screeningPopupWindowView3 = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
                        if (screeningPopupWindowView3 != null) {
                            screeningPopupWindowView3.setVisibility(View.VISIBLE);
                        }
                        // The popup's own refresh() runs only on the first opening, guarded by
                        // needRefresh.
                        if (isNeedRefresh()) {
                            setNeedRefresh(false);
                            ScreeningPopupWindowView screeningPopupWindowView4 = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
                            if (screeningPopupWindowView4 != null) {
                                screeningPopupWindowView4.refresh();
                            }
                        }
                    }
                }
            });
        }

        ScreeningPopupWindowView screeningPopupWindowView = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
        if (screeningPopupWindowView != null) {
            screeningPopupWindowView.setInitView(5);
        }
        ScreeningPopupWindowView screeningPopupWindowView2 = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
        if (screeningPopupWindowView2 != null) {
            screeningPopupWindowView2.setAssetTopUpListener(new ScreeningPopupWindowView.DateRangeListener() {

                // Stores the chosen range, reloads the current record type with it, then hides the
                // popup; the range persists for later swipes.
                public void onDateRangeSelected(String str, String str2) {
                    beginTime = str;
                    endTime = str2;
                    int type = recordType;
                    if (type != 0) {
                        if (type == 1) {
                            refreshWithdraw(B2CRecordsActivity.this);
                        }
                    } else {
                        refreshRecharge(B2CRecordsActivity.this);
                    }
                    ScreeningPopupWindowView screeningPopupWindowView = (ScreeningPopupWindowView) getCachedView(ViewIds.screening_view);
                    if (screeningPopupWindowView != null) {
                        screeningPopupWindowView.setVisibility(8);
                    }
                }

            });
        }


        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipe_refresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public final void onRefresh() {
                    // A swipe reloads with the current date range, dispatched on recordType like
                    // every other request.
                    resetPage(1);
                    setLoading(true);
                    int type = recordType;
                    if (type != 0) {
                        if (type == 1) {
                            refreshWithdraw(B2CRecordsActivity.this);
                        }
                    } else {
                        refreshRecharge(B2CRecordsActivity.this);
                    }
                }

            });
        }

        // A vertical LinearLayoutManager is attached before the adapter.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getHost()));
        }

        B2cRecordAdapter adapter = this.adapter;
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.recycler_view);
        if (recyclerView2 != null) {
            // The adapter is bound first and then given its empty-view layout before being set on
            // the RecyclerView.
            adapter.bindToRecyclerView(recyclerView2);
            this.adapter.setEmptyView(R.layout.ly_empty_withdraw_address);
            RecyclerView recyclerView3 = (RecyclerView) getCachedView(ViewIds.recycler_view);
            if (recyclerView3 != null) {
                recyclerView3.setAdapter(this.adapter);
            }

            // The first load happens only when the recycler view was found, since the request sits
            // inside that null check.
            int type = recordType;
            if (type != 0) {
                if (type == 1) {
                    requestWithdraw();
                }
            } else {
                requestRecharge();
            }
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        // The base class's onInit runs first, then all view setup and the first request; calling
        // onInit again repeats both.
        super.onInit(bundle);
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_b2_crecords;
    }

    /**
     * Map from view id to View, created lazily on the first lookup.
     */
    private HashMap cachedViews;

    /**
     * The first lookup of an id calls findViewById and stores the result. A null result is stored
     * too, but get then returns null, so a later call searches again rather than reusing it.
     */
    public View getCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            cachedViews.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * The response callbacks fetch the adapter through this getter.
     */
    public final B2cRecordAdapter getAdapter() {
        return adapter;
    }

    public final ArrayList<JSONObject> getRecords() {
        return records;
    }

    /**
     * Read by the filter click to decide whether the popup needs its one-time refresh.
     */
    public final boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Setting a time only stores it; the next recharge or withdrawal request picks it up.
     */
    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public final void resetPage(int page) {
    }

    public final void setLoading(boolean loading) {
    }

    /**
     * Like setEndTime, this only stores the value for the next request.
     */
    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}
