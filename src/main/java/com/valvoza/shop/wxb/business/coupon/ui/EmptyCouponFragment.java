/*
 * Inflates the layout given through its "layoutId" argument. On each resume it applies
 * noUseVisibility to the no_use_coupon view, but only when that layout is fragment_coupone_empty.
 * Because the visibility is reapplied on every resume, a setNoUseVisibility call made before the
 * next resume takes effect without rebuilding the view.
 */
package com.valvoza.shop.wxb.business.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseFragment;

public class EmptyCouponFragment extends BaseFragment {
    //layoutId
    private int layoutId = -1;
    //view
    protected View rootView;
    private Context context;
    /**
     * Hidden by default until setNoUseVisibility changes it.
     */
    private int noUseVisibility = View.GONE;

    public EmptyCouponFragment() {
    }

    public static EmptyCouponFragment newInstance(int layoutId) {
        EmptyCouponFragment fragment = new EmptyCouponFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutId stays -1 only when no arguments were supplied. In that case nothing is reset.
        if (layoutId != -1) {
            resetState();
        }
    }

    /**
     * 重置 View 的状态
     */
    private void resetState() {
        // For any other layout, resume changes nothing.
        if (layoutId == R.layout.fragment_coupone_empty) {
            rootView.findViewById(R.id.no_use_coupon).setVisibility(noUseVisibility);
        }
    }

    public void setNoUseVisibility(int visibility) {
        this.noUseVisibility = visibility;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            layoutId = args.getInt("layoutId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not applied against the
        // container.
        rootView = inflater.inflate(layoutId, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = getContext();
        return rootView;
    }
}
