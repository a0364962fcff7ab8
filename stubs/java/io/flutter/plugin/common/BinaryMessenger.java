// Stand-in for the Flutter embedding (io.flutter) BinaryMessenger: carries channel messages to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
