package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.new_version.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stub.server.ExchangeServer;
import stub.server.State;

/** The open orders of the current pair, cancelled one by one, and the order history they move to. */
@RunWith(RobolectricTestRunner.class)
public class EntrustActivitiesTest {

    @Test
    public void anOpenOrderIsCancelledOnTheServerAndShowsInTheHistory() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String uid = server.state.users.get("demo@example.com").uid;
        State.Order order = server.state.addOrder(uid, "btcusdt", "BUY", 1, new BigDecimal("41234"), new BigDecimal("0.1"));
        order.status = 1;
        server.state.credit(uid, "USDT", new BigDecimal("-4123.4"));
        PublicInfoDataService.getInstance().setCurrentSymbol("btcusdt");

        // As the route /main/CurrentEntrustActivity opens it.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), CurrentEntrustActivity.class).putExtra("type", "bibi");
        CurrentEntrustActivity current = Robolectric.buildActivity(CurrentEntrustActivity.class, route).setup().get();
        RecyclerView orders = current.findViewById(R.id.rvCurrentEntrust);
        await(() -> row(orders, "41234.00") != null);
        row(orders, "41234.00").findViewById(R.id.tv_cancel).performClick();
        await(() -> order.status == 4 && row(orders, "41234.00") == null);

        // tvHistory's route (/main/HistoryEntrustActivity, the main table waits for the main screen).
        Intent historyRoute = new Intent(RuntimeEnvironment.getApplication(), HistoryEntrustActivity.class).putExtra("type", "bibi");
        HistoryEntrustActivity history = Robolectric.buildActivity(HistoryEntrustActivity.class, historyRoute).setup().get();
        RecyclerView done = history.findViewById(R.id.recyclerView);
        await(() -> row(done, "41234.00") != null);
    }
}
