/*
 * Base of the polling tasks: each supplies its Runnable and carries a TaskSchedule that
 * TaskScheduler reads when posting it.
 */
package app.scheduler;

/*
    基类 计划任务
 */
public abstract class ScheduledTask {
    private TaskSchedule schedule;

    public final TaskSchedule getSchedule() {
        return this.schedule;
    }

    public ScheduledTask() {
        // Disabled means no immediate run on start, so the first run comes 5000 ms after start,
        // then every 5000 ms.
        this.schedule = new TaskSchedule(false, 5000);
    }

    public final void onTick(long timeMillis) {
    }

    public abstract Runnable getRunnable();

    /*
        任务时间  毫秒
     */
    public static final class TaskSchedule {
        private boolean enabled;
        private long intervalMs;

        public TaskSchedule(boolean enabled, long intervalMs) {
            this.enabled = enabled;
            this.intervalMs = intervalMs;
        }

        public final long getIntervalMs() {
            return this.intervalMs;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }
}
