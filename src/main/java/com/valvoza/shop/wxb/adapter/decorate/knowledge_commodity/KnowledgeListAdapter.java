/*
 * Backs a ListView of knowledge items. getView inflates or recycles a knowledge_new_list_item row,
 * keeping a NewKnowledgeHolder in the view's tag, and bindItem fills the row from the item at that
 * position. The item's srcType decides how the title and description lines are laid out, how the
 * price label is built, which CourseNavigator screen a click opens and which numeric code a delete
 * sends. The items list is the caller's own list; clearItems, addItems and the long-press delete
 * all change it in place and then refresh the view.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.util.CommonUtils;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.DialogActionListener;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ContentDeleter;
import com.valvoza.shop.wxb.util.ImageLoader;
import com.valvoza.shop.wxb.util.NumberFormatUtil;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CustomDialog;

import java.util.List;

public class KnowledgeListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Kept by reference from the constructor. getCount and getItemAt accept null, but clearItems,
     * addItems and bindItem assume a list is present.
     */
    private List<KnowledgeCommodityItem> items;

    /**
     * Read on each bind. setHidePrice doesn't refresh, so rows change only on their next getView.
     */
    private boolean hidePrice = false;

    public KnowledgeListAdapter(Context context, List<KnowledgeCommodityItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Maps a source type to the numeric code sent when deleting; unknown types yield an empty
     * string, as does a null srcType.
     */
    private String mapSrcTypeToCode(String srcType) {
        String result = "";

        // Guarded because switching on a null String throws NullPointerException. For example,
        // "topic" gives "8", the same number openColumn receives for topics below.
        switch (srcType == null ? "" : srcType) {
            case "image_text":
                result = "1";
                break;
            case "audio":
                result = "2";
                break;
            case "video":
                result = "3";
                break;
            case "member":
                result = "5";
                break;
            case "column":
                result = "6";
                break;
            case "topic":
                result = "8";
                break;
            default:
                break;
        }
        return result;
    }

    private void bindItem(int position, NewKnowledgeHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        // A null entry gets no binding at all, including no click listener.
        if (items.get(position) == null) {
            return;
        }

        final KnowledgeCommodityItem item = items.get(position);

        final String srcType = item.getSrcType();

        // The image is requested at 160 by 100 dp, converted to pixels for this context.
        ImageLoader.loadResized(viewHolder.itemIcon, item.getItemImg(), DensityUtil.dp2px(context, 160f), DensityUtil.dp2px(context, 100f));

        viewHolder.itemTitle.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.itemDesc.setEllipsize(TextUtils.TruncateAt.END);

        // Only column, topic and member get a one-line title plus a visible one-line description
        // taken from the column title. Audio, for example, gets a two-line title and no
        // description.
        if (!"image_text".equals(srcType) && !"audio".equals(srcType) && !"video".equals(srcType)
                && ("column".equals(srcType) || "topic".equals(srcType) || "member".equals(srcType))) {
            viewHolder.itemTitle.setMaxLines(1);
            viewHolder.itemDesc.setVisibility(View.VISIBLE);
            viewHolder.itemDesc.setMaxLines(1);
        } else {
            viewHolder.itemTitle.setMaxLines(2);
            viewHolder.itemDesc.setVisibility(View.GONE);
        }

        viewHolder.itemTitle.setText(CommonUtils.toHalfWidth(item.getItemTitle()));
        viewHolder.itemDesc.setText(CommonUtils.toHalfWidth(item.getItemTitleColumn()));
        // Buyers see the buy count; everyone else sees the item description.
        viewHolder.itemLearn.setText(item.isHasBuy() ? item.getItemBuyCount() : item.getItemDesc());

        // An empty price string turns the label into a gray tag. Bought takes priority over free,
        // and with neither the label is hidden. A null price is not equal to "", so it goes to the
        // price branch instead.
        if ("".equals(item.getItemPrice())) {
            viewHolder.itemPrice.setVisibility(View.VISIBLE);
            if (item.isHasBuy()) {
                viewHolder.itemPrice.setText(context.getString(R.string.has_buy_desc));
            } else {
                if (item.isFree()) {
                    viewHolder.itemPrice.setText(context.getString(R.string.is_free_desc));
                } else {
                    // No label at all: hidden (a recycled row is shown again above).
                    viewHolder.itemPrice.setVisibility(View.GONE);
                }
            }

            // The cast assumes flow_info_type_bg is a shape drawable; any other type would throw
            // ClassCastException.
            GradientDrawable bgDraw = (GradientDrawable) context.getDrawable(R.drawable.flow_info_type_bg);

            if (bgDraw != null) {
                bgDraw.setCornerRadius(4f);
                viewHolder.itemPrice.setBackground(bgDraw);
            }

            viewHolder.itemPrice.setPadding(DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 2f), DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 2f));
            viewHolder.itemPrice.setTextColor(context.getResources().getColor(R.color.standard_colors_gray_b2));
            // Both branches set the bold flag and the text color, since a recycled row keeps
            // whatever the previous item left.
            viewHolder.itemPrice.getPaint().setFakeBoldText(false);
        } else {
            viewHolder.itemPrice.setVisibility(View.VISIBLE);
            viewHolder.itemPrice.setTextColor(context.getResources().getColor(R.color.price_color));

            String price = "";

            // The price text depends on srcType. A column with resource count "12" and price "99"
            // shows 12, then the fixed separator text, then 99; without a count it shows just the
            // price. Member prices go through NumberFormatUtil. Any other type, super_vip
            // included, gets an empty but visible label.
            if ("image_text".equals(item.getSrcType()) || "audio".equals(item.getSrcType()) || "video".equals(item.getSrcType())) {
                price = item.getItemPrice();
            } else if ("column".equals(item.getSrcType()) || "topic".equals(item.getSrcType())) {
                if (!TextUtils.isEmpty(item.getResourceCount())) {
                    price = item.getResourceCount() + "期/" + item.getItemPrice();
                } else {
                    price = item.getItemPrice();
                }
            } else if ("member".equals(item.getSrcType())) {
                price = NumberFormatUtil.formatNumber(item.getItemPrice());
            }

            viewHolder.itemPrice.setText(price);
            viewHolder.itemPrice.getPaint().setFakeBoldText(true);

        }

        // Checked last so it overrides both branches: the label is hidden when hidePrice is set,
        // or for a super VIP whose user type is 1.
        if (hidePrice || ((UserManager.isSuperVip() && UserManager.getUserType() == 1))) {
            viewHolder.itemPrice.setVisibility(View.GONE);
        }

        viewHolder.itemWrap.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // srcType is read again from items at click time, using the position captured at
                // bind time. A null type only shows a toast and returns, because the switch below
                // would throw on null.
                if (items.get(position).getSrcType() == null) {
                    Toast toast = Toast.makeText(context, "正在处理", Toast.LENGTH_SHORT);
                    // Shown through the GrowingIO agent for tracking
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }

                // Types with no case, such as an unknown string, do nothing. The 6, 8 and 5 passed
                // to openColumn match the codes mapSrcTypeToCode gives column, topic and member.
                switch (items.get(position).getSrcType()) {
                    case "image_text":
                        CourseNavigator.openImageText(context, item.getResourceId(), item.getItemImg(), "");
                        break;
                    case "audio":
                        CourseNavigator.openAudio(context, item.getResourceId(), 0);
                        break;
                    case "video":
                        CourseNavigator.openVideo(context, item.getResourceId(), "", false, "");
                        break;
                    case "column":
                        CourseNavigator.openColumn(context, item.getResourceId(), item.getItemImg(), 6);
                        break;
                    case "topic":
                        CourseNavigator.openColumn(context, item.getResourceId(), item.getItemImg(), 8);
                        break;
                    case "member":
                        CourseNavigator.openColumn(context, item.getResourceId(), item.getItemImg(), 5);
                        break;
                    case "super_vip":
                        // Only company users reach the super VIP page; all others get a toast
                        // instead.
                        if (UserManager.isCompanyUser()) {
                            CourseNavigator.openSuperVip(context);
                        } else {
                            ToastUtils.showToast(context, "app 暂不支持非一年规格的会员购买");
                        }
                        break;
                }
            }
        });

        // Only collection lists allow a long press, which opens the delete dialog.
        if (item.isCollectionList()) {
            viewHolder.itemWrap.setOnLongClickListener(view -> onItemLongClick(item, view));
        }
    }

    /**
     * Returns true, so the long press is consumed and the row's click doesn't also open it.
     */
    private boolean onItemLongClick(KnowledgeCommodityItem item, View view) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessageText(context.getString(R.string.are_delete_favorites));
        dialog.setDialogListener((new DialogActionListener() {
            // onDialogConfirm and onViewAction are left empty; the delete runs only from
            // onViewLongAction.
            @Override
            public void onDialogConfirm(DialogInterface dialog, int dialogCode, boolean hint) {

            }

            @Override
            public void onViewAction(View view, int eventCode) {
            }

            @Override
            public void onViewLongAction(View view, int eventCode) {
                // Sends the resource id with the srcType code, which is empty for unmapped types.
                // It then removes the same object from items (matched by equals), refreshes the
                // list and shows a success toast; no result from deleteContent is read first.
                ContentDeleter deleter = new ContentDeleter();

                String code = mapSrcTypeToCode(item.getSrcType());

                deleter.deleteContent(item.getResourceId(), code);

                items.remove(item);
                notifyDataSetChanged();

                ToastUtils.showToast(context, R.string.successfully_delete);
            }
        }));

        dialog.showButtons(0);

        return true;
    }

    /**
     * Returns null only when the list is null; an index outside the list throws from List.get.
     */
    public KnowledgeCommodityItem getItemAt(int position) {
        if (items == null) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Empties the caller's list in place, so whoever passed it in sees the change too.
     */
    public void clearItems() {
        items.clear();

        notifyDataSetChanged();
    }

    /**
     * Appends to the held list rather than replacing it; a null argument throws from addAll.
     */
    public void addItems(List<KnowledgeCommodityItem> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public void setHidePrice(boolean hidePrice) {
        this.hidePrice = hidePrice;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewKnowledgeHolder viewHolder;

        // A null convertView means a fresh row. It is inflated against parent without being
        // attached, and its holder is stored in the tag so that later recycles can reuse the
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.knowledge_new_list_item, parent, false);
            viewHolder = new NewKnowledgeHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewKnowledgeHolder) convertView.getTag();
        }

        bindItem(position, viewHolder);

        return convertView;
    }
}
