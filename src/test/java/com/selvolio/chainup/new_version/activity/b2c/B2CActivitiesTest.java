/*
 * Robolectric tests of the fiat screens against the stub server, opened through RouteNavigator
 * paths or the asset header's actions. A screen that another starts for a result is built by hand
 * from the captured intent with Robolectric.buildActivity and kept with Steps.keep. Its result is
 * then handed back with receiveResult, and startedForResult and pickBank wrap that pattern. Lists
 * fill asynchronously, so every read awaits its row first.
 */
package com.selvolio.chainup.new_version.activity.b2c;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.view.AssetHeaderView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** The fiat screens: choosing a bank, deposits, withdrawals, their records, the withdrawal accounts. */
@RunWith(RobolectricTestRunner.class)
public class B2CActivitiesTest {

    @After
    public void close() {
        Steps.closeScreens();
    }

    @Test
    public void aBankIsPickedAndTheRecordsAndAccountsComeFromTheServer() throws Exception {
        Steps.signedIn();
        Bundle selected = new Bundle();
        // The bank list opens with bank 2 as its selection, and picking a different bank must
        // return that bank's JSON, whose id is 3, under bank_json.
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
        // The amount may show with or without a thousands separator, so either form passes.
        await(() -> row(depositList, "1,000") != null || row(depositList, "1000") != null);
        Bundle withdraw = new Bundle();
        // option_type 1 opens the records screen on withdrawals, while the deposit list above was
        // opened with no extras.
        withdraw.putInt("option_type", 1);
        RouteNavigator.navigate("/asset/B2CRecordsActivity", withdraw);
        B2CRecordsActivity withdrawals = Steps.opened(B2CRecordsActivity.class);
        RecyclerView withdrawList = withdrawals.findViewById(R.id.recycler_view);
        await(() -> row(withdrawList, "Pending") != null);
        // Only the pending withdrawal is expected in this list.
        assertNull(row(withdrawList, "Completed"));

        RouteNavigator.navigate("/main/B2CWithdrawAccountListActivity", null);
        B2CWithdrawAccountListActivity accounts = Steps.opened(B2CWithdrawAccountListActivity.class);
        RecyclerView accountList = accounts.findViewById(R.id.rv_withdraw_account);
        await(() -> row(accountList, "Example Bank") != null);
        row(accountList, "Example Bank").performClick();
        // Clicking an account returns it to the caller through a result intent.
        assertNotNull(shadowOf(accounts).getResultIntent());
    }

    @Test
    public void theFiatPagesDepositAndWithdrawOpenTheFiatScreens() throws Exception {
        Steps.signedIn();
        // The header is built alone on a bare activity and switched to the fiat asset type.
        AssetHeaderView header = new AssetHeaderView(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null, 0);
        header.setAssetType("b2c");
        RecyclerView actions = header.findViewById(R.id.rv_head_top);
        // A RecyclerView makes its item views only when laid out, so measure and layout are forced
        // here; without them getChildAt would return null.
        actions.measure(0, 0);
        actions.layout(0, 0, 480, 300);
        // The first action opens the deposit screen and the second opens the withdrawal screen.
        actions.getChildAt(0).performClick();
        Steps.opened(B2CRechargeActivity.class);
        actions.getChildAt(1).performClick();
        Steps.opened(B2CWithdrawActivity.class);
    }

    @Test
    public void aDepositNeedsItsVoucherAndThenShowsInTheDepositRecords() throws Exception {
        Steps.synced();
        // Registers Steps.Gallery under the media authority, so the content URI handed back as the
        // picked voucher resolves.
        Robolectric.setupContentProvider(Steps.Gallery.class, "media");
        RouteNavigator.navigate("/main/B2CRechargeActivity", null);
        B2CRechargeActivity deposit = Steps.opened(B2CRechargeActivity.class);
        await(() -> "Exchange Ltd".contentEquals(((TextView) deposit.findViewById(R.id.tv_name)).getText()));
        ((EditText) deposit.findViewById(R.id.et_amount)).setText("500");
        deposit.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting without a voucher must stop at this notice.
        assertEquals(deposit.getString(R.string.b2c_voucher_notice), ShadowToast.getTextOfLatestToast());

        deposit.findViewById(R.id.iv_voucher).performClick();
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        // The picked image's content URI is delivered as the reply to the picker intent that the
        // screen started.
        shadowOf(deposit).receiveResult(startedForResult(deposit).intent, Activity.RESULT_OK, picked);
        // The second submit waits for the upload's success toast, so the voucher is in place
        // first.
        await(() -> deposit.getString(R.string.toast_upload_pic_suc).equals(ShadowToast.getTextOfLatestToast()));
        deposit.findViewById(R.id.btn_submit).performClick();
        // The second submit opens a confirmation sheet, and confirming leads to the records
        // screen.
        Steps.sheet(deposit).findViewById(R.id.tv_confirm).performClick();
        RecyclerView records = Steps.opened(B2CRecordsActivity.class).findViewById(R.id.recycler_view);
        await(() -> row(records, "500") != null);
    }

    @Test
    public void anAccountAddedAndEditedWithAPickedBankTakesAWithdrawalAndALongPressDeletesIt() throws Exception {
        stub.server.State.User demo = Steps.synced().state.users.get("demo@example.com");
        RouteNavigator.navigate("/asset/B2CWithdrawActivity", null);
        B2CWithdrawActivity withdraw = Steps.opened(B2CWithdrawActivity.class);
        withdraw.findViewById(R.id.tv_account).performClick();
        // The request is kept so the account list's result can be delivered to it later.
        ShadowActivity.IntentForResult pick = startedForResult(withdraw);
        ActivityController<B2CWithdrawAccountListActivity> list = Steps.keep(Robolectric.buildActivity(B2CWithdrawAccountListActivity.class, pick.intent).setup());
        RecyclerView accounts = list.get().findViewById(R.id.rv_withdraw_account);

        list.get().findViewById(R.id.tv_right).performClick();
        B2CWithdrawAccountActivity add = Steps.opened(B2CWithdrawAccountActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) add.findViewById(R.id.et_card_no)).setText("62221234");
        // The bank comes from the bank list screen, through pickBank.
        pickBank(add, "Loopback Savings");
        add.findViewById(R.id.btn_submit).performClick();
        await(add::isFinishing);
        // Pausing and resuming the list runs its return path, which must show the account just
        // saved.
        list.pause().resume();
        await(() -> row(accounts, "Ann Lee") != null);

        row(accounts, "Ann Lee").findViewById(R.id.btn_edit).performClick();
        B2CWithdrawAccountActivity edit = Steps.opened(B2CWithdrawAccountActivity.class);
        EditText cardNo = edit.findViewById(R.id.et_card_no);
        // The edit form loads the saved account asynchronously, and a number changed before that
        // load could be overwritten by it.
        await(() -> "62221234".contentEquals(cardNo.getText()));
        cardNo.setText("62229999");
        pickBank(edit, "Stand-in Credit Union");
        edit.findViewById(R.id.btn_submit).performClick();
        await(edit::isFinishing);
        list.pause().resume();
        await(() -> row(accounts, "62229999") != null);
        // The edit also changed the bank, which the row must now show.
        assertNotNull(row(accounts, "Stand-in Credit Union"));

        // Picked for the withdrawal of 200, which the withdrawal records then show.
        row(accounts, "62229999").performClick();
        shadowOf(withdraw).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
        TextView account = withdraw.findViewById(R.id.tv_account);
        // The chosen account shows as the bank name, a space and the card number.
        await(() -> "Stand-in Credit Union 62229999".contentEquals(account.getText()));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("200");
        withdraw.findViewById(R.id.btn_submit).performClick();
        Steps.verify(withdraw, demo);
        B2CRecordsActivity records = Steps.opened(B2CRecordsActivity.class);
        // After this withdrawal the records hold two entries, with the new one at index 1.
        await(() -> records.getAdapter().getData().size() == 2);
        assertEquals("200", records.getAdapter().getData().get(1).getString("amount"));

        RouteNavigator.navigate("/main/B2CWithdrawAccountListActivity", null);
        B2CWithdrawAccountListActivity again = Steps.opened(B2CWithdrawAccountListActivity.class);
        RecyclerView left = again.findViewById(R.id.rv_withdraw_account);
        await(() -> row(left, "Ann Lee") != null);
        // A long press asks to delete, and the confirmation removes only this account.
        row(left, "Ann Lee").performLongClick();
        Steps.confirmDialog(again);
        await(() -> row(left, "Ann Lee") == null);
        assertNotNull(row(left, "Example Bank"));
    }

    /** Picks the bank in the bank list that the account screen opens, and hands it back. */
    private static void pickBank(B2CWithdrawAccountActivity screen, String bank) throws InterruptedException {
        screen.findViewById(R.id.tv_bank).performClick();
        // Takes the bank list request so the list can be built from it and answered.
        ShadowActivity.IntentForResult request = startedForResult(screen);
        B2CBankListActivity banks = Steps.keep(Robolectric.buildActivity(B2CBankListActivity.class, request.intent).setup()).get();
        RecyclerView list = banks.findViewById(R.id.rv_bank);
        await(() -> row(list, bank) != null);
        row(list, bank).performClick();
        // Returns the list's result to the form as if the list had finished, and the form must
        // then show the bank's name.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals(bank, ((TextView) screen.findViewById(R.id.tv_bank)).getText().toString());
    }

    /** The screen that this one started for a result (taken off the app's started screens too). */
    private static ShadowActivity.IntentForResult startedForResult(Activity screen) {
        // Without draining the application's queue, a later getNextStartedActivity call would
        // still return this intent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }
}
