package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.LearningRecordRepository;

import d.c.b.h;

/**
 * Lazy factory for the course-management field; note it builds a LearningRecordRepository.
 */
final class CourseManagementServiceFactory extends h implements d.c.a.a_2<LearningRecordRepository> {
   public static final CourseManagementServiceFactory INSTANCE = new CourseManagementServiceFactory();

   CourseManagementServiceFactory() {
      super(0);
   }

   @Override
   public final LearningRecordRepository invoke() {
      return new LearningRecordRepository();
   }
}
