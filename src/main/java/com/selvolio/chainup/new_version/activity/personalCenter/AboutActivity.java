/*
 * Shows an about screen: a list with a feedback row, a version row and rows fetched from the
 * server, plus a button that checks for app updates. onInit runs initView and then loadData. Both
 * work on the shared aboutItems list and the adapter built from it, and views are looked up
 * through the memoizing findCachedView.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import com.selvolio.chainup.util.VersionUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.bean.AboutUSBean;
import com.selvolio.chainup.flutter.FlutterMainActivity;
import com.selvolio.chainup.flutter.RouteChannelHandler;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.adapter.AboutAdapter;
import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.util.AppUpdateUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class AboutActivity extends BaseActivity {

    /**
     * Handed to the adapter at construction. loadData changes this same list and then calls
     * notifyDataSetChanged to refresh the screen.
     */
    private ArrayList<AboutUSBean> aboutItems = new ArrayList<>();

    private AboutAdapter adapter = new AboutAdapter(aboutItems);

    //region 初始化View以及点击事件
    @Override
    public void initView() {
        ((CommonlyUsedButton) findCachedView(ViewIds.actionButton)).setEnable(true);
        CommonlyUsedButton commonlyUsedButton = ((CommonlyUsedButton) findCachedView(ViewIds.actionButton));
        commonlyUsedButton.setListener(new CommonlyUsedButton.ButtonClickListener() {
            @Override
            public void onClick() {
                // The update check is handed the host from getHost(), not this activity directly.
                AppUpdateUtil.checkUpdate(getHost());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView about_list = (RecyclerView) findCachedView (ViewIds.aboutList);
        if (about_list != null) {
            about_list.setLayoutManager (linearLayoutManager);
        }
        about_list = (RecyclerView) findCachedView (ViewIds.aboutList);
        if (about_list != null) {
            about_list.setAdapter (adapter);
        }

        // Only position 0 reacts, and it relies on loadData putting the feedback row at index 0.
        // Taps on the version row or on server rows do nothing.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter helper, View view, final int position) {
                // the first item is the feedback entry
                if (position == 0) {
                    DialogUtils.Companion.showFeedWarnDialog(AboutActivity.this, new DialogUtils.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // The route is pushed before the Flutter host activity is started.
                            // This happens only on confirm, and cancel leaves the screen as it is.
                            RouteChannelHandler.pushRoute("/feed_back");
                            startActivity(new Intent(AboutActivity.this, FlutterMainActivity.class));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }
    //endregion

    //region 请求数据
    @Override
    public void loadData() {
        super.loadData();
        // Fixed indices keep feedback at 0 and the version code at 1. Server rows are appended
        // after them, so three fetched items land at positions 2 to 4.
        aboutItems.add(0,new AboutUSBean(getString(R.string.about_feed_back)));
        aboutItems.add(1,new AboutUSBean(getString(R.string.common_text_versionCode), String.valueOf(VersionUtil.getVersionCode())));
        adapter.notifyDataSetChanged();

        // Both the error and the success callbacks dismiss this dialog, so it closes whichever way
        // the request ends.
        showLoadingDialog();

        // The request runs on the io scheduler, and results are observed on the main thread
        // because the callbacks touch the dialog and the adapter.
        ApiService.ApiClient.getInstance()
                .getAboutUsList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<ArrayList<AboutUSBean>>() {
                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code,msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onHandleSuccess(ArrayList<AboutUSBean> arrayList) {
                        dismissLoadingDialog();
                        // A null body still dismisses the dialog above and keeps the two local
                        // rows on screen.
                        if (arrayList == null) {
                            return;
                        }

                        aboutItems.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                    }

                });

    }

    //endregion

    //region 设置布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    public AboutActivity() {
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // initView runs first so the list already has its layout manager and adapter when loadData
        // adds rows.
        super.onInit(savedInstanceState);
        initView();
        loadData();
    }

    /**
     * Returns the same adapter instance the list displays, not a copy.
     */
    public final AboutAdapter getAboutAdapter() {
        return adapter;
    }

    /**
     * Returns the live backing list, so changes made through it reach the adapter only after a
     * notifyDataSetChanged call.
     */
    public final ArrayList<AboutUSBean> getAboutItems() {
        return aboutItems;
    }

    //region 绑定控件
    private HashMap viewCache;

    /**
     * Lookups are memoized by resource id, and the map is created on first use. A stored null
     * reads the same as a missing key, so an id with no view triggers findViewById again on every
     * call.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cacheView = (View) viewCache.get(resId);
        if (cacheView == null) {
            cacheView = findViewById(resId);
            viewCache.put(resId, cacheView);
        }
        return cacheView;
    }
}
