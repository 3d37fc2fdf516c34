/*
 * Stateless no-argument function that HistoryMessageService wraps in Kotlin's lazy. Its single
 * invoke asks RetrofitManager for the MessageApi the first time the value is read.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.MessageApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：创建历史消息的Api
 */
final class HistoryMessageApiFactory extends Lambda<MessageApi> implements Function0<MessageApi> {

    public static final HistoryMessageApiFactory INSTANCE = new HistoryMessageApiFactory();

    HistoryMessageApiFactory() {
        super(0);
    }

    @Override
    public MessageApi invoke() {
        return RetrofitManager.INSTANCE.getService(MessageApi.class);
    }
}
