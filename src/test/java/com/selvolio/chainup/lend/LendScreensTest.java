/*
 * Covers the lending screens against the stub ExchangeServer, with a fresh user holding 1 BTC
 * signed in before each test. Screens open through Steps.open, or are built from the intent a
 * screen starts for result. The test delivers results back by hand where one screen returns to
 * another. Balances are checked on the server's state rather than on screen text. borrow takes a
 * loan of 1000 USDT through the app's interface without any screen, giving the order and list
 * tests a loan to work on. closeScreens runs after each test.
 */
package com.selvolio.chainup.lend;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.open;
import static com.selvolio.chainup.new_version.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.Steps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvolio.chainup.net.api.ApiService;
import com.selvolio.chainup.net.request.ApiRequestBuilder;
import com.selvolio.chainup.network.ApiClient;

import java.math.BigDecimal;
import java.util.TreeMap;

import io.reactivex.schedulers.Schedulers;

import stub.server.ExchangeServer;
import stub.server.State;
import stub.server.VerifyCodeApi;

/** Borrowing against collateral: the lend page, the borrow form, a loan's order, adding collateral, the loan lists. */
@RunWith(RobolectricTestRunner.class)
public class LendScreensTest {
    private ExchangeServer server;
    private State.User user;

    /** A user of the server with 1 BTC, signed in on the app; ARouter routes from this test's Application. */
    @Before
    public void signIn() throws Exception {
        // This must run before anything calls Steps.open or RouteNavigator, since both route by
        // path.
        Steps.routeFromThisApp();
        server = ExchangeServer.startOnce();
        // nanoTime makes the account unique, because startOnce can hand every test the same server
        // and its users.
        user = server.state.addUser("lend" + System.nanoTime() + "@example.com", "Lend1234", "lend");
        server.state.credit(user.uid, "BTC", BigDecimal.ONE);
        String token = server.state.login(user.account, "Lend1234").token;
        // Only the token and these two fields are stored as user info, and the screens read them
        // from there.
        UserDataService.getInstance().setUserInfo(new JSONObject().put("token", token).put("authLevel", 1).put("googleStatus", 1));
    }

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    /**
     * The lend_is_read flag is passed as false, so the introduction is not marked as read through
     * these extras.
     */
    private static Bundle notRead() {
        Bundle b = new Bundle();
        b.putBoolean("lend_is_read", false);
        return b;
    }

    /**
     * The lend page swaps its content in fl_frame, so the fragment found there tells which page is
     * showing.
     */
    private static Fragment page(FragmentActivity lend) {
        return lend.getSupportFragmentManager().findFragmentById(R.id.fl_frame);
    }

    @Test
    public void theLendPageShowsTheFormOnlyToASignedInUserWhoReadTheIntroductionOrHasLendingOpen() throws Exception {
        // A signed-in user who hasn't read the introduction, with lending not opened in the public
        // info, gets the introduction.
        LendActivity lend = open("/lend/LendActivity", null, LendActivity.class);
        assertTrue(page(lend) instanceof LendLookUpFragment);
        // The introduction's button opens the form as read.
        page(lend).getView().findViewById(R.id.commonlyUsedButton).performClick();
        assertTrue(page(Steps.opened(LendActivity.class)) instanceof LendHomeFragment);

        // With lendOpen set to 1 in the public info, the form shows even though no read flag is
        // passed.
        PublicInfoDataService.getInstance().savePublicInfo(new JSONObject().put("lendOpen", 1));
        assertTrue(page(open("/lend/LendActivity", null, LendActivity.class)) instanceof LendHomeFragment);

        // Once signed out, the user gets the introduction even with lendOpen set.
        UserDataService.getInstance().clearLoginState();
        assertTrue(page(open("/lend/LendActivity", notRead(), LendActivity.class)) instanceof LendLookUpFragment);
    }

    @Test
    public void theBorrowFormTakesALoanAgainstTheCollateralAndOpensItsOrder() throws Exception {
        View form = page(open("/lend/LendActivity", notRead(), LendActivity.class)).getView();
        // The coin names come from the server's loan config, so the form is waited on before
        // anything is typed.
        await(() -> "USDT".equals(text(form, R.id.loanCoinText)));
        assertEquals("BTC", text(form, R.id.mortCoinText));
        EditText amount = form.findViewById(R.id.amountInput);
        ((CheckBox) form.findViewById(R.id.agreementCheckBox)).setChecked(true);

        // Over the loan range: refused on the form, nothing sent.
        amount.setText("200000");
        form.findViewById(R.id.submitButton).performClick();
        // The toast is shown through the main looper, so it only appears after the looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lend_home_notice_max, "100000 USDT"), ShadowToast.getTextOfLatestToast());

        amount.setText("1000");
        // A wrong code is refused with the server's message, and no loan is taken.
        form.findViewById(R.id.submitButton).performClick();
        // Passing no user makes Steps.verify enter a code that the server refuses.
        Steps.verify((FragmentActivity) form.getContext(), null);
        await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // compareTo is used because BigDecimal.equals also compares scale, e.g. 1 and 1.00.
        assertEquals(0, server.state.balance(user.uid, "BTC").compareTo(BigDecimal.ONE));
        form.findViewById(R.id.submitButton).performClick();
        Steps.verify((FragmentActivity) form.getContext(), user);
        // The loan counts as taken once the server credits USDT (999 here), and BTC below 1 shows
        // that collateral was held.
        await(() -> server.state.balance(user.uid, "USDT").compareTo(new BigDecimal("999")) == 0);
        assertTrue(server.state.balance(user.uid, "BTC").compareTo(BigDecimal.ONE) < 0);
        LendOrderActivity order = Steps.opened(LendOrderActivity.class);
        // The header view doesn't exist until the order has loaded, so the wait checks for null
        // before reading its text.
        await(() -> order.findViewById(R.id.header_loan_amount2) != null && text(order.getWindow().getDecorView(), R.id.header_loan_amount2).equals("1000 USDT"));
    }

    /** A loan of 1000 USDT against BTC, taken through the app's loan interface; its order number. */
    private String borrow() throws Exception {
        // A one-element array lets the callback hand the order number back to this thread, where
        // await polls it.
        String[] orderNum = new String[1];
        // The authenticator code is computed for this user at the current time, so the server
        // accepts it.
        com.selvolio.chainup.security.ApiService.getInstance().submitLend("1000", "BTC", "0", "", VerifyCodeApi.authenticatorCode(user, System.currentTimeMillis()), "", "1", "0")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.selvolio.chainup.net.retrofit.RetrofitCallback<java.util.Map<String, String>>() {
                    @Override
                    protected void onSuccess(java.util.Map<String, String> data) {
                        orderNum[0] = data.get("orderNum");
                    }
                });
        await(() -> orderNum[0] != null);
        return orderNum[0];
    }

    @Test
    public void aLoanIsRepaidInPartFromItsOrderButNotBeyondWhatIsDue() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("lend_order_id", borrow());
        // The order number from borrow goes in under lend_order_id to pick the loan this screen
        // shows.
        LendOrderActivity order = open("/lend/LendOrderActivity", extras, LendOrderActivity.class);
        View list = order.findViewById(R.id.rv_my_borrow);
        await(() -> list.findViewById(R.id.header_loan_amount) != null);
        assertEquals("1000", text(list, R.id.header_loan_amount));
        order.findViewById(R.id.v_lend1).performClick();
        // The repay screen is started for result, and Robolectric does not launch it, so the test
        // builds it from the captured intent.
        Intent repayIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        LoanGiveActivity repay = Steps.keep(Robolectric.buildActivity(LoanGiveActivity.class, repayIntent).setup()).get();
        View screen = repay.findViewById(android.R.id.content);
        // Waiting on the due text makes sure the loan has loaded before any amount is checked
        // against it.
        await(() -> text(screen, R.id.tv_repay_due).equals(repay.getString(R.string.lend_repay_due, "1000 USDT")));
        EditText amount = repay.findViewById(R.id.amount);

        // 1000.5 is over the 1000 USDT due, so the screen refuses it with a toast and sends
        // nothing.
        amount.setText("1000.5");
        repay.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(repay.getString(R.string.lend_repay_notice_max, "1000 USDT"), ShadowToast.getTextOfLatestToast());

        amount.setText("400");
        repay.findViewById(R.id.submit).performClick();
        Steps.verify(repay, user);
        await(repay::isFinishing);
        // Borrowing left 999 USDT, and repaying 400 leaves 599.
        assertEquals(0, new BigDecimal("599").compareTo(server.state.balance(user.uid, "USDT")));
        // The result is handed back to the order screen by hand, and that makes it reload: 1000
        // borrowed minus 400 repaid shows as 600.
        shadowOf(order).receiveResult(repayIntent, Activity.RESULT_OK, shadowOf(repay).getResultIntent());
        await(() -> "600".equals(text(list, R.id.header_loan_amount)));
    }

    @Test
    public void aLoansOrderTakesMoreCollateralAndListsItsInterestAndTheLoanLists() throws Exception {
        // Kept in an array so the order number can be compared later in the test.
        String[] orderNum = {borrow()};
        // The BTC balance after collateral was held is the starting point for the 0.01 added
        // below.
        BigDecimal btc = server.state.balance(user.uid, "BTC");

        MyBorrowActivity mine = open("/lend/MyBorrowActivity", null, MyBorrowActivity.class);
        RecyclerView loans = mine.findViewById(R.id.rv_my_borrow);
        await(() -> mine.getAdapter().getData().size() == 1);
        // Measure and layout make the RecyclerView create its row views, and getChildAt needs
        // those rows to exist.
        loans.measure(0, 0);
        loans.layout(0, 0, 480, 800);
        loans.getChildAt(0).performClick();

        LendOrderActivity order = Steps.opened(LendOrderActivity.class);
        View list = order.findViewById(R.id.rv_my_borrow);
        await(() -> list.findViewById(R.id.header_order_name) != null);
        assertEquals("Order " + orderNum[0], text(list, R.id.header_order_name));
        order.findViewById(R.id.v_borrow1).performClick();
        Intent addIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        LoanBuyInActivity add = Steps.keep(Robolectric.buildActivity(LoanBuyInActivity.class, addIntent).setup()).get();
        // The balance shown has to start with the server's BTC balance, which shows the screen
        // loaded the live figure.
        await(() -> text(add.findViewById(android.R.id.content), R.id.balance).startsWith(btc.toPlainString()));
        // A lone point, which the amount field takes, leaves the server's risk shown.
        String risk = text(add.findViewById(android.R.id.content), R.id.risk_1);
        ((EditText) add.findViewById(R.id.amount)).setText(".");
        assertEquals(risk, text(add.findViewById(android.R.id.content), R.id.risk_1));
        ((EditText) add.findViewById(R.id.amount)).setText("0.01");
        assertTrue(Integer.parseInt(text(add.findViewById(android.R.id.content), R.id.risk_1)) < 50);
        add.findViewById(R.id.submit).performClick();
        Steps.verify(add, user);
        await(add::isFinishing);
        // Exactly 0.01 BTC leaves the account, compared without regard to scale.
        assertEquals(btc.subtract(new BigDecimal("0.01")).compareTo(server.state.balance(user.uid, "BTC")), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        list.findViewById(R.id.header_order_zeroAndMore).performClick();
        LendLookUpInterestActivity interest = Steps.opened(LendLookUpInterestActivity.class);
        await(() -> !((SwipeRefreshLayout) interest.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // A new loan has no interest entries yet, so the list is empty once refreshing stops.
        assertEquals(0, interest.getAdapter().getData().size());

        // Repaid in full (through the app's loan interface), the loan moves to the history.
        ApiRequestBuilder requests = new ApiRequestBuilder();
        // createBaseParams supplies the shared request fields, and the order number and amount are
        // added to them.
        TreeMap<String, String> repay = requests.createBaseParams();
        repay.put("orderNum", orderNum[0]);
        repay.put("amount", "1000");
        // The extra 1 USDT brings the balance from 999 to 1000, enough to repay the 1000 in full.
        server.state.credit(user.uid, "USDT", BigDecimal.ONE);
        Object[] repaid = new Object[1];
        // The repayment runs on an io thread and stores whatever the call returns, so await can
        // tell when it finished.
        ApiClient.getInstance().createApiService(ApiService.class).repayLoan(requests.buildRequestBody(repay))
                .subscribeOn(Schedulers.io()).subscribe(r -> repaid[0] = r);
        await(() -> repaid[0] != null);
        mine.findViewById(R.id.tv_history).performClick();
        MyBorrowHistoryActivity history = Steps.opened(MyBorrowHistoryActivity.class);
        await(() -> history.getAdapter().getData().size() == 1);
        assertEquals(orderNum[0], history.getAdapter().getData().get(0).getOrderNum());
        // The repaid loan is listed in the history with order status 2.
        assertEquals(2, history.getAdapter().getData().get(0).getOrderStatus());
    }

    @Test
    public void theCoinPickerHandsBackTheCoinPicked() {
        // A bare activity stands in for the form that asks for a coin.
        Activity form = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putStringArrayList("lend_coin_list", new java.util.ArrayList<>(java.util.List.of("BTC", "ETH")));
        extras.putString("lend_select_coin", "BTC");
        // 1282 is the request code for the picker, and navigateForResult only records the start,
        // so the intent is taken from the shadow.
        RouteNavigator.navigateForResult("/lend/ChooseCoinActivity", extras, form, 1282);
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseCoinActivity picker = Steps.keep(Robolectric.buildActivity(ChooseCoinActivity.class, intent).setup()).get();
        RecyclerView coins = picker.findViewById(R.id.rvList);
        coins.measure(0, 0);
        coins.layout(0, 0, 480, 800);
        // Child 1 is the second coin in the list passed in, "ETH".
        coins.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The picked coin comes back under the same lend_select_coin key that carried the
        // preselected one.
        assertEquals("ETH", shadowOf(picker).getResultIntent().getStringExtra("lend_select_coin"));
    }
}
