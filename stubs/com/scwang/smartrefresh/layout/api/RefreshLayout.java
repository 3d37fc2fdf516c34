// Stands in for SmartRefreshLayout 1.1's RefreshLayout (library not served): the type the
// listeners receive; SmartRefreshLayout is the one implementation.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
