package com.selvolio.chainup.new_version.activity.b2c;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.Steps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fiat screens: choosing a bank, the deposit and withdrawal records, the withdrawal accounts. */
@RunWith(RobolectricTestRunner.class)
public class B2CActivitiesTest {

    private static <T extends Activity> T open(Class<T> type, Intent route) {
        return Robolectric.buildActivity(type, route.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void aBankIsPickedAndTheRecordsAndAccountsComeFromTheServer() throws Exception {
        Steps.signedIn();
        // As the routes of the asset and main tables open them.
        B2CBankListActivity banks = open(B2CBankListActivity.class, new Intent().putExtra("bank_id", "2"));
        RecyclerView bankList = banks.findViewById(R.id.rv_bank);
        await(() -> row(bankList, "Loopback Savings") != null);
        row(bankList, "Stand-in Credit Union").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        assertEquals("3", new JSONObject(shadowOf(banks).getResultIntent().getStringExtra("bank_json")).getString("id"));

        B2CRecordsActivity deposits = open(B2CRecordsActivity.class, new Intent().putExtra("option_type", 0));
        RecyclerView depositList = deposits.findViewById(R.id.recycler_view);
        await(() -> row(depositList, "1,000") != null || row(depositList, "1000") != null);
        B2CRecordsActivity withdrawals = open(B2CRecordsActivity.class, new Intent().putExtra("option_type", 1));
        RecyclerView withdrawList = withdrawals.findViewById(R.id.recycler_view);
        await(() -> row(withdrawList, "Pending") != null);
        assertNull(row(withdrawList, "Completed"));

        B2CWithdrawAccountListActivity accounts = open(B2CWithdrawAccountListActivity.class, new Intent());
        RecyclerView accountList = accounts.findViewById(R.id.rv_withdraw_account);
        await(() -> row(accountList, "Example Bank") != null);
        row(accountList, "Example Bank").performClick();
        assertNotNull(shadowOf(accounts).getResultIntent());
    }
}
