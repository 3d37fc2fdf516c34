/*
 * Feeds a ViewPager two fixed pages: the finished-download list at position 0 and the in-progress
 * download list at position 1.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.download.ui.DownloadProceedFragment;
import com.valvoza.shop.wxb.business.download.ui.FinishDownloadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的页面ViewPager容器
 */
public class CacheViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled once in the constructor; the order of the two adds fixes which page sits at which
     * position.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    public CacheViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new FinishDownloadFragment());
        fragments.add(new DownloadProceedFragment());
    }

    @Override public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the instance created in the constructor rather than a new fragment, so the same
     * object backs its page each time the pager asks.
     */
    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
