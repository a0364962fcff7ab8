package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.new_version.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        Bundle type = new Bundle();
        type.putString("type", "bibi");
        RouteNavigator.navigate("/main/CurrentEntrustActivity", type);
        CurrentEntrustActivity current = Steps.opened(CurrentEntrustActivity.class);
        RecyclerView orders = current.findViewById(R.id.rvCurrentEntrust);
        await(() -> row(orders, "41234.00") != null);
        row(orders, "41234.00").findViewById(R.id.tv_cancel).performClick();
        await(() -> order.status == 4 && row(orders, "41234.00") == null);

        current.findViewById(R.id.tvHistory).performClick();
        HistoryEntrustActivity history = Steps.opened(HistoryEntrustActivity.class);
        RecyclerView done = history.findViewById(R.id.recyclerView);
        await(() -> row(done, "41234.00") != null);
    }
}
