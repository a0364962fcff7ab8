/*
 * Signs in through the login screen's fields and button, against the exchange server started
 * before each test. On success, the screen must finish and the user data store must hold the
 * signed-in email. On a wrong password, the server's error text must appear as a toast, with the
 * screen still open and nobody signed in.
 */
package com.selvolio.chainup.new_version.activity.login;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;

import com.selvolio.chainup.new_version.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in on the login screen against the users of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionLoginActivityTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Before
    public void server() throws Exception {
        // Runs before each test so that the login request has a server to reach.
        stub.server.ExchangeServer.startOnce();
    }

    /** Types the account and password and clicks the login button, as the user would. */
    private static NewVersionLoginActivity signIn(String account, String password) {
        NewVersionLoginActivity screen = Steps.keep(Robolectric.buildActivity(NewVersionLoginActivity.class).setup()).get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void aUserOfTheServerSignsInAndTheScreenCloses() throws Exception {
        NewVersionLoginActivity screen = signIn("demo@example.com", "Demo1234");
        // The screen closing itself is how a successful sign-in shows.
        await(screen::isFinishing);
        assertTrue(UserDataService.getInstance().isLoggedIn());
        assertEquals("demo@example.com", UserDataService.getInstance().getEmail());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndLeavesTheUserLoggedOut() throws Exception {
        NewVersionLoginActivity screen = signIn("demo@example.com", "wrong");
        // The toast carries the server's reply, so it must match that text exactly.
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDataService.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
    }
}
