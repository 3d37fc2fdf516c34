/*
 * Supplies the three main pages to a ViewPager: the micro page, the bought list and the mine page.
 * The fragments are built once in the constructor, in index order. Each PAGE_ constant therefore
 * equals its page's index, and getItem returns the same instance for a position on every call.
 */
package com.valvoza.shop.wxb.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.main.ui.BoughtFragment;
import com.valvoza.shop.wxb.business.main.ui.MicroPageFragment;
import com.valvoza.shop.wxb.business.mine.ui.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public static int PAGE_MICRO = 0;
    public static int PAGE_BOUGHT = 1;
    public static int PAGE_MINE = 2;

    private List<BaseFragment> fragments = new ArrayList<>();

    public MainFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        // List order must match PAGE_MICRO, PAGE_BOUGHT and PAGE_MINE, because each constant is
        // passed in as that page's index.
        fragments.add(MicroPageFragment.newInstance("app_course_page", PAGE_MICRO));
        fragments.add(BoughtFragment.Companion.newInstance(PAGE_BOUGHT));
        fragments.add(MineFragment.newInstance(PAGE_MINE));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance rather than creating a new one.
        return fragments.get(position);
    }
}
