/*
 * Binds one resource row of a column directory: the title, the length for audio or video, a trial
 * label, a type icon and the play state of the shared audio player. bind first sets text and
 * visibility. updateResourceTypeView then picks the icon, and refreshPlayingState overrides it
 * when this row is the current audio. Taps go to a ColumnDirectoryListener: a tap on the row
 * selects the resource, and a tap on the play icon, which is clickable only for audio, reports a
 * play click. Each listener call is skipped when the listener is null.
 */
package com.valvoza.shop.wxb.adapter.tree;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.util.TimeUtils;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayManager;
import com.valvoza.shop.wxb.callback.ColumnDirectoryListener;

public class ColumnDirectoryViewHolder extends BaseViewHolder2 {

    public TextView titleView;
    public RelativeLayout itemContainer;
    private final TextView playLengthView;
    private final ImageView playIconView;
    private final LinearLayout playButton;
    private final TextView tryView;
    /**
     * Source of the drawables, colors and strings used while binding.
     */
    private Context context;

    public ColumnDirectoryViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.text);
        itemContainer = itemView.findViewById(R.id.item_container);
        playLengthView = itemView.findViewById(R.id.item_play_length);
        playIconView = itemView.findViewById(R.id.item_play_icon);
        playButton = itemView.findViewById(R.id.btn_item_play);
        tryView = itemView.findViewById(R.id.resource_try);
    }

    private static void notifyPlayClicked(ColumnDirectoryListener listener, int groupPosition, int childPosition, View view) {
        if (listener != null) {
            // The last argument is always false for a play icon tap.
            listener.onColumnViewClick(view, groupPosition, childPosition, false);
        }
    }

    private static void notifyItemClicked(ColumnDirectoryListener listener, ColumnSecondDirectoryEntity secondDirectoryEntity, int groupPosition, int childPosition, View view) {
        if (listener != null) {
            listener.onColumnDirectorySelected(secondDirectoryEntity, groupPosition, childPosition);
        }
    }

    /**
     * Fetches the player's current audio and asks AudioPlayManager.isSameText whether its
     * resource, column and big column ids match this row's. For the current row, paused means
     * neither the player nor the entity reports playing, and it gets the playall icon with main
     * colors. In every other case the entity is marked playing and the row shows the playing icon
     * in the highlight color. For example, a stopped player with the entity flag still true gives
     * the playing look. Non-current rows only reset their colors and keep the type icon.
     */
    private void refreshPlayingState(String resourceId, String columnId, String bigColumnId) {
        AudioPlayEntity currentPlayData = AudioMediaPlayer.getCurrentAudio();
        boolean isCurrentSong = false;
        if (currentPlayData != null) {
            isCurrentSong = AudioPlayManager.isSameText(currentPlayData.getResourceId(), currentPlayData.getColumnId(), currentPlayData.getBigColumnId(), resourceId, columnId, bigColumnId);
        }

        if (isCurrentSong) {
            // currentPlayData is non-null here, because isCurrentSong can only become true after
            // the null check.
            if (!AudioMediaPlayer.isPlaying() && !currentPlayData.isPlaying()) {
                currentPlayData.setPlaying(false);
                playIconView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.audiolist_playall));
                titleView.setTextColor(context.getResources().getColor(R.color.main_title_color));
                playLengthView.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                currentPlayData.setPlaying(true);
                playIconView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.audiolist_playing));
                titleView.setTextColor(context.getResources().getColor(R.color.high_title_color));
                playLengthView.setTextColor(context.getResources().getColor(R.color.high_title_color));
            }
        } else {
            // A non-current row shows its length in the secondary color, while the paused current
            // row uses the main color.
            titleView.setTextColor(context.getResources().getColor(R.color.main_title_color));
            playLengthView.setTextColor(context.getResources().getColor(R.color.secondary_title_color));
        }
    }

    /**
     * Type 1 gets the image-text icon and type 3 the video icon, both with no background. Type 2
     * gets the audio icon on column_item_play_bg. Other values leave the icon and label unchanged.
     * The label text is set even while the label is hidden.
     */
    public void updateResourceTypeView(int resourceType) {
        switch (resourceType) {
            case 1:
                playIconView.setImageResource(R.mipmap.image_text_pic);
                playIconView.setBackground(null);
                tryView.setText(context.getString(R.string.resource_try_see));
                break;
            case 2:
                playIconView.setImageResource(R.mipmap.audiolist_playall);
                playIconView.setBackgroundResource(R.drawable.column_item_play_bg);
                tryView.setText(context.getString(R.string.resource_try_audition));
                break;
            case 3:
                playIconView.setImageResource(R.mipmap.audiolist_vedio);
                playIconView.setBackground(null);
                tryView.setText(context.getString(R.string.resource_try_see));
                break;
        }

    }

    public void bind(ColumnSecondDirectoryEntity secondDirectoryEntity, int groupPosition, int childPosition, ColumnDirectoryListener listener) {
        titleView.setText(secondDirectoryEntity.getTitle());
        int resourceType = secondDirectoryEntity.getResource_type();

        if (resourceType == 2) {
            playLengthView.setVisibility(View.VISIBLE);
            // The length is multiplied by 1000 before formatting, so an audio_length of 90 is
            // passed as 90000; types other than 2 and 3 hide the length.
            playLengthView.setText(TimeUtils.formatDuration(secondDirectoryEntity.getAudio_length() * 1000));
        } else if (resourceType == 3) {
            playLengthView.setVisibility(View.VISIBLE);
            playLengthView.setText(TimeUtils.formatDuration(secondDirectoryEntity.getVideo_length() * 1000));
        } else {
            playLengthView.setVisibility(View.GONE);
        }

        // The trial label shows only when isTry is 1 and isHasBuy is 0.
        if (secondDirectoryEntity.getIsTry() == 1 && secondDirectoryEntity.getIsHasBuy() == 0) {
            tryView.setVisibility(View.VISIBLE);
        } else {
            tryView.setVisibility(View.GONE);
        }

        // Must run before refreshPlayingState so the playing icon replaces the type icon, not the
        // reverse.
        updateResourceTypeView(resourceType);
        refreshPlayingState(secondDirectoryEntity.getResource_id(), secondDirectoryEntity.getColumnId(), secondDirectoryEntity.getBigColumnId());


        itemContainer.setOnClickListener(view -> notifyItemClicked(listener, secondDirectoryEntity, groupPosition, childPosition, view));
        playIconView.setOnClickListener(view -> notifyPlayClicked(listener, groupPosition, childPosition, view));
        // Set after the listener because setOnClickListener makes a view clickable; this turns
        // taps back off for every type except audio.
        playIconView.setClickable(resourceType == 2);
    }
}
