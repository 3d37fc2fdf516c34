/*
 * Loads history messages. One call fetches the unread count using an empty parameter map. The
 * other fetches a page positioned by last-seen ids. Both results reach the ApiView callback
 * through toSubscribe, told apart by codes 6003 and 6004.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.model.bean.user.historymessage.HistoryMessageReq;
import com.valvoza.xebusiness.coursemanagement.api.MessageApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：获取历史消息相关
 */

public final class HistoryMessageService extends BaseService {

    private final Lazy<MessageApi> historyMessageApiLazy = LazyKt.lazy(HistoryMessageApiFactory.INSTANCE);

    private MessageApi getMHistoryMessageApi() {
        return historyMessageApiLazy.getValue();
    }

    // 获取未读的历史消息数量，状态码
    public final static int LOAD_HISTORY_MESSAGE_UNREAD_COUNT = 6003;

    // 获取历史消息
    public final static int LOAD_HISTORY_MESSAGE = 6004;


    /**
     * Here loadingMsg comes before the callback, the reverse of the other service methods.
     */
    public void loadUnreadMessageCount(String loadingMsg, ApiView baseViewDataCallback) {
        Map<String, Object> params = new HashMap<>();
        toSubscribe(getMHistoryMessageApi().getUnreadMsgCount(buildRequestBody(params)),  LOAD_HISTORY_MESSAGE_UNREAD_COUNT, loadingMsg, baseViewDataCallback);
    }

    public void loadHistoryMessagesPage(String loadingMsg, HistoryMessageReq historyMessageReq, ApiView baseViewDataCallback) {
        // The page is positioned by three separate last-seen ids, one each for messages, comments
        // and praises, sent along with the page size.
        Map<String, Object> params = MapsKt.hashMapOf(TuplesKt.to("page_size", historyMessageReq.getPageSize())
                , TuplesKt.to("message_last_id", historyMessageReq.getMessageLastId())
                , TuplesKt.to("comment_last_id",historyMessageReq.getCommentLastId())
                ,TuplesKt.to("praise_last_id",historyMessageReq.getPraiseLastId()));

        // This body is built with buildBuzDataBody, not buildRequestBody as in the count call.
        toSubscribe(getMHistoryMessageApi().getHistoryMessages (buildBuzDataBody(params)), LOAD_HISTORY_MESSAGE, loadingMsg, baseViewDataCallback);
    }
}
