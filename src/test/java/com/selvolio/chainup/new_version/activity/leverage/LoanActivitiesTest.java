/*
 * Opens the current-loan and repayment-record screens directly, with the extras their routes pass,
 * against the signed-in session's server data. The current-loan test taps a loan's amount title to
 * get the rate sheet. It then clicks the history link, whose started intent is inspected rather
 * than launched. The repayment list is opened once with an order id and once without one.
 */
package com.selvolio.chainup.new_version.activity.leverage;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The margin loans of a pair: the current ones with their rate, the history link, a loan's repayments. */
@RunWith(RobolectricTestRunner.class)
public class LoanActivitiesTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void currentLoansShowTheirRateAndLinkToTheHistoryAndARepaymentListShows() throws Exception {
        Steps.signedIn();
        // As the route /lever/CurrentLoanActivity opens it.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), CurrentLoanActivity.class).putExtra("symbol", "btcusdt");
        CurrentLoanActivity current = Steps.keep(Robolectric.buildActivity(CurrentLoanActivity.class, route).setup()).get();
        RecyclerView loans = current.findViewById(R.id.rv_current_loan);
        // The loan rows fill asynchronously, so the test waits for the 150 loan the server holds
        // for btcusdt.
        await(() -> row(loans, "150") != null);
        row(loans, "150").findViewById(R.id.tv_amount_title).performClick();
        assertNotNull(withText(Steps.sheet(current), "Daily interest rate: 0.05%"));

        current.findViewById(R.id.tvRecord).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of running them. The test checks the
        // intent's target and that the symbol extra is carried over from this screen.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryLoanActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("btcusdt", history.getStringExtra("symbol"));

        // A repaid loan's row in the history opens its repayments (route /lever/BorrowRecordsActivity).
        Intent records = new Intent(RuntimeEnvironment.getApplication(), BorrowRecordsActivity.class).putExtra("order_id", "9002");
        // The server holds two repayments for order 9002, of 50 and 30, and both rows must appear.
        BorrowRecordsActivity repayments = Steps.keep(Robolectric.buildActivity(BorrowRecordsActivity.class, records).setup()).get();
        RecyclerView list = repayments.findViewById(R.id.recycler_view);
        await(() -> row(list, "50") != null && row(list, "30") != null);

        // Opened without an order, the list is refused and the spinner stops.
        BorrowRecordsActivity none = Steps.keep(Robolectric.buildActivity(BorrowRecordsActivity.class).setup()).get();
        // With no order_id extra, the test only requires that the refresh spinner stops. The
        // screen must therefore end its loading state when the request is refused.
        await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) none.findViewById(R.id.swipe_refresh)).isRefreshing());
    }
}
