/*
 * Polling task that, while a user id is present and some account listener's LiveData has an active
 * observer, reloads the accounts through ContractRepository.
 */
package app.scheduler;

import app.contract.ContractRepository;
import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;

import com.ralnodor.sdk.impl.ContractAccountListener;

public final class AssetPlanTask extends ScheduledTask implements Runnable {
    @Override
    public Runnable getRunnable() {
        // The task is its own Runnable, so TaskExecutor keys its repeating wrapper by this
        // instance.
        return this;
    }

    @Override
    public void run() {
        // Without a user id the run ends here, before the observer check.
        if (ContractSdk.instance.hasUserId()) {
            // runs only while at least one listener is observed
            boolean active = false;
            for (ContractAccountListener listener : ContractEventBus.INSTANCE.getAccountListeners()) {
                if (listener.getAccountLiveData().hasActiveObservers()) {
                    active = true;
                    break;
                }
            }
            if (!active) {
                return;
            }
            Logger.info("WsContract", "执行资产计划任务");
            ContractRepository.INSTANCE.loadAccounts(null);
            onTick(System.currentTimeMillis());
        }
    }
}
