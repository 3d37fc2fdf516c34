/*
 * A view pager adapter with exactly two pages, created up front in the constructor. Page 0 is
 * always a ColumnDetailFragmentNew. Page 1 is picked by type: 8 gives a BigColumnFragment, 5 gives
 * a MemberFragmentNew, and any other value gives a LittleColumnDirectoryFragmentNew, each given
 * the column id. getItem and getFragment both return these stored instances.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.column.ui.BaseColumnFragment;
import com.valvoza.shop.wxb.business.column.ui.BigColumnFragment;
import com.valvoza.shop.wxb.business.column.ui.ColumnDetailFragmentNew;
import com.valvoza.shop.wxb.business.column.ui.LittleColumnDirectoryFragmentNew;
import com.valvoza.shop.wxb.business.column.ui.MemberFragmentNew;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragmentStatePagerAdapterNew extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public ColumnFragmentStatePagerAdapterNew(FragmentManager fm, int type, String columnId) {
        super(fm);

        fragments.add(new ColumnDetailFragmentNew());

        // Typed as BaseColumnFragment, so every branch below must produce a subclass of it; adding
        // it to the list further needs BaseColumnFragment to be a BaseFragment.
        BaseColumnFragment columnFragment;
        if (type == 8) {
            columnFragment = new BigColumnFragment();
            ((BigColumnFragment) columnFragment).setBigColumnId(columnId);
        } else if (type == 5) {
            columnFragment = new MemberFragmentNew();
            ((MemberFragmentNew) columnFragment).setColumnId(columnId);
        } else {
            columnFragment = new LittleColumnDirectoryFragmentNew();
            ((LittleColumnDirectoryFragmentNew) columnFragment).setColumnId(columnId);
        }

        fragments.add(columnFragment);


    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
    public BaseFragment getFragment (int position) {
        // Positions outside 0 and 1 throw IndexOutOfBoundsException; getCount is always 2.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
