/*
 * Drives the trade tab's margin page under Robolectric against the exchange server, whose state
 * the tests seed and read directly. marginPage funds the BTC/USDT margin account with 200 USDT,
 * opens the page and submits a buy costing more than that, which brings up the borrow sheet.
 * borrowDialog then checks the amount on that sheet. One test confirms the borrow and follows the
 * order through the book, the loans list, cancellation and a pair switch. The other refuses the
 * borrow and checks that nothing changed. The main screen is kept in a field so the teardown can
 * reset the trade tab.
 */
package com.selvolio.chainup.new_version.activity.leverage;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.CurrentEntrustActivity;
import com.selvolio.chainup.new_version.activity.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.function.Predicate;

import stub.server.ExchangeServer;
import stub.server.State;

/** The trade tab's margin page: a limit margin buy that borrows what the margin account lacks. */
@RunWith(RobolectricTestRunner.class)
public class LeverageFragmentTest {
    /**
     * Set by marginPage and left null by any test that never opens the main screen, which is why
     * the teardown checks it.
     */
    private NewMainActivity main;

    @After
    public void closeScreens() {
        // The trade tab opens on its last page: leave it on the spot page for the next tests.
        if (main != null) main.findViewById(R.id.tv_trade_spot).performClick();
        Steps.closeScreens();
    }

    /** Trade → Margin for the signed-in demo user, whose BTC/USDT margin account holds 200 USDT. */
    private View marginPage(ExchangeServer server) throws Exception {
        // A margin account's key is the user's uid, then "@", then the pair symbol. Seeding it
        // before the screen opens lets the page load the 200 USDT.
        server.state.balancesOf(server.state.users.get("demo@example.com").uid + "@btcusdt").put("USDT", new BigDecimal("200"));
        // Clearing the remembered margin symbol is what leaves the page on BTC/USDT, as asserted
        // below.
        PublicInfoDataService.getInstance().setCurrentSymbol4Lever("");
        main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();
        main.findViewById(R.id.tv_trade_lever).performClick();
        // Index 1 of the trade tab's pages is the margin page that was just selected.
        View page = Steps.tradePage(main, 1).getView();
        assertEquals("BTC/USDT", ((TextView) page.findViewById(R.id.tv_coin_map)).getText().toString());
        // The pattern accepts 200, 200.0, 200.00 and so on, since the formatted scale may vary.
        // Waiting here makes the balance present before the order is sized against it.
        await(() -> ((TextView) page.findViewById(R.id.tv_available_balance)).getText().toString().matches("Available 200(\\.0*)? USDT"));
        // 120 x 2 = 240 USDT: 40 more than the account holds, to be borrowed (the pair's best bid).
        ((EditText) page.findViewById(R.id.et_trade_price)).setText("120");
        ((EditText) page.findViewById(R.id.et_trade_sum)).setText("2");
        // The buy click shows the borrow sheet instead of placing an order. Idling the main looper
        // lets the sheet appear before borrowDialog looks for it.
        page.findViewById(R.id.ytb_buy_sell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private View borrowDialog() {
        // Steps.sheet gives the dialog shown over the screen. The amount to lend must be 240 − 200
        // = 40 USDT, at any decimal scale.
        View dialog = Steps.sheet(main);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_lend)).getText().toString().matches("40(\\.0*)? USDT"));
        return dialog;
    }

    @Test
    public void aLimitMarginBuyBorrowsWhatTheAccountLacksAndIsCancelledFromTheMarginOrders() throws Exception {
        ExchangeServer server = Steps.synced();
        String account = server.state.users.get("demo@example.com").uid + "@btcusdt";
        View page = marginPage(server);
        borrowDialog().findViewById(R.id.btn_know).performClick();
        // An order counts as placed when it belongs to the margin account, has status 1 and is
        // priced at 120. compareTo ignores scale, so 120.00 also matches.
        Predicate<State.Order> placed = o -> o.uid.equals(account) && o.status == 1 && o.price.compareTo(new BigDecimal("120")) == 0;
        await(() -> server.state.orders.stream().anyMatch(placed));
        State.Order order = server.state.orders.stream().filter(placed).findFirst().get();
        assertEquals("BUY", order.side);
        // The 200 held plus the 40 borrowed, minus the 240 frozen by the order, leaves 0 USDT
        // free.
        assertEquals(0, server.state.balance(account, "USDT").signum());
        // The order rests in the pair's book on the page.
        await(() -> withText(page.findViewById(R.id.ll_buy_price), "120.00") != null);

        // The loans list opened from the page must show the 40 USDT just borrowed.
        page.findViewById(R.id.tv_loans).performClick();
        CurrentLoanActivity loans = Steps.opened(CurrentLoanActivity.class);
        RecyclerView loanRows = loans.findViewById(R.id.rv_current_loan);
        await(() -> row(loanRows, "40") != null);

        page.findViewById(R.id.ll_all_entrust).performClick();
        CurrentEntrustActivity orders = Steps.opened(CurrentEntrustActivity.class);
        RecyclerView orderRows = orders.findViewById(R.id.rvCurrentEntrust);
        await(() -> row(orderRows, "120.00") != null);
        row(orderRows, "120.00").findViewById(R.id.tv_cancel).performClick();
        // Cancelling sets status 4 and releases the 240 frozen, so the account holds the 200
        // seeded plus the 40 borrowed.
        await(() -> order.status == 4 && server.state.balance(account, "USDT").compareTo(new BigDecimal("240")) == 0);

        // The pair picker's margin zone switches the page to ETH/USDT, with that pair's 150 USDT and what it may borrow (x5).
        server.state.balancesOf(server.state.users.get("demo@example.com").uid + "@ethusdt").put("USDT", new BigDecimal("150"));
        // The pair picker is a child fragment of the margin page, tagged TradeFragment.
        page.findViewById(R.id.ll_coin_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = Steps.tradePage(main, 1).getChildFragmentManager().findFragmentByTag("TradeFragment").getView();
        await(() -> withText(picker, "ETH") != null);
        // The list holding the pair rows is two parents above the matching text. row finds ETH's
        // row within it.
        row((RecyclerView) withText(picker, "ETH").getParent().getParent(), "ETH").performClick();
        await(() -> "ETH/USDT".contentEquals(((TextView) page.findViewById(R.id.tv_coin_map)).getText()));
        // The pick is stored as the remembered margin symbol, the same value marginPage clears.
        assertEquals("ethusdt", PublicInfoDataService.getInstance().getCurrentSymbol4Lever());
        await(() -> "750 USDT".contentEquals(((TextView) page.findViewById(R.id.tv_can_use_balance1)).getText()));
    }

    @Test
    public void refusingTheBorrowDialogPlacesNothing() throws Exception {
        ExchangeServer server = Steps.synced();
        String account = server.state.users.get("demo@example.com").uid + "@btcusdt";
        // Counting the orders first means the check below does not depend on orders left behind by
        // other tests.
        int placed = server.state.orders.size();
        marginPage(server);
        borrowDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // TDialog is the tag of the borrow sheet's fragment, so its absence shows that cancel
        // dismissed the sheet.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TDialog"));
        assertEquals(placed, server.state.orders.size());
        // An unchanged 200 USDT shows that nothing was borrowed.
        assertEquals(0, server.state.balance(account, "USDT").compareTo(new BigDecimal("200")));
    }
}
