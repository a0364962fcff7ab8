/*
 * Process-wide holder for the Application and a Handler, kept in public static fields that startup
 * code must assign before use. Each getter throws UninitializedPropertyAccessException while its
 * field is still null.
 */
package app.core;

import android.app.Application;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class AppContext {

  public static final AppContext INSTANCE = new AppContext();

  private static boolean enabled = true;

  private AppContext() {
    // no-op
  }

  public static Application application;

  public static Handler handler;

  public final Application getApplication() {
    final Application application = AppContext.application;
    if (application != null) {
      return application;
    }
    // The exception reports the missing property as "context".
    Intrinsics.throwUninitializedPropertyAccessException("context");
    throw null;
  }

  public final Handler getHandler() {
    final Handler handler = AppContext.handler;
    if (handler != null) {
      return handler;
    }
    Intrinsics.throwUninitializedPropertyAccessException("handler");
    throw null;
  }

  public final boolean isEnabled() {
    return enabled;
  }
}
