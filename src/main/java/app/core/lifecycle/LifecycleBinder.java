package app.core.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.core.common.lifecycle.LifecycleObserver;

/**
 * Holds an observer that can be removed from its owner's lifecycle.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class LifecycleBinder {

  private LifecycleObserver observer;

  private LifecycleOwner owner;

  // Runs inside the superclass constructor, before subclass fields are initialised, so
  // createObserver must not read them.
  public LifecycleBinder() {
    observer = createObserver();
  }

  public abstract LifecycleObserver createObserver();

  // Ties the listener to the owner's lifecycle, whose end removes it again.
  public final void bind(final LifecycleOwner owner) {
    this.owner = owner;
    owner.getLifecycle().addObserver(observer);
  }

  // Acts on the listener's observer and owner, not this one's. It does nothing unless both, and
  // the lifecycle, are non-null.
  public final void unbind(final LifecycleBinder listener) {
    final LifecycleObserver observer = listener.observer;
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
