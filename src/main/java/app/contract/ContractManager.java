/*
 * Keeps process-wide market state for contracts. It holds static maps of instrument info and
 * tickers keyed by instrument id, which the HTTP callbacks fill, and it turns subscribe and
 * unsubscribe calls into socket messages plus scheduler tasks. An order book switch goes through
 * the depth cache's channel id: the old channel is unsubscribed and reset, a snapshot is requested
 * over HTTP, and the new id becomes the channel that OrderBookCallback checks before applying it.
 * The maps and tasks are static, so the single eager instance shares them.
 */
package app.contract;

import android.util.ArrayMap;

import com.ralnodor.sdk.impl.ContractBaseHolder;

import app.futures.model.CandleInterval;
import app.futures.model.InstrumentInfo;
import app.futures.model.Ticker;
import app.kline.cache.DepthCache;
import app.kline.cache.KlineCache;
import app.kline.cache.TradeCache;
import app.net.ApiPaths;
import app.net.ContractHttpClient;
import app.scheduler.DepthTask;
import app.scheduler.TaskScheduler;
import app.scheduler.TickerTask;
import app.websocket.WsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContractManager extends ContractBaseHolder {

    public static final ContractManager instance = new ContractManager();

    private ContractManager() {
    }

    private static final DepthTask orderBookSubscriber = new DepthTask();
    private static final TickerTask tickerSubscriber = new TickerTask();
    /**
     * Instrument info by instrument id, replaced whole by setKlines.
     */
    private static final ArrayMap<Integer, InstrumentInfo> klineCache = new ArrayMap<Integer, InstrumentInfo>();
    private static final ArrayMap<Integer, Ticker> tickerCache = new ArrayMap<Integer, Ticker>();

    public final int getKlineCount() {
        return klineCache.size();
    }

    /**
     * Returns null when no ticker is stored for the id.
     */
    public final Ticker getTicker(int key) {
        return tickerCache.get(key);
    }

    public final int getTickerCount() {
        return tickerCache.size();
    }

    public final void setKlines(List<InstrumentInfo> list) {
        // Clearing first makes the map mirror the latest list exactly; a duplicate id keeps its
        // last entry.
        klineCache.clear();
        for (InstrumentInfo klineInfo : list) {
            klineCache.put(klineInfo.getInstrumentId(), klineInfo);
        }

    }

    public final void setTickers(List<Ticker> list) {
        tickerCache.clear();
        for (Ticker ticker : list) {
            tickerCache.put(ticker.getInstrumentId(), ticker);
        }
    }

    public void fetchKlines(int instrumentId, int depth) {
        String url = ApiPaths.INSTANCE.buildUrl(ApiPaths.INSTANCE.getDepthPath());
        // The id is appended directly, so the built depth URL must end with a parameter that takes
        // it; id 5 with depth 30 appends "5&count=30".
        url += instrumentId + "&count=" + depth;
        ContractHttpClient client = ContractHttpClient.Companion.getInstance(ContractSdk.instance.getApplication());
        if (client != null) {
            // The callback keeps the id, so a snapshot that arrives after the channel has changed
            // is dropped.
            client.get(url, new OrderBookCallback(instrumentId));
        }
    }

    public final void resubscribeTickers() {
        // An empty table sends nothing.
        if (!tickerCache.isEmpty()) {
            ArrayList<Integer> instruments = new ArrayList<Integer>();
            for (Map.Entry<Integer, Ticker> item : tickerCache.entrySet()) {
                Ticker value = item.getValue();
                instruments.add(value.getInstrumentId());
            }
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                // One message subscribes every stored instrument at once.
                wsManager.sendSubscriptions("subscribe", "Ticker", instruments);
            }
        }
    }

    public final void subscribeOrderBook(int instrumentId, boolean loop) {
        if (instrumentId > 0) {
            // When loop is true, the shared DepthTask is scheduled for this id; when false, it is
            // taken off the scheduler. The socket subscription below is sent either way.
            if (loop) {
                orderBookSubscriber.setDepthLevel(instrumentId);
                TaskScheduler.INSTANCE.addTask(orderBookSubscriber);
            } else {
                TaskScheduler.INSTANCE.removeTask(orderBookSubscriber);
            }
            // 0 stands for no current channel, and unsubscribeOrderBook ignores it.
            int oldId = 0;
            DepthCache depthCache = DepthCache.HOLDER.getInstance();
            if (depthCache != null) {
                oldId = depthCache.getChannelId();
            }
            // Only a change of instrument drops the old book and fetches a 30-level snapshot; the
            // same id just resends the socket request. Example: with channel 7 and new id 9, it
            // unsubscribes 7, resets the cache, fetches 9, then sets channel 9.
            if (oldId != instrumentId) {
                unsubscribeOrderBook(oldId);
                fetchKlines(instrumentId, 30);
            }
            // The channel is set after the fetch is issued; the snapshot is applied only if the
            // channel equals the id when its response is handled.
            depthCache = DepthCache.HOLDER.getInstance();
            if (depthCache != null) {
                depthCache.setChannelId(instrumentId);
            }
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                wsManager.sendSubscription("subscribe", "OrderBook500", instrumentId);
            }
        }
    }

    public final void subscribeTicker(int instrumentId, boolean loop) {
        if (instrumentId > 0) {
            // Same loop rule as subscribeOrderBook, using the shared TickerTask.
            if (loop) {
                tickerSubscriber.setTickCount(instrumentId);
                TaskScheduler.INSTANCE.addTask(tickerSubscriber);
            } else {
                TaskScheduler.INSTANCE.removeTask(tickerSubscriber);
            }
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                wsManager.sendSubscription("subscribe", "Ticker", instrumentId);
            }
        }
    }

    public final void unsubscribeOrderBook(int instrumentId) {
        // Ids of 0 or below are ignored, which lets subscribeOrderBook pass 0 when nothing was
        // subscribed.
        if (instrumentId > 0) {
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                wsManager.sendSubscription("unsubscribe", "OrderBook500", instrumentId);
            }
            // Runs even without a socket manager, so the cache is reset whether or not a message
            // was sent.
            DepthCache depthCache = DepthCache.HOLDER.getInstance();
            if (depthCache != null) {
                depthCache.reset();
            }
        }
    }

    /**
     * Makes the id and interval the kline cache's current ones, whose pushes it keeps.
     */
    public final void subscribeKline(int instrumentId, CandleInterval candleInterval) {
        if (instrumentId > 0) {
            KlineCache.INSTANCE.setCurrentId(instrumentId);
            KlineCache.INSTANCE.setCurrentPeriod(candleInterval);
            WsManager.Companion.getInstance().sendSubscription("subscribe", candleInterval.getKey(), instrumentId);
        }
    }

    /**
     * Makes the id the trade cache's channel, whose pushes it keeps.
     */
    public final void subscribeTrade(int instrumentId) {
        if (instrumentId > 0) {
            TradeCache.INSTANCE.setChannelId(instrumentId);
            WsManager.Companion.getInstance().sendSubscription("subscribe", "Trade", instrumentId);
        }
    }

    public final void unsubscribeKline(int instrumentId, CandleInterval candleInterval) {
        // Only the socket message is sent; the kline cache's current id and period stay as they
        // were.
        if (instrumentId > 0) {
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                wsManager.sendSubscription("unsubscribe", candleInterval.getKey(), instrumentId);
            }
        }
    }

    public final void unsubscribeTrade(int instrumentId) {
        // Only the socket message is sent; the trade cache's channel is left unchanged.
        if (instrumentId > 0) {
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager != null) {
                wsManager.sendSubscription("unsubscribe", "Trade", instrumentId);
            }
        }
    }
}
