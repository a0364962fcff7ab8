// Stand-in for the Flutter embedding (io.flutter) PlatformPlugin: answers Dart's platform requests, which never come here.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
    }
}
