package com.selvolio.chainup.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppContext
import com.igexin.sdk.PushManager
import com.selvolio.chainup.bean.PushEventBean
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.flutter.RouteChannelHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import com.selvolio.chainup.new_version.view.NetworkManager
import com.selvolio.chainup.wedegit.ForegroundTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The application: holds the app context for the code that has none at hand and runs the
 * start-up work (AppInitializer, the network watch, the process lifecycle observer), and tells the
 * server this device's push client id.
 */
class ChainUpApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // The fragments read isVisible() in onHiddenChanged: fragment 1.3's new state manager makes a
        // shown view visible only after that call, the earlier one before it.
        FragmentManager.enableNewStateManager(false)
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
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        EventBus.getDefault().register(this)
    }

    /** Push gave a client id (1) or the user signed out (2): the server keeps the id for whoever is signed in now. */
    @Subscribe
    fun onPushEvent(event: PushEventBean) {
        val cid = PushManager.getInstance().getClientid(this) ?: return
        ApiService.getInstance().saveCid(cid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Any>() {})
    }

    companion object {
        const val FLUTTER_ENGINE_ID = "biki_flutter_engine"
        lateinit var appContext: Context
        lateinit var application: ChainUpApp
    }
}
