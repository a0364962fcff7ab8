/*
 * Walks the account screens against the exchange server: personal centre, about, settings,
 * personal info, real-name, fund password and the share web view. The tests check both the screens
 * and the server state these screens change. tap sends a real touch pair through a view's parent,
 * and clickRow waits for a list row before clicking it. fundPassword and verify fill in and
 * confirm the fund-password form and its verification sheet. Tests that change the language rely
 * on the teardown to clear the stored language and restore the default locale captured when the
 * test instance was built.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static com.selvolio.chainup.new_version.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.contract.activity.WebViewShareActivity;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.SelectAreaActivity;
import com.selvolio.chainup.new_version.activity.asset.PaymentMethodActivity;
import com.selvolio.chainup.new_version.view.PwdSettingView;
import com.selvolio.chainup.util.LanguageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Locale;

import stub.server.ExchangeServer;
import stub.server.State;

/** The account's screens as the personal centre, the settings and the home page open them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default locale from before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void closeScreens() {
        Steps.closeScreens();
        // The language store outlives the test's Application: back to the device's language.
        LanguageUtil.instance.setSelectedLanguage("");
        // Tests that pick a language may change the default locale, which would otherwise carry
        // over to later tests.
        Locale.setDefault(locale);
    }

    /** A tap on the view, as the finger gives it to its parent. */
    private static void tap(View view) {
        // Dispatching to the parent, rather than calling performClick on the child, runs any touch
        // handling the parent does itself.
        ViewGroup parent = (ViewGroup) view.getParent();
        // getLeft and getTop are relative to the parent, so a child at left 10 with width 100 is
        // tapped at x = 60.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN at the same point 50 ms later, which reads as a tap rather than a move
        // or a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, String text) throws InterruptedException {
        await(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    private static void clickService(NewMainActivity main, String title) throws InterruptedException {
        clickRow(main.findViewById(R.id.rvHomepageService), title);
    }

    @Test
    public void thePersonalCentreOpensAboutWithTheServersServicePageAndSettingsThatSignOut() throws Exception {
        ExchangeServer server = Steps.synced();
        NewMainActivity main = Steps.mainScreen();
        View icon = main.findViewById(R.id.iv_red_envelope);
        // The icon gets its listener only once the screen has loaded, so an early click would do
        // nothing.
        await(icon::hasOnClickListeners);
        icon.performClick();
        PersonalCenterActivity centre = Steps.opened(PersonalCenterActivity.class);

        centre.findViewById(R.id.aboutItem).performClick();
        AboutActivity about = Steps.opened(AboutActivity.class);
        // The server supplies the four about items. The first row opens a sheet whose text leads
        // to the service page.
        await(() -> about.getAboutItems().size() == 4);
        RecyclerView list = about.findViewById(R.id.aboutList);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Steps.sheet(about).findViewById(R.id.tv_text).performClick();
        UdeskWebViewActivity service = Steps.opened(UdeskWebViewActivity.class);
        // The web view must load the server's /service path on the local HTTP port.
        assertEquals("http://127.0.0.1:" + ExchangeServer.HTTP_PORT + "/service",
                shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl());

        centre.findViewById(R.id.settingItem).performClick();
        NewSettingActivity settings = Steps.opened(NewSettingActivity.class);
        settings.findViewById(R.id.logoutButton).performClick();
        Steps.confirmDialog(settings);
        await(settings::isFinishing);
        // Signing out must clear both the client session and the token the server holds for the
        // user.
        assertTrue(!UserDataService.getInstance().isLoggedIn());
        assertNull(server.state.users.get("demo@example.com").token);
    }

    @Test
    public void theLanguageAndTheCurrencyChosenInSettingsAreKeptAndPricesShowInTheCurrency() throws Exception {
        ExchangeServer server = Steps.synced();
        RouteNavigator.navigate("/personCenter/PersonalCenterActivity", null);
        Steps.opened(PersonalCenterActivity.class).findViewById(R.id.settingItem).performClick();
        NewSettingActivity settings = Steps.opened(NewSettingActivity.class);

        settings.findViewById(R.id.languageItem).performClick();
        OTCChooseLanguageActivity languages = Steps.opened(OTCChooseLanguageActivity.class);
        // Choosing a language returns to the main screen. The choice is stored locally as ja_JP
        // and also sent to the server.
        clickRow(languages.findViewById(R.id.rv_location), "日本語");
        Steps.opened(NewMainActivity.class);
        assertEquals("ja_JP", LanguageUtil.instance.getSelectedLanguage());
        await(() -> "ja_JP".equals(server.state.users.get("demo@example.com").language));

        // The settings screen opened earlier is used again to reach the currency choice.
        settings.findViewById(R.id.currencySymbolItem).performClick();
        OTCChooseCurrencySymbolActivity currencies = Steps.opened(OTCChooseCurrencySymbolActivity.class);
        clickRow(currencies.findViewById(R.id.rv_location), "KRW");
        // The home's ticker row values BTC/USDT at the server's won rate.
        NewMainActivity main = Steps.opened(NewMainActivity.class);
        // For example, a last price of 30000 becomes ₩40500000: the price times 1350, at scale 0,
        // in plain notation.
        String won = "₩" + server.state.markets.get("btcusdt").last.multiply(new BigDecimal(1350)).setScale(0).toPlainString();
        await(() -> withText(main.findViewById(R.id.rvTopSymbols), won) != null);
    }

    @Test
    public void theAvatarRowPicksAnImageThatTheServerKeepsAsTheAvatar() throws Exception {
        ExchangeServer server = Steps.signedIn();
        State.User demo = server.state.users.get("demo@example.com");
        // Clearing the avatar means the wait below can only pass on a new upload.
        demo.avatar = null;
        // Registers the test gallery under the authority used by the picked image's URI.
        Robolectric.setupContentProvider(Steps.Gallery.class, "test.gallery");

        RouteNavigator.navigate("/personCenter/PersonalInfoActivity", null);
        PersonalInfoActivity info = Steps.opened(PersonalInfoActivity.class);
        info.findViewById(R.id.avatarItem).performClick();
        // The avatar row starts a pick for a result. The test answers it with image 1 from that
        // gallery.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        // The screen takes the server's reply (a toast) before the test ends.
        await(() -> demo.avatar != null && "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTapOnTheCountryRowOpensTheCountryListWhosePickTheRowShows() throws Exception {
        Steps.signedIn();
        RouteNavigator.navigate("/personCenter/RealNameCertificationActivity", null);
        RealNameCertificationActivity realName = Steps.opened(RealNameCertificationActivity.class);
        PwdSettingView country = realName.findViewById(R.id.countrySelectView);
        // The row's first child is tapped with real touch events sent through the row.
        tap(country.getChildAt(0));
        SelectAreaActivity areas = Steps.opened(SelectAreaActivity.class);
        RecyclerView list = areas.findViewById(R.id.rv_area);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row shows the English name of the country picked at position 1.
        assertEquals(areas.getCountryList().get(1).getEnName(), country.getText());
    }

    /** Types the authenticator code and the login password into the verification sheet and confirms it. */
    private static void verify(FragmentActivity screen, String loginPassword) throws Exception {
        ((EditText) ((ViewGroup) Steps.sheet(screen).findViewById(R.id.pwd_login_pwd)).getChildAt(0)).setText(loginPassword);
        // Steps.verify completes the sheet using the demo user's server record.
        Steps.verify(screen, ExchangeServer.startOnce().state.users.get("demo@example.com"));
    }

    private static SetOrModifyPwdActivity fundPassword(NewMainActivity main, String taskType, String password) throws Exception {
        clickService(main, "Fund password");
        SetOrModifyPwdActivity form = Steps.opened(SetOrModifyPwdActivity.class);
        // The task type shows which flow the link chose: SET_PWD while no fund password exists,
        // and RESET_PWD once one is set.
        assertEquals(taskType, form.getTaskType());
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText(password);
        form.findViewById(R.id.confirmButton).performClick();
        return form;
    }

    @Test
    public void theHomesFundPasswordLinkSetsThenResetsItAndThePaymentMethodsOpen() throws Exception {
        ExchangeServer server = Steps.synced();
        State.User demo = server.state.users.get("demo@example.com");
        // The fund password is removed on both the server and the client, so the link opens the
        // set flow.
        demo.fundPwd = null;
        UserDataService.getInstance().setUserInfo(UserDataService.getInstance().getUserInfo().put("capitalPasswordStatus", 0));
        NewMainActivity main = Steps.mainScreen();

        SetOrModifyPwdActivity set = fundPassword(main, "SET_PWD", "Fund1111");
        verify(set, "Demo1234");
        await(set::isFinishing);
        assertEquals("Fund1111", demo.fundPwd);
        // After setting the fund password, the client's capital password status must read 1.
        assertEquals(1, UserDataService.getInstance().getCapitalPasswordStatus());

        SetOrModifyPwdActivity reset = fundPassword(main, "RESET_PWD", "Fund2222");
        verify(reset, "wrong");
        // A wrong login password is refused with the server's message, and the stored fund
        // password stays as it was.
        await(() -> "Wrong login password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Fund1111", demo.fundPwd);
        // Confirming again reopens the verification sheet for a second attempt.
        reset.findViewById(R.id.confirmButton).performClick();
        verify(reset, "Demo1234");
        await(reset::isFinishing);
        assertEquals("Fund2222", demo.fundPwd);

        clickService(main, "Payment methods");
        Steps.opened(PaymentMethodActivity.class);
    }

    @Test
    public void aNewUsersOwnVerificationLevelKeepsTheFundPasswordClosed() throws Exception {
        Steps.synced();
        Steps.newUserSignedIn();
        // The new user's level is 3, and the link must answer with the certification toast instead
        // of the form.
        assertEquals(3, UserDataService.getInstance().getAuthLevel());
        NewMainActivity main = Steps.mainScreen();
        clickService(main, "Fund password");
        await(() -> main.getString(R.string.otc_please_cert).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareScreenShowsThePageThatTheServerKeeps() throws Exception {
        ExchangeServer.startOnce();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The share screen is launched with the server's service page URL and a title.
        WebViewShareActivity.Launcher.start(from, "http://127.0.0.1:" + ExchangeServer.HTTP_PORT + "/service", "Customer service");
        WebViewShareActivity share = Steps.opened(WebViewShareActivity.class);
        WebView web = share.findViewById(R.id.web_view);
        // The screen first binds its page empty, then loads what the server gives.
        await(() -> shadowOf(web).getLastLoadData() != null
                && new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT)).contains("<h1>Customer service</h1>"));
    }
}
