package com.selvolio.chainup.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The start-up sync's entry before Android O, where SplashActivity starts a plain service: it
 * queues the same work as NDataInitService and stops.
 */
public class DataInitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NDataInitService.start(this, intent != null ? intent : new Intent());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
