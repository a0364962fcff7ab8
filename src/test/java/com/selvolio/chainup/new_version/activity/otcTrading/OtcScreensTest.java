/*
 * Drives the OTC screens, reached by route or by launcher, against the signed-in session and the
 * exchange server's users, ads and payment methods. The tests cover unbinding payment methods down
 * to the last one, and a trader's page with blacklist toggling and ad clicks gated by
 * verification. They also cover the buy and sell tabs' underline, and adding, editing and
 * switching off a payment method. paymentsShowing reopens the list each time, so checks read what
 * the server kept rather than the screen's local state. Other tests read the same server data, so
 * the last test deletes the method it added.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.confirmDialog;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.OTCChangePaymentActivity;
import com.selvolio.chainup.new_version.activity.asset.EditPaymentActivity;
import com.selvolio.chainup.new_version.activity.asset.PaymentMethodActivity;
import com.selvolio.chainup.new_version.activity.personalCenter.RealNameCertificaionSuccessActivity;
import com.selvolio.chainup.new_version.activity.personalCenter.RealNameCertificationActivity;
import com.selvolio.chainup.security.ApiService;
import com.timmy.tdialog.TDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ExchangeServer;

/** The OTC screens: the payment methods and a trader's page with its ads, blacklist and verification gates. */
@RunWith(RobolectricTestRunner.class)
public class OtcScreensTest {

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void aPaymentMethodIsUnboundButTheLastOneIsKept() throws Exception {
        Steps.signedIn();
        // The route opens the payment list the same way the app's navigation does.
        RouteNavigator.navigate("/otc/PaymentMethodActivity", null);
        PaymentMethodActivity payments = opened(PaymentMethodActivity.class);
        RecyclerView list = payments.findViewById(R.id.rv_payment);
        // The signed-in user starts with these two methods bound.
        await(() -> row(list, "Alipay") != null && row(list, "Example Bank") != null);

        // A long press asks to unbind the method, and confirmDialog accepts the prompt.
        row(list, "Alipay").performLongClick();
        confirmDialog(payments);
        await(() -> row(list, "Alipay") == null);

        // With one method left, the long press is refused with a toast instead of a dialog. Idling
        // the looper lets the toast post.
        row(list, "Example Bank").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keep at least one payment method", ShadowToast.getTextOfLatestToast());
        payments.finish();
        // A fresh screen reloads from the server. This shows the first removal was kept and the
        // refused one was not applied.
        RouteNavigator.navigate("/otc/PaymentMethodActivity", null);
        RecyclerView again = opened(PaymentMethodActivity.class).<RecyclerView>findViewById(R.id.rv_payment);
        await(() -> row(again, "Example Bank") != null);
        assertNull(row(again, "Alipay"));

        // The title's action adds one, with the names already bound.
        assertNotNull(withText(payments.findViewById(R.id.title_layout), "Add"));
        withText(payments.findViewById(R.id.title_layout), "Add").performClick();
        // The add screen receives the kinds already bound as a string list. With only the bank
        // method left, its first entry is "bank".
        assertEquals("bank", opened(OTCChangePaymentActivity.class).getIntent().getStringArrayListExtra("payments").get(0));
    }

    @Test
    public void aTradersPageBlocksThemAndOpensTheirAdsOrTheRefusalDialog() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String trader = server.state.users.get("trader@example.com").uid;
        // A plain activity serves as the context the trader's page is launched from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewVersionPersonInfoActivity.Launcher.start(list, trader);
        NewVersionPersonInfoActivity page = opened(NewVersionPersonInfoActivity.class);
        await(() -> "Trader".contentEquals(((TextView) page.findViewById(R.id.tv_nickname)).getText()));

        TextView block = (TextView) withText(page.findViewById(R.id.personalCenterView), "Add to blacklist");
        block.performClick();
        confirmDialog(page);
        await(() -> withText(page.findViewById(R.id.personalCenterView), "Remove from blacklist") != null);
        // After the block is confirmed, the page's user info reports identity 1.
        assertEquals((Object) 1, page.getUserInfo().getIdentity());
        // Unblocked, the trader can be blocked again at once.
        withText(page.findViewById(R.id.personalCenterView), "Remove from blacklist").performClick();
        confirmDialog(page);
        await(() -> withText(page.findViewById(R.id.personalCenterView), "Add to blacklist") != null);
        withText(page.findViewById(R.id.personalCenterView), "Add to blacklist").performClick();
        confirmDialog(page);
        await(() -> withText(page.findViewById(R.id.personalCenterView), "Remove from blacklist") != null);

        // The sell ad opens the buy screen with its id.
        RecyclerView ads = page.findViewById(R.id.recycler_adList);
        await(() -> row(ads, "USDT") != null);
        row(ads, "USDT").performClick();
        NewVersionOTCBuyActivity buy = opened(NewVersionOTCBuyActivity.class);
        // The buy screen needs the ad's id in its extras. The check uses 0 as the default, so a
        // missing id fails.
        assertTrue(buy.getIntent().getIntExtra("id", 0) > 0);

        // An unverified buyer is refused (2055), and the dialog leads to the verification.
        Steps.newUserSignedIn();
        row(ads, "USDT").performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        // The sheet's tv_goto_set action must lead to the real-name screen.
        Steps.sheet(page).findViewById(R.id.tv_goto_set).performClick();
        opened(RealNameCertificationActivity.class);
    }

    @Test
    public void theCheckedTabIsUnderlinedAndAPendingUserSellingIsShownTheirVerificationIsPending() throws Exception {
        ExchangeServer server = Steps.signedIn();
        JSONObject info = UserDataService.getInstance().getUserInfo();
        // An authLevel of 0 marks the session's identity as under review, which gates selling
        // further down.
        UserDataService.getInstance().setUserInfo(info.put("authLevel", 0));
        NewVersionPersonInfoActivity.Launcher.start(Robolectric.buildActivity(Activity.class).setup().get(),
                server.state.users.get("trader@example.com").uid);
        NewVersionPersonInfoActivity page = opened(NewVersionPersonInfoActivity.class);
        RadioButton buy = page.findViewById(R.id.rb_buy), sell = page.findViewById(R.id.rb_sell);
        // Index 3 of getCompoundDrawables is the bottom drawable, the underline that only the
        // checked tab has.
        assertNotNull(buy.getCompoundDrawables()[3]);
        assertNull(sell.getCompoundDrawables()[3]);
        // The Buy tab's list first (a reply that lands after the switch would replace the Sell tab's).
        RecyclerView ads = page.findViewById(R.id.recycler_adList);
        await(() -> row(ads, "Price 7.10") != null);
        // Only after the Buy tab's rows have arrived is the tab switched.
        sell.performClick();
        assertNotNull(sell.getCompoundDrawables()[3]);
        assertNull(buy.getCompoundDrawables()[3]);

        // The Sell tab lists the trader's buy ad; selling to it needs a verified identity, and this one is under review.
        await(() -> row(ads, "Price 7.00") != null);
        // The row shows the ad's minimum and maximum amounts as its limit.
        assertEquals("Limit 100 - 10000", ((TextView) row(ads, "Price 7.00").findViewById(R.id.tv_limit)).getText().toString());
        row(ads, "Price 7.00").performClick();
        // The click must start the pending-verification screen, not the sell screen.
        assertEquals(RealNameCertificaionSuccessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The pause and idle give any delayed second start time to happen. None may, so one click
        // opens only one screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The payment list as the assets tab's OTC page opens it, once its rows show this text (scrolled to its end). */
    private static PaymentMethodActivity paymentsShowing(String text) throws InterruptedException {
        RouteNavigator.navigate("/otc/PaymentMethodActivity", null);
        PaymentMethodActivity payments = opened(PaymentMethodActivity.class);
        RecyclerView list = payments.findViewById(R.id.rv_payment);
        // The new method is the last row, below the screen's end.
        await(() -> {
            // Scrolling to the last row on each poll gives it a view to search. Math.max keeps the
            // position at 0 rather than −1 when the list is empty.
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            return row(list, text) != null;
        });
        return payments;
    }

    @Test
    public void aPaymentMethodIsAddedEditedAndSwitchedOff() throws Exception {
        Steps.signedIn();
        PaymentMethodActivity payments = paymentsShowing("Example Bank");
        withText(payments.findViewById(R.id.title_layout), "Add").performClick();
        OTCChangePaymentActivity kinds = opened(OTCChangePaymentActivity.class);
        RecyclerView list = kinds.findViewById(R.id.rv_payment_kind);
        await(() -> row(list, "WeChat Pay") != null);
        // Bank card is already bound, so its row shows the status mark.
        assertEquals(android.view.View.VISIBLE, row(list, "Bank card").findViewById(R.id.item_change_payment_status).getVisibility());
        row(list, "WeChat Pay").performClick();
        EditPaymentActivity form = opened(EditPaymentActivity.class);
        ((EditText) form.findViewById(R.id.et_real_name)).setText("Demo");
        ((EditText) form.findViewById(R.id.et_account)).setText("wx-demo");
        // Saving sends the new method, and the form closes once the reply arrives.
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);

        // Its edit label opens the form filled in; the change is kept.
        payments = paymentsShowing("wx-demo");
        // tv_editor_content is the row's edit label.
        row(payments.findViewById(R.id.rv_payment), "wx-demo").findViewById(R.id.tv_editor_content).performClick();
        EditPaymentActivity edit = opened(EditPaymentActivity.class);
        // The form opens filled with the saved real name.
        assertEquals("Demo", ((EditText) edit.findViewById(R.id.et_real_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_account)).setText("wx-demo-2");
        edit.findViewById(R.id.btn_save).performClick();
        await(edit::isFinishing);

        // Switched off, it stays off.
        payments = paymentsShowing("wx-demo-2");
        // cb_layer is the row's on/off switch, which is checked while the method is open.
        CheckBox open = row(payments.findViewById(R.id.rv_payment), "wx-demo-2").findViewById(R.id.cb_layer);
        assertTrue(open.isChecked());
        open.performClick();
        PaymentMethodActivity off = payments;
        // The switch counts as applied once the screen's data holds an entry with isOpen 0.
        await(() -> off.getPaymentList().stream().anyMatch(p -> p.optInt("isOpen") == 0));
        // Reopening the list shows the switch read back from the server.
        PaymentMethodActivity again = paymentsShowing("wx-demo-2");
        assertFalse(row(again.findViewById(R.id.rv_payment), "wx-demo-2").<CheckBox>findViewById(R.id.cb_layer).isChecked());
        // The other tests find the methods as they were.
        for (org.json.JSONObject p : again.getPaymentList()) {
            // Every wxpay method is deleted through the API, and each deletion blocks until its
            // reply so the cleanup finishes before the test ends.
            if ("wxpay".equals(p.optString("payment"))) ApiService.getInstance().deletePayment(p.optString("id"), "", "").blockingFirst();
        }
    }
}
