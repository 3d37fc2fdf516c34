/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * courseManagementService field; each invoke returns a new LearningRecordRepository, the type that
 * field's getter casts to.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.LearningRecordRepository;

import kotlin.jvm.internal.Lambda;

final class CourseManagementServiceFactory extends Lambda<LearningRecordRepository> implements kotlin.jvm.functions.Function0<LearningRecordRepository> {
   public static final CourseManagementServiceFactory INSTANCE = new CourseManagementServiceFactory();

   CourseManagementServiceFactory() {
      super(0);
   }

   @Override
   public final LearningRecordRepository invoke() {
      return new LearningRecordRepository();
   }
}
