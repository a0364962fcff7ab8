/*
 * Repeats tasks on a Handler by wrapping each Runnable, once, in a wrapper that runs it and posts
 * itself again after the same delay; the map from task to wrapper lets cancel find the pending
 * post.
 */
package app.scheduler;

import android.os.Handler;

import java.util.HashMap;

/*
    计划任务 执行回调
 */
public final class TaskExecutor {
    private final Handler handler;
    private final HashMap<Runnable, Runnable> wrappers;

    public TaskExecutor(Handler handler) {
        this.handler = handler;
        this.wrappers = new HashMap();
    }

    private final void scheduleDelayed(final Runnable runnable, long delayMs) {
        Runnable runnable2 = this.wrappers.get(runnable);
        // Removing before posting keeps at most one pending post per task, so calling post twice
        // does not double the rate.
        this.handler.removeCallbacks(runnable2);
        this.handler.postDelayed(runnable2, delayMs);
    }

    public final void cancel(Runnable runnable) {
        if (this.wrappers.containsKey(runnable)) {
            // The wrapper stays in the map, so a later post reuses it.
            this.handler.removeCallbacks(this.wrappers.get(runnable));
        }
    }

    public final void post(final Runnable runnable, final long delayMs, boolean runImmediately) {
        if (runImmediately) {
            runnable.run();
        }
        if (this.wrappers.get(runnable) == null) {
            // wrapper runs the task and posts itself again
            Runnable wrapper = new Runnable() {
                @Override
                public final void run() {
                    runnable.run();
                    scheduleDelayed(runnable, delayMs);
                }
            };
            this.wrappers.put(runnable, wrapper);
        }
        scheduleDelayed(runnable, delayMs);
    }
}
