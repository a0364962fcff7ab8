/*
 * Polling task that calls onKlineReset on every registered kline listener, observed or not.
 */
package app.scheduler;

import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;

import com.ralnodor.sdk.impl.ContractKlineListener;

import java.util.Iterator;
import java.util.List;

/*
    K线计划任务
 */
public final class KlineTask extends ScheduledTask implements Runnable {

    @Override
    public Runnable getRunnable() {
        return this;
    }

    @Override
    public void run() {
        List<ContractKlineListener> list = ContractEventBus.INSTANCE.getKlineListeners();
        // An empty list returns before logging and before onTick.
        if (list.size() <= 0) {
            return;
        }
        Logger.info("WsContract", "执行K线计划任务");
        Iterator<ContractKlineListener> it = list.iterator();
        while (it.hasNext()) {
            it.next().onKlineReset();
        }
        onTick(System.currentTimeMillis());
    }

}
