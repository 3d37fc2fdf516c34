/*
 * Supplies the CourseApi that CourseService uses. Its single INSTANCE is the factory handed to
 * Kotlin's lazy, and invoke asks RetrofitManager.INSTANCE for a CourseApi service and casts the
 * result.
 */
package com.valvoza.xebusiness.course.service;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.course.api.CourseApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CourseApiFactory extends Lambda<CourseApi> implements Function0<CourseApi> {
    public static final CourseApiFactory INSTANCE= new CourseApiFactory();

    CourseApiFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    @NotNull
    public final CourseApi invoke() {
        return (CourseApi)RetrofitManager.getService$default(RetrofitManager.INSTANCE, CourseApi.class, null, 2, null);
    }
}
