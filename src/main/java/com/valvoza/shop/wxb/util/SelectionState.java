/*
 * Holds a shared selection flag, count and index behind a singleton instance. Because the fields
 * are static, every caller reads and writes one process-wide set of values, which start at false
 * and 0 until set.
 */
package com.valvoza.shop.wxb.util;

public final class SelectionState {
    public static final SelectionState instance = new SelectionState();
    private static boolean enabled;
    private static int selectedCount;
    private static int selectedIndex;

    private SelectionState() {
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    public final void setSelectedCount(int count) {
        selectedCount = count;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
