package app.expand.item;

import java.util.List;

/**
 * Interface for an expandable item.
 *
 * @param <T> the type of the sub-items
 */
public interface ExpandableItem<T> {

  /**
   * @return a list of child items to expand on a parent
   */
  List<T> getSubItems();

  /**
   * @return true if item is expanded else false
   */
  boolean isExpanded();

  /**
   * set whether the item is expanded or not
   */
  void setExpanded(boolean expanded);
}
