package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.service.user.api.HistoryMessageApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：创建历史消息的Api
 */
final class HistoryMessageApiFactory extends Lambda implements Function0<HistoryMessageApi> {

    /**
     * Shared stateless factory for the lazy holder in HistoryMessageService.
     */
    public static final HistoryMessageApiFactory INSTANCE = new HistoryMessageApiFactory();

    HistoryMessageApiFactory() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public HistoryMessageApi invoke() {
        return RetrofitManager.INSTANCE.getService(HistoryMessageApi.class);
    }
}
