/*
 * Two Robolectric tests of the spot asset page against the stub server. The first withdraws BTC.
 * It picks the coin in a sheet and fills the address from a scan result, then from an address
 * added on the spot. It passes the verification sheet and checks the balance fell, then cancels
 * the pending record in the ledger to get the BTC back. Robolectric only records started
 * activities, so the test builds or answers them itself and feeds their replies back with
 * receiveResult. The second checks that the red packet action starts its screen once.
 */
package com.selvolio.chainup.new_version.activity.asset;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.confirmDialog;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.CashFlow4Activity;
import com.selvolio.chainup.new_version.activity.CashFlowDetailActivity;
import com.selvolio.chainup.new_version.activity.ScanningActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Arrays;

import stub.server.ExchangeServer;

/**
 * The spot page's actions: withdraw (a coin, an address scanned or added on the spot and picked, the
 * verification sheet, the ledger) and the red packet.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void btcGoesToAnAddressAddedOnTheSpotAndWaitsInTheLedgerUntilCancelled() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String uid = server.state.users.get("demo@example.com").uid;
        // Read before the flow so that both later balance checks compare against it.
        BigDecimal before = server.state.balance(uid, "BTC");
        AppCompatActivity host = Steps.spotAssetPage();
        RecyclerView actions = host.findViewById(R.id.rv_head_top);
        await(() -> row(actions, "Withdraw") != null);
        row(actions, "Withdraw").performClick();
        WithdrawActivity withdraw = opened(WithdrawActivity.class);

        // The coin from the spot account's coins.
        await(() -> ((TextView) withdraw.findViewById(R.id.tv_coin)).getText().length() > 0);
        // tv_coin shows a coin once loaded, and clicking it opens the coin sheet where BTC is
        // chosen.
        withdraw.findViewById(R.id.tv_coin).performClick();
        row((ViewGroup) Steps.sheet(withdraw).findViewById(R.id.recycler_view), "BTC").performClick();
        // The available amount shown must contain the server's BTC balance in plain notation, for
        // example 1.5 rather than an exponent form.
        assertTrue(((TextView) withdraw.findViewById(R.id.tv_available)).getText().toString().contains(before.toPlainString()));

        // A scanned address fills the field; the scanner needs the camera, which the manifest declares.
        withdraw.findViewById(R.id.tv_scan).performClick();
        // The started intent is only recorded, so it is taken from the application's queue to
        // check that the scanner was targeted.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), scan.getComponent().getClassName());
        // -1 is Activity.RESULT_OK, and the scanner's reply carries the text under SCAN_RESULT.
        shadowOf(withdraw).receiveResult(scan, -1, new Intent().putExtra("SCAN_RESULT", "bc1qscanned"));
        assertEquals("bc1qscanned", ((EditText) withdraw.findViewById(R.id.et_address)).getText().toString());
        // Reads the permissions that the app's manifest requests, which must include CAMERA for
        // the scanner.
        String[] declared = withdraw.getPackageManager().getPackageInfo(withdraw.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.CAMERA));

        // An address added from the list, which shows it when back, is picked.
        withdraw.findViewById(R.id.tv_address_list).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The address list is built from the exact intent the withdraw screen started, and its
        // controller is kept so it can be paused and resumed later.
        ActivityController<WithdrawAddressActivity> listing = Steps.keep(Robolectric.buildActivity(WithdrawAddressActivity.class, request).setup());
        WithdrawAddressActivity list = listing.get();
        withText(list.findViewById(R.id.title_layout), "Add").performClick();
        NewVersionAddAddressActivity add = opened(NewVersionAddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_label)).setText("Hardware");
        ((EditText) add.findViewById(R.id.et_address)).setText("bc1qhardware");
        add.findViewById(R.id.btn_save).performClick();
        await(add::isFinishing);
        // Pausing and resuming the list runs its return-to-foreground path, which must show the
        // address saved meanwhile.
        listing.pause().resume();
        RecyclerView addresses = list.findViewById(R.id.rv_address);
        await(() -> row(addresses, "Hardware") != null);
        row(addresses, "Hardware").performClick();
        // Hands the list's result code and intent to the withdraw screen as if the list had
        // finished.
        shadowOf(withdraw).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("bc1qhardware", ((EditText) withdraw.findViewById(R.id.et_address)).getText().toString());

        // The amount, then the authenticator code in the verification sheet.
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("0.01");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Steps.verify(withdraw, server.state.users.get("demo@example.com"));
        await(withdraw::isFinishing);
        // The 0.01 is taken off at once: a balance of 1.5 would now be 1.49.
        assertEquals(before.subtract(new BigDecimal("0.01")), server.state.balance(uid, "BTC"));

        // The ledger lists it pending; cancelled, the BTC comes back.
        CashFlow4Activity.start(host, "withdraw");
        CashFlow4Activity ledger = opened(CashFlow4Activity.class);
        RecyclerView records = ledger.findViewById(R.id.rv_cash_flow);
        await(() -> row(records, "0.01") != null);
        assertEquals("Pending", ((TextView) row(records, "0.01").findViewById(R.id.tv_status)).getText().toString());
        row(records, "0.01").performClick();
        CashFlowDetailActivity detail = opened(CashFlowDetailActivity.class);
        detail.findViewById(R.id.btn_cancel).performClick();
        confirmDialog(detail);
        await(detail::isFinishing);
        // compareTo ignores scale, so a balance of 1.49 plus 0.01 that reads 1.50 still matches a
        // starting 1.5.
        assertEquals(0, before.compareTo(server.state.balance(uid, "BTC")));
    }

    @Test
    public void theSpotPagesRedPacketOpensTheRedPacketScreenOnce() throws Exception {
        Steps.signedIn();
        AppCompatActivity host = Steps.spotAssetPage();
        // Clicking the page header must start the red packet screen.
        host.findViewById(R.id.llayout_head).performClick();
        opened(com.selvolio.chainup.new_version.redpackage.CreateRedPackageActivity.class);
        // A page made later doesn't open it again.
        Steps.addSpotAssetPage(host);
        // Runs any queued main-thread work, so a start posted by the new page would be recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // No further activity may have been started by adding the second page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
