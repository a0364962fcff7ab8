package app.expand.animator;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

  /**
   * Starting state 1 makes convert pass false to all three setVisible calls until setState changes
   * it.
   */
  private int state = 1;
  private boolean loadMoreEndGone = false;

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return this.state;
  }

  /**
   * Only read by isLoadMoreEndGone, and only when getLoadEndViewId is non-zero.
   */
  public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
    this.loadMoreEndGone = loadMoreEndGone;
  }

  protected abstract int getLoadEndViewId();

  protected abstract int getLoadFailViewId();

  protected abstract int getLoadingViewId();

  public abstract int getLayoutId();

  /**
   * @return true when there is no load-end view id, otherwise the stored flag
   */
  public final boolean isLoadMoreEndGone() {
    final int loadEndViewId = getLoadEndViewId();
    if (loadEndViewId == 0) {
      return true;
    }
    return this.loadMoreEndGone;
  }

  /**
   * Skips the holder entirely for a zero load-end view id, unlike the loading and fail steps, which
   * always call setVisible.
   */
  private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
    final int loadEndViewId = getLoadEndViewId();
    if (loadEndViewId == 0) {
      return;
    }
    holder.setVisible(loadEndViewId, visible);
  }

  private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
    final int loadFailViewId = getLoadFailViewId();
    holder.setVisible(loadFailViewId, visible);
  }

  private void visibleLoading(BaseViewHolder holder, boolean visible) {
    final int loadingViewId = getLoadingViewId();
    holder.setVisible(loadingViewId, visible);
  }

  /**
   * Every handled state calls loading, then fail, then end, in that order. Only the visible flag
   * differs between states.
   */
  public void convert(BaseViewHolder holder) {
    // States 2, 3 and 4 pass true for one view each, state 1 passes false for all,
    // any other state changes nothing.
    switch (state) {
      case 4:
        visibleLoading(holder, false);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, true);
        break;
      case 3:
        visibleLoading(holder, false);
        visibleLoadFail(holder, true);
        visibleLoadEnd(holder, false);
        break;
      case 2:
        visibleLoading(holder, true);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, false);
        break;
      case 1:
        visibleLoading(holder, false);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, false);
        break;
      default:
        break;
    }
  }
}
