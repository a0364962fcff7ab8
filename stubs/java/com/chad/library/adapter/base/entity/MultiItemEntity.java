// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library) MultiItemEntity: the library's name for the app.expand.item.ItemTyped copy.
package com.chad.library.adapter.base.entity;

import app.expand.item.ItemTyped;

public interface MultiItemEntity extends ItemTyped {
}
