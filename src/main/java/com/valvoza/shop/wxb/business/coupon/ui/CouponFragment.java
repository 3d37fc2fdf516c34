/*
 * Inflates a layout given through its arguments and shows coupons in a RecyclerView through
 * CouponAdapter, with an optional "no coupon" row under it. The listener, row visibility and item
 * margin are read once, when the view is created. setCoupons may come before or after that.
 * Before, the list is kept here and handed to the new adapter in initRecyclerView. After, it goes
 * straight to the adapter and dataLoaded is set. Coupon taps reach the CouponListener through the
 * adapter, and the no-use row reports a null coupon at position -1.
 */
package com.valvoza.shop.wxb.business.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.coupon.CouponAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.callback.CouponListener;
import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CouponFragment extends BaseFragment implements View.OnClickListener {

    //layoutId
    private int layoutId = -1;
    //view
    protected View rootView;

    private Context context;
    private CouponListener listener;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private RelativeLayout noUseCouponLayout;
    private ImageView selectIcon;
    private boolean selected;
    /**
     * Applied both to the adapter and to the no-use row when the view is built.
     */
    private int noUseVisibility = View.GONE;
    private int itemTopMargin = 0;

    /**
     * Holds coupons that arrive before the adapter exists, so they can be applied in
     * initRecyclerView.
     */
    private List<CouponInfo> coupons = new ArrayList<>();
    /**
     * Set once setCoupons has passed data to a live adapter.
     */
    private boolean dataLoaded = false;

    public CouponFragment() {
    }

    public static CouponFragment newInstance(int layoutId) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // Reads listener, noUseVisibility and itemTopMargin, so their setters have to be called
        // before the view is created to take effect.
        recyclerView = rootView.findViewById(R.id.coupon_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        // With animations off, notifyItemChanged from refreshItem rebinds the row in place.
        recyclerView.setItemAnimator(null);
        adapter = new CouponAdapter(context, noUseVisibility, itemTopMargin);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);

        // Applies whatever setCoupons stored before this point; an empty list if nothing arrived
        // yet.
        if (!dataLoaded && coupons != null) {
            adapter.setData(coupons);
        }

        //不使用优惠券
        noUseCouponLayout = rootView.findViewById(R.id.no_use_coupon);
        noUseCouponLayout.setOnClickListener(this);
        noUseCouponLayout.setVisibility(noUseVisibility);
        selectIcon = rootView.findViewById(R.id.select_icon);
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    /**
     * The elements are copied into this fragment's own list, so the list kept here does not depend
     * on later changes to the caller's list. With no adapter yet, the call stops after storing
     * them.
     */
    public void setCoupons(List<CouponInfo> coupons) {
        if (this.coupons != null) {
            this.coupons.clear();
        }
        this.coupons.addAll(coupons);
        if (adapter == null) {
            return;
        }

        dataLoaded = true;
        // The adapter receives the caller's list, not the stored copy.
        adapter.setData(coupons);
    }

    public void setNoUseVisibility(int visibility) {
        this.noUseVisibility = visibility;
    }

    /**
     * selectIcon is found in initRecyclerView, so this needs the view to exist. true shows
     * download_tocheck, false shows download_checking.
     */
    public void setNoUseSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            selectIcon.setImageResource(R.mipmap.download_tocheck);
        } else {
            selectIcon.setImageResource(R.mipmap.download_checking);
        }
    }

    public void setItemTopMargin(int margin) {
        this.itemTopMargin = margin;
    }

    /**
     * Needs the adapter, so it is valid only after onViewCreated. getCoupons has the same
     * requirement.
     */
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public List<CouponInfo> getCoupons() {
        return adapter.getData();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.no_use_coupon:
                if (listener != null) {
                    // Reports "no coupon" as a null coupon at position -1. The icon is then
                    // redrawn from the current selected flag.
                    listener.onCouponSelected(null, -1);
                    setNoUseSelected(selected);
                }
                break;
            default:
                break;
        }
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is set up here rather than in onCreateView, once the view hierarchy is
        // returned.
        initRecyclerView();
    }
}
