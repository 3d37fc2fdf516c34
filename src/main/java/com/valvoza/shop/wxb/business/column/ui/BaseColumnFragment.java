package com.valvoza.shop.wxb.business.column.ui;

import com.valvoza.shop.wxb.base.BaseFragment;

/**
 * The directory tab of a column page. The page's download button reaches the tab through
 * resetState, which opens the tab's download page (for a signed-in buyer).
 */
public abstract class BaseColumnFragment extends BaseFragment {

    public void resetState() {
        openDownloadPage();
    }

    protected abstract void openDownloadPage();
}
