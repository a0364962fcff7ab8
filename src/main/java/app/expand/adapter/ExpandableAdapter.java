package app.expand.adapter;

import java.util.List;

/**
 * Both methods always throw a NullPointerException.
 *
 * @param <T> the type of the list items
 */
public abstract class ExpandableAdapter<T> {

  /**
   * Declared final, so subclasses cannot replace these throwing bodies.
   */
  public final int findExpandedPosition(List<T> list, int parentPosition) {
    throw null;
  }

  public final int getExpandableCount(int position) {
    throw null;
  }
}
