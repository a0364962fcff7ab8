package app.expand.animator;

import app.LoadMoreLayouts;
import app.LoadMoreViewIds;

/**
 * All three view ids are fixed constants, so instances differ only in state and end-gone flag.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

  @Override
  protected int getLoadEndViewId() {
    return LoadMoreViewIds.LOAD_END_VIEW;
  }

  @Override
  protected int getLoadFailViewId() {
    return LoadMoreViewIds.LOAD_FAIL_VIEW;
  }

  @Override
  protected int getLoadingViewId() {
    return LoadMoreViewIds.LOADING_VIEW;
  }

  @Override
  public int getLayoutId() {
    return LoadMoreLayouts.DEFAULT;
  }
}
