/*
 * Opens the USDT address list from a bare host activity and deletes an address with a long press
 * and its confirmation. It then checks through ApiService that the server dropped that address,
 * and that closing with back reports RESULT_OK.
 */
package com.selvolio.chainup.new_version.activity.asset;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.confirmDialog;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.address.AddressBean;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.security.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The withdrawal addresses of a coin: listed from the server, deleted after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAddressActivityTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void anAddressIsDeletedOnTheServerAndBackTellsTheWithdrawScreen() throws Exception {
        Steps.signedIn();
        // Any activity serves as the caller that start launches from.
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawAddressActivity.Companion.start(withdraw, "USDT", "USDT");
        WithdrawAddressActivity screen = opened(WithdrawAddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_address);
        await(() -> row(list, "Wallet") != null);
        // Cold is not listed here, because it belongs to another coin's list, as the server check
        // below shows.
        assertNull(row(list, "Cold"));

        row(list, "Wallet").performLongClick();
        confirmDialog(screen);
        await(() -> row(list, "Wallet") == null);
        // Gone from the server too: the other coin's address is left.
        java.util.List<AddressBean.Address> left = ApiService.getInstance().getWithdrawAddresses("").blockingFirst().getData().getAddressList();
        assertTrue(left.stream().noneMatch(a -> a.getLabel().equals("Wallet")));
        assertTrue(left.stream().anyMatch(a -> a.getLabel().equals("Cold")));

        // Back is delivered straight to onKeyDown, which must set RESULT_OK for the caller.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
