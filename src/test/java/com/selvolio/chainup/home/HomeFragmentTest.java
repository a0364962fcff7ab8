/*
 * Drives the home tab of the main screen against the stub ExchangeServer, using Steps helpers to
 * sync, open the main screen, sign in, catch opened activities and poll with await. Most tests
 * sync before opening the main screen. One test opens the page first and lets the start-up sync
 * land afterwards, to cover a new install. Other tests check the notice list and its detail page,
 * the loan check made on sign-in, the red-packet entry for two kinds of users, and the banner
 * carousel with its unread dot. closeScreens runs after each test, so every test starts from fresh
 * screens.
 */
package com.selvolio.chainup.home;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvolio.chainup.bean.dev.NoticeBean;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.ItemDetailActivity;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.OtcMainActivity;
import com.selvolio.chainup.new_version.activity.personalCenter.NoticeActivity;
import com.selvolio.chainup.new_version.activity.personalCenter.RealNameCertificationActivity;
import com.selvolio.chainup.new_version.redpackage.CreateRedPackageActivity;
import com.selvolio.chainup.wedegit.WrapContentViewPager;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ExchangeServer;
import stub.server.State;

/**
 * The home tab: the server's notices, service entries, banners and ticker row; an entry switches
 * tabs; a new install's page after the start-up sync; the sign-in's loan check; the unread dot.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void theHomeTabShowsTheServersContentAndItsMarketEntryOpensTheMarketTab() throws Exception {
        // Syncing first means the main screen opens with the server's markets and config already
        // stored.
        Steps.sync();
        NewMainActivity main = Steps.mainScreen();
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        BaseQuickAdapter<?, ?> tickers = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rvTopSymbols)).getAdapter();
        // Both lists fill in asynchronously, so the test waits for the service adapter and for all
        // three of the server's ticker rows.
        await(() -> services.getAdapter() != null && tickers.getData().size() == 3);
        assertEquals("BTC/USDT", ((JSONObject) tickers.getData().get(0)).optString("name"));
        // The live ticker row follows the market socket.
        await(() -> "42000.00".equals(((JSONObject) tickers.getData().get(0)).optString("close")));

        BaseQuickAdapter<?, ?> entries = (BaseQuickAdapter<?, ?>) services.getAdapter();
        assertEquals("Markets", ((JSONObject) entries.getData().get(0)).optString("title"));
        // A view holder exists only after the list has laid out that row, so the click waits for
        // it.
        await(() -> services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tab 1 is where the entry is expected to land, and the test name calls it the market tab.
        await(() -> main.getCurrentTab() == 1);
    }

    @Test
    public void theNoticesMoreOpensTheServersNoticeList() throws Exception {
        Steps.sync();
        NewMainActivity main = Steps.mainScreen();
        // The "more" button gets its click listener only after the notices load, so a click before
        // that would do nothing.
        await(() -> main.findViewById(R.id.show_more_btn).hasOnClickListeners());
        main.findViewById(R.id.show_more_btn).performClick();
        NoticeActivity notices = Steps.opened(NoticeActivity.class);
        RecyclerView rows = notices.findViewById(R.id.rv_notice);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        await(() -> list.getData().size() == 1);
        // The list shows the one notice the server holds, under its title.
        assertEquals("Trading of 3 pairs is open", ((NoticeBean.NoticeInfo) list.getData().get(0)).getTitle());

        // A row opens the notice's detail: the server's text under the notice's title.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ItemDetailActivity detail = Steps.opened(ItemDetailActivity.class);
        assertEquals("Trading of 3 pairs is open", detail.getTitle().toString());
        WebView page = detail.findViewById(R.id.web_view);
        // The detail page puts its HTML into the WebView with loadDataWithBaseURL, which the
        // Robolectric shadow records for this check.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("BTC/USDT, ETH/USDT, ETH/BTC"));
    }

    @Test
    public void aNewInstallsHomePageTakesTheStartupSyncThatLandsAfterItOpened() throws Exception {
        // A new install: no market tree or config stored, the sync not landed when the page opens.
        MarketCache.Companion.refresh();
        // The server runs, but no sync happens until after the page has opened.
        ExchangeServer.startOnce();
        NewMainActivity main = Steps.mainScreen();
        WrapContentViewPager rankings = main.findViewById(R.id.fragment_market);
        // Waiting for the rankings adapter makes sure the page is fully built before the sync
        // lands.
        await(() -> rankings.getAdapter() != null);
        Steps.sync();
        RecyclerView row = main.findViewById(R.id.rvTopSymbols);
        await(() -> row.getVisibility() == View.VISIBLE && row.getAdapter().getItemCount() == 3);
        // Each ranking fragment under the first tab's child manager has to show all three markets,
        // which proves every one of them took the late sync.
        for (Fragment ranking : main.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments()) {
            await(() -> ((RecyclerView) ranking.getView()).getAdapter().getItemCount() == 3);
        }
        // The OTC entry (otc_buy) opens the OTC page: the config's OTC switches are known now.
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        // The entry's view holder only exists once the service list has laid out that row, so the
        // click waits for it.
        await(() -> services.findViewHolderForAdapterPosition(4) != null);
        services.findViewHolderForAdapterPosition(4).itemView.performClick();
        Steps.opened(OtcMainActivity.class);
    }

    @Test
    public void aSignInOnTheHomePageAsksTheServerWhetherTheUserHasLoans() throws Exception {
        Steps.sync();
        // The home page has to be open when the sign-in happens, because the check under test runs
        // on that page.
        Steps.mainScreen();
        Steps.signedIn();
        // The server's answer (isExist) is stored.
        await(() -> MMKV.mmkvWithID("public_info").decodeString("exist_flag", null) != null);
    }

    @Test
    public void theRedEnvelopeOpensTheRedPacketScreenForAUserWhoseLevelsAllowItAndTheConditionsForAnother() throws Exception {
        Steps.sync();
        NewMainActivity main = Steps.mainScreen();
        // The user signed in here has levels that let the red-packet icon open the create screen
        // directly.
        Steps.signedIn();
        main.findViewById(R.id.iv_home_nav_redenvelope).performClick();
        Steps.opened(CreateRedPackageActivity.class);

        // A new user is not verified yet: the conditions, whose button opens the verification.
        Steps.newUserSignedIn();
        // The same icon, tapped for a user who is not yet verified, brings up a sheet of
        // conditions instead.
        main.findViewById(R.id.iv_home_nav_redenvelope).performClick();
        View sheet = Steps.sheet(main);
        assertNotNull(Steps.withText(sheet, main.getString(R.string.red_package_condition)));
        sheet.findViewById(R.id.tv_goto_set).performClick();
        Steps.opened(RealNameCertificationActivity.class);
    }

    @Test
    public void theCarouselShowsTheServersBannersAndTheUnreadDotGoesOnceTheNoticeIsRead() throws Exception {
        ExchangeServer server = ExchangeServer.startOnce();
        // nanoTime keeps the account unique each time this test runs against the same server
        // process.
        State.User user = server.state.addUser("home" + System.nanoTime() + "@example.com", "Home1234", "home");
        String token = server.state.login(user.account, "Home1234").token;
        // The token is stored before the sync, so the home page loads its unread state and banners
        // for this user.
        UserDataService.getInstance().setUserInfo(new JSONObject().put("token", token));
        Steps.sync();
        NewMainActivity main = Steps.mainScreen();
        View dot = main.findViewById(R.id.topic_not_read_iv);
        // A visible dot means this user has an unread notice.
        await(() -> dot.getVisibility() == View.VISIBLE);
        // The Banner's first child is the ViewPager holding its pages.
        ViewPager banners = (ViewPager) ((Banner) main.findViewById(R.id.bn_vp_homepage_banner)).getChildAt(0);
        // A count of 1 alone is not enough; the wait also needs the page's view attached, so that
        // the click below has a target.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1 && banners.getChildCount() == 1);

        // The banner opens its notice; back on the home page the dot is gone.
        banners.getChildAt(0).performClick();
        ItemDetailActivity detail = Steps.opened(ItemDetailActivity.class);
        await(() -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        // Going to the market tab and back to home makes the home page check the unread state
        // again, and that check now sees the notice as read.
        main.findViewById(R.id.tab_market).performClick();
        main.findViewById(R.id.tab_home).performClick();
        await(() -> dot.getVisibility() == View.GONE);
    }
}
