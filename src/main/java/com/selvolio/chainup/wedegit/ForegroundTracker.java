/*
 * Tracks whether the app as a whole is in the foreground by watching every activity's lifecycle,
 * and passes the result to registered listeners. install registers one shared instance with the
 * Application. Resume and pause then drive the state, with a 600 ms delayed task deciding the move
 * to background, so that switching between two activities does not look like leaving the app.
 * Resuming or pausing the main activity also tells listeners whether it is visible.
 * setCurrentFragment records the shown fragment by its simple class name.
 */
package com.selvolio.chainup.wedegit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selvolio.chainup.new_market.MarketFragment;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.leverage.LeverageFragment;
import com.selvolio.chainup.new_version.activity.asset.MyAssetFragment;
import com.selvolio.chainup.dealtrecord.CvcTradeFragment;
import com.selvolio.chainup.dealtrecord.EntrustFragment;
import com.selvolio.chainup.grid.ai.GridTradeFragment;
import com.selvolio.chainup.home.HomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听app前后台
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ForegroundCallbacks";
    /**
     * Null until install has run, so getInstance returns null to any caller that reaches it before
     * install.
     */
    private static ForegroundTracker instance;
    private boolean isInForeground = false;
    private boolean isPaused = true;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that calls install,
     * and the delayed background check runs there.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write, so a listener added while a notification loop runs does not break the
     * iteration; each loop walks a snapshot.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private HashMap<String, Integer> homeId = new HashMap<>();

    public static ForegroundTracker getInstance() {
        return instance;
    }

    /**
     * The first call creates the instance and registers it with the Application once. Later calls,
     * even with another Application, only return the existing instance.
     */
    public static ForegroundTracker install(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    /**
     * Simple class names serve as tags to compare with currentFragmentName, which holds the home
     * fragment's name until setCurrentFragment is called.
     */
    private static final String defaultTag = HomeFragment.class.getSimpleName();
    public static final String homeFragmentName = HomeFragment.class.getSimpleName();
    private static final String leverageFragmentName = LeverageFragment.class.getSimpleName();
    private static final String optionFragmentName = CvcTradeFragment.class.getSimpleName();
    public static final String ordersFragmentName = EntrustFragment.class.getSimpleName();
    public static final String marketFragmentName = MarketFragment.class.getSimpleName();
    public static final String accountFragmentName = MyAssetFragment.class.getSimpleName();
    public static final String gridFragmentName = GridTradeFragment.class.getSimpleName();

    private void notifyMainVisibility(boolean isVisibility) {
        if (currentFragmentName.equals(ordersFragmentName) || currentFragmentName.equals(accountFragmentName)) {
            return;
        }
        if (currentFragmentName.equals(homeFragmentName))
            return;
        if (currentFragmentName.equals(gridFragmentName))
            return;
        if (currentFragmentName.equals(leverageFragmentName))
            return;
    }

    private String currentFragmentName = defaultTag;

    /**
     * A null fragment leaves the recorded name unchanged. Only the simple name is kept, so two
     * classes with the same simple name in different packages look the same here.
     */
    public void setCurrentFragment(Fragment fragment) {
        if (fragment == null) return;
        currentFragmentName = fragment.getClass().getSimpleName();
        Log.e(TAG, "fragment " + currentFragmentName + " ");
    }

    /**
     * An exception thrown by one listener is logged and does not stop the listeners after it.
     * onBackground is called from the handler's thread.
     */
    public interface ForegroundListener {
        void onBackground();

        void onForeground();

        void onMainVisibilityChanged(boolean isVisibility);
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Clearing isPaused here makes a still-pending background task see the app as active, even
        // if removeCallbacks below misses it.
        isPaused = false;
        boolean wasBackground = !isInForeground;
        isInForeground = true;

        // Cancels the background decision scheduled by the previous pause. For example, activity A
        // pauses at 0 ms and B resumes at 150 ms, so the task due at 600 ms never runs and no
        // background event fires.
        if (pendingBackgroundTask != null)
            handler.removeCallbacks(pendingBackgroundTask);

        // onForeground goes out only on a background-to-foreground transition. The first resume
        // after install counts as one because isInForeground starts false.
        if (wasBackground) {
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception exc) {
                    Log.i("ForegroundCallbacks", exc.getMessage());
                }
            }
        }
        if (activity instanceof NewMainActivity) {
            notifyMainVisibility(false);
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onMainVisibilityChanged(true);
                } catch (Exception exc) {
                    Log.i("ForegroundCallbacks", exc.getMessage());
                }
            }
        }

        Log.e(TAG, "onActivityResumed  " + startedActivityCount);
    }

    private Runnable pendingBackgroundTask;

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;

        // Each pause replaces the previous task, so at most one background check is pending.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        pendingBackgroundTask = new Runnable() {
            @Override public void run() {
                // Both flags are checked again when the task fires. A resume in between has set
                // isPaused false, and isInForeground already being false prevents a second
                // background event.
                if (isInForeground && isPaused) {
                    isInForeground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception exc) {
                            Log.i(TAG, exc.getMessage());
                        }
                    }
                }
            }
        };
        // The delay is the grace period for an activity-to-activity switch. After pressing Home no
        // resume follows, so listeners get onBackground after 600 ms.
        handler.postDelayed(pendingBackgroundTask, 600);

        if (activity instanceof NewMainActivity) {
            notifyMainVisibility(true);
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onMainVisibilityChanged(false);
                } catch (Exception exc) {
                    Log.i("ForegroundCallbacks", exc.getMessage());
                }
            }
        }

        Log.e(TAG, "onActivityPaused  " + startedActivityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        Log.e(TAG, "onActivityStopped  " + startedActivityCount);
        if (startedActivityCount == 0) {
            Log.e(TAG, "后台");
            notifyMainVisibility(true);
        }

    }

    private int startedActivityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e(TAG, "onActivityStarted  " + startedActivityCount);
        // Tested before the increment, so the zero case is the first activity to start after all
        // had stopped; the log above prints the count before this activity is added.
        if (startedActivityCount == 0) {
            Log.e(TAG, "前台");
            if (activity instanceof NewMainActivity) {
                notifyMainVisibility(false);
            }
        }
        startedActivityCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
