package com.selvolio.chainup.home;

import static com.selvolio.chainup.manager.StartupSyncTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvolio.chainup.bean.dev.NoticeBean;
import com.selvolio.chainup.manager.NDataInitService;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.personalCenter.NoticeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the server's notices, service entries and ticker row; an entry switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @org.junit.After
    public void closeScreens() {
        com.selvolio.chainup.new_version.Steps.closeScreens();
    }

    /**
     * The start-up sync against the stand-in server, as the splash screen queues it; routes open
     * from this test's Application (ARouter keeps the first one in a static field).
     */
    public static void sync() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        stub.server.ExchangeServer.startOnce();
        java.lang.reflect.Method work = NDataInitService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(NDataInitService.class).create().get(), new Intent());
        // This Application's store holds the symbols once the sync has fetched them.
        await(() -> com.selvolio.chainup.data.store.MarketDataStore.getInstance().findSymbol("btcusdt") != null
                && MarketCache.Companion.getMarketDetail("btcusdt") != null);
    }

    @Test
    public void theHomeTabShowsTheServersContentAndItsMarketEntryOpensTheMarketTab() throws Exception {
        sync();
        NewMainActivity main = com.selvolio.chainup.new_version.Steps.mainScreen();
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        BaseQuickAdapter<?, ?> tickers = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rvTopSymbols)).getAdapter();
        await(() -> services.getAdapter() != null && tickers.getData().size() == 3);
        assertEquals("BTC/USDT", ((JSONObject) tickers.getData().get(0)).optString("name"));
        // The live ticker row follows the market socket.
        await(() -> "42000.00".equals(((JSONObject) tickers.getData().get(0)).optString("close")));

        BaseQuickAdapter<?, ?> entries = (BaseQuickAdapter<?, ?>) services.getAdapter();
        assertEquals("Markets", ((JSONObject) entries.getData().get(0)).optString("title"));
        await(() -> services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> main.getCurrentTab() == 1);
    }

    @Test
    public void theNoticesMoreOpensTheServersNoticeList() throws Exception {
        sync();
        NewMainActivity main = com.selvolio.chainup.new_version.Steps.mainScreen();
        await(() -> main.findViewById(R.id.show_more_btn).hasOnClickListeners());
        main.findViewById(R.id.show_more_btn).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) notices.findViewById(R.id.rv_notice)).getAdapter();
        await(() -> list.getData().size() == 1);
        assertEquals("Trading of 3 pairs is open", ((NoticeBean.NoticeInfo) list.getData().get(0)).getTitle());
    }
}
