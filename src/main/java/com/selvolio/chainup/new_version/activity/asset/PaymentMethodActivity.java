/*
 * Lists the user's payment methods and lets the user unbind one with a long press. On each resume
 * while logged in, loadPayments fetches the methods and rebuilds three caches from them: the raw
 * JSON rows, their "payment" names and the ids of rows whose isOpen is 1. The title bar's right
 * button passes the names to the change-payment screen. The long-press handler uses the caches to
 * refuse unbinding the last method or the last open one. Otherwise it asks for confirmation and
 * calls requestUnbind, which on success removes the row locally and rebuilds the names and ids the
 * same way.
 */
package com.selvolio.chainup.new_version.activity.asset;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.activity.OTCChangePaymentActivity;
import com.selvolio.chainup.new_version.view.PersonalCenterView;
import com.selvolio.chainup.sign.request.RequestHelper;
import com.selvolio.chainup.adapter.OtcPaymentAdapter;
import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.util.LocaleUtils;
import com.selvolio.chainup.util.NoticeUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/otc/PaymentMethodActivity")
public final class PaymentMethodActivity extends BaseActivity {
    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private HashMap viewCache;
    private ArrayList<JSONObject> adapterList = new ArrayList<>();
    /**
     * The adapter starts empty; loadPayments later hands it paymentList through updateDatas and
     * setNewData.
     */
    private OtcPaymentAdapter adapter = new OtcPaymentAdapter(adapterList);

    /**
     * The "payment" value of each row, in list order; passed to the change-payment screen.
     */
    private ArrayList<String> paymentNames = new ArrayList<>();

    /**
     * Long-press positions index into this list, so it must stay in the order the adapter
     * displays.
     */
    private ArrayList<JSONObject> paymentList = new ArrayList<>();

    /**
     * Ids of rows whose isOpen is 1; used to stop the user from unbinding the only open method.
     */
    private ArrayList<Integer> openPaymentIds = new ArrayList<>();

    /**
     * Static entry point the confirm listener uses to reach the private requestUnbind.
     */
    public static final void unbind(PaymentMethodActivity activity, int position, String str, String str2) {
        activity.requestUnbind(position, str, str2);
    }

    /**
     * Fetches the method list and replaces all three caches. Each list is cleared before it is
     * refilled, so repeated resumes do not duplicate entries.
     */
    private final void loadPayments() {
        addDisposable(getViewStateHelper().getPaymentMethods(null, new JsonResponseCallback(this, false, 2, null) {

            @Override
            public void onJsonSuccess(JSONObject jSONObject) {
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                PaymentMethodActivity.this.getPaymentList().clear();
                JSONArray optJSONArray = jSONObject.optJSONArray("data");
                int length = optJSONArray.length();
                // Rows are copied in server order, which fixes the positions that the adapter and
                // the long-press handler share.
                for (int i2 = 0; i2 < length; i2++) {
                    PaymentMethodActivity.this.getPaymentList().add(optJSONArray.optJSONObject(i2));
                }
                PaymentMethodActivity.this.getPaymentNames().clear();
                PaymentMethodActivity.this.getOpenPaymentIds().clear();
                for (JSONObject jSONObject2 : PaymentMethodActivity.this.getPaymentList()) {
                    if (jSONObject2.optString("payment") != null) {
                        PaymentMethodActivity.this.getPaymentNames().add(jSONObject2.optString("payment"));
                    }
                    // Example: rows {id 7, isOpen 1} and {id 9, isOpen 0} give openPaymentIds [7].
                    if (jSONObject2.optInt("isOpen") == 1) {
                        PaymentMethodActivity.this.getOpenPaymentIds().add(Integer.valueOf(jSONObject2.optInt("id")));
                    }
                }
                PaymentMethodActivity.this.getAdapter().updateDatas(PaymentMethodActivity.this.getPaymentList());
                PaymentMethodActivity.this.getAdapter().setNewData(PaymentMethodActivity.this.getPaymentList());
            }
        }));
    }

    /**
     * Unbinds the method at the given position, forwarding str and str2 to deletePayment. The
     * confirm dialog passes empty strings for both.
     */
    private final void requestUnbind(final int position, String str, String str2) {
        // The id is read as a string from the row at position, so that position must still be
        // valid in paymentList when this runs.
        String optString = this.paymentList.get(position).optString("id");
        ApiService apiService = ApiService.Companion.getInstance();
        Intrinsics.checkNotNullExpressionValue(optString, "id");
        // The request runs on the IO scheduler, and its callbacks run on the Android main thread,
        // where the lists and views are changed.
        apiService.deletePayment(optString, str, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<Object>() {

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                Window window = PaymentMethodActivity.this.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, msg, false);
            }

            @Override
            protected void onSuccess(Object obj) {
                // Removes the row captured by the long press without refetching, then rebuilds
                // names and open ids from the remaining rows.
                PaymentMethodActivity.this.getPaymentList().remove(position);
                PaymentMethodActivity.this.getPaymentNames().clear();
                PaymentMethodActivity.this.getOpenPaymentIds().clear();
                for (JSONObject jSONObject : PaymentMethodActivity.this.getPaymentList()) {
                    PaymentMethodActivity.this.getPaymentNames().add(jSONObject.optString("payment"));
                    if (jSONObject.optInt("isOpen") == 1) {
                        PaymentMethodActivity.this.getOpenPaymentIds().add(Integer.valueOf(jSONObject.optInt("id")));
                    }
                }
                PaymentMethodActivity.this.getAdapter().updateDatas(PaymentMethodActivity.this.getPaymentList());
                PaymentMethodActivity.this.getAdapter().setNewData(PaymentMethodActivity.this.getPaymentList());
                Window window = PaymentMethodActivity.this.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null,
                        PaymentMethodActivity.this.getString(R.string.otc_tip_paymentDeactiveSuccess), true);
            }
        });
    }

    /**
     * Wires the title bar's right button to the change-payment screen and sets up the list with
     * its long-press unbind rules.
     */
    @Override
    public void initView() {
        ((PersonalCenterView) findViewCached(ViewIds.title_layout)).setListener(new PersonalCenterView.ActionListener() {

            @Override
            public void onRightClick() {
                // Opens the change-payment screen only when LocaleUtils.check passes for the host,
                // passing the current names.
                if (LocaleUtils.check(getHost())) {
                    OTCChangePaymentActivity.Companion.start(getHost(), PaymentMethodActivity.this.getPaymentNames());
                }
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
        // Three lookups use the same id; after the first, findViewCached returns the stored view.
        int i2 = ViewIds.rv_payment;
        RecyclerView recyclerView = (RecyclerView) findViewCached(i2);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_payment");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(i2);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_payment");
        recyclerView2.setAdapter(this.adapter);
        this.adapter.bindToRecyclerView((RecyclerView) findViewCached(i2));
        // Shown when the adapter has no rows.
        this.adapter.setEmptyView(R.layout.ly_empty_withdraw_address);
        this.adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public final boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, final int position) {
                View view2 = null;
                // A user with exactly one method may not unbind it; a message explains why and the
                // press is consumed.
                if (PaymentMethodActivity.this.getPaymentList().size() == 1) {
                    Window window = PaymentMethodActivity.this.getWindow();
                    if (window != null) {
                        view2 = window.getDecorView();
                    }
                    NoticeUtil.showMessage(view2, PaymentMethodActivity.this.getString(R.string.otc_tip_paymentLimitError), false);
                    return true;
                } else if (PaymentMethodActivity.this.getOpenPaymentIds().size() == 1
                        && PaymentMethodActivity.this.getOpenPaymentIds().contains(Integer.valueOf(PaymentMethodActivity.this.getPaymentList().get(position).optInt("id")))) {
                    // Reached when exactly one method is open and the pressed row is that one.
                    // Example: with open ids [7], pressing the row with id 7 is refused, while the
                    // row with id 9 goes on to the dialog.
                    Window window2 = PaymentMethodActivity.this.getWindow();
                    if (window2 != null) {
                        view2 = window2.getDecorView();
                    }
                    NoticeUtil.showMessage(view2, PaymentMethodActivity.this.getString(R.string.otc_tip_paymentLimitActiveError), false);
                    return true;
                } else {
                    DialogUtils.Companion companion = DialogUtils.Companion;
                    Activity paymentMethodActivity = PaymentMethodActivity.this;
                    String string = paymentMethodActivity.getString(R.string.payMethod_tip_reconfirmUnbinding);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.payMe\u2026d_tip_reconfirmUnbinding)");
                    // Confirming unbinds the pressed position with empty strings for both extra
                    // arguments.
                    DialogUtils.ConfirmListener confirmListener = new DialogUtils.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            PaymentMethodActivity.unbind(PaymentMethodActivity.this, position, "", "");
                        }
                    };
                    String string2 = PaymentMethodActivity.this.getString(R.string.payMethod_text_unbinding);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.payMethod_text_unbinding)");
                    companion.showConfirmDialog(paymentMethodActivity, string, confirmListener, "", string2, "", null);
                    return true;
                }
            }
        });
    }

    /**
     * onInit only builds the views; data loading is left to onResume.
     */
    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_method;
    }

    /**
     * Memoizes findViewById by id. A null result is stored but reads back as null, so a missing
     * view is looked up again on every call.
     */
    public View findViewCached(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return (View) view;
    }


    public final OtcPaymentAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * These getters return the live lists, so changes made through them change the caches
     * directly.
     */
    public final ArrayList<Integer> getOpenPaymentIds() {
        return this.openPaymentIds;
    }

    public final ArrayList<JSONObject> getPaymentList() {
        return this.paymentList;
    }

    public final ArrayList<String> getPaymentNames() {
        return this.paymentNames;
    }


    /**
     * Refetches every time the screen comes back to the foreground. When the user is logged out,
     * the rows already shown stay as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserDataService userDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
        if (userDataService.isLoggedIn()) {
            loadPayments();
        }
    }
}
