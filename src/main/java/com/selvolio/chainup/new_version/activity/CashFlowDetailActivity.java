/*
 * Shows the details of one cash-flow record and lets the user cancel a pending withdrawal. Callers
 * hand data over through two static MutableLiveData holders, reached through Launcher, and then
 * start the activity. onInit observes both holders for the activity's lifecycle. The scene
 * observer stores the scene key and sets the scene label, and the finance observer passes the
 * record to bindFinance. bindFinance reads that key to pick which rows to show, so the scene must
 * arrive first or the record is laid out as neither deposit nor withdraw. The cancel button opens
 * a confirm dialog whose callback calls cancelWithdraw, which closes the screen on success.
 */
package com.selvolio.chainup.new_version.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.bean.fund.CashFlowBean;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.bean.CashFlowSceneBean;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.ClipboardUtil;
import com.selvolio.chainup.util.DateUtil;
import com.selvolio.chainup.util.NoticeUtil;
import com.selvolio.chainup.util.ToastUtils;
import com.selvolio.chainup.dialog2.DialogUtils;

import java.util.HashMap;

public final class CashFlowDetailActivity extends BaseActivity {
    /**
     * Shared entry point. Its constructor is private, so this instance is the only one.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Static, so a value set before the activity starts is still held when onInit begins observing
     * it, and it is shared by every instance of the screen.
     */
    private static MutableLiveData<CashFlowSceneBean.Scene> sceneLiveData = new MutableLiveData<>();
    private static MutableLiveData<CashFlowBean.Finance> financeLiveData = new MutableLiveData<>();
    /**
     * Assigned to the activity itself in onInit and read by CancelListener through getContext, so
     * it stays null until onInit runs.
     */
    public Context context;
    /**
     * Created lazily by findCachedView and keyed by view id, with the view as the value.
     */
    private HashMap viewCache;
    /**
     * Empty until the scene observer runs, and compared with "deposit" and "withdraw" in
     * bindFinance. Any other value, including this empty default, takes the layout that hides most
     * rows.
     */
    private String sceneKey = "";

    /**
     * Asks for confirmation before cancelling the withdrawal.
     */
    public static final class CancelListener implements CommonlyUsedButton.ButtonClickListener {
        /**
         * The record bound when the listener was made, which may be null. Its id is what gets
         * cancelled.
         */
        final CashFlowBean.Finance $finance;
        final CashFlowDetailActivity this$0;

        /**
         * Runs only when the user accepts the dialog, and reaches the activity through the
         * enclosing listener.
         */
        public static final class ConfirmCallback implements DialogUtils.ConfirmListener {
            final CancelListener this$0;

            ConfirmCallback(CancelListener cancelListener) {
                this.this$0 = cancelListener;
            }

            @Override
            public void onConfirm() {
                CashFlowDetailActivity cashFlowDetailActivity = this.this$0.this$0;
                CashFlowBean.Finance finance = this.this$0.$finance;
                // The numeric id is boxed and turned into a string, so id 42 is sent as "42".
                cashFlowDetailActivity.cancelWithdraw(String.valueOf(finance != null ? Integer.valueOf(finance.getId()) : null));
            }
        }

        CancelListener(CashFlowDetailActivity cashFlowDetailActivity, CashFlowBean.Finance finance) {
            this.this$0 = cashFlowDetailActivity;
            this.$finance = finance;
        }

        @Override
        public void onClick() {
            DialogUtils.Companion companion = DialogUtils.Companion;
            Context context = this.this$0.getContext();
            String string = this.this$0.getString(R.string.withdraw_tip_confirmCancelWithdraw);
            // The three empty strings and the null are passed through to the dialog as given, and
            // only the message text is set here.
            companion.showConfirmDialog(context, string, new ConfirmCallback(this), "", "", "", null);
        }
    }

    /**
     * Sends the cancel request for the given id. The network call runs on an io scheduler and its
     * callbacks on the main thread, so the toast and finish can touch the UI.
     */
    private final void cancelWithdraw(String str) {
        ApiService.ApiClient.getInstance().cancelWithdraw(str).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<Object>() {
            @Override
            protected void onHandleError(String str2) {
                super.onHandleError(str2);
                // Calls the base handler first, then shows the returned message as a failure
                // toast.
                ToastUtils.showToast(false, str2);
            }

            @Override
            protected void onHandleSuccess(Object obj) {
                // On success, confirms with a toast and closes the detail screen, since the shown
                // status is no longer current.
                ToastUtils.showToast(true, CashFlowDetailActivity.this.getString(R.string.withdraw_tip_didCancelWithdraw));
                CashFlowDetailActivity.this.finish();
            }
        });
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i2) {
        // The map is built on first use, so it is null only until the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        // A null result is stored too, but get then returns null again, so a missing id is looked
        // up with findViewById on every call.
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    /**
     * Null until onInit has run.
     */
    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashflow_detail;
    }

    /**
     * Fills every row from one record, and each field read checks for a null record. Visibility
     * values follow Android's constants: 0 is VISIBLE and 8 is GONE.
     */
    @SuppressLint("SetTextI18n")
    public final void bindFinance(final CashFlowBean.Finance finance) {
        String txid;
        String addressTo;
        // One precision is used for both the amount and the fee.
        int precision = CoinManager.getCoinPrecision(finance != null ? finance.getCoinSymbol() : null);
        TextView textView = (TextView) findCachedView(ViewIds.tv_amount);
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // toPlainString keeps the scaled amount out of exponent notation. The coin's display
            // name is appended after a space.
            sb.append(BigDecimalUtils.scale(finance != null ? finance.getAmount() : null, precision).toPlainString());
            sb.append(' ');
            String coinSymbol;
            // A null record or symbol becomes an empty symbol before the display name is looked
            // up.
            if (finance == null || (coinSymbol = finance.getCoinSymbol()) == null) {
                coinSymbol = "";
            }
            sb.append(CoinManager.getShowName(coinSymbol));
            textView.setText(sb.toString());
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.tv_status);
        if (textView2 != null) {
            textView2.setText(finance != null ? finance.getStatusText() : null);
        }
        TextView textView3 = (TextView) findCachedView(ViewIds.tv_create_time);
        if (textView3 != null) {
            textView3.setText(String.valueOf(finance != null ? finance.getCreateTime() : null));
        }
        TextView textView4 = (TextView) findCachedView(ViewIds.tv_address);
        if (textView4 != null) {
            // An empty or null address is shown as "--".
            if (TextUtils.isEmpty(finance != null ? finance.getAddressTo() : null)) {
                addressTo = "--";
            } else {
                addressTo = finance != null ? finance.getAddressTo() : null;
            }
            textView4.setText(addressTo);
        }
        TextView textView5 = (TextView) findCachedView(ViewIds.tv_address_title);
        if (textView5 != null) {
            textView5.setText(getString(R.string.subtitle_name));
        }
        TextView textView6 = (TextView) findCachedView(ViewIds.tv_label);
        if (textView6 != null) {
            textView6.setText(finance != null ? finance.getLabel() : null);
        }
        // The cancel button is shown only for a withdraw record with status 0. For example,
        // sceneKey "deposit" with status 0 hides it.
        if ("withdraw".equals(this.sceneKey) && finance != null && finance.getStatus() == 0) {
            CommonlyUsedButton commonlyUsedButton = (CommonlyUsedButton) findCachedView(ViewIds.btn_cancel);
            if (commonlyUsedButton != null) {
                commonlyUsedButton.setVisibility(0);
            }
        } else {
            CommonlyUsedButton commonlyUsedButton2 = (CommonlyUsedButton) findCachedView(ViewIds.btn_cancel);
            if (commonlyUsedButton2 != null) {
                commonlyUsedButton2.setVisibility(8);
            }
        }
        // The copy icon is shown only when there is an address to copy.
        if (TextUtils.isEmpty(finance != null ? finance.getAddressTo() : null)) {
            ImageView imageView = (ImageView) findCachedView(ViewIds.iv_copy_address);
            if (imageView != null) {
                imageView.setVisibility(8);
            }
        } else {
            ImageView imageView2 = (ImageView) findCachedView(ViewIds.iv_copy_address);
            if (imageView2 != null) {
                imageView2.setVisibility(0);
            }
        }
        ImageView imageView3 = (ImageView) findCachedView(ViewIds.iv_copy_address);
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ClipboardUtil clipboardUtil = ClipboardUtil.INSTANCE;
                    // The click reads the address from the captured record at click time, and null
                    // becomes an empty string.
                    CashFlowBean.Finance finance2 = finance;
                    String addressTo2 = finance2 != null ? finance2.getAddressTo() : null;
                    if (addressTo2 == null) {
                        addressTo2 = "";
                    }
                    clipboardUtil.copyToClipboard(addressTo2);
                    NoticeUtil noticeUtil = NoticeUtil.INSTANCE;
                    Window window = CashFlowDetailActivity.this.getWindow();
                    NoticeUtil.showMessage$default(noticeUtil, window != null ? window.getDecorView() : null, CashFlowDetailActivity.this.getString(R.string.common_tip_copySuccess), false, 4, null);
                }
            });
        }
        // From here, the rows differ by scene: deposit, withdraw, or anything else.
        if ("deposit".equals(this.sceneKey)) {
            if (TextUtils.isEmpty(finance != null ? finance.getWalletTime() : null)) {
                TextView textView7 = (TextView) findCachedView(ViewIds.tv_wallet_time);
                if (textView7 != null) {
                    textView7.setText("--");
                }
            } else {
                // walletTime must be a numeric string here. It is parsed to a long and formatted
                // as "yyyy-MM-dd HH:mm:ss".
                long parseLong = Long.parseLong(finance != null ? finance.getWalletTime() : null);
                TextView textView8 = (TextView) findCachedView(ViewIds.tv_wallet_time);
                if (textView8 != null) {
                    textView8.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", parseLong));
                }
            }
            TextView textView9 = (TextView) findCachedView(ViewIds.tv_confirm_desc);
            if (textView9 != null) {
                textView9.setText(finance != null ? finance.getConfirmDesc() : null);
            }
            TextView textView10 = (TextView) findCachedView(ViewIds.tv_fee);
            if (textView10 != null) {
                textView10.setVisibility(8);
            }
            TextView textView11 = (TextView) findCachedView(ViewIds.tv_fee_title);
            if (textView11 != null) {
                textView11.setVisibility(8);
            }
            // The label text set above is hidden for deposits, along with the fee rows and the
            // divider.
            TextView textView12 = (TextView) findCachedView(ViewIds.tv_label);
            if (textView12 != null) {
                textView12.setVisibility(8);
            }
            TextView textView13 = (TextView) findCachedView(ViewIds.tv_label_title);
            if (textView13 != null) {
                textView13.setVisibility(8);
            }
            View findCachedView = findCachedView(ViewIds.v_divider);
            if (findCachedView != null) {
                findCachedView.setVisibility(8);
            }
            TextView textView14 = (TextView) findCachedView(ViewIds.tv_txid);
            if (textView14 != null) {
                if (TextUtils.isEmpty(finance != null ? finance.getTxid() : null)) {
                    txid = "--";
                } else {
                    txid = finance != null ? finance.getTxid() : null;
                }
                textView14.setText(txid);
            }
        } else if ("withdraw".equals(this.sceneKey)) {
            // Same wallet-time handling as the deposit branch, with "--" when the value is empty.
            if (!TextUtils.isEmpty(finance != null ? finance.getWalletTime() : null)) {
                long parseLong2 = Long.parseLong(finance != null ? finance.getWalletTime() : null);
                TextView textView15 = (TextView) findCachedView(ViewIds.tv_wallet_time);
                if (textView15 != null) {
                    textView15.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", parseLong2));
                }
            } else {
                TextView textView16 = (TextView) findCachedView(ViewIds.tv_wallet_time);
                if (textView16 != null) {
                    textView16.setText("--");
                }
            }
            TextView textView17 = (TextView) findCachedView(ViewIds.tv_txid);
            if (textView17 != null) {
                if (TextUtils.isEmpty(finance != null ? finance.getTxid() : null)) {
                    txid = "--";
                } else {
                    txid = finance != null ? finance.getTxid() : null;
                }
                textView17.setText(txid);
            }
            TextView textView18 = (TextView) findCachedView(ViewIds.tv_fee);
            if (textView18 != null) {
                StringBuilder sb2 = new StringBuilder();
                // The fee is a double converted with String.valueOf before scaling to the coin
                // precision. It is followed by getSymbol, not the display name used for the
                // amount.
                sb2.append(BigDecimalUtils.scale(String.valueOf(finance != null ? Double.valueOf(finance.getFee()) : null), precision).toPlainString());
                sb2.append(' ');
                sb2.append(finance != null ? finance.getSymbol() : null);
                textView18.setText(sb2.toString());
            }
            // Withdrawals show fee and txid but hide the confirmation rows.
            TextView textView19 = (TextView) findCachedView(ViewIds.tv_confirm_title);
            if (textView19 != null) {
                textView19.setVisibility(8);
            }
            TextView textView20 = (TextView) findCachedView(ViewIds.tv_confirm_desc);
            if (textView20 != null) {
                textView20.setVisibility(8);
            }
        } else {
            // For any other scene key, every row except amount, status, create time and scene is
            // hidden, including both copy icons.
            TextView textView21 = (TextView) findCachedView(ViewIds.tv_txid_title);
            if (textView21 != null) {
                textView21.setVisibility(8);
            }
            TextView textView22 = (TextView) findCachedView(ViewIds.tv_confirm_title);
            if (textView22 != null) {
                textView22.setVisibility(8);
            }
            TextView textView23 = (TextView) findCachedView(ViewIds.tv_confirm_desc);
            if (textView23 != null) {
                textView23.setVisibility(8);
            }
            TextView textView24 = (TextView) findCachedView(ViewIds.tv_fee);
            if (textView24 != null) {
                textView24.setVisibility(8);
            }
            TextView textView25 = (TextView) findCachedView(ViewIds.tv_fee_title);
            if (textView25 != null) {
                textView25.setVisibility(8);
            }
            TextView textView26 = (TextView) findCachedView(ViewIds.tv_label);
            if (textView26 != null) {
                textView26.setVisibility(8);
            }
            TextView textView27 = (TextView) findCachedView(ViewIds.tv_label_title);
            if (textView27 != null) {
                textView27.setVisibility(8);
            }
            TextView textView28 = (TextView) findCachedView(ViewIds.tv_txid);
            if (textView28 != null) {
                textView28.setVisibility(8);
            }
            ImageView imageView4 = (ImageView) findCachedView(ViewIds.iv_copy_txid);
            if (imageView4 != null) {
                imageView4.setVisibility(8);
            }
            TextView textView29 = (TextView) findCachedView(ViewIds.tv_wallet_time_title);
            if (textView29 != null) {
                textView29.setVisibility(8);
            }
            TextView textView30 = (TextView) findCachedView(ViewIds.tv_wallet_time);
            if (textView30 != null) {
                textView30.setVisibility(8);
            }
            TextView textView31 = (TextView) findCachedView(ViewIds.tv_address_title);
            if (textView31 != null) {
                textView31.setVisibility(8);
            }
            TextView textView32 = (TextView) findCachedView(ViewIds.tv_address);
            if (textView32 != null) {
                textView32.setVisibility(8);
            }
            ImageView imageView5 = (ImageView) findCachedView(ViewIds.iv_copy_address);
            if (imageView5 != null) {
                imageView5.setVisibility(8);
            }
        }
        // This runs after the scene branches. The txid icon is shown only for a deposit or
        // withdraw scene with a txid.
        if (TextUtils.isEmpty(finance != null ? finance.getTxid() : null) || !("deposit".equals(this.sceneKey) || "withdraw".equals(this.sceneKey))) {
            ImageView imageView6 = (ImageView) findCachedView(ViewIds.iv_copy_txid);
            if (imageView6 != null) {
                imageView6.setVisibility(8);
            }
        } else {
            ImageView imageView7 = (ImageView) findCachedView(ViewIds.iv_copy_txid);
            if (imageView7 != null) {
                imageView7.setVisibility(0);
            }
        }
        ImageView imageView8 = (ImageView) findCachedView(ViewIds.iv_copy_txid);
        if (imageView8 != null) {
            imageView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ClipboardUtil clipboardUtil = ClipboardUtil.INSTANCE;
                    CashFlowBean.Finance finance2 = finance;
                    String txid2 = finance2 != null ? finance2.getTxid() : null;
                    if (txid2 == null) {
                        txid2 = "";
                    }
                    clipboardUtil.copyToClipboard(txid2);
                    NoticeUtil noticeUtil = NoticeUtil.INSTANCE;
                    Window window = CashFlowDetailActivity.this.getWindow();
                    NoticeUtil.showMessage$default(noticeUtil, window != null ? window.getDecorView() : null, CashFlowDetailActivity.this.getString(R.string.common_tip_copySuccess), false, 4, null);
                }
            });
        }
        // Status 0 overrides whatever wallet time the scene branch wrote, so a pending record
        // always shows "--" there.
        if (finance != null && finance.getStatus() == 0) {
            TextView textView33 = (TextView) findCachedView(ViewIds.tv_wallet_time);
            if (textView33 != null) {
                textView33.setText("--");
            }
        }
        // The button is enabled and given a listener whether or not it is visible. The listener
        // captures this record, so rebinding replaces it with one for the new record.
        CommonlyUsedButton commonlyUsedButton3 = (CommonlyUsedButton) findCachedView(ViewIds.btn_cancel);
        if (commonlyUsedButton3 != null) {
            commonlyUsedButton3.setEnable(true);
        }
        CommonlyUsedButton commonlyUsedButton4 = (CommonlyUsedButton) findCachedView(ViewIds.btn_cancel);
        if (commonlyUsedButton4 != null) {
            commonlyUsedButton4.setListener(new CancelListener(this, finance));
        }
    }

    /**
     * Registers both observers with this activity as lifecycle owner, so updates arrive only while
     * the screen is active and stop when it is destroyed.
     */
    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        this.context = this;
        // Registered before the finance observer. The key it stores decides how the later
        // bindFinance call lays out the rows.
        sceneLiveData.observe(this, new Observer<CashFlowSceneBean.Scene>() {
            @Override
            public final void onChanged(CashFlowSceneBean.Scene scene) {
                Log.e(CashFlowDetailActivity.this.getClassName(), scene.toString());
                TextView textView = (TextView) CashFlowDetailActivity.this.findCachedView(ViewIds.tv_scene);
                if (textView != null) {
                    textView.setText(scene != null ? scene.getKeyText() : null);
                }
                CashFlowDetailActivity cashFlowDetailActivity = CashFlowDetailActivity.this;
                String key = scene != null ? scene.getKey() : null;
                // A missing key is stored as "", which sends bindFinance to its hide-most-rows
                // branch.
                if (key == null) {
                    key = "";
                }
                cashFlowDetailActivity.setSceneKey(key);
            }
        });
        // Each new finance value rebinds the whole screen with the current scene key.
        financeLiveData.observe(this, new Observer<CashFlowBean.Finance>() {
            @Override
            public final void onChanged(CashFlowBean.Finance finance) {
                Log.e(CashFlowDetailActivity.this.getClassName(), finance.toString());
                CashFlowDetailActivity.this.bindFinance(finance);
            }
        });
    }

    /**
     * Changing the key does not rebind the record already shown. It takes effect at the next
     * finance update.
     */
    public final void setSceneKey(String str) {
        this.sceneKey = str;
    }

    /**
     * Exposes the static holder so callers can post the scene before launching.
     */
    public static final MutableLiveData<CashFlowSceneBean.Scene> getSceneLiveData() {
        return sceneLiveData;
    }

    public static final MutableLiveData<CashFlowBean.Finance> getFinanceLiveData() {
        return financeLiveData;
    }

    /**
     * Holds the calls a caller needs to open this screen: set the scene and finance values, then
     * start.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Starts the activity with an empty intent. All data reaches it through the two static
         * holders, not intent extras.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, CashFlowDetailActivity.class));
        }

        public final MutableLiveData<CashFlowBean.Finance> getFinanceLiveData() {
            return CashFlowDetailActivity.getFinanceLiveData();
        }

        public final MutableLiveData<CashFlowSceneBean.Scene> getSceneLiveData() {
            return CashFlowDetailActivity.getSceneLiveData();
        }
    }
}
