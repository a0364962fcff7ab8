/*
 * Declares one method giving an item's integer type code.
 */
package app.expand.item;

public interface ItemTyped {

  int getItemType();
}
