/*
 * Checks DepthCache and PushMessageHandler directly, without a socket. Depth messages are fed by
 * channel and action number into one shared book, and push JSON goes straight to
 * handlePushMessage, with tickers and orders read back through ContractManager and
 * ContractRepository. The book comes from DepthCache.HOLDER as a single instance, so each depth
 * test sets its channel first.
 */
package app.kline.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.contract.ContractManager;
import app.contract.ContractRepository;
import app.futures.model.Order;
import app.futures.model.Ticker;

/**
 * The rules that the depth book and the push routing rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    private final DepthCache book = DepthCache.HOLDER.getInstance();

    /**
     * As used here, action 1 replaces the sides given, 2 updates or adds levels (volume 0 removes
     * one), 4 adds and 5 deletes by key.
     */
    private void depth(int channel, String data, int action) throws Exception {
        book.onDepthMessage(channel, new JSONObject(data), action);
    }

    private String volumeAt(long key) {
        return book.getAsks().get(key).toJson().optString("price") + "x" + book.getAsks().get(key).toJson().optInt("vol");
    }

    @Test
    public void depthActionsResetUpdateAddAndDeleteLevelsOfTheirChannelOnly() throws Exception {
        book.setChannelId(3);
        // Whatever the input order, the lowest ask (100) and the highest bid (99) come first, so
        // bids sort descending.
        depth(3, "{asks:[[101,'10.1',5],[100,'10.0',2]], bids:[[98,'9.8',4],[99,'9.9',1]]}", 1);
        assertEquals(Long.valueOf(100), book.getAsks().firstKey());
        assertEquals(Long.valueOf(99), book.getBids().firstKey());

        // On a known key, action 2 keeps the old price and takes the new volume (100 stays 10.0
        // with 7); volume 0 removes 101, and the unknown key 102 is added.
        depth(3, "{asks:[[100,'10.05',7],[101,'10.1',0],[102,'10.2',3]]}", 2);
        assertEquals("10.0x7", volumeAt(100));
        assertFalse(book.getAsks().containsKey(101L));
        assertEquals("10.2x3", volumeAt(102));

        depth(3, "{bids:[[97,'9.7',6]]}", 4);
        depth(3, "{bids:[[99]]}", 5);
        // After 97 is added and 99 deleted, the bids stay descending: 98, then 97.
        assertEquals("[98, 97]", book.getBids().keySet().toString());

        // A message for channel 4, even a reset to empty asks, changes nothing while the book
        // follows channel 3.
        depth(4, "{asks:[]}", 1);
        assertEquals(2, book.getAsks().size());

        // A broken item stops the message there: what came before it stays applied.
        depth(3, "{asks:[[103,'10.3',1],'broken',[104,'10.4',1]]}", 2);
        assertTrue(book.getAsks().containsKey(103L));
        assertFalse(book.getAsks().containsKey(104L));
    }

    @Test
    public void moreThanTwentyBrokenMessagesResubscribeTheBookFromScratch() throws Exception {
        book.setChannelId(3);
        depth(3, "{asks:[[100,'10.0',2]]}", 1);
        // Twenty-one is one past the limit of twenty broken messages.
        for (int i = 0; i < 21; i++) {
            depth(3, "{asks:['broken']}", 2);
        }
        // The broken messages themselves leave the earlier level in place.
        assertEquals(1, book.getAsks().size());
        depth(3, "{asks:[[101,'10.1',1]]}", 4);
        // The first message after the limit is passed leaves the asks empty instead of adding 101,
        // and the book keeps channel 3.
        assertTrue(book.getAsks().isEmpty());
        assertEquals(3, book.getChannelId());
    }

    @Test
    public void tickerPushesMergeIntoKnownTickersOnly() throws Exception {
        // Only instrument 7 is known, so the Ticker:8 push creates nothing.
        ContractManager.instance.setTickers(JSON.parseArray("[{\"instrument_id\":7,\"last_px\":\"1.5\"}]", Ticker.class));
        PushMessageHandler.INSTANCE.handlePushMessage(new JSONObject("{group:'Ticker:7', data:{last_px:'1.6'}}"));
        PushMessageHandler.INSTANCE.handlePushMessage(new JSONObject("{group:'Ticker:8', data:{last_px:'9'}}"));
        assertEquals("1.6", ContractManager.instance.getTicker(7).toJson().optString("last_px"));
        assertNull(ContractManager.instance.getTicker(8));

        // A ticker with no price yet takes its first one, and the fields after it.
        ContractManager.instance.setTickers(JSON.parseArray("[{\"instrument_id\":7}]", Ticker.class));
        // This push carries px rather than last_px, and its value ends up in last_px.
        PushMessageHandler.INSTANCE.handlePushMessage(new JSONObject("{group:'Ticker:7', data:{px:'1.6', close:'1.4'}}"));
        assertEquals("1.6", ContractManager.instance.getTicker(7).toJson().optString("last_px"));
        assertEquals("1.4", ContractManager.instance.getTicker(7).toJson().optString("close"));
    }

    private static void orderPush(String order) throws Exception {
        PushMessageHandler.INSTANCE.handlePushMessage(new JSONObject("{group:'UserProperty', data:[{order:" + order + "}]}"));
    }

    @Test
    public void orderPushesKeepOpenLimitOrdersNewestFirst() throws Exception {
        // An empty list makes instrument 9 a cached instrument for the pushes below.
        ContractRepository.INSTANCE.putOrders(9, new ArrayList<Order>());
        orderPush("{oid:1, instrument_id:9, qty:'5', category:1, status:1, updated_at:'2024-05-01T10:00:00.000Z'}");
        // The category 2 order does not join the list, so two orders remain, with the newest, 3,
        // first.
        orderPush("{oid:2, instrument_id:9, qty:'5', category:2, status:1}");
        orderPush("{oid:3, instrument_id:9, qty:'5', category:1, status:1}");
        List<Order> orders = ContractRepository.INSTANCE.getOrders(9, false);
        assertEquals(3, orders.get(0).getOid());
        assertEquals(2, orders.size());

        // An update older than the cached order is ignored; a finished order leaves the list.
        orderPush("{oid:1, instrument_id:9, qty:'4', category:1, status:2, updated_at:'2024-05-01T09:59:00.000Z'}");
        // Order 1 is now second and keeps status 1, because this update's updated_at is earlier
        // than the cached one.
        assertEquals(1, orders.get(1).getStatus());
        // Status 4 takes order 1 off the list, leaving only order 3.
        orderPush("{oid:1, instrument_id:9, category:1, status:4}");
        assertEquals(1, ContractRepository.INSTANCE.getOrders(9, false).size());
    }
}
