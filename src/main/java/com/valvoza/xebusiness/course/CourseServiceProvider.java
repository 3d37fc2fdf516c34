/*
 * Builds a new CourseService each time invoke is called. CoursePresenter passes the shared
 * INSTANCE to LazyKt.lazy, so each presenter gets its own service on first use.
 */
package com.valvoza.xebusiness.course;

import com.valvoza.xebusiness.course.service.CourseService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CourseServiceProvider extends Lambda<CourseService> implements Function0<CourseService> {
   public static final CourseServiceProvider INSTANCE = new CourseServiceProvider();


   @Override
   public final CourseService invoke() {
      return new CourseService();
   }

   CourseServiceProvider() {
      super(0);
   }
}
