/*
 * Starts WebViewShareActivity through its Launcher from a bare Activity while the ExchangeServer
 * is running. It checks that both share layouts carry a QR code image. It then waits for the
 * progress bar to go, since the page address does not load, and checks that the cancel button
 * finishes the screen.
 */
package com.selvolio.chainup.contract.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.biki.bikicoin.R;

import com.selvolio.chainup.new_version.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web share screen as its launcher starts it: the QR code on the preview and on the full copy. */
@RunWith(RobolectricTestRunner.class)
public class WebViewShareActivityTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void theShareScreenShowsItsQrCodeAndStopsLoadingWhenThePageCannotBeHad() throws Exception {
        stub.server.ExchangeServer.startOnce();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShareActivity.Launcher.start(from, "http://127.0.0.1/share/page", "Invite friends");
        WebViewShareActivity share = Steps.opened(WebViewShareActivity.class);
        for (int id : new int[]{R.id.ll_share_layout, R.id.ll_real_share_layout}) {
            View body = share.findViewById(id);
            // Each layout has its own iv_qr_code, so a drawable set on only one of them fails the
            // loop.
            assertNotNull(((ImageView) body.findViewById(R.id.iv_qr_code)).getDrawable());
        }
        // The progress bar is hidden only once loading has ended, here by failing, so the test
        // polls for it.
        await(() -> share.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        share.findViewById(R.id.btn_cancel).performClick();
        assertEquals(true, share.isFinishing());
    }
}
