/*
 * Sends course requests (bag lists, comments, detail, download list, micro page and product) to
 * one CourseService, passing each caller's arguments on with the view callback from BasePresenter.
 * The presenter keeps no request state, so its methods can be called in any order. The service is
 * not built in the constructor but on the first call that needs it, and every later call reuses
 * that instance. Each public method checks its non-null parameters with Kotlin Intrinsics before
 * delegating, while any cacheConfig is never checked and may be null.
 */
package com.valvoza.xebusiness.course;

import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParam;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParamAll;
import com.valvoza.xebusiness.model.bean.course.CgRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentDeleteRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentLikeRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentReplyRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;
import com.valvoza.xebusiness.model.bean.course.MpRequestParam;
import com.valvoza.xebusiness.course.service.CourseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CoursePresenter extends BasePresenter {

    /**
     * Holds the CourseService for this presenter. Kotlin's default lazy mode is synchronized, so
     * threads making the first call at the same time still get a single service.
     */
    private final Lazy mCourseService$delegate;


    public CoursePresenter(ApiView baseViewDataCallback) {
        super(baseViewDataCallback);
        // This check runs only after super has already received the callback, so a null argument
        // fails here, after the base constructor.
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        // Only the provider is stored here; no CourseService exists until getMCourseService first
        // reads the Lazy.
        Function0<CourseService> initializer = CourseServiceProvider.INSTANCE;
        this.mCourseService$delegate = LazyKt.lazy(initializer);
    }

    // Passes no cache config when bit 4 of the mask is set.
    public static void requestDownloadList$default(CoursePresenter presenter, DownloadListRequestParam downloadListRequestParam, int businessType, CacheConfig cacheConfig, int mask, Object marker) {
        // Worked example: mask 6 gives 6 & 4 = 4, so null is passed; mask 0 or 2 gives 0, so the
        // caller's cacheConfig is kept.
        presenter.requestDownloadList(downloadListRequestParam, businessType, (mask & 4) != 0 ? null : cacheConfig);
    }

    /**
     * The first read runs CourseServiceProvider.invoke and keeps its result, so every later
     * request on this presenter uses the same service.
     */
    private final CourseService getMCourseService() {
        Lazy delegate = this.mCourseService$delegate;
        return (CourseService) delegate.getValue();
    }


    /**
     * businessType is passed as given, with no range check, so any int reaches the service.
     */
    public final void requestBagList(BagListRequestParam bagListRequestParam, int businessType) {
        Intrinsics.checkParameterIsNotNull(bagListRequestParam, "bagListRequestParam");
        // The fourth argument, the loading message, is left empty. The view callback from the base
        // class receives the result.
        this.getMCourseService().requestBagList(bagListRequestParam, businessType, this.getBaseViewDataCallback(), "");
    }

    /**
     * Works like requestBagList but takes the BagListRequestParamAll type and calls the service's
     * matching method.
     */
    public final void requestBagListAll(BagListRequestParamAll bagListRequestParam, int businessType) {
        Intrinsics.checkParameterIsNotNull(bagListRequestParam, "bagListRequestParam");
        this.getMCourseService().requestBagListAll(bagListRequestParam, businessType, this.getBaseViewDataCallback(), "");
    }

    /**
     * Unlike the bag-list calls, this takes no businessType and no cache config.
     */
    public final void requestCg(CgRequestParam cgRequestParam) {
        Intrinsics.checkParameterIsNotNull(cgRequestParam, "cgRequestParam");
        // The third argument, the loading message after the callback, is left empty; the same is
        // done in every call below.
        this.getMCourseService().requestCg(cgRequestParam, this.getBaseViewDataCallback(), "");
    }

    /**
     * Only the parameter object is checked; its fields are passed on unexamined.
     */
    public final void deleteComment(CommentDeleteRequestParam commentDeleteRequestParam) {
        Intrinsics.checkParameterIsNotNull(commentDeleteRequestParam, "commentDeleteRequestParam");
        this.getMCourseService().deleteComment(commentDeleteRequestParam, this.getBaseViewDataCallback(), "");
    }


    /**
     * Same shape as deleteComment, but it delegates to likeComment.
     */
    public final void likeComment(CommentLikeRequestParam commentLikeRequestParam) {
        Intrinsics.checkParameterIsNotNull(commentLikeRequestParam, "commentLikeRequestParam");
        this.getMCourseService().likeComment(commentLikeRequestParam, this.getBaseViewDataCallback(), "");
    }


    /**
     * Delegates to the service method listComments, whose name differs from this one.
     */
    public final void requestCommentList(CommentListRequestParam commentListRequestParam) {
        Intrinsics.checkParameterIsNotNull(commentListRequestParam, "commentListRequestParam");
        this.getMCourseService().listComments(commentListRequestParam, this.getBaseViewDataCallback(), "");
    }


    /**
     * Only the reply parameter object is checked before it is forwarded.
     */
    public final void replyComment(CommentReplyRequestParam commentReplyRequestParam) {
        Intrinsics.checkParameterIsNotNull(commentReplyRequestParam, "commentReplyRequestParam");
        this.getMCourseService().replyComment(commentReplyRequestParam, this.getBaseViewDataCallback(), "");
    }


    /**
     * Only the send parameter object is checked before it is forwarded.
     */
    public final void sendComment(CommentSendRequestParam commentSendRequestParam) {
        Intrinsics.checkParameterIsNotNull(commentSendRequestParam, "commentSendRequestParam");
        this.getMCourseService().sendComment(commentSendRequestParam, this.getBaseViewDataCallback(), "");
    }


    /**
     * Along with requestDownloadList and requestMp, this is one of three methods that forward a
     * cache config.
     */
    public final void requestDetail(DetailRequestParam detailRequestParam, int businessType, CacheConfig cacheConfig) {
        Intrinsics.checkParameterIsNotNull(detailRequestParam, "detailRequestParam");
        // Only the loading message after the callback is left empty; the caller's cacheConfig, which
        // may be null, is passed on as given.
        this.getMCourseService().requestDetail(detailRequestParam, businessType, this.getBaseViewDataCallback(), "", cacheConfig);
    }


    /**
     * Reached directly or through requestDownloadList$default, which may replace cacheConfig with
     * null before this point.
     */
    public final void requestDownloadList(DownloadListRequestParam downloadListRequestParam, int businessType, CacheConfig cacheConfig) {
        Intrinsics.checkParameterIsNotNull(downloadListRequestParam, "downloadListRequestParam");
        this.getMCourseService().requestDownloadList(downloadListRequestParam, businessType, this.getBaseViewDataCallback(), "", cacheConfig);
    }

    /**
     * Delegates to requestMicroPage; unlike requestDetail it takes no businessType.
     */
    public final void requestMp(MpRequestParam mpRequestParam, CacheConfig cacheConfig) {
        Intrinsics.checkParameterIsNotNull(mpRequestParam, "mpRequestParam");
        // The loading message after the callback is left empty, while cacheConfig is passed
        // through unchanged.
        this.getMCourseService().requestMicroPage(mpRequestParam, this.getBaseViewDataCallback(), "", cacheConfig);
    }


    /**
     * Takes a bare id string, not a parameter object. An empty string passes the null check and is
     * forwarded.
     */
    public final void requestProduct(String productId) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        this.getMCourseService().requestProduct(productId, this.getBaseViewDataCallback(), "");
    }
}
