package com.valvoza.shop.wxb.business.main.ui;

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
 * The course page tab (the shop's page pageId). For now it shows the tab's title.
 */
public class MicroPageFragment extends BaseFragment {

    public static MicroPageFragment newInstance(String pageId, int index) {
        MicroPageFragment fragment = new MicroPageFragment();
        Bundle args = new Bundle();
        args.putString("pageId", pageId);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.tab_course);
        return title;
    }
}
