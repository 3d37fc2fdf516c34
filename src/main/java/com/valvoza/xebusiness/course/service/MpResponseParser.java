/*
 * Parses a JSON string into an MpResponse using a newly built Gson, returning null and printing
 * the stack trace if parsing throws. A single shared INSTANCE, created in the static initializer,
 * serves every requestMicroPage call that CacheHelper.isCacheable accepts.
 */
package com.valvoza.xebusiness.course.service;

import com.google.gson.GsonBuilder;
import com.valvoza.xebusiness.model.bean.course.MpResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class MpResponseParser extends Lambda<MpResponse> implements Function1<String, MpResponse> {
    public static final MpResponseParser INSTANCE;

    MpResponseParser() {
        // Arity one, matching Function1<String, MpResponse>.
        super(1);
    }

    @Override
    public final MpResponse invoke(@NotNull String jsonData) {
        Intrinsics.checkParameterIsNotNull(jsonData, "receiver$0");
        MpResponse result;
        try {
            result = (new GsonBuilder()).create().fromJson(jsonData, MpResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    static {
        INSTANCE = new MpResponseParser();
    }
}
