package com.selvolio.chainup.new_version.activity.b2c;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.Steps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fiat screens: choosing a bank, the deposit and withdrawal records, the withdrawal accounts. */
@RunWith(RobolectricTestRunner.class)
public class B2CActivitiesTest {

    @Test
    public void aBankIsPickedAndTheRecordsAndAccountsComeFromTheServer() throws Exception {
        Steps.signedIn();
        Bundle selected = new Bundle();
        selected.putString("bank_id", "2");
        RouteNavigator.navigate("/asset/B2CBankListActivity", selected);
        B2CBankListActivity banks = Steps.opened(B2CBankListActivity.class);
        RecyclerView bankList = banks.findViewById(R.id.rv_bank);
        await(() -> row(bankList, "Loopback Savings") != null);
        row(bankList, "Stand-in Credit Union").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        assertEquals("3", new JSONObject(shadowOf(banks).getResultIntent().getStringExtra("bank_json")).getString("id"));

        RouteNavigator.navigate("/asset/B2CRecordsActivity", null);
        B2CRecordsActivity deposits = Steps.opened(B2CRecordsActivity.class);
        RecyclerView depositList = deposits.findViewById(R.id.recycler_view);
        await(() -> row(depositList, "1,000") != null || row(depositList, "1000") != null);
        Bundle withdraw = new Bundle();
        withdraw.putInt("option_type", 1);
        RouteNavigator.navigate("/asset/B2CRecordsActivity", withdraw);
        B2CRecordsActivity withdrawals = Steps.opened(B2CRecordsActivity.class);
        RecyclerView withdrawList = withdrawals.findViewById(R.id.recycler_view);
        await(() -> row(withdrawList, "Pending") != null);
        assertNull(row(withdrawList, "Completed"));

        RouteNavigator.navigate("/main/B2CWithdrawAccountListActivity", null);
        B2CWithdrawAccountListActivity accounts = Steps.opened(B2CWithdrawAccountListActivity.class);
        RecyclerView accountList = accounts.findViewById(R.id.rv_withdraw_account);
        await(() -> row(accountList, "Example Bank") != null);
        row(accountList, "Example Bank").performClick();
        assertNotNull(shadowOf(accounts).getResultIntent());
    }
}
