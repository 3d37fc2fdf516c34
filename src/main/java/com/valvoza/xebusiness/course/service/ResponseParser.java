/*
 * Turns a JSON string into the goods bean class chosen by the request code given at construction,
 * matching the bean types CourseService.requestDetail builds for codes 2001 to 2006. requestDetail
 * creates one per request, only when CacheHelper.isCacheable accepts its cache config, and passes
 * it to toSubscribe$default beside the cache key. Each call builds a fresh Gson, and a parse
 * failure prints its stack trace and yields null.
 */
package com.valvoza.xebusiness.course.service;

import com.google.gson.GsonBuilder;
import com.valvoza.xebusiness.model.bean.course.XEBigColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEMemberGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsImageTextBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsVideoBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * super(1) sets arity one, matching Function1<String, Serializable>.
 */
final class ResponseParser extends Lambda<Serializable> implements Function1<String, Serializable> {
    /**
     * Fixed at construction; codes outside 2001 to 2006 reach the default branch.
     */
    final int requestCode;

    ResponseParser(int requestCode) {
        super(1);
        this.requestCode = requestCode;
    }

    @Override
    public final Serializable invoke(@NotNull String jsonData) {
        Intrinsics.checkParameterIsNotNull(jsonData, "receiver$0");
        Serializable result;
        // Unlike DetailFunction, there is no 3050 fallback here: the target class depends on
        // requestCode alone.
        switch(this.requestCode) {
            case 2001:
                // Example: requestCode 2003 with valid JSON returns an XESingleGoodsVideoBean.
                // Malformed JSON makes Gson throw, the catch prints the trace, and the result
                // becomes null.
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XESingleGoodsImageTextBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            case 2002:
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XESingleGoodsAudioBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            case 2003:
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XESingleGoodsVideoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            case 2004:
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XEColumnGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            case 2005:
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XEBigColumnGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            case 2006:
                try {
                    result = (new GsonBuilder()).create().fromJson(jsonData, XEMemberGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
            default:
                // Unknown codes return the empty String instead of null, so an unsupported code
                // gives a different result from a failed parse.
                result = "";
        }

        return result;
    }
}
