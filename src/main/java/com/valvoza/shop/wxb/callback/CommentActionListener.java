package com.valvoza.shop.wxb.callback;

import com.valvoza.common.entitys.CommentEntity;

/**
 * Description: 留言列表控制回调
 */

public interface CommentActionListener {
    /**
     * 点击事件 根据 actionType 做相应的操作
     */
    void onCommentAction(CommentEntity comment, int actionType, int index);
}
