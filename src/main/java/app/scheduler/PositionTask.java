/*
 * Polling task that, while a user id is present and some position listener's LiveData has an
 * active observer, reloads positions through ContractRepository.
 */
package app.scheduler;

import app.contract.ContractRepository;
import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;

import com.ralnodor.sdk.impl.ContractPositionListener;

/*
    仓位信息 计划任务
 */
public final class PositionTask extends ScheduledTask implements Runnable {
    @Override
    public Runnable getRunnable() {
        return this;
    }

    @Override
    public void run() {
        // Without a user id nothing runs.
        if (ContractSdk.instance.hasUserId()) {
            // runs only while at least one listener is observed
            boolean active = false;
            for (ContractPositionListener listener : ContractEventBus.INSTANCE.getPositionListeners()) {
                if (listener.getPositionLiveData().hasActiveObservers()) {
                    active = true;
                    break;
                }
            }
            if (!active) {
                return;

            }
            Logger.info("WsContract", "执行仓位计划任务");
            // Passes a fixed 0 where OrderTask passes the DepthCache channel id, so no DepthCache
            // lookup is made here.
            ContractRepository.INSTANCE.loadPositions(0, 1, 0, 0, null);
            onTick(System.currentTimeMillis());
        }
    }
}
