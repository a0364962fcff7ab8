package app.expand.animator;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class ExpandAnimator {

  /**
   * Starting state 1 makes animate pass false to all three setVisible calls until setState changes
   * it.
   */
  private int state = 1;
  private boolean expandedFlag = false;

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return this.state;
  }

  /**
   * Only read by isExpandable, and only when getChildCount is non-zero.
   */
  public final void setExpandedFlag(boolean expandedFlag) {
    this.expandedFlag = expandedFlag;
  }

  protected abstract int getChildCount();

  protected abstract int getExpandCount();

  protected abstract int getCollapseCount();

  public abstract int getAnimationType();

  /**
   * @return true when there is no child view id, otherwise the stored flag
   */
  public final boolean isExpandable() {
    final int childCount = getChildCount();
    if (childCount == 0) {
      return true;
    }
    return this.expandedFlag;
  }

  /**
   * Skips the adapter entirely for a zero child count, unlike the expand and collapse steps, which
   * always call setVisible.
   */
  private void notifyChildren(BaseViewHolder adapter, boolean animate) {
    final int childCount = getChildCount();
    if (childCount == 0) {
      return;
    }
    adapter.setVisible(childCount, animate);
  }

  private void notifyExpand(BaseViewHolder adapter, boolean animated) {
    final int expandCount = getExpandCount();
    adapter.setVisible(expandCount, animated);
  }

  private void notifyCollapse(BaseViewHolder adapter, boolean animated) {
    final int collapseCount = getCollapseCount();
    adapter.setVisible(collapseCount, animated);
  }

  /**
   * Every handled state calls collapse, then expand, then children, in that order. Only the
   * animate flag differs between states.
   */
  public void animate(BaseViewHolder adapter) {
    // States 2, 3 and 4 pass true for one view each, state 1 passes false for all,
    // any other state changes nothing.
    switch (state) {
      case 4:
        notifyCollapse(adapter, false);
        notifyExpand(adapter, false);
        notifyChildren(adapter, true);
        break;
      case 3:
        notifyCollapse(adapter, false);
        notifyExpand(adapter, true);
        notifyChildren(adapter, false);
        break;
      case 2:
        notifyCollapse(adapter, true);
        notifyExpand(adapter, false);
        notifyChildren(adapter, false);
        break;
      case 1:
        notifyCollapse(adapter, false);
        notifyExpand(adapter, false);
        notifyChildren(adapter, false);
        break;
      default:
        break;
    }
  }
}
