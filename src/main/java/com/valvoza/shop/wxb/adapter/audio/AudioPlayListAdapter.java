/*
 * Lists the play queue straight from the AudioPlayUtil singleton, so the adapter keeps no copy and
 * redraws only when notified. Binding marks the row equal to AudioMediaPlayer's current audio, and
 * a tap switches playback to that row. Binding the last row posts an AudioListLoadMoreEvent while
 * AudioMediaPlayer.canLoadMore is set. The adapter listens on EventBus only between attach and
 * detach, and reloads all rows for the two PagingState codes.
 */
package com.valvoza.shop.wxb.adapter.audio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.common.entitys.AudioListLoadMoreEvent;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayUtil;
import com.valvoza.shop.wxb.click.PagingState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The play queue's rows, the audio the player holds marked. A tap plays the row's audio; showing
 * the last row asks for the next page while there is one. The rows follow the player: another
 * audio (1001) or a new page (1007).
 */
public class AudioPlayListAdapter extends RecyclerView.Adapter<AudioPlayListAdapter.Holder> {

    private final Context context;

    public AudioPlayListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Read on every call, so the count and binding see the shared list as it is now; a change to
     * it needs a notify before the rows match.
     */
    private static List<AudioPlayEntity> items() {
        return AudioPlayUtil.getInstance().getAudioList();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_audio_play_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioPlayEntity entity = items().get(position);
        holder.title.setText(entity.getTitle());
        // The mark depends on equals with the player's current audio, so it moves only when rows
        // are rebound, as the 1001 event does.
        holder.title.setSelected(entity.equals(AudioMediaPlayer.getAudio()));
        holder.itemView.setOnClickListener(view -> play(entity));
        // Runs each time the last row is bound, so a rebind of that row posts the request again
        // while canLoadMore stays true.
        if (position == getItemCount() - 1 && AudioMediaPlayer.canLoadMore) {
            EventBus.getDefault().post(new AudioListLoadMoreEvent(true));
        }
    }

    private static void play(AudioPlayEntity entity) {
        // Tapping the row already playing does nothing; otherwise playback is stopped before the
        // new audio is set.
        if (!entity.equals(AudioMediaPlayer.getAudio())) {
            AudioMediaPlayer.stop();
            AudioMediaPlayer.setAudio(entity, true);
        }
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Paired with the unregister below, so events reach the adapter only while it is attached
        // to a list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PagingState pagingState) {
        if (pagingState.getPageNumber() == 1001 || pagingState.getPageNumber() == 1007) {
            notifyDataSetChanged();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            // The row layout's root must be the TextView itself, or this cast fails.
            title = (TextView) itemView;
        }
    }
}
