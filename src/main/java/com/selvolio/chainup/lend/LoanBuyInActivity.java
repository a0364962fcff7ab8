/*
 * Screen for adding collateral to one lend order, named by the "lend_order_id" intent extra. Each
 * onResume fetches the order's repay data, and bindRepay fills the labels and the amount field
 * from it. Every edit of the amount recomputes the shown risk figure. Submitting needs a positive
 * amount, then a code verification dialog whose callback sends the buy-in request. On success the
 * screen returns RESULT_OK with a "notice" extra and finishes. The repay field is the shared
 * state: the binding, risk, suggestion and transfer actions all read it, and it stays null until
 * the first fetch succeeds.
 */
package com.selvolio.chainup.lend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.app.AppSettings;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.lend.bean.LendRepay;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.DecimalDigitsFilter;
import com.selvolio.chainup.util.ButtonStateWatcher;
import com.selvolio.chainup.util.ToastHelper;
import com.selvolio.chainup.util.ViewExtKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Objects;

/**
 * Registered under this path so the router can open the screen by its path string.
 */
@Route(path = "/lend/LoanBuyInActivity")
public final class LoanBuyInActivity extends BaseActivity {
   /**
    * Maps view ids to views found once; it is created lazily by getCachedView.
    */
   private HashMap viewCache;
   /**
    * Set in onCreate and never null after that; it becomes an empty string when the extra is
    * missing.
    */
   public String orderNum;
   /**
    * Null until loadRepay succeeds, then replaced on every resume.
    */
   private LendRepay repay;
   /**
    * Held so the verify callback can dismiss the dialog once the request is sent.
    */
   private com.timmy.tdialog.TDialog dialog;

   /**
    * Sends the order number, the amount, the mortgage coin text that bindRepay put into
    * loanCoin_1, and both verification codes. The call runs on the io scheduler and delivers to
    * the main thread, and both callbacks close the loading dialog opened here.
    */
   private final void buyIn(String amount, String firstCode, String secondCode) {
      showLoadingDialog();
      ApiService service = ApiService.Companion.getInstance();
      String order = this.orderNum;
      TextView mortCoinView = (TextView)this.getCachedView(ViewIds.loanCoin_1);
      service.lendBuyIn(order, amount, mortCoinView.getText().toString(), firstCode, secondCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<Object>() {
         @Override
         protected void onHandleError(String failString) {
            super.onHandleError(failString);
            LoanBuyInActivity.this.dismissLoadingDialog();
            LoanBuyInActivity.this.showMessage(failString, false);
         }

         @Override
         protected void onHandleSuccess(Object result) {
            LoanBuyInActivity.this.dismissLoadingDialog();
            LoanBuyInActivity activity = LoanBuyInActivity.this;
            activity.showMessage(activity.getString(R.string.lend_buyin_success), true);
            ToastHelper.showMessage(LoanBuyInActivity.this.getString(R.string.lend_buyin_success));
            Intent intent = (new Intent()).putExtra("notice", LoanBuyInActivity.this.getString(R.string.lend_buyin_success));
            // -1 is Activity.RESULT_OK, so the caller receives the success text under "notice".
            LoanBuyInActivity.this.setResult(-1, intent);
            LoanBuyInActivity.this.finish();
         }
      });
   }

   /**
    * Does nothing while repay is null; otherwise writes every label from it and sets up the amount
    * field for the mortgage coin.
    */
   private final void bindRepay() {
      LendRepay r = this.repay;
      if (r != null) {
         TextView loanCoinView = (TextView)this.getCachedView(ViewIds.loanCoin);
         loanCoinView.setText(r.getLoanCoin());
         TextView mortCoinView = (TextView)this.getCachedView(ViewIds.loanCoin_1);
         mortCoinView.setText(r.getMortCoin());
         TextView currRiskView = (TextView)this.getCachedView(ViewIds.currRisk);
         currRiskView.setText(this.getString(R.string.lend_risk, String.valueOf(r.getCurrRisk())));
         TextView balanceView = (TextView)this.getCachedView(ViewIds.balance);
         balanceView.setText(r.getBalance() + " " + r.getMortCoin());
         TextView suggestAmountView = (TextView)this.getCachedView(ViewIds.suggestAmount);
         suggestAmountView.setText(r.getSuggestAmount() + " " + r.getMortCoin());
         EditText amountView = (EditText)this.getCachedView(ViewIds.amount);
         amountView.setHint(r.getSuggestAmount());
         // Shows the risk as if the suggested amount were added, before the user types anything.
         this.updateRisk(r.getSuggestAmount());
         int digits = CoinManager.getCoinPrecision(r.getMortCoin());
         EditText amountInput = (EditText)this.getCachedView(ViewIds.amount);
         // Limits the typed decimals to the mortgage coin's precision; this replaces any filters
         // set earlier.
         amountInput.setFilters(new DecimalDigitsFilter[]{new DecimalDigitsFilter(digits)});
      }

   }

   /**
    * Runs on every resume, so balances are refreshed after returning from the transfer screen.
    */
   private final void loadRepay() {
      showLoadingDialog();
      ApiService service = ApiService.Companion.getInstance();
      String order = this.orderNum;
      service.getLendRepay(order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<LendRepay>() {
         @Override
         protected void onHandleError(String failString) {
            super.onHandleError(failString);
            LoanBuyInActivity.this.dismissLoadingDialog();
            LoanBuyInActivity.this.showMessage(failString, false);
         }

         @Override
         protected void onHandleSuccess(LendRepay result) {
            LoanBuyInActivity.this.dismissLoadingDialog();
            LoanBuyInActivity.this.setRepay(result);
            LoanBuyInActivity.this.bindRepay();
         }
      });
   }

   private final void initViews() {
      TextView titleView = (TextView)this.getCachedView(ViewIds.tv1);
      String title = this.getString(R.string.lend_home_available_balance, "");
      // The balance string is formatted with an empty argument and its trailing newlines trimmed,
      // leaving only the label text.
      titleView.setText(StringsKt.trimEnd(title, '\n'));
      ((TextView)this.getCachedView(ViewIds.transfer)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LoanBuyInActivity activity = LoanBuyInActivity.this;
            LendRepay current = activity.getRepay();
            String mortCoin = current != null ? current.getMortCoin() : null;
            activity.goTransfer(Objects.requireNonNull(mortCoin));
         }
      });
      ((EditText)this.getCachedView(ViewIds.amount)).addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
            // Runs on every edit, including deletion down to empty, which makes updateRisk fall
            // back to the order's current risk.
            LoanBuyInActivity.this.updateRisk(String.valueOf(s));
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
      ((TextView)this.getCachedView(ViewIds.useSuggest)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            EditText amountView = (EditText)LoanBuyInActivity.this.getCachedView(ViewIds.amount);
            LendRepay current = LoanBuyInActivity.this.getRepay();
            if (current != null) {
               // Copies the suggestion into the field, which in turn fires the text watcher and
               // updates the risk.
               amountView.setText(String.valueOf(current.getSuggestAmount()));
            }
         }
      });
      ((CommonlyUsedButton)this.getCachedView(ViewIds.submit)).setEnable(false);
      // The submit button starts disabled and is handed, together with the amount field, to
      // ButtonStateWatcher.
      ButtonStateWatcher binder = new ButtonStateWatcher();
      CommonlyUsedButton submitButton = (CommonlyUsedButton)this.getCachedView(ViewIds.submit);
      binder.bind(submitButton, (EditText)this.getCachedView(ViewIds.amount));
      ((CommonlyUsedButton)this.getCachedView(ViewIds.submit)).setListener(new CommonlyUsedButton.ButtonClickListener() {
         @Override
         public void onClick() {
            LoanBuyInActivity.this.checkAmountAndConfirm();
         }
      });
   }

   /**
    * Checks in order: an empty field shows one notice, and an amount not greater than zero shows
    * another. Only a compare result of 1 against "0" opens the verification dialog, so "0" and
    * "0.00" both stop here.
    */
   private final void checkAmountAndConfirm() {
      EditText amountView = (EditText)this.getCachedView(ViewIds.amount);
      if (ViewExtKt.isEmpty(amountView)) {
         this.showMessage(this.getString(R.string.lend_buyin_notice), false);
      } else {
         amountView = (EditText)this.getCachedView(ViewIds.amount);
         if (BigDecimalUtils.compare(amountView.getText().toString(), "0") != 1) {
            this.showMessage(this.getString(R.string.lend_buyin_notice_zero), false);
         } else {
            this.dialog = DialogUtils.Companion.showCodeVerifyDialog(this.getHost(), AppSettings.COMPANION.getCode101(), new DialogUtils.CodeVerifyListener() {
               @Override
               public void onCodeVerify(String verifyCode, String codeType, String code, String cMobileOrEmail) {
                  LoanBuyInActivity activity = LoanBuyInActivity.this;
                  EditText amountInput = (EditText)activity.getCachedView(ViewIds.amount);
                  String amount = amountInput.getEditableText().toString();
                  Objects.requireNonNull(code);
                  Objects.requireNonNull(verifyCode);
                  // The dialog's code becomes the first code argument and verifyCode the second.
                  activity.buyIn(amount, code, verifyCode);
                  // The request is already started, so the dialog is closed here.
                  DialogFragment dialogFragment = LoanBuyInActivity.this.getDialog();
                  if (dialogFragment != null) {
                     dialogFragment.dismiss();
                  }

               }
            }, 1, false);
         }
      }

   }

   /**
    * Computes risk as currRepay × 100 ÷ ((mortAmount + amount) × loanPrice), rounded HALF_EVEN at
    * the dividend's scale, then cut to an int and raised to at least 0. Example: currRepay 500,
    * mortAmount 2, typed 3 and loanPrice 100 give 50000 ÷ 500 = 100.
    */
   private final void updateRisk(String amount) {
      if (amount != null) {
         int length = amount.length();
         // parseAmount only acts as a gate here: text that is empty, not a number, or not above
         // zero skips the formula. Without a loaded repay, the formula is also skipped.
         if (length != 0 && this.repay != null && !(parseAmount(amount) <= 0)) {
            // risk = current repay * 100 / ((mortgage amount + entered amount) * loan price), at least 0
            BigDecimal repayHundred = (new BigDecimal(this.repay != null ? this.repay.getCurrRepay() : null)).multiply(BigDecimal.valueOf(100L));
            LendRepay current = this.repay;
            String mortAmount = current != null ? current.getMortAmount() : null;
            BigDecimal totalMort = (new BigDecimal(mortAmount)).add(new BigDecimal(amount));
            current = this.repay;
            String loanPrice = current != null ? current.getLoanPrice() : null;
            int risk = repayHundred.divide(totalMort.multiply(new BigDecimal(loanPrice)), RoundingMode.HALF_EVEN).intValue();
            if (risk <= 0) {
               risk = 0;
            }

            TextView riskView = (TextView)this.getCachedView(ViewIds.risk_1);
            riskView.setText(String.valueOf(risk));
            return;
         }
      }

      // The fallback shows the order's current risk; if repay is still null, String.valueOf prints
      // "null".
      TextView riskView = (TextView)this.getCachedView(ViewIds.risk_1);
      riskView.setText(String.valueOf(this.repay != null ? Integer.valueOf(this.repay.getCurrRisk()) : null));
   }

   /**
    * Looks each id up once and reuses the result afterwards. A null result is stored too, but get
    * returns null for it, so findViewById is tried again on the next call.
    */
   @Override
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_loan_buy_in;
   }

   public final LendRepay getRepay() {
      return this.repay;
   }

   public final com.timmy.tdialog.TDialog getDialog() {
      return this.dialog;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String stringExtra = this.getIntent().getStringExtra("lend_order_id");
      // An empty order number is sent to the API when the extra is absent.
      this.orderNum = stringExtra == null ? "" : stringExtra;
      this.initViews();
      initTitleBar();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Refreshing here rather than in onCreate also catches changes made on the transfer screen.
      this.loadRepay();
   }

   public final void setRepay(LendRepay repay) {
      this.repay = repay;
   }

   /**
    * Returns 0 for text Double cannot parse, such as "." while typing, so callers treat it as no
    * amount.
    */
   private static double parseAmount(String amount) {
      try {
         return Double.parseDouble(amount);
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   /** The transfer screen for the collateral coin, opened from the loan. */
   private void goTransfer(String coin) {
      Bundle bundle = new Bundle();
      bundle.putString("TRANSFERCURRENCY", coin);
      bundle.putBoolean("FROMBORROW", true);
      // The flag marks the transfer as opened from the borrow flow, with the coin preselected.
      RouteNavigator.navigate("/asset/NewVersionTransferActivity", bundle);
   }
}
