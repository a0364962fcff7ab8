/*
 * Drives personal-centre screens under Robolectric: each test signs in or syncs through Steps,
 * opens a screen by its route with open, acts on its views, then checks the outcome on the screen,
 * in the ExchangeServer's state, on the clipboard or in the next opened activity. Screens get
 * their data from asynchronous requests, so each expectation that depends on a reply is polled
 * with await instead of asserted at once. Steps.closeScreens runs after every test so no screen is
 * left open for the next one.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.open;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;


import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ExchangeServer;

/** The personal centre's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivitiesTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void theNicknameIsChangedOnTheServer() throws Exception {
        // The returned server is kept so the demo user's stored record can be read after the
        // change is sent.
        ExchangeServer server = Steps.signedIn();
        PersonalInfoActivity info = open("/personCenter/PersonalInfoActivity", null, PersonalInfoActivity.class);
        info.findViewById(R.id.nicknameItem).performClick();
        // Clicking the nickname item shows a sheet; its view holds the input field and the confirm
        // button used below.
        View dialog = Steps.sheet(info);
        ((EditText) dialog.findViewById(R.id.ce_account)).setText("Satoshi");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The server's record is checked first, then the item's label; both are polled because
        // each follows an asynchronous request.
        await(() -> "Satoshi".equals(server.state.users.get("demo@example.com").nickName));
        await(() -> withText(info.findViewById(R.id.nicknameItem), "Satoshi") != null);
    }

    /** A user's tap on a switch (the screen reacts to pressed changes only). */
    private static void tap(Switch view) {
        // setPressed(false) comes only after toggle, so isPressed is still true while the
        // checked-change listener runs synchronously inside toggle.
        view.setPressed(true);
        view.toggle();
        view.setPressed(false);
    }

    @Test
    public void aPushSwitchTurnedOffIsKeptOffByTheServer() throws Exception {
        Steps.signedIn();
        PushSettingActivity push = open("/personalCenter/PushSettingActivity", null, PushSettingActivity.class);
        Switch otc = push.findViewById(R.id.switch_msg_notice_otc);
        // The switch turns checked only once the screen has loaded the settings, so tapping before
        // this would act on the unloaded state.
        await(otc::isChecked);
        tap(otc);
        Steps.confirmDialog(push);
        // "Turn off" is the dialog's cancel side; its confirm keeps the switch.
        await(otc::isChecked);
        tap(otc);
        Steps.sheet(push).findViewById(R.id.tv_cancel).performClick();
        // The switch turns off only after the cancel choice is handled, so its state is polled.
        await(() -> !otc.isChecked());

        // A second screen loads the settings again, so an unchecked OTC switch there shows the
        // change was stored and not only shown.
        PushSettingActivity again = open("/personalCenter/PushSettingActivity", null, PushSettingActivity.class);
        Switch position = again.findViewById(R.id.switch_msg_notice_position);
        // The position switch loads checked, so waiting for it marks the moment the settings have
        // arrived; only then is the OTC switch's state worth asserting.
        await(position::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.switch_msg_notice_otc)).isChecked());
    }

    @Test
    public void theInviteScreenShowsTheCodeAndCopiesTheLink() throws Exception {
        Steps.signedIn();
        InvitFirendsActivity invite = open("/activity/InvitFirendsActivity", null, InvitFirendsActivity.class);
        // The label is read without await, so the code must already be shown when open returns.
        String code = UserDataService.getInstance().getInviteCode();
        assertEquals(code, ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        invite.findViewById(R.id.btn_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking copy puts the service's invite URL into the clip's first item.
        assertEquals(UserDataService.getInstance().getInviteUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void automaticVerificationOpensTheServersPageForTheUsersCountry() throws Exception {
        Steps.synced();
        RealNameCertificationActivity realName = open("/personCenter/RealNameCertificationActivity", null, RealNameCertificationActivity.class);
        // The certification data arrives asynchronously; the dialing code is read only after it is
        // there.
        await(() -> realName.getCertificationBean() != null);
        assertEquals("+86", realName.getDialingCode());
        realName.findViewById(R.id.confirmButton).performClick();
        // Confirm must open a WebviewActivity whose data extra ends with the kyc page path and the
        // user's uid, load exactly that URL in its WebView, and finish the certification screen.
        WebviewActivity web = Steps.opened(WebviewActivity.class);
        assertTrue(web.getIntent().getStringExtra("data").endsWith("/kyc/page?uid=" + UserDataService.getInstance().getUid()));
        assertEquals(web.getIntent().getStringExtra("data"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(realName.isFinishing());
    }

}
