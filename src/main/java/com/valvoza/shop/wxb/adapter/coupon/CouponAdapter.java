/*
 * Binds CouponInfo rows from a list the adapter fills itself in setData, formatting each amount
 * and date for display. Amounts arrive in cents and are divided by 100 before NumberFormatUtil
 * formats them, dates are cut to their day part, and invalid coupons are drawn at 40% opacity. The
 * chosen mark's visibility comes from the constructor and is the same for every row, while its
 * image follows each coupon's select flag. Taps go to the listener only when one is set.
 */
package com.valvoza.shop.wxb.adapter.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.CouponListener;
import com.valvoza.shop.wxb.util.NumberFormatUtil;
import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon rows: amount, title, minimum order and dates; invalid ones are dimmed. A tap hands the
 * coupon and its position to the listener. noUseVisibility (VISIBLE on the pay page) also shows
 * each row's chosen mark; mode is the space above each row, in pixels.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private final Context context;
    private final int noUseVisibility;
    private final int mode;
    private final List<CouponInfo> data = new ArrayList<>();
    private CouponListener listener;

    public CouponAdapter(Context context, int noUseVisibility, int mode) {
        this.context = context;
        this.noUseVisibility = noUseVisibility;
        this.mode = mode;
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    public void setData(List<CouponInfo> coupons) {
        data.clear();
        data.addAll(coupons);
        notifyDataSetChanged();
    }

    public List<CouponInfo> getData() {
        return data;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mode becomes the row's top margin below; inflating with parent gives
        // RecyclerView.LayoutParams, a MarginLayoutParams subclass, so that cast holds.
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item, parent, false);
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = mode;
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        final CouponInfo coupon = data.get(position);
        // Price is in cents: 1990 becomes 19.9f before it is formatted into the price string.
        holder.price.setText(context.getString(R.string.pay_price, NumberFormatUtil.format(coupon.getPrice() / 100f)));
        holder.title.setText(coupon.getTitle());
        // A require price of zero or less means no minimum order and shows the no-requirement text
        // instead.
        holder.condition.setText(coupon.getRequirePrice() > 0
                ? context.getString(R.string.coupon_require_price, NumberFormatUtil.format(coupon.getRequirePrice() / 100f))
                : context.getString(R.string.coupon_no_require));
        holder.date.setText(context.getString(R.string.coupon_date, day(coupon.getValidAt()), day(coupon.getInvalidAt())));
        // Invalid coupons stay tappable; only their opacity changes, to 0.4.
        holder.itemView.setAlpha(coupon.getValid() ? 1f : 0.4f);
        holder.select.setVisibility(noUseVisibility);
        // The image follows the select flag even when noUseVisibility hides the mark.
        holder.select.setImageResource(coupon.getSelect() ? R.mipmap.download_checking : R.mipmap.download_tocheck);
        // position is fixed at bind time; setData redraws every row, so it matches the list after
        // each full reload.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCouponSelected(coupon, position);
            }
        });
    }

    /** "2024-01-01 00:00:00" gives "2024-01-01". */
    private static String day(String time) {
        // A time of ten characters or fewer is returned as it is.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView price;
        final TextView title;
        final TextView condition;
        final TextView date;
        final ImageView select;

        CouponHolder(View view) {
            super(view);
            price = view.findViewById(R.id.coupon_item_price);
            title = view.findViewById(R.id.coupon_item_title);
            condition = view.findViewById(R.id.coupon_item_condition);
            date = view.findViewById(R.id.coupon_item_date);
            select = view.findViewById(R.id.coupon_item_select);
        }
    }
}
