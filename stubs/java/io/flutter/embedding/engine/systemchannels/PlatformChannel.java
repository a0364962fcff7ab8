// Stand-in for the Flutter embedding (io.flutter) PlatformChannel: the system channel to Dart, which is absent here.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;

public class PlatformChannel {
    public PlatformChannel(DartExecutor dartExecutor) {
    }
}
