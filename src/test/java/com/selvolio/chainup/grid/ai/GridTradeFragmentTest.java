/*
 * Exercises the grid form of the trade page, hosted alone in a bare activity on the btcusdt
 * symbol, with price ranges set above the current market price. Before each test, open reads the
 * last price from the synced stub state and adds the page. submit fills the form's four fields and
 * presses submit, and click waits for the dialog tagged "TDialog" and presses one of its buttons.
 * The test calls them in pairs, waiting for the dialog to close in between, and closeScreens tears
 * the screens down after each test.
 */
package com.selvolio.chainup.grid.ai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.grid.adapter.TradeGridAdapter;
import com.selvolio.chainup.grid.bean.TradeGridBean;
import com.selvolio.chainup.new_version.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The grid page of the trade tab: a strategy is checked, confirmed and then listed as running. */
@RunWith(RobolectricTestRunner.class)
public class GridTradeFragmentTest {
    private AppCompatActivity host;
    private GridTradeFragment page;
    private BigDecimal last;

    @Before
    public void open() throws Exception {
        // The last price comes from the stub state that Steps.synced() returns, so the range
        // multiples follow whatever price that server holds for btcusdt.
        last = Steps.synced().state.markets.get("btcusdt").last;
        // Set before the fragment is added, so the symbol is already in place when the page first
        // reads it.
        PublicInfoDataService.getInstance().setCurrentSymbol("btcusdt");
        host = Steps.keep(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        page = new GridTradeFragment();
        // commitNow adds the fragment synchronously, so page.getView() already has the form when
        // submit looks up its fields.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    /** Fills the form with a range of these multiples of the market price, 4 grids and 100 USDT, and submits it. */
    private String submit(String low, String high) {
        // Rounded down to two decimals, e.g. a last price of 40000 and "1.2" give "48000.00", and
        // the same string is returned so the order list can be matched by exact text.
        String min = last.multiply(new BigDecimal(low)).setScale(2, RoundingMode.DOWN).toPlainString();
        ((EditText) page.getView().findViewById(R.id.et_price_min)).setText(min);
        ((EditText) page.getView().findViewById(R.id.et_price_max)).setText(last.multiply(new BigDecimal(high)).setScale(2, RoundingMode.DOWN).toPlainString());
        ((EditText) page.getView().findViewById(R.id.et_grid_count)).setText("4");
        ((EditText) page.getView().findViewById(R.id.et_total_amount)).setText("100");
        // The page reads the four fields only at this click, so all of them must be set before it.
        page.getView().findViewById(R.id.btn_submit).performClick();
        return min;
    }

    /** Clicks a button of the dialog on the screen once it shows. */
    private void click(int button) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found button back to this method.
        View[] found = new View[1];
        Steps.await(() -> {
            Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("TDialog");
            // The dialog's view can still be null while the fragment is being created, so each
            // check guards it before looking up the button and storing it in found[0].
            return dialog != null && dialog.getView() != null && (found[0] = dialog.getView().findViewById(button)) != null;
        });
        found[0].performClick();
    }

    @Test
    public void aRangeWithoutTheMarketPriceWarnsAndGoesThroughOnceTheWarningIsConfirmed() throws Exception {
        // Both ends lie above the market price (1.2 and 1.4 times it), so the range leaves out the
        // current price and the page shows its dialog instead of submitting.
        submit("1.2", "1.4");
        click(R.id.tv_confirm_btn);
        // Waiting for the first dialog to close keeps the next click from finding that old dialog
        // instead of the new one.
        Steps.await(() -> host.getSupportFragmentManager().findFragmentByTag("TDialog") == null);
        // Closing the dialog through tv_confirm_btn leaves the page's warning flag unset.
        assertFalse(page.getWarningFlag());
        String min = submit("1.2", "1.4");
        // Answered with btn_know this time, the same submission goes through to the server.
        click(R.id.btn_know);
        TradeGridAdapter list = (TradeGridAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_grid)).getAdapter();
        // The new row is recognised by its minimum price string, which equals the rounded min that
        // submit entered.
        Steps.await(() -> list.getData().stream().anyMatch((TradeGridBean.OrderBean o) -> o.getPriceMin().equals(min)));
        assertTrue(page.getWarningFlag());
    }
}
