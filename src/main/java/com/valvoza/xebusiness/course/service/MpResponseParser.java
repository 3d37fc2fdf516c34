package com.valvoza.xebusiness.course.service;

import com.google.gson.GsonBuilder;
import com.valvoza.xebusiness.model.bean.course.MpResponse;

import d.c.a.b_2;
import d.c.b.g;
import d.c.b.h;

import org.jetbrains.annotations.NotNull;

/**
 * Rebuilds a cached micro page response from JSON; one shared instance is used since it holds no
 * state.
 */
final class MpResponseParser extends h implements b_2<String, MpResponse> {
    public static final MpResponseParser INSTANCE;

    MpResponseParser() {
        super(1);
    }

    @Override
    public final MpResponse invoke(@NotNull String jsonData) {
        g.b(jsonData, "receiver$0");
        MpResponse result;
        try {
            result = (MpResponse)(new GsonBuilder()).create().fromJson(jsonData, MpResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON gives null rather than throwing.
            result = null;
        }

        return result;
    }

    static {
        MpResponseParser parser = new MpResponseParser();
        INSTANCE = parser;
    }
}
