package com.selvolio.chainup.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppContext
import com.selvolio.chainup.flutter.RouteChannelHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import com.selvolio.chainup.new_version.view.NetworkManager
import com.selvolio.chainup.wedegit.ForegroundTracker

/**
 * The application: holds the app context for the code that has none at hand and runs the
 * start-up work (AppInitializer, the network watch, the process lifecycle observer).
 */
class ChainUpApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        application = this
        AppContext.application = this
        AppContext.handler = Handler(Looper.getMainLooper())
        AppInitializer.getInstance().init(this)
        NetworkManager.getInstance().init(this)
        ForegroundTracker.install(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
        // The Flutter pages open on an engine started here, whose route channel the app drives.
        val engine = FlutterEngine(this)
        FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, engine)
        RouteChannelHandler.register(engine.dartExecutor, HashMap())
    }

    companion object {
        const val FLUTTER_ENGINE_ID = "biki_flutter_engine"
        lateinit var appContext: Context
        lateinit var application: ChainUpApp
    }
}
