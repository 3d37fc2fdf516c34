/*
 * Supplies GoodsListFragment with a request and a reply handler. request() asks the shared
 * presenter for the "goods" asset list, capped at PAGE_SIZE. onSuccess passes the reply's code and
 * list to show(), which decides between the list and the empty page.
 */
package com.valvoza.shop.wxb.business.mine_learning.ui;

import com.valvoza.model.CacheConfig;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.BoughtRecord;

/**
 * The bought page's purchase records: the goods the user bought (xe.user.asset.get).
 */
public class BoughtRecordFragment extends GoodsListFragment {

    @Override
    protected void request() {
        presenter.fetchAsset("goods", 1, PAGE_SIZE, 0, 0, null);
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        // Replies with another code, or with a result that is not a BoughtRecord, are ignored.
        if (code == 6008 && result instanceof BoughtRecord) {
            BoughtRecord record = (BoughtRecord) result;
            show(record.getCode(), record.getData() == null ? null : record.getData().getList());
        }
    }
}
