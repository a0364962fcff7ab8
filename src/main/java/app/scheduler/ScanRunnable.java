/*
 * One pass of the 5-second scan loop: it stops everything after a long login duration, fills
 * missing instruments or tickers, and then cancels polling while the socket is open, or restarts
 * polling, with a reconnect request, while it is down.
 */
package app.scheduler;

import app.contract.ContractManager;
import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.websocket.WsManager;

final class ScanRunnable implements Runnable {
    public static final ScanRunnable INSTANCE = new ScanRunnable();

    ScanRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Posts the next scan first, so the loop goes on along every path except stopScanning,
        // which removes it; this also raises the scan counter.
        TaskScheduler.rescheduleScan(TaskScheduler.INSTANCE);
        // 120000 ms is two minutes.
        if (ContractSdk.instance.getLoginDuration() > 120000) {
            Logger.info("WsContract", "在后台 停止扫描");
            TaskScheduler.INSTANCE.stopScanning();
        } else if (ContractSdk.instance.hasSubscriptions()) {
            if (ContractManager.instance.getKlineCount() == 0) {
                ContractSdk.instance.fetchInstruments(0);
            } else if (ContractManager.instance.getTickerCount() == 0) {
                ContractSdk.instance.fetchTickers(0);
            }
            WsManager wsManager = WsManager.Companion.getInstance();
            if (wsManager == null || wsManager.isSocketOpen()) {
                TaskScheduler.cancelAll(TaskScheduler.INSTANCE);
                return;
            }
            // The counter was raised at the start of this scan, so its parity flips each time: a
            // reconnect is requested on every second scan, about every 10 s.
            if (TaskScheduler.getFailureCount(TaskScheduler.INSTANCE) % 2 == 0) {
                Logger.info("WsContract", "WS断开链接中,请求重连任务");
                WsManager wsManager2 = WsManager.Companion.getInstance();
                if (wsManager2 != null) {
                    wsManager2.scheduleReconnect(0);
                }
            }
            TaskScheduler.startAll(TaskScheduler.INSTANCE);
        }
    }
}
