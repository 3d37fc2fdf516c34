/*
 * A view pager adapter with exactly two pages, created up front in the constructor and held in a
 * list. Page 0 is always a ColumnDetailFragmentNew. Page 1 is picked by type: 8 gives a
 * BigColumnFragment, 5 gives a MemberFragmentNew, and any other value gives a
 * LittleColumnDirectoryFragment, each given the column id. getItem returns these stored instances,
 * so the same position always yields the same fragment object.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.column.ui.BigColumnFragment;
import com.valvoza.shop.wxb.business.column.ui.ColumnDetailFragmentNew;
import com.valvoza.shop.wxb.business.column.ui.LittleColumnDirectoryFragment;
import com.valvoza.shop.wxb.business.column.ui.MemberFragmentNew;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();

    public ColumnFragmentStatePagerAdapter(FragmentManager fm, int type, String columnId) {
        super(fm);

        fragments.add(new ColumnDetailFragmentNew());

        //目录基类fragment
        BaseFragment fragment;
        // For example, type 8 with id "42" makes page 1 a BigColumnFragment given "42"; type 3
        // falls through to the directory fragment.
        if (type == 8) {
            fragment = new BigColumnFragment();
            //新目录接口需要专栏id
            ((BigColumnFragment)fragment).setBigColumnId(columnId);
        } else if (type == 5) {
            fragment = new MemberFragmentNew();
            ((MemberFragmentNew)fragment).setColumnId(columnId);
        } else {
            fragment = new LittleColumnDirectoryFragment();
            ((LittleColumnDirectoryFragment) fragment).setColumnId(columnId);
        }
        fragments.add(fragment);
    }

    public BaseFragment getFragment(int position) {
        // Positions outside 0 and 1 throw IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Always 2, since the constructor adds exactly two fragments.
        return fragments.size();
    }
}
