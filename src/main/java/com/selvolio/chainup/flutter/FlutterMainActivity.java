package com.selvolio.chainup.flutter;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.platform.PlatformPlugin;

import java.util.HashMap;

/**
 * Hosts Flutter on a cached engine and connects the exchange channel to that engine's Dart
 * executor when the engine is configured.
 */
public class FlutterMainActivity extends FlutterActivity {

    @Override
    public String getCachedEngineId() {
        // FlutterActivity looks up the engine under this id in FlutterEngineCache, so an engine
        // must be stored there before this activity starts.
        return "biki_flutter_engine";
    }

    @Override
    public PlatformPlugin providePlatformPlugin(Activity hostActivity, FlutterEngine flutterEngine) {
        // With no host activity the method returns null, and no platform plugin is created.
        if (hostActivity != null) {
            getActivity();
            DartExecutor dartExecutor = flutterEngine.getDartExecutor();
            PlatformChannel impl = new PlatformChannel(dartExecutor);
            return new PlatformPlugin(this, impl);
        }
        return null;
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        HashMap<String, String> map = new HashMap<>();
        // An empty map means the global config holds only local and theme, and this activity is
        // the context later cast to Activity for toasts.
        ExchangeChannelHandler.setup(this, flutterEngine.getDartExecutor(), map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

}
