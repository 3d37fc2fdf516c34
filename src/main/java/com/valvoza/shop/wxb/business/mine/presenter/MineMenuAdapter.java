/*
 * Builds a fixed menu of four icon and title pairs from app resources in the constructor. Rows are
 * drawn with the learning-list row layout and its holder. Only the coupon row may show a badge,
 * when the user manager reports unread coupons, and it adds a count message when that count is
 * positive. The two lists are matched by position, so an icon and its title must be added at the
 * same index.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvoza.common.app.UserManager;
import com.valvoza.shop.wxb.R;

import java.util.ArrayList;
import java.util.List;

public class MineMenuAdapter extends BaseAdapter {
  private Context context;
  private List<Integer> iconIds = new ArrayList<>();
  private LayoutInflater inflater;
  private List<String> titles = new ArrayList<>();

  public MineMenuAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);

    iconIds.add(R.mipmap.profile_collect);
    iconIds.add(R.mipmap.profile_download);
    iconIds.add(R.mipmap.profile_coupon);
    iconIds.add(R.mipmap.profile_code);

    titles.add(context.getString(R.string.myCollect));
    titles.add(context.getString(R.string.off_line_cache_text));
    titles.add(context.getString(R.string.coupon_title));
    titles.add(context.getString(R.string.cd_key_title));
  }

  public String getTitle(int position) {
    return this.titles.get(position);
  }

  @Override
  public int getCount() {
    // The list is created at field initialisation and never reassigned, so this returns the four
    // entries added in the constructor.
    if (this.iconIds == null) {
      return 0;
    }

    return this.iconIds.size();
  }

  @Override
  public Object getItem(int position) {
    return getTitle(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LearningListItemViewHolder holder;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.mine_learning_list_item, parent, false);
      holder = new LearningListItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (LearningListItemViewHolder) convertView.getTag();
    }
    holder.itemIcon.setImageResource(this.iconIds.get(position));
    holder.itemTitle.setText(this.titles.get(position));
    // The coupon row is found by comparing its title text with the coupon string, not by position;
    // the badge needs both that match and unread coupons.
    if (this.titles.get(position).equals(this.context.getString(R.string.coupon_title)) && UserManager.getInstance().hasUnreadCoupons()) {
      holder.itemCouponContainer.setVisibility(View.VISIBLE);
      // The unread flag and the count are read separately, so the container can show with the
      // count text hidden when the count is zero or less.
      if (UserManager.getInstance().getUnreadCouponCount() > 0) {
        holder.itemContent.setVisibility(View.VISIBLE);
        holder.itemContent.setText(String.format(
            context.getResources().getString(R.string.coupon_unread_msg),
            UserManager.getInstance().getUnreadCouponCount()));
      } else {
        holder.itemContent.setVisibility(View.GONE);
      }
    } else {
      holder.itemCouponContainer.setVisibility(View.GONE);
    }
    return convertView;
  }
}
