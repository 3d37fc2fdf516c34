package com.valvoza.shop.wxb.business.mine_learning.ui;

import com.valvoza.model.CacheConfig;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.RecentlyLearning;

/**
 * The bought page's "recently learning" list (xe.user.learning.records.get). Its host says whether
 * the host itself is showing (setParentVisible): shown again, the list is reloaded.
 */
public class RecentlyLearningFragment extends GoodsListFragment {
    private boolean parentVisible = true;

    public void setParentVisible(boolean visible) {
        if (visible && !parentVisible && getView() != null) {
            load();
        }
        parentVisible = visible;
    }

    @Override
    protected void request() {
        presenter.updateCourseProgress(1, PAGE_SIZE, null);
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        if (code == 6007 && result instanceof RecentlyLearning) {
            RecentlyLearning learning = (RecentlyLearning) result;
            show(learning.getCode(), learning.getData() == null ? null : learning.getData().getGoodsList());
        }
    }
}
