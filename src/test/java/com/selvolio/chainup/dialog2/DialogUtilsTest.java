/*
 * Shows each dialog from DialogUtils.Companion on a bare AppCompatActivity, finds it as the
 * TDialog fragment, reads its views and taps them. Listener calls are recorded as strings in
 * calls. User info set through UserDataService decides which verification rows a sheet shows. Two
 * tests send verification codes through the ExchangeServer; the rest stay local.
 * Steps.closeScreens runs after each test.
 */
package com.selvolio.chainup.dialog2;

import static com.selvolio.chainup.new_version.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.view.ComVerifyView;
import com.selvolio.chainup.new_version.Steps;
import com.timmy.tdialog.TDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app's dialogs as DialogUtils builds them on a screen, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private AppCompatActivity activity;
    /**
     * JUnit builds a new test instance for every test method, so this list starts empty in each
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Steps.keep(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
    }

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    /**
     * Idles the main looper first so that a pending show or dismiss has run. It then returns the
     * TDialog fragment's view, or null when no such fragment is attached; the tests use that null
     * to see that a dialog closed.
     */
    private View shown() {
        shadowOf(Looper.getMainLooper()).idle();
        TDialog dialog = (TDialog) activity.getSupportFragmentManager().findFragmentByTag("TDialog");
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    /**
     * Idles after the click so that the dialog's dismissal and any posted callback have run before
     * the test checks.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogUtils.ConfirmCancelListener recorder() {
        return new DialogUtils.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void confirmDialogShowsItsTextsAndReportsConfirmAndCancel() {
        // The message comes before the listener, followed by the title, the confirm label and the
        // cancel label.
        DialogUtils.Companion.showConfirmCancelDialog(activity, "Delete this address?", recorder(), "Address", "Delete", "Keep");
        View root = shown();
        assertEquals("Address", text(root, R.id.tv_title));
        assertEquals("Delete this address?", text(root, R.id.tv_content));
        assertEquals("Delete", text(root, R.id.tv_confirm_btn));
        assertEquals("Keep", text(root, R.id.tv_cancel));
        click(root, R.id.tv_confirm_btn);
        assertNull(shown());

        // Empty labels fall back to defaults, for example the cancel label becomes
        // common_text_btnCancel.
        DialogUtils.Companion.showConfirmCancelDialog(activity, "Delete this address?", recorder(), "", "", "");
        root = shown();
        assertEquals(activity.getString(R.string.common_text_btnCancel), text(root, R.id.tv_cancel));
        click(root, R.id.tv_cancel);
        // Both dialogs share one recorder list, so the first dialog's confirm and this dialog's
        // cancel appear in that order.
        assertEquals(List.of("confirm", "cancel"), calls);
        assertNull(shown());
    }

    @Test
    public void tipDialogHasOneButtonThatOnlyCloses() {
        // The confirm callback passed here is never run: the tip's only button just closes the
        // dialog, so calls stays empty.
        DialogUtils.Companion.showTipDialog(activity, "Maintenance tonight", () -> calls.add("confirm"), "", "");
        View root = shown();
        assertEquals(View.GONE, root.findViewById(R.id.tv_cancel).getVisibility());
        click(root, R.id.tv_confirm_btn);
        assertTrue(calls.isEmpty());
        assertNull(shown());
    }

    @Test
    public void verificationSheetHandsBackTheCodesAndRefusesAnEmptyOne() throws Exception {
        // With Google and mobile verification on and no mail status, the sheet hides the mail row
        // and uses the masked mobile number as the phone row's title.
        UserDataService.getInstance().setUserInfo(new JSONObject()
                .put("googleStatus", 1).put("mobileStatus", 1).put("mobileNumber", "138****0000"));
        // The 7 is handed to the phone verify view as its otype, as checked below; the callback
        // gets the phone, email, Google and password codes in that order.
        DialogUtils.Companion.showCodeVerifyDialog(activity, 7, (phone, email, google, pwd) ->
                calls.add(phone + "," + email + "," + google + "," + pwd), 1, false);
        View root = shown();
        assertEquals(View.GONE, root.findViewById(R.id.rl_mail_layout).getVisibility());
        assertEquals("138****0000", text(root, R.id.tv_phone_title));
        ComVerifyView phone = root.findViewById(R.id.cv_content_phone);
        assertEquals(7, phone.getOtypeForPhone());

        // With only the Google code typed, confirm refuses: no callback runs, and the toast asks
        // for the phone code.
        type(root, R.id.cv_content_google, "654321");
        click(root, R.id.tv_confirm);
        assertTrue(calls.isEmpty());
        assertEquals(activity.getString(R.string.toast_no_mobile_code), ShadowToast.getTextOfLatestToast());

        type(root, R.id.cv_content_phone, "112233");
        click(root, R.id.tv_confirm);
        // Rows that were not shown or not typed into come back as empty strings.
        assertEquals(List.of("112233,,654321,"), calls);
    }

    @Test
    public void listPickerReturnsTheRowPicked() {
        ArrayList<String> rows = new ArrayList<>(List.of("ERC20", "TRC20", "OMNI"));
        DialogUtils.Companion.showSelectDialog(activity, rows, 0, (data, position) -> calls.add(data.get(position)));
        View root = shown();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The AT_MOST height lets the list take only the space its three rows need.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals(3, list.getChildCount());
        // Clicking the second row hands back the data and position 1, so TRC20 is recorded.
        list.getChildAt(1).performClick();
        assertEquals(List.of("TRC20"), calls);
        click(root, R.id.tv_cancel);
        assertNull(shown());
    }


    @Test
    public void verificationSheetSendsTheCodeThroughTheServer() throws Exception {
        stub.server.ExchangeServer.startOnce();
        // Logged out, so the phone bind request below succeeds with the number it is given, while
        // the security code sheet after it is answered with a log-in message.
        UserDataService.getInstance().clearLoginState();
        DialogUtils.Companion.showPhoneBindDialog(activity, 3, "13800000000", "86", (phone, mail, google) -> { });
        View root = shown();
        // The send button is the verify view's second child.
        TextView send = (TextView) ((ViewGroup) root.findViewById(R.id.cv_content_phone)).getChildAt(1);
        send.performClick();
        // Waits until the request ends either way: the button is enabled again after a failure, or
        // its label changes from dialogs_send_code once the countdown starts.
        Steps.await(() -> send.isEnabled() || !send.getText().toString().equals(activity.getString(R.string.dialogs_send_code)));
        // A successful send starts a 60-second countdown with the button disabled.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());

        click(root, R.id.tv_security_cancel);
        DialogUtils.Companion.showSecurityCodeDialog(activity, 1, 3, (phone, mail, google) -> { }, 0);
        root = shown();
        TextView again = (TextView) ((ViewGroup) root.findViewById(R.id.cv_content_phone)).getChildAt(1);
        again.performClick();
        // After the failed request the button is enabled again, and the server's message is shown
        // as a toast.
        Steps.await(again::isEnabled);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void phoneChangeSheetHidesTheMailRowOfAnUnverifiedMailAndStillSendsThePhoneCode() throws Exception {
        // A mailVerifyStatus of 0 hides the mail row even though an address is set.
        UserDataService.getInstance().setUserInfo(new JSONObject().put("mailVerifyStatus", 0).put("email", "a@b.c"));
        DialogUtils.Companion.showAccountSecurityDialog(activity, 5, (phone, mail, google) ->
                calls.add(phone + "," + mail + "," + google), "13900000000", "86");
        View root = shown();
        assertEquals(View.GONE, root.findViewById(R.id.rl_mail_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_phone_layout).getVisibility());
        type(root, R.id.cv_content_phone, "445566");
        click(root, R.id.tv_confirm);
        // The callback gets the phone, mail and Google codes; only the phone code was typed, so
        // the other two are empty.
        assertEquals(List.of("445566,,"), calls);
    }

    /** Types into a ComVerifyView's code field, its first child. */
    private static void type(View root, int id, String code) {
        ((EditText) ((ViewGroup) root.findViewById(id)).getChildAt(0)).setText(code);
    }
}
