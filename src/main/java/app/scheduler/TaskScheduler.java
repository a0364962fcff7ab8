/*
 * Coordinates the polling tasks and the scan loop, all in static state on the main looper. Tasks
 * are registered with addTask; startTasks posts each through TaskExecutor at its schedule's
 * interval and sets started, and cancelTasks removes them and clears it. ScanRunnable, posted
 * every 5 s by scheduleScan, decides which of the two to call, and stopScanning ends the loop.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.futures.util.NetworkUtils;
import app.websocket.WsManager;

import java.util.ArrayList;
import java.util.Iterator;

/*
    计划任务
 */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final TaskExecutor executor = new TaskExecutor(mainHandler);

    private static final ArrayList<ScheduledTask> tasks = new ArrayList();
    /**
     * Guards both directions: startTasks does nothing while set, cancelTasks nothing while clear.
     */
    private static boolean started;
    private static final Runnable scanRunnable = ScanRunnable.INSTANCE;
    /**
     * Raised on every scan, not only on failure; ScanRunnable uses its parity to pace reconnects.
     */
    private static int failureCount;

    private TaskScheduler() {
    }

    public static final void cancelAll(TaskScheduler taskScheduler) {
        taskScheduler.cancelTasks();
    }

    public static final int getFailureCount(TaskScheduler taskScheduler) {
        return failureCount;
    }

    public static final void rescheduleScan(TaskScheduler taskScheduler) {
        taskScheduler.scheduleScan();
    }

    public static final void startAll(TaskScheduler taskScheduler) {
        taskScheduler.startTasks();
    }

    public final void addTask(ScheduledTask task) {
        // A task added while started is not posted until the tasks are cancelled and started
        // again.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    private final void cancelTasks() {
        if (!started) {
            return;
        }
        Iterator<ScheduledTask> it = tasks.iterator();
        while (it.hasNext()) {
            executor.cancel(it.next().getRunnable());
        }
        started = false;
        Logger.info("WsContract", "取消计划任务");
    }

    private final void scheduleScan() {
        failureCount++;
        mainHandler.postDelayed(scanRunnable, 5000L);
    }

    private final void startTasks() {
        // With no network nothing is posted and started stays false, so a later scan tries again.
        if (!NetworkUtils.Companion.isNetworkAvailable(ContractSdk.instance.getApplication())) {
            return;
        }
        if (started) {
            return;
        }
        Iterator<ScheduledTask> it = tasks.iterator();
        while (it.hasNext()) {
            ScheduledTask task = it.next();
            Logger.info("WsContract", "执行计划任务:" + task.getRunnable().toString());
            // The third argument is the schedule's enabled flag, false by default, so no task runs
            // right away.
            executor.post(task.getRunnable(), task.getSchedule().getIntervalMs(), task.getSchedule().isEnabled());
        }
        started = true;
    }

    public final void removeTask(ScheduledTask task) {
        if (tasks.contains(task)) {
            // Cancels the pending run before dropping the task, since after removal cancelTasks
            // would no longer reach it.
            executor.cancel(task.getRunnable());
            tasks.remove(task);
        }
    }

    /**
     * Runs the scan now and so every 5 s from then on; a scan already queued is replaced, so one
     * loop runs.
     */
    public final void startScanning() {
        mainHandler.removeCallbacks(scanRunnable);
        mainHandler.post(scanRunnable);
    }

    public final void stopScanning() {
        mainHandler.removeCallbacks(scanRunnable);
        cancelTasks();
        Logger.info("WsContract", "停止任务扫描 断开ws");
        WsManager wsManager = WsManager.Companion.getInstance();
        if (wsManager != null) {
            wsManager.disconnect();
        }
    }
}
