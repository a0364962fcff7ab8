package com.selvolio.chainup.flutter;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.i.h_2;
import io.flutter.plugin.platform.d;

import java.util.HashMap;

public class FlutterMainActivity extends FlutterActivity {

    @Override
    public String f() {
        return "biki_flutter_engine";
    }

    @Override
    public d i(Activity hostActivity, io.flutter.embedding.engine.a flutterEngine) {
        // With no host activity this returns null and skips d(); otherwise d() runs before the
        // plugin object is built.
        if (hostActivity != null) {
            d();
            io.flutter.embedding.engine.e.a dartExecutor = flutterEngine.h();
            h_2 impl = new h_2(dartExecutor);
            return new d(this, impl);
        }
        return null;
    }

    @Override
    public void l(io.flutter.embedding.engine.a flutterEngine) {
        HashMap<String, String> map = new HashMap<>();
        // The map is empty, so the global config sent to Flutter holds only local and theme.
        ExchangeChannelHandler.setup(this, flutterEngine.h(), map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

}
