/*
 * Shows the saved withdrawal addresses for one symbol and returns the tapped one to the caller.
 * Launcher starts the screen for a result, passing the symbol and a display symbol, which onCreate
 * reads. Each onResume fetches addresses when the user is logged in, rewires the title bar and
 * builds a fresh adapter over addressList. Tapping a row returns that address with RESULT_OK. A
 * long press starts the AddressLongClickListener, DeleteConfirmListener and DeleteRequestCallback
 * chain, which indexes addressList by position and sets changed, so leaving afterwards also
 * returns RESULT_OK.
 */
package com.selvolio.chainup.new_version.activity.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.bean.address.AddressBean;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.activity.BooleanCallback;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.new_version.view.PersonalCenterView;
import com.selvolio.chainup.adapter.WithdrawAddressAdapter;
import com.selvolio.chainup.util.NoticeUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

public final class WithdrawAddressActivity extends NewBaseActivity {
    /**
     * Static launcher that callers use to open this screen.
     */
    public static final Launcher Companion = new Launcher(null);
    private HashMap _$_findViewCache;
    /**
     * Assigned in initRecyclerView; getAdapter throws if it is read before then.
     */
    public WithdrawAddressAdapter adapter;
    /**
     * Set by the delete callback and checked on back and on the title bar's finish.
     */
    private boolean changed;
    private String symbol = "";
    private String showSymbol = "";
    /**
     * An empty immutable list until the first successful load. Rows are read by adapter position,
     * so it must match the adapter's order.
     */
    private List<AddressBean.Address> addressList = CollectionsKt.emptyList();

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only str2 is null-checked; a null str arrives as a missing extra, which onCreate turns
         * into "".
         */
        public final void start(Activity activity, String str, String str2) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(str2, "showSymbol");
            Intent intent = new Intent(activity, WithdrawAddressActivity.class);
            intent.putExtra("Symbol", str);
            intent.putExtra("showSymbol", str2);
            // Started for a result with request code 2088. The caller gets RESULT_OK, with an
            // "address" extra when a row was tapped.
            activity.startActivityForResult(intent, 2088);
        }
    }

    /**
     * Called on every resume, so each resume creates a new adapter over the current addressList
     * and reattaches it and its listeners.
     */
    private final void initRecyclerView() {
        this.adapter = new WithdrawAddressAdapter(this.addressList);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_address);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        WithdrawAddressAdapter withdrawAddressAdapter = this.adapter;
        if (withdrawAddressAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.rv_address);
        // If rv_address is absent, the adapter is still created but never bound and gets no empty
        // view or listeners.
        if (recyclerView2 != null) {
            withdrawAddressAdapter.bindToRecyclerView(recyclerView2);
            WithdrawAddressAdapter withdrawAddressAdapter2 = this.adapter;
            if (withdrawAddressAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            withdrawAddressAdapter2.setEmptyView(R.layout.ly_empty_withdraw_address);
            RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.rv_address);
            if (recyclerView3 != null) {
                WithdrawAddressAdapter withdrawAddressAdapter3 = this.adapter;
                if (withdrawAddressAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                recyclerView3.setAdapter(withdrawAddressAdapter3);
            }
            WithdrawAddressAdapter withdrawAddressAdapter4 = this.adapter;
            if (withdrawAddressAdapter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            withdrawAddressAdapter4.setOnItemLongClickListener(new AddressLongClickListener(this));
            WithdrawAddressAdapter withdrawAddressAdapter5 = this.adapter;
            if (withdrawAddressAdapter5 != null) {
                withdrawAddressAdapter5.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                        Intent intent = new Intent();
                        // Returns the tapped row's address as a Parcelable extra with RESULT_OK
                        // (-1), then closes the screen.
                        intent.putExtra("address", (Parcelable) WithdrawAddressActivity.this.getAddressList().get(position));
                        WithdrawAddressActivity.this.setResult(-1, intent);
                        WithdrawAddressActivity.this.finish();
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Fetches the addresses for a symbol. observeOn posts the result to the main looper, so the
     * callback cannot run before onResume returns. This means the adapter from initRecyclerView
     * exists by then, even though it is built after this call.
     */
    private final void loadAddresses(String str) {
        ApiService.Companion.getInstance().getWithdrawAddresses(str).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<AddressBean>() {

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                Window window = WithdrawAddressActivity.this.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, msg, false);
            }

            @Override
            protected void onSuccess(AddressBean bean) {
                // A null bean or list leaves addressList unchanged, but the adapter still receives
                // the null list.
                List<AddressBean.Address> list = bean != null ? bean.getAddressList() : null;
                if (list != null) {
                    WithdrawAddressActivity.this.setAddressList(list);
                }
                WithdrawAddressActivity.this.getAdapter().setNewData(list);
            }
        });
    }

    /**
     * Same per-id view caching as in the payment screen; a missing view is looked up again on
     * every call.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    public final WithdrawAddressAdapter getAdapter() {
        WithdrawAddressAdapter withdrawAddressAdapter = this.adapter;
        if (withdrawAddressAdapter != null) {
            return withdrawAddressAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public final List<AddressBean.Address> getAddressList() {
        return this.addressList;
    }

    public final boolean getChanged() {
        return this.changed;
    }

    /** Set when an address is deleted: going back then tells the caller to reload its addresses. */
    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final String getShowSymbol() {
        return this.showSymbol;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdraw_address);
        bindActivity(this);
        String stringExtra = getIntent().getStringExtra("Symbol");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.symbol = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("showSymbol");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.showSymbol = stringExtra2;
        setStateCallback(new BooleanCallback() {

            @Override
            public void onResult(boolean z) {
                ((PersonalCenterView) WithdrawAddressActivity.this._$_findCachedViewById(ViewIds.title_layout)).updateState(z);
            }
        });
    }

    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        // 4 is the back key
        if (i2 == 4 && this.changed) {
            // With a pending change, back returns RESULT_OK with an empty intent and finishes. The
            // key event still goes to the superclass afterwards.
            setResult(-1, new Intent());
            finish();
        }
        return super.onKeyDown(i2, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserDataService userDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
        if (userDataService.isLoggedIn()) {
            loadAddresses(this.symbol);
        }
        initListeners();
        initRecyclerView();
    }

    /**
     * Kotlin's null check rejects a null list here.
     */
    public final void setAddressList(List<AddressBean.Address> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.addressList = list;
    }

    /**
     * The right button opens the add-address screen with the same symbol pair. The finish listener
     * sets RESULT_OK only when changed is set; otherwise it closes without setting a result.
     */
    private final void initListeners() {
        PersonalCenterView personalCenterView = (PersonalCenterView) _$_findCachedViewById(ViewIds.title_layout);
        if (personalCenterView != null) {
            personalCenterView.setListener(new PersonalCenterView.ActionListener() {

                @Override
                public void onRightClick() {
                    NewVersionAddAddressActivity.Companion.start(WithdrawAddressActivity.this, WithdrawAddressActivity.this.getSymbol(), WithdrawAddressActivity.this.getShowSymbol());
                }

                @Override
                public void onLeftClick() {
                }

                @Override
                public void onTitleClick() {
                }

                @Override
                public void onSubTitleClick() {
                }
            });
        }
        PersonalCenterView personalCenterView2 = (PersonalCenterView) _$_findCachedViewById(ViewIds.title_layout);
        if (personalCenterView2 != null) {
            personalCenterView2.setFinishListener(new PersonalCenterView.FinishListener() {

                @Override
                public void onFinish() {
                    if (WithdrawAddressActivity.this.getChanged()) {
                        WithdrawAddressActivity.this.setResult(-1, new Intent());
                    }
                    WithdrawAddressActivity.this.finish();
                }
            });
        }
    }
}
