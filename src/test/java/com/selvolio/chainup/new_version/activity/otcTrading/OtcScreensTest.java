package com.selvolio.chainup.new_version.activity.otcTrading;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.confirmDialog;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.OTCChangePaymentActivity;
import com.selvolio.chainup.new_version.activity.asset.PaymentMethodActivity;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ExchangeServer;

/** The OTC screens: the payment methods and a trader's page with its ads and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class OtcScreensTest {

    @Test
    public void aPaymentMethodIsUnboundButTheLastOneIsKept() throws Exception {
        Steps.signedIn();
        RouteNavigator.navigate("/otc/PaymentMethodActivity", null);
        PaymentMethodActivity payments = opened(PaymentMethodActivity.class);
        RecyclerView list = payments.findViewById(R.id.rv_payment);
        await(() -> row(list, "Alipay") != null && row(list, "Example Bank") != null);

        row(list, "Alipay").performLongClick();
        confirmDialog(payments);
        await(() -> row(list, "Alipay") == null);

        row(list, "Example Bank").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keep at least one payment method", ShadowToast.getTextOfLatestToast());
        payments.finish();
        RouteNavigator.navigate("/otc/PaymentMethodActivity", null);
        RecyclerView again = opened(PaymentMethodActivity.class).<RecyclerView>findViewById(R.id.rv_payment);
        await(() -> row(again, "Example Bank") != null);
        assertNull(row(again, "Alipay"));

        // The title's action adds one, with the names already bound.
        assertNotNull(withText(payments.findViewById(R.id.title_layout), "Add"));
        withText(payments.findViewById(R.id.title_layout), "Add").performClick();
        assertEquals("bank", opened(OTCChangePaymentActivity.class).getIntent().getStringArrayListExtra("payments").get(0));
    }

    @Test
    public void aTradersPageBlocksThemAndOpensTheirAdsOrTheRefusalDialog() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String trader = server.state.users.get("trader@example.com").uid;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewVersionPersonInfoActivity.Launcher.start(list, trader);
        NewVersionPersonInfoActivity page = opened(NewVersionPersonInfoActivity.class);
        await(() -> "Trader".contentEquals(((TextView) page.findViewById(R.id.tv_nickname)).getText()));

        TextView block = (TextView) withText(page.findViewById(R.id.personalCenterView), "Add to blacklist");
        block.performClick();
        confirmDialog(page);
        await(() -> withText(page.findViewById(R.id.personalCenterView), "Remove from blacklist") != null);
        assertEquals((Object) 1, page.getUserInfo().getIdentity());

        // The sell ad opens the buy screen with its id.
        RecyclerView ads = page.findViewById(R.id.recycler_adList);
        await(() -> row(ads, "USDT") != null);
        row(ads, "USDT").performClick();
        NewVersionOTCBuyActivity buy = opened(NewVersionOTCBuyActivity.class);
        assertTrue(buy.getIntent().getIntExtra("id", 0) > 0);

        // Without a nickname the server refuses (2074) and the dialog leads to setting one.
        server.state.users.get("demo@example.com").nickName = "";
        row(ads, "USDT").performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.state.users.get("demo@example.com").nickName = "demo";
    }
}
