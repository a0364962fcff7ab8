/*
 * Polling task that, with a user id present, reloads orders and then plan orders for the channel
 * id held by the DepthCache singleton. Each load happens at most once per run, and only if a
 * listener of that kind has an active observer.
 */
package app.scheduler;

import app.contract.ContractRepository;
import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;
import app.kline.cache.DepthCache;

import com.ralnodor.sdk.impl.ContractOrderListener;
import com.ralnodor.sdk.impl.ContractPlanOrderListener;

/*
    委托 计划任务
 */
public final class OrderTask extends ScheduledTask implements Runnable {

    @Override
    public Runnable getRunnable() {
        return this;
    }

    @Override
    public void run() {
        if (ContractSdk.instance.hasUserId()) {
            // load once if any order listener is observed
            for (ContractOrderListener listener : ContractEventBus.INSTANCE.getOrderListeners()) {
                // Unobserved listeners are skipped; the first observed one decides, and the loop
                // breaks after it even when no load happens.
                if (!listener.getOrderLiveData().hasActiveObservers()) {
                    continue;
                }
                DepthCache.SingletonHolder singletonHolder = DepthCache.HOLDER;
                DepthCache depthCache = singletonHolder.getInstance();
                // A missing DepthCache counts as channel 0, and a channel id of 0 or less means
                // nothing is loaded.
                if ((depthCache == null ? 0 : depthCache.getChannelId()) > 0) {
                    ContractRepository contractRepository = ContractRepository.INSTANCE;
                    DepthCache depthCache2 = singletonHolder.getInstance();
                    contractRepository.loadOrders(depthCache2 == null ? 0 : depthCache2.getChannelId(), 3, 0, 0, null);
                }
                break;
            }
            // load once if any plan order listener is observed
            for (ContractPlanOrderListener listener : ContractEventBus.INSTANCE.getPlanOrderListeners()) {
                if (!listener.getPlanOrderLiveData().hasActiveObservers()) {
                    continue;
                }
                DepthCache.SingletonHolder singletonHolder = DepthCache.HOLDER;
                DepthCache depthCache3 = singletonHolder.getInstance();
                // Same rule as for orders; here the log line is written only when the plan order
                // load actually runs.
                if ((depthCache3 == null ? 0 : depthCache3.getChannelId()) > 0) {
                    Logger.info("WsContract", "执行订计划单计划任务");
                    ContractRepository contractRepository2 = ContractRepository.INSTANCE;
                    DepthCache depthCache4 = singletonHolder.getInstance();
                    contractRepository2.loadPlanOrders(depthCache4 != null ? depthCache4.getChannelId() : 0, 3, 0, 0, null);
                }
                break;
            }
            // Reached whenever a user id is present, whether or not either load ran.
            onTick(System.currentTimeMillis());
        }
    }
}
