package app.core.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds an observer that can be removed from its owner's lifecycle.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class LifecycleBinder {

  private BinderObserver observer;

  private LifecycleOwner owner;

  // Runs inside the superclass constructor, before subclass fields are initialised, so
  // createObserver must not read them.
  public LifecycleBinder() {
    observer = createObserver();
  }

  public abstract BinderObserver createObserver();

  // Acts on the listener's observer and owner, not this one's. It does nothing unless both, and
  // the lifecycle, are non-null.
  public final void unbind(final LifecycleBinder listener) {
    final BinderObserver observer = listener.observer;
    if (observer != null) {
      final LifecycleOwner owner = listener.owner;
      if (owner != null) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle != null) {
          lifecycle.removeObserver(observer);
        }
      }
    }
  }
}
