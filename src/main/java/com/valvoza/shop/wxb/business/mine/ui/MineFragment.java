package com.valvoza.shop.wxb.business.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseFragment;

/**
 * The user's page tab. For now it shows the tab's title.
 */
public class MineFragment extends BaseFragment {

    public static MineFragment newInstance(int index) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.tab_mine);
        return title;
    }
}
