package com.valvoza.shop.wxb.business.mine_learning.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvoza.shop.wxb.base.BaseFragment;

/**
 * The bought page's purchase records; for now an empty page.
 */
public class BoughtRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }
}
