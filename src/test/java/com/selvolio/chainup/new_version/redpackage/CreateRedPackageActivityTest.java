/*
 * Drives the red-packet screen from route to poster: the screen is opened through RouteNavigator,
 * the default coin is confirmed on the picker dialog, an amount and count that break the
 * per-packet limit are refused with a toast, and a valid pair is paid and shows the poster.
 * Dialogs are TDialog fragments, found by their tag after the main looper is idled. The payment is
 * checked against the demo user's USDT balance in the ExchangeServer's state.
 */
package com.selvolio.chainup.new_version.redpackage;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.Steps;
import com.timmy.tdialog.TDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.ExchangeServer;
import stub.server.State;

/** A red packet: the coin picked on the wheel, its limits checked, paid from the balance, its poster shown. */
@RunWith(RobolectricTestRunner.class)
public class CreateRedPackageActivityTest {

    @After
    public void close() {
        Steps.closeScreens();
    }

    private static View dialog(CreateRedPackageActivity screen) {
        // Pending main-looper work is run first so a dialog just requested is attached before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TDialog shown = (TDialog) screen.getSupportFragmentManager().findFragmentByTag("TDialog");
        // With no dialog shown yet this gives an empty View, so findViewById returns null and the
        // await calls below keep polling instead of throwing.
        return shown == null || shown.getView() == null ? new View(screen) : shown.getView();
    }

    @Test
    public void aRedPacketWithinTheCoinsLimitsIsPaidAndItsPosterShows() throws Exception {
        ExchangeServer server = Steps.signedIn();
        State.User demo = server.state.users.get("demo@example.com");
        RouteNavigator.navigationWithCheck("/activity/CreateRedPackageActivity", null);
        // navigationWithCheck starts the screen itself, so the test takes the activity that was
        // actually opened.
        CreateRedPackageActivity screen = Steps.opened(CreateRedPackageActivity.class);
        TextView coin = screen.findViewById(R.id.tv_coin);
        // USDT is expected as the coin once the screen has loaded, so the picker is opened only
        // after that.
        await(() -> "USDT".contentEquals(coin.getText()));
        coin.performClick();
        dialog(screen).findViewById(R.id.tv_confirm).performClick();
        assertEquals("USDT", coin.getText().toString());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("500");
        EditText count = screen.findViewById(R.id.et_count);
        count.setText("2");
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 500 over 2 packets is 250 each, above the 100 upper limit, so submitting stops with the
        // single-range toast for 0.1 to 100 USDT.
        assertEquals(screen.getString(R.string.redpacket_single_range, "0.1", "100", "USDT"), ShadowToast.getTextOfLatestToast());

        // The balance is taken before the valid submit so the debit can be checked exactly.
        BigDecimal before = server.state.balance(demo.uid, "USDT");
        // 500 over 10 packets is 50 each, inside 0.1 to 100, so the confirm dialog with the total
        // appears.
        count.setText("10");
        screen.findViewById(R.id.btn_submit).performClick();
        await(() -> dialog(screen).findViewById(R.id.tv_money) != null);
        assertEquals("500 USDT", ((TextView) dialog(screen).findViewById(R.id.tv_money)).getText().toString());
        dialog(screen).findViewById(R.id.tv_confirm).performClick();
        await(() -> dialog(screen).findViewById(R.id.tv_red_package_owner) != null);
        assertEquals(screen.getString(R.string.redpacket_send_from, demo.nickName),
                ((TextView) dialog(screen).findViewById(R.id.tv_red_package_owner)).getText().toString());
        // compareTo is used so a scale difference such as 500 against 500.00 does not fail; the
        // balance must be exactly 500 lower.
        assertEquals(0, before.subtract(new BigDecimal("500")).compareTo(server.state.balance(demo.uid, "USDT")));
    }
}
