/*
 * Polling task that calls ContractManager.fetchKlines with the configured level and 20 whenever
 * some depth listener's LiveData has an active observer; unlike the account and order tasks it
 * needs no user id.
 */
package app.scheduler;

import app.contract.ContractManager;
import app.contract.log.Logger;
import app.kline.cache.ContractEventBus;

import com.ralnodor.sdk.impl.ContractDepthListener;

/*
    深度计划任务
 */
public final class DepthTask extends ScheduledTask implements Runnable {

    /**
     * Starts at 0, which makes every run return at once until setDepthLevel gives a positive
     * value.
     */
    private int depthLevel;


    @Override
    public Runnable getRunnable() {
        return this;
    }

    public final void setDepthLevel(int depthLevel) {
        this.depthLevel = depthLevel;
    }

    @Override
    public void run() {
        if (this.depthLevel <= 0) {
            return;
        }
        // runs only while at least one listener is observed
        boolean active = false;
        for (ContractDepthListener listener : ContractEventBus.INSTANCE.getDepthListeners()) {
            if (listener.getDepthLiveData().hasActiveObservers()) {
                active = true;
                break;
            }
        }
        if (!active) {
            return;
        }
        Logger.info("WsContract", "执行深度计划任务");
        ContractManager.instance.fetchKlines(this.depthLevel, 20);
    }
}
