/*
 * Follows a pending withdrawal from the spot page's records action through the scene-tabbed ledger
 * to its detail, cancels it there, and then checks the stub server's balance and the ledger. The
 * balance is read from the server state before any screen opens, so the later comparison measures
 * only the cancellation. The ledger's tabs and list fill asynchronously, so each step awaits what
 * it reads.
 */
package com.selvolio.chainup.new_version.activity.asset;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.confirmDialog;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.CashFlow4Activity;
import com.selvolio.chainup.new_version.activity.CashFlowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.ExchangeServer;

/** The spot page of the assets tab: its records action, the ledger by scene, a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class AssetLedgerTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void aPendingWithdrawalIsCancelledFromItsDetailAndItsAmountComesBack() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String uid = server.state.users.get("demo@example.com").uid;
        BigDecimal before = server.state.balance(uid, "USDT");

        AppCompatActivity host = Steps.spotAssetPage();
        RecyclerView actions = host.findViewById(R.id.rv_head_top);
        await(() -> row(actions, "Records") != null);
        row(actions, "Records").performClick();

        CashFlow4Activity ledger = opened(CashFlow4Activity.class);
        TabLayout scenes = ledger.findViewById(R.id.tab_scene);
        RecyclerView records = ledger.findViewById(R.id.rv_cash_flow);
        // Five scene tabs and the first scene's 0.5 record must both be loaded before the selected
        // tab is checked to be Deposit.
        await(() -> scenes.getTabCount() == 5 && row(records, "0.5") != null);
        assertEquals("Deposit", scenes.getTabAt(scenes.getSelectedTabPosition()).getText().toString());
        // Tab 1 is the scene that lists the pending record opened next.
        scenes.getTabAt(1).select();
        await(() -> row(records, "Pending") != null);
        row(records, "Pending").performClick();

        CashFlowDetailActivity detail = opened(CashFlowDetailActivity.class);
        assertEquals("Pending", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        View cancel = detail.findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The cancel goes through a confirmation dialog, and the detail screen then finishes.
        confirmDialog(detail);
        await(detail::isFinishing);
        // Exactly 101 must come back: a balance of 10 before must read 111 now.
        assertEquals(before.add(new BigDecimal("101")), server.state.balance(uid, "USDT"));

        // The ledger shows it cancelled, and its detail no longer offers to cancel it.
        // Each scene's list loads before the next is picked, so that a late reply can't replace it.
        scenes.getTabAt(0).select();
        await(() -> row(records, "0.5") != null);
        scenes.getTabAt(1).select();
        await(() -> row(records, "Cancelled") != null);
        // Once the cancelled record shows, no record may still be listed as pending.
        assertNull(row(records, "Pending"));
        row(records, "Cancelled").performClick();
        // A cancelled record's detail hides its cancel button.
        assertEquals(View.GONE, opened(CashFlowDetailActivity.class).findViewById(R.id.btn_cancel).getVisibility());
    }
}
