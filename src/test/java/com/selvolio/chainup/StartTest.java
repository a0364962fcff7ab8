/*
 * Drives the app's launch through AppHost against the local ExchangeServer, which each test starts
 * with startOnce. The first test agrees to the privacy dialog, then checks that the main screen
 * opens on its home tab and that push registers a client id the server holds for no user. The
 * second test refuses the dialog and checks that the main screen still opens and that push never
 * started. It then launches again and checks that the dialog is not shown a second time.
 * Steps.closeScreens runs after each test so screens left open do not reach the next one.
 */
package com.selvolio.chainup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.biki.bikicoin.R;
import com.igexin.sdk.PushManager;
import com.selvolio.chainup.home.HomeFragment;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ExchangeServer;

/** The program's start, as the launcher opens it: the splash screen, its privacy dialog (which push follows), the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void theSplashScreenLeadsToTheMainScreenOnceThePrivacyDialogIsAgreedTo() throws Exception {
        ExchangeServer server = ExchangeServer.startOnce();
        AppHost host = new AppHost();
        // launch returns the first activity started, and it must be the splash screen.
        assertTrue(host.launch() instanceof SplashActivity);
        host.run(1000);
        // The dialog has to be up after the second of looper time, or clickInDialog finds no
        // confirm button and returns false.
        assertTrue(host.clickInDialog("btn_confirm"));
        NewMainActivity main = (NewMainActivity) host.runUntil("NewMainActivity", 20000);
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        // Push started: its client id reached the server, for no user yet.
        String cid = PushManager.getInstance().getClientid(host.app);
        assertNotNull(cid);
        // The server maps push client ids to user ids, and the empty string means no user is
        // logged in; await holds the test until the mapping appears.
        Steps.await(() -> "".equals(server.state.pushClients.get(cid)));
    }

    @Test
    public void aRefusedPrivacyDialogStillStartsTheAppAndIsNotAskedAgain() throws Exception {
        ExchangeServer.startOnce();
        AppHost host = new AppHost();
        host.launch();
        host.run(1000);
        assertTrue(host.clickInDialog("btn_cancel"));
        assertNotNull(host.runUntil("NewMainActivity", 20000));
        // Refusing the dialog leaves push unstarted, so there is no client id yet.
        assertNull(PushManager.getInstance().getClientid(host.app));

        host.launch();
        host.run(1000);
        // False here means the cancel button was not found, because the earlier refusal was kept
        // across launches.
        assertFalse(host.clickInDialog("btn_cancel"));
        host.runUntil("NewMainActivity", 20000);
    }
}
