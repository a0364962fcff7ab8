/*
 * Holds the SDK's process-wide state in static fields: the application, server settings, current
 * user, listeners and a count of started activities. init registers the activity counter and
 * starts a startup chain. fetchInstruments(0) leads through InstrumentCallback to fetchTickers(0),
 * whose TickerCallback stores the tickers and reports success. bindUser and logout switch the
 * signed-in user: binding re-authenticates or reconnects the socket, reloads accounts and
 * positions and schedules the user tasks, while logout unsubscribes the user channel and clears
 * the repository.
 */
package app.contract;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnodor.sdk.impl.ContractMessageHandler;

import app.contract.log.Logger;
import app.futures.model.CloudConfig;
import app.kline.cache.ContractEventBus;
import app.net.ApiPaths;
import app.net.ContractHttpClient;
import app.net.ServerConfig;
import app.scheduler.AssetPlanTask;
import app.scheduler.KlineTask;
import app.scheduler.OrderTask;
import app.scheduler.PositionTask;
import app.scheduler.TaskScheduler;
import app.websocket.WsManager;

import java.util.ArrayList;

public final class ContractSdk {

    public static final ContractSdk instance = new ContractSdk();

    private ContractSdk() {
    }

    /**
     * Notified in the order they were added; this class only ever adds to the list.
     */
    private static final ArrayList<ContractMessageHandler> listeners = new ArrayList<ContractMessageHandler>();

    private static final PositionTask userSubscriber = new PositionTask();
    private static final AssetPlanTask depthSubscriber = new AssetPlanTask();
    private static final KlineTask klinePinger = new KlineTask();
    private static final OrderTask klineSubscriber = new OrderTask();

    /**
     * The time the app last went to the background, or 0 while any activity is started.
     */
    private static long loginTime;
    private static boolean paused;
    /**
     * The number of started activities, kept by ForegroundCounter.
     */
    private static int subscriptionCount;
    private static boolean ready = true;
    private static boolean enabled = true;
    private static boolean cloud;
    private static Application application;
    private static ServerConfig networkConfig;
    /**
     * Starts as an empty config so user id reads work before bindUser; logout clears the id on
     * whichever object is stored here.
     */
    private static CloudConfig currentUser = new CloudConfig();

    /**
     * Starts the SDK: its application and settings, the count of started activities that keeps
     * the socket and the scan loop going, and the first load of instruments and tickers.
     * cloud picks the cloud merchant's socket sign-in.
     */
    public final void init(Application app, ServerConfig config, boolean cloud) {
        application = app;
        networkConfig = config;
        ContractSdk.cloud = cloud;
        // Reset to zero before registering, so the first started activity counts as coming to the
        // foreground.
        subscriptionCount = 0;
        app.registerActivityLifecycleCallbacks(new ForegroundCounter());
        // 0 requests every instrument and, through the callbacks, the full ticker table.
        fetchInstruments(0);
    }

    public final void bindUser(CloudConfig value) {
        // TextUtils.equals treats two null ids as equal. For the same user, only the socket
        // sign-in is redone, and only when the socket is not ready.
        if (TextUtils.equals(ContractSdk.currentUser.getUserId(), value.getUserId())) {
            WsManager wsManager;
            WsManager ws = WsManager.Companion.getInstance();
            if (ws != null && !ws.isReady()) {
                Logger.log("ContractSDK", "----------WS认证-------------");
                wsManager = WsManager.Companion.getInstance();
                if (wsManager != null) {
                    wsManager.sendAuth();
                }
            }
        } else {
            Logger.log("ContractSDK", "----------bindUser--------" + value.getUserId() + "-----");
            // Read before the swap. An empty previous id means a first sign-in, or one after
            // logout, where sending auth on the current socket is enough. Otherwise the old user's
            // channel is unsubscribed and the socket is reconnected.
            boolean empty = TextUtils.isEmpty(ContractSdk.currentUser.getUserId());
            ContractSdk.currentUser = value;
            WsManager wsManager;
            if (empty) {
                wsManager = WsManager.Companion.getInstance();
                if (wsManager != null) {
                    wsManager.sendAuth();
                }
            } else {
                wsManager = WsManager.Companion.getInstance();
                if (wsManager != null) {
                    wsManager.sendSubscription("unsubscribe", "UserProperty", 0);
                }
                wsManager = WsManager.Companion.getInstance();
                if (wsManager != null) {
                    wsManager.disconnect();
                }
                wsManager = WsManager.Companion.getInstance();
                if (wsManager != null) {
                    wsManager.connect();
                }
            }
            ContractRepository.INSTANCE.loadAccounts(null);
            ContractRepository.INSTANCE.loadPositions(0, 1, 0, 0, null);
            ContractEventBus eventBus = ContractEventBus.INSTANCE;
            String a = ContractSdk.currentUser.getUserId();
            if (a == null) {
                a = "";
            }
            // Listeners get the new id, or an empty string for a null one.
            eventBus.dispatchUserStatus(a);
            TaskScheduler.INSTANCE.addTask(depthSubscriber);
            TaskScheduler.INSTANCE.addTask(userSubscriber);
            TaskScheduler.INSTANCE.addTask(klineSubscriber);
        }

    }

    public final void fetchInstruments(int instrumentId) {
        String url = ApiPaths.INSTANCE.buildUrl(ApiPaths.INSTANCE.getInstrumentsPath());
        // 0 or a negative id leaves the URL unfiltered and loads every instrument; a positive id
        // adds an instrumentID query.
        if (instrumentId > 0) {
            url = url + "?instrumentID=" + instrumentId;
        }
        ContractHttpClient client = ContractHttpClient.Companion.getInstance(application);
        if (client != null) {
            // The id travels with the callback, so the ticker request that follows uses the same
            // filter.
            client.get(url, new InstrumentCallback(instrumentId));
        }
    }

    public final CloudConfig getCurrentUser() {
        return currentUser;
    }

    public final Application getApplication() {
        return application;
    }

    public final String getUserId() {
        String a = currentUser.getUserId();
        return a != null ? a : "";
    }

    public final void fetchTickers(int instrumentId) {
        String url = ApiPaths.INSTANCE.buildUrl(ApiPaths.INSTANCE.getTickersPath());
        if (instrumentId > 0) {
            url = url + "?instrumentID=" + instrumentId;
        }
        ContractHttpClient client = ContractHttpClient.Companion.getInstance(application);
        if (client != null) {
            // With id 0, the callback replaces the whole ticker table; otherwise it dispatches one
            // ticker.
            client.get(url, new TickerCallback(instrumentId));
        }
    }

    public final void logout() {
        // Clears the id on the stored object itself. hasUserId then turns false, and the next
        // bindUser with a non-empty id takes the first sign-in path and only sends auth.
        currentUser.setUserId("");
        Logger.log("ContractSDK", "----------合约退出登录---------");
        WsManager wsManager = WsManager.Companion.getInstance();
        if (wsManager != null) {
            wsManager.sendSubscription("unsubscribe", "UserProperty", 0);
        }
        ContractRepository.INSTANCE.reset();
        ContractEventBus.INSTANCE.dispatchUserStatus("");
    }

    public final void addListener(ContractMessageHandler listener) {
        listeners.add(listener);
    }

    public final boolean hasSubscriptions() {
        // True while at least one activity is started, that is, while the app is in the
        // foreground.
        return subscriptionCount > 0;
    }

    public final boolean hasUserId() {
        return !TextUtils.isEmpty(currentUser.getUserId());
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isReady() {
        return ready;
    }

    public final long getLoginDuration() {
        // 0 while in the foreground; otherwise the milliseconds since the last activity stopped,
        // for example 5000 five seconds after going to the background.
        if (loginTime == 0) {
            return 0;
        } else {
            return System.currentTimeMillis() - loginTime;
        }
    }

    public final ServerConfig getNetworkConfig() {
        return networkConfig;
    }

    public final boolean isCloud() {
        return cloud;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Static entry point the callbacks use to reach the package-private notifyListeners.
     */
    public static final void dispatchStatus(ContractSdk sdk, boolean success, String str) {
        sdk.notifyListeners(success, str);
    }

    public static final void ignoreDispatch(ContractSdk sdk, boolean success) {
    }

    final void notifyListeners(boolean success, String str) {
        // On success each listener gets onRelease and str is ignored; on failure str goes to
        // logMessage.
        for (ContractMessageHandler handler : listeners) {
            if (success) {
                handler.onRelease();
            } else {
                handler.logMessage(str);
            }
        }
    }

    /**
     * The first started activity brings the app to the foreground: the login time is cleared and
     * the scan loop restarted. The last stopped one sends it to the background, from when
     * getLoginDuration counts.
     */
    private static final class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only the 0-to-1 step restarts
            // scanning. Example: A starts (0→1, runs), B starts (1→2), A stops (2→1), B stops
            // (1→0).
            if (subscriptionCount++ == 0) {
                loginTime = 0;
                paused = false;
                TaskScheduler.INSTANCE.startScanning();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement compares the new count, so only the step to 0 records the
            // background time.
            if (--subscriptionCount == 0) {
                loginTime = System.currentTimeMillis();
                paused = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
