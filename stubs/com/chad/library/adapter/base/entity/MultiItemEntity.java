// Stands in for BaseRecyclerViewAdapterHelper 2.x (library not served): a row that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
