/*
 * Keeps the latest trades for one channel, with each new batch placed at the front, and signals
 * ContractEventBus after each batch. The channel id and the trade list are static, so every
 * instance shares them.
 */
package app.kline.cache;

import app.futures.model.Trade;

import java.util.ArrayList;

/**
 *
 * @Des 最新成交
 */
final public class TradeCache {

    private TradeCache(){};

    public static final TradeCache INSTANCE = new TradeCache();

    private static int channelId;


    private static ArrayList<Trade> trades = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    /**
     * 更新, i 的位标记哪些参数取默认值
     * @param newTrades
     * @param isNewChannelTrade   true: 先清空已有成交
     * @param newChannelId  须与当前 channelId 一致才会更新
     */
    public static void updateTradesWithDefaults(TradeCache tradeCache, ArrayList<Trade> newTrades, boolean isNewChannelTrade, int newChannelId, int i, Object o) {
        // Bit 2 of i forces no clearing and bit 4 uses the current channel id. For example, i=6
        // clears nothing and always matches the current channel.
        tradeCache.applyTrades(newTrades, (i & 2) != 0 ? false : isNewChannelTrade, (i & 4) != 0 ? channelId : newChannelId);
    }

    public final int getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(int channelId) {
        TradeCache.channelId = channelId;
    }

    public final synchronized void applyTrades(ArrayList<Trade> newTrades, boolean isNewChannelTrade, int newChannelId) {
        // Batches for any other channel are ignored.
        if (newChannelId != this.channelId) {
            return;
        }
        if (isNewChannelTrade) {
            trades.clear();
        }

        // A batch keeps its own order at the front, so earlier trades move behind it.
        trades.addAll(0, newTrades);
        ContractEventBus.INSTANCE.dispatchTrade(this.channelId);
    }



}
