/*
 * Renders a column's expandable resource list as flat rows of four kinds: group header (0), child
 * resource (1), pack-up row (2) and load row (3). The constructor registers a layout for each
 * kind. convert dispatches on the view type to one bind method. No taps are handled here; each
 * bind registers child view ids with addOnClickListener so the adapter's item-child-click callback
 * receives them. Child rows and the group's play-all label read AudioMediaPlayer's current audio
 * at bind time, so they show the player state as of the last bind.
 */
package com.valvoza.shop.wxb.adapter.tree;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ExpandableItem;
import com.valvoza.common.entitys.ExpandableLevel;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.common.util.TimeUtils;
import com.valvoza.common.widget.CommonRefreshHeader;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayManager;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These type codes must match the itemType each MultiItemEntity in data reports.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_column_expandable_item_0);
        addItemType(1, R.layout.layout_column_expandable_item_1);
        addItemType(2, R.layout.layout_pack_up);
        addItemType(3, R.layout.layout_expandable_load);
    }

    /**
     * Marks the row whose resource, column and big column ids match the current audio. That row
     * shows the playing icon and highlight colors unless both the player and the entity report not
     * playing. The paused case and all other rows use the main title color and the secondary
     * length color. The outcome is written back into the entity's playing flag.
     */
    private void bindChildPlayState(BaseViewHolder helper, ExpandableItem item) {
        AudioPlayEntity currentPlayData = AudioMediaPlayer.getCurrentAudio();

        String itemResourceId = item.getResource_id();
        String itemColumnId = item.getColumnId();
        String itemBigColumnId = item.getBigColumnId();

        TextView articleName = helper.getView(R.id.text);
        TextView itemPlayLength = helper.getView(R.id.item_play_length);
        ImageView itemPlayIcon = helper.getView(R.id.item_play_icon);
        boolean isCurrentSong = false;

        if (currentPlayData != null) {
            isCurrentSong = AudioPlayManager.isSameText(currentPlayData.getResourceId(), currentPlayData.getColumnId(), currentPlayData.getBigColumnId(), itemResourceId, itemColumnId, itemBigColumnId);
        }

        if (isCurrentSong) {
            // currentPlayData is non-null here, because isCurrentSong only becomes true after the
            // null check.
            if (!AudioMediaPlayer.isPlaying() && !currentPlayData.isPlaying()) {
                articleName.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
                itemPlayLength.setTextColor(mContext.getResources().getColor(R.color.secondary_title_color));
                itemPlayIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.audiolist_playall));
                currentPlayData.setPlaying(false);
            } else {
                articleName.setTextColor(mContext.getResources().getColor(R.color.high_title_color));
                itemPlayLength.setTextColor(mContext.getResources().getColor(R.color.high_title_color));
                itemPlayIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.audiolist_playing));
                currentPlayData.setPlaying(true);
            }
        } else {
            articleName.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
            itemPlayLength.setTextColor(mContext.getResources().getColor(R.color.secondary_title_color));
        }
    }

    private void bindGroupItem(BaseViewHolder helper, MultiItemEntity item) {
        ExpandableLevel level = (ExpandableLevel) item;

        final RelativeLayout expandableContainer = helper.getView(R.id.expandable_container);
        // A group that is not shown in full collapses its header to zero height and GONE so it
        // takes no space; a shown group gets 56dp.
        if(!level.isAllShow()) {
            expandableContainer.getLayoutParams().height =  DensityUtil.dp2px(mContext, 0.0f);
            expandableContainer.setVisibility(View.GONE);
        } else {
            expandableContainer.getLayoutParams().height =  DensityUtil.dp2px(mContext, 56.0f);
            expandableContainer.setVisibility(View.VISIBLE);
            // Expanded groups use the up border and collapsed ones the full border.
            helper.setBackgroundRes(R.id.expandable_container,
                    level.isExpanded() ? R.drawable.border_expandable_up : R.drawable.border);

            // Both buttons are hidden here, though their click ids are still registered below.
            helper.getView(R.id.play_all_btn).setVisibility(View.GONE);
            helper.getView(R.id.expand_down_btn).setVisibility(View.GONE);

            helper.setText(R.id.text, level.getTitle());
            // A count of 0 or less shows an empty string instead of the formatted count.
            helper.setText(R.id.groupItemCount, level.getPeriodical_count() > 0 ? String.format(mContext.getString(R.string.download_count), level.getPeriodical_count()) : "");

            helper.addOnClickListener(R.id.expand_down_btn);
            helper.addOnClickListener(R.id.play_all_btn);

            TextView playAllText = helper.getView(R.id.play_all_text);
            ImageView playAllIcon  = helper.getView(R.id.play_all_icon);

            String bigColumnId = level.getBigColumnId();
            // Shows stop only while the player is playing and the group's big column id and
            // resource id equal the current audio's big column id and column id. An empty big
            // column id always shows play all.
            if (!TextUtils.isEmpty(bigColumnId) && AudioMediaPlayer.isPlaying() && bigColumnId.equals(AudioMediaPlayer.getCurrentAudio().getBigColumnId())
                    && level.getResource_id().equals(AudioMediaPlayer.getCurrentAudio().getColumnId())) {
                playAllText.setText(mContext.getString(R.string.stop_all));
                playAllIcon.setImageResource(R.mipmap.audiolist_pause);
            } else {
                playAllText.setText(mContext.getString(R.string.play_all));
                playAllIcon.setImageResource(R.mipmap.class_play);
            }
        }
    }

    private void bindChildItem(BaseViewHolder helper, MultiItemEntity item) {
        ExpandableItem expandableItem = (ExpandableItem) item;
        final TextView articleName = helper.getView(R.id.text);
        articleName.setText(expandableItem.getTitle());
        int resourceType = expandableItem.getResource_type();

        TextView itemPlayLengthIcon = helper.getView(R.id.item_play_length);
        ImageView itemPlayIcon = helper.getView(R.id.item_play_icon);
        TextView resourceTryIcon = helper.getView(R.id.resource_try);

        // 设置背景
        if(expandableItem.isFirstItem() && expandableItem.isLastItem()) {
            /* 这种状态适用于专栏资源只有一个资源的情况 */
            helper.setBackgroundRes(R.id.expandable_container_child, R.drawable.border);
            helper.setVisible(R.id.gap_line, false);
        } else{
            // A last item that is not also first gets the down border and no gap line. Middle
            // items show the gap line with side borders, except a first item not shown in full,
            // which takes the up border.
            if(expandableItem.isLastItem()) {
                helper.setVisible(R.id.gap_line, false);
                helper.setBackgroundRes(R.id.expandable_container_child, R.drawable.border_expandable_down);
            } else {
                helper.setVisible(R.id.gap_line, true);
                if (expandableItem.isAllShow() || ! expandableItem.isFirstItem()) {
                    helper.setBackgroundRes(R.id.expandable_container_child, R.drawable.border_expandable_left_right);
                } else{
                    helper.setBackgroundRes(R.id.expandable_container_child, R.drawable.border_expandable_up);
                }
            }
        }


        // Only audio rows register the play button and icon for clicks; other types make the icon
        // non-clickable.
        if (resourceType == 2) {
            helper.addOnClickListener(R.id.btn_item_play);
            helper.addOnClickListener(R.id.item_play_icon);
        } else {
            helper.getView(R.id.item_play_icon).setClickable(false);
        }
        // Cleared for every type after any listener above, so this is the flag that holds.
        helper.getView(R.id.btn_item_play).setClickable(false);
        // The whole child row is always registered, so a tap anywhere on it reaches the
        // child-click callback.
        helper.addOnClickListener(R.id.expandable_container_child);

        // The trial label shows only when isTry is 1 and isHasBuy is 0.
        if (expandableItem.getIsTry() == 1 && expandableItem.getIsHasBuy() == 0) {
            resourceTryIcon.setVisibility(View.VISIBLE);
        } else {
            resourceTryIcon.setVisibility(View.GONE);
        }

        // Types 2 and 3 show the length multiplied by 1000 before formatting, so 90 becomes 90000;
        // type 1 and unknown types hide it. Label text changes only while the label is visible, so
        // a hidden label keeps its older text. Unknown types also leave the icon as the recycled
        // row had it.
        switch (resourceType) {
            case 1:
                itemPlayLengthIcon.setVisibility(View.GONE);
                itemPlayIcon.setImageResource(R.mipmap.image_text_pic);
                itemPlayIcon.setBackground(null);
                if (resourceTryIcon.getVisibility() == View.VISIBLE) {
                    resourceTryIcon.setText(mContext.getString(R.string.resource_try_see));
                }
                break;
            case 2:
                itemPlayLengthIcon.setVisibility(View.VISIBLE);
                itemPlayLengthIcon.setText(TimeUtils.formatDuration(expandableItem.getAudio_length() * 1000));
                itemPlayIcon.setImageResource(R.mipmap.audiolist_playall);
                itemPlayIcon.setBackgroundResource(R.drawable.column_item_play_bg);
                if (resourceTryIcon.getVisibility() == View.VISIBLE) {
                    resourceTryIcon.setText(mContext.getString(R.string.resource_try_audition));
                }
                break;
            case 3:
                itemPlayLengthIcon.setVisibility(View.VISIBLE);
                itemPlayLengthIcon.setText(TimeUtils.formatDuration(expandableItem.getVideo_length() * 1000));
                itemPlayIcon.setImageResource(R.mipmap.audiolist_vedio);
                itemPlayIcon.setBackground(null);
                if (resourceTryIcon.getVisibility() == View.VISIBLE) {
                    resourceTryIcon.setText(mContext.getString(R.string.resource_try_see));
                }
                break;
            default:
                itemPlayLengthIcon.setVisibility(View.GONE);
                break;
        }

        // Runs last so the playing icon can override the type icon set above.
        bindChildPlayState(helper, expandableItem);
    }

    private void bindLoadItem(BaseViewHolder helper, MultiItemEntity item){
        // Load rows must be ExpandableItem instances or this cast throws.
        ExpandableItem expandItem = (ExpandableItem) item;
        LinearLayout loadAllBtn = helper.getView(R.id.btn_expand_load_all);
        CommonRefreshHeader loadHeader = helper.getView(R.id.load_state);
        RelativeLayout loadContainer = helper.getView(R.id.expandable_load);
        // Made non-clickable first; only the failed state registers it again below.
        loadContainer.setClickable(false);

        // The last load row uses the down border and all others use side borders.
        helper.setBackgroundRes(R.id.expandable_load_layout, expandItem.isLastItem() ?
                R.drawable.border_expandable_down : R.drawable.border_expandable_left_right);

        loadAllBtn.setVisibility(View.GONE);

        // 3 shows the failed text without the image and registers the container for taps. 2 hides
        // the container. 1 shows the loading text with the image. Any other value shows the
        // load-all button instead.
        int loadType = expandItem.getLoadType();
        Log.d(TAG, "setLoadItem: " + loadType);
        if (loadType == 3) {
            loadContainer.setVisibility(View.VISIBLE);
            loadHeader.getRefreshContent().setText(R.string.loading_failed_text);
            loadHeader.getRefreshImg().setVisibility(View.GONE);
            helper.addOnClickListener(R.id.expandable_load);
        } else if (loadType == 2) {
            loadContainer.setVisibility(View.GONE);
        } else if(loadType == 1){
            loadContainer.setVisibility(View.VISIBLE);
            loadHeader.getRefreshContent().setText(R.string.loading_text);
            loadHeader.getRefreshImg().setVisibility(View.VISIBLE);
        } else {
            loadAllBtn.setVisibility(View.VISIBLE);
            loadContainer.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.btn_expand_load_all);
        }
    }

    /**
     * Registers the pack-up button, then collapses it to zero height and GONE, so type 2 rows take
     * no space and receive no taps.
     */
    private void bindTopItem(BaseViewHolder helper, MultiItemEntity item)  {
        helper.addOnClickListener(R.id.expand_top_btn);

        RelativeLayout relativeLayout = helper.getView(R.id.expand_top_btn);
        relativeLayout.getLayoutParams().height =  DensityUtil.dp2px(mContext, 0.0f);
        relativeLayout.setVisibility(View.GONE);
    }

    protected void bindByItemType(BaseViewHolder viewHolder, MultiItemEntity item) {
        // Dispatches on the view type the adapter assigned; a type outside 0 to 3 binds nothing.
        switch (viewHolder.getItemViewType()) {
            case 0:
                bindGroupItem(viewHolder, item);
                break;
            case 1:
                bindChildItem(viewHolder, item);
                break;
            case 2:
                bindTopItem(viewHolder, item);
                break;
            case 3:
                bindLoadItem(viewHolder, item);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        bindByItemType(baseViewHolder, item);
    }
}
