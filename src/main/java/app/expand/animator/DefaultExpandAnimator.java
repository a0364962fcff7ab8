package app.expand.animator;

import app.AnimationTypes;
import app.ExpandDefaults;

/**
 * All three counts are fixed constants, so instances differ only in state and expanded flag.
 */
public final class DefaultExpandAnimator extends ExpandAnimator {

  @Override
  protected int getChildCount() {
    return ExpandDefaults.DEFAULT_CHILD_COUNT;
  }

  @Override
  protected int getExpandCount() {
    return ExpandDefaults.DEFAULT_EXPAND_COUNT;
  }

  @Override
  protected int getCollapseCount() {
    return ExpandDefaults.DEFAULT_COLLAPSE_COUNT;
  }

  @Override
  public int getAnimationType() {
    return AnimationTypes.NOTIFY;
  }
}
