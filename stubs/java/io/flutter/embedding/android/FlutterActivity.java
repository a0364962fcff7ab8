// Stand-in for the Flutter embedding (io.flutter) FlutterActivity: a host engine that cannot run here; the activity creates its engine and calls the app's configuration hooks, and shows no Dart UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        FlutterEngine engine = engineId == null ? new FlutterEngine(this) : FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        configureFlutterEngine(engine);
        providePlatformPlugin(this, engine);
    }

    public String getCachedEngineId() {
        return null;
    }

    public Activity getActivity() {
        return this;
    }

    public PlatformPlugin providePlatformPlugin(Activity activity, FlutterEngine flutterEngine) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
