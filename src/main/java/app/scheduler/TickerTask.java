/*
 * Polling task that fetches tickers with the configured count when the first ticker listener's
 * LiveData has an active observer.
 */
package app.scheduler;

import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;

import com.ralnodor.sdk.impl.ContractTickerListener;

import java.util.List;

/*
    Ticker 计划任务
 */
public final class TickerTask extends ScheduledTask implements Runnable {
    /**
     * Starts at 0, so runs return early until setTickCount gives a positive value.
     */
    private int tickCount;

    @Override
    public Runnable getRunnable() {
        return this;
    }

    public final void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    @Override
    public void run() {
        List<ContractTickerListener> list = ContractEventBus.INSTANCE.getTickerListeners();
        if (!list.iterator().hasNext()) {
            return;
        }
        // Only the first registered listener is checked; later ones do not count.
        if (!list.iterator().next().getTickerLiveData().hasActiveObservers()) {
            return;
        }
        if (this.tickCount <= 0) {
            return;
        }
        Logger.info("WsContract", "执行Ticker计划任务");
        ContractSdk.instance.fetchTickers(this.tickCount);
        onTick(System.currentTimeMillis());
    }
}
