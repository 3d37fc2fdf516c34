/*
 * Shows history messages in a list. Each row gets a round avatar, the relative time, the content
 * converted from HTML to plain text, and a username and title chosen by the message type.
 * BaseQuickAdapter inflates item_history_message and calls convert, which casts each item to
 * HistoryMessageEntity.ListBean before binding.
 */
package com.valvoza.shop.wxb.adapter.historymessage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.util.HtmlUtil;
import com.valvoza.shop.wxb.widget.CircleImageTransformation;
import com.valvoza.xebusiness.model.bean.user.historymessage.HistoryMessageEntity;

public class HistoryMessageAdapter extends BaseQuickAdapter {

    private Context context;

    public HistoryMessageAdapter(Context context) {
        super(R.layout.item_history_message);
        this.context = context;
    }


    protected void bindMessage(BaseViewHolder viewHolder, HistoryMessageEntity.ListBean itemData) {


        ImageView ivAvatar = viewHolder.getView(R.id.iv_avatar);

        // The same mail icon serves as the placeholder while loading and as the fallback on error;
        // dontAnimate shows the result without a fade.
        Glide.with(context).load(itemData.getWx_avatar())
                .transform(new CircleImageTransformation(context))
                .dontAnimate()
                .placeholder(R.mipmap.system_mail)
                .error(R.mipmap.system_mail)
                .into(ivAvatar);


        viewHolder.setText(R.id.tv_message_date, itemData.getTime_from_now())
                .setText(R.id.tv_content, HtmlUtil.toPlainText(itemData.getContent()));

        // Type 0 shows the sender nickname and hides the title. Types 1 and 2 use the wx nickname
        // and show a title string. Any other type sets neither field, so the row keeps what it
        // held before.
        switch (itemData.getMessage_type()) {
            case 0:
                // 系统消息
                viewHolder.setText(R.id.tv_username, itemData.getSend_nick_name());
                // setGone(id, false) hides the view and setGone(id, true) shows it.
                viewHolder.setGone(R.id.tv_title, false);
                break;
            case 1:
                // 回复你的评论
                viewHolder.setText(R.id.tv_username, itemData.getWx_nickname());
                viewHolder.setText(R.id.tv_title, R.string.replay_comment_text);
                viewHolder.setGone(R.id.tv_title, true);
                break;
            case 2:
                // 赞了你
                viewHolder.setText(R.id.tv_username, itemData.getWx_nickname());
                viewHolder.setText(R.id.tv_title, R.string.zan_comment_text);
                viewHolder.setGone(R.id.tv_title, true);
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item must be a ListBean; any other type makes this cast throw.
        bindMessage(baseViewHolder, (HistoryMessageEntity.ListBean) item);
    }

}
