/*
 * Keeps the loaded comments in its own list and always appends a footer row, so positions 0 to
 * data.size()-1 are comments and data.size() is the footer. The load state lives in the adapter
 * and is pushed into the footer when it exists and each time it is bound, so callers can set it
 * before the footer is made. Each comment row reports taps through act, which looks the comment up
 * by its adapter position at tap time, so rows inserted since binding still hand over the right
 * comment.
 */
package com.valvoza.shop.wxb.adapter.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.CommentEntity;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.CommentActionListener;
import com.valvoza.shop.wxb.widget.ListBottomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one resource, then the load-more footer (always the last row). A row reports
 * reply (2100), like (2200) and delete (2300, offered on the user's own comments) with its
 * position to the CommentActionListener.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final CommentActionListener listener;
    private final List<CommentEntity> data = new ArrayList<>();
    private LoadMoreFooter footer;
    /**
     * Saved for the footer's binding; it starts at -1 so a fresh list's footer shows the
     * more-to-load state.
     */
    private int loadState = -1;

    public CommentAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<CommentEntity> getData() {
        return data;
    }

    /** The footer row, or null while it has not been made yet. */
    public LoadMoreFooter getFooter() {
        return footer;
    }

    /**
     * Updates the live footer at once without a notify, and saves the value so a footer made or
     * rebound later gets it too.
     */
    public void setLoadState(int state) {
        loadState = state;
        if (footer != null) {
            footer.setState(state);
        }
    }

    public void refreshData(List<CommentEntity> comments) {
        data.clear();
        data.addAll(comments);
        notifyDataSetChanged();
    }

    public void addData(List<CommentEntity> comments) {
        data.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * position ranges from 0 to data.size(); inserting at data.size() places the comment just
     * above the footer, which moves down one.
     */
    public void insertItem(CommentEntity comment, int position) {
        data.add(position, comment);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised by position alone; with 3 comments, position 3 is the footer.
        return position == data.size() ? TYPE_FOOTER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Each footer created replaces the saved reference, so getFooter and setLoadState
            // reach only the latest one.
            footer = new LoadMoreFooter(new ListBottomLoadMoreView(context, null));
            footer.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return footer;
        }
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rebinding the footer reapplies the saved state, so a recycled footer picks up the
        // current state.
        if (holder instanceof LoadMoreFooter) {
            ((LoadMoreFooter) holder).setState(loadState);
        } else {
            ((CommentHolder) holder).bind(data.get(position));
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView nickname;
        final TextView time;
        final TextView content;
        final TextView source;
        final TextView like;
        final TextView delete;

        CommentHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.comment_avatar);
            nickname = view.findViewById(R.id.comment_nickname);
            time = view.findViewById(R.id.comment_time);
            content = view.findViewById(R.id.comment_content);
            source = view.findViewById(R.id.comment_source);
            like = view.findViewById(R.id.comment_like);
            delete = view.findViewById(R.id.comment_delete);
            view.findViewById(R.id.comment_reply).setOnClickListener(v -> act(2100));
            like.setOnClickListener(v -> act(2200));
            delete.setOnClickListener(v -> act(2300));
        }

        void act(int action) {
            int position = getAdapterPosition();
            // NO_POSITION comes while an adapter change has not been laid out yet; the tap is
            // dropped then instead of reading a wrong comment.
            if (position != RecyclerView.NO_POSITION) {
                listener.onCommentAction(data.get(position), action, position);
            }
        }

        void bind(CommentEntity comment) {
            if (!TextUtils.isEmpty(comment.getUser_avatar())) {
                avatar.setImageURI(comment.getUser_avatar());
            }
            nickname.setText(comment.getUser_nickname());
            time.setText(comment.getComment_at());
            content.setText(comment.getContent());
            // The quoted source shows only for replies, those whose source comment id is above
            // zero.
            source.setVisibility(comment.getSrc_comment_id() > 0 ? View.VISIBLE : View.GONE);
            // An empty source content shows the deleted-comment text instead of the source
            // nickname and quote.
            source.setText(TextUtils.isEmpty(comment.getSrc_content()) ? context.getString(R.string.comment_deleted_text)
                    : context.getString(R.string.comment_reply_source, comment.getSrc_wx_nickname(), comment.getSrc_content()));
            like.setText(String.valueOf(comment.getLike_num()));
            like.setSelected(comment.isIs_praise());
            // Delete shows only when the comment's user id equals the signed-in user's id; a null
            // id hides it.
            delete.setVisibility(comment.getUser_id() != null && comment.getUser_id().equals(UserManager.getUserId()) ? View.VISIBLE : View.GONE);
        }
    }
}
