/*
 * Sends course-related requests through a lazily created CourseApi: goods detail, micro pages,
 * bundled goods lists, column catalogues, comments, download lists and product lookups. Every
 * public method first rejects null arguments for its non-null parameters. Most then pack the
 * request fields into a map, wrap it with buildDataBody, and hand the API call, a request code,
 * the loading message and the ApiView callback to BaseService.toSubscribe$default. Only
 * requestDetail adds a response transform, which turns a DetailResponse into one of six goods bean
 * types through the private to*Bean and fill* helpers. requestDetail and requestMicroPage also
 * pass a JSON parser and a cache key when their cache config is accepted.
 */
package com.valvoza.xebusiness.course.service;

import android.text.TextUtils;

import com.valvoza.cache.CacheManager;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.service.CacheHelper;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParam;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParamAll;
import com.valvoza.xebusiness.model.bean.course.CgRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentDeleteRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentLikeRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentReplyRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.DetailData;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.DetailResponse;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;
import com.valvoza.xebusiness.model.bean.course.MpRequestParam;
import com.valvoza.xebusiness.model.bean.course.ResourceInfo;
import com.valvoza.xebusiness.model.bean.course.XEBigColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.course.XEMemberGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsImageTextBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsVideoBean;
import com.valvoza.xebusiness.course.api.CourseApi;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 课程 Service
 */
public final class CourseService extends BaseService {
    private final String serviceName = "CourseService";
    /**
     * Built on the first getCourseApi call by running CourseApiFactory once. Kotlin's default lazy
     * is synchronized, so concurrent first calls still share one CourseApi.
     */
    private final Lazy courseApi = LazyKt.lazy(CourseApiFactory.INSTANCE);

    private final CourseApi getCourseApi() {
        Lazy courseApi = this.courseApi;
        // The cast is needed because the field is a raw Lazy; every request method reaches the API
        // only through this getter.
        return (CourseApi) courseApi.getValue();
    }

    /**
     * 商品详情
     */
    public final void requestDetail(@NotNull DetailRequestParam detailRequestParam, final int requestCode,
                                    @NotNull ApiView baseViewDataCallback,
                                    @NotNull String loadingMsg, @Nullable CacheConfig cacheConfig) {
        // Each check throws straight away when a non-null parameter is null, before any body or
        // cache key is built.
        Intrinsics.checkParameterIsNotNull(detailRequestParam, "detailRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // The goods id and goods type sent here also feed the cache key below, so the request and
        // its cache entry describe the same goods.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("goods_id", detailRequestParam.getGoodsId()),
                TuplesKt.to("agent_type", detailRequestParam.getAgentType()),
                TuplesKt.to("goods_type", detailRequestParam.getGoodsType()));
        // Maps the DetailResponse to a bean chosen by requestCode: 2001 image-text, 2002 audio,
        // 2003 video, 2004 column, 2005 big column, 2006 member. Any other code returns the
        // response unchanged.
        final class DetailFunction extends Lambda<Object> implements Function1<DetailResponse, Object> {
            /**
             * A copy of the method's requestCode, fixed at construction, so the switch always uses
             * the code of the request that created this transform.
             */
            final int requestCode;
            DetailFunction(int requestCode) {
                super(1);
                this.requestCode = requestCode;
            }

            @Override
            public final Object invoke(DetailResponse detailResponse) {
                // The receiver is checked here, so a null response fails before any converter
                // runs.
                Intrinsics.checkParameterIsNotNull(detailResponse, "receiver$0");
                Object result;
                switch (this.requestCode) {
                    case 2001:
                        // For codes 2001 to 2004, a 3050 response is redirected to
                        // getGoodsForType, which picks a member, big column or column bean from
                        // the resource type. For example, requestCode 2002 with code 3050 and
                        // resourceType 8 yields an XEBigColumnGoodsBean. Code 0 yields a filled
                        // XESingleGoodsAudioBean, and any other code yields an audio bean that
                        // holds only its response code.
                        if (detailResponse.getCode() != 3050) {
                            result = toImageTextBean(detailResponse);
                        } else {
                            result = getGoodsForType(detailResponse);
                        }
                        break;
                    case 2002:
                        if (detailResponse.getCode() != 3050) {
                            result = toAudioBean(detailResponse);
                        } else {
                            result = getGoodsForType(detailResponse);
                        }
                        break;
                    case 2003:
                        if (detailResponse.getCode() != 3050) {
                            result = toVideoBean(detailResponse);
                        } else {
                            result = getGoodsForType(detailResponse);
                        }
                        break;
                    case 2004:
                        if (detailResponse.getCode() != 3050) {
                            result = toColumnBean(detailResponse);
                        } else {
                            result = getGoodsForType(detailResponse);
                        }
                        break;
                    // Codes 2005 and 2006 skip the 3050 check because their converters already
                    // fill the bean for both 0 and 3050.
                    case 2005:
                        result = toBigColumnBean(detailResponse);
                        break;
                    case 2006:
                        result = toMemberBean(detailResponse);
                        break;
                    default:
                        // Unknown request codes pass the raw DetailResponse through without
                        // conversion.
                        result = detailResponse;
                        break;
                }
                return result;
            }
        }

        // Created per call, so the same requestCode goes both to toSubscribe$default and to the
        // bean selection, and the two always agree.
        final DetailFunction transform = new DetailFunction(requestCode);
        final Function1 parser;
        // The parser exists only when CacheHelper.isCacheable accepts cacheConfig; otherwise null
        // goes in the parser slot while the cache config itself is still forwarded.
        if (CacheHelper.isCacheable(cacheConfig)) {
            parser = new ResponseParser(requestCode);
        } else {
            parser = null;
        }

        // The key is built from the detail endpoint path, requestCode, goods id and the goods type
        // converted to text. It is computed even when no parser was created.
        final String cacheKey = CacheManager.instance.generateCacheKey("third/valvoza_request/xe.goods.detail.get/2.0.0", requestCode, detailRequestParam.getGoodsId(), String.valueOf(detailRequestParam.getGoodsType()));

        // getGoodsDetail receives the map wrapped by buildDataBody. The transform, cacheConfig,
        // parser and cacheKey travel together in this one call.
        BaseService.toSubscribe$default(this, this.getCourseApi().getGoodsDetail(this.buildDataBody(body)), requestCode, loadingMsg, baseViewDataCallback, transform, null, cacheConfig, null, parser, cacheKey, 160, null);
    }

    /**
     * 获取微页面
     */
    public final void requestMicroPage(@NotNull MpRequestParam mpRequestParam,
                                       @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg, @Nullable CacheConfig cacheConfig) {
        Intrinsics.checkParameterIsNotNull(mpRequestParam, "mpRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // The body holds only the micro page id and client; no request code from the caller is
        // involved.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("micro_page_id", mpRequestParam.getMicroPageId()),
                TuplesKt.to("client", mpRequestParam.getClient()));

        // Micro pages always use request code 2000, both in this key and in the subscription, so
        // among the inputs to the key only the micro page id varies.
        String cacheKey = CacheManager.instance.generateCacheKey("third/valvoza_request/xe.shop.page.get/1.0.0", 2000, mpRequestParam.getMicroPageId());

        final Function1 parser;
        if (CacheHelper.isCacheable(cacheConfig)) {
            // One shared, stateless MpResponseParser serves every micro-page request; unlike
            // requestDetail, there is no per-code choice of target class.
            parser = MpResponseParser.INSTANCE;
        } else {
            parser = null;
        }

        // No transform is passed, so this class does not convert the micro-page response.
        BaseService.toSubscribe$default(this, this.getCourseApi().getShopPage(this.buildDataBody(body)), 2000, loadingMsg, baseViewDataCallback, null, null, cacheConfig, null, parser, cacheKey, 176, null);
    }

    /**
     * Fills column-like beans entirely from data.getResourceInfo(), whatever data.getAvailable()
     * says; only the availability flag itself is read from the top level. It then adds summary and
     * periodical count for column and big column beans, plus expire time for member beans. Share
     * info, its getWx() result, favorites info and resource info must be non-null, or a
     * NullPointerException stops the fill part-way.
     */
    private final void fillColumnFromDetail(XEGoodsBaseBean bean, DetailData data) {
        bean.setWxShareUrl(data.getShareInfo().getWx().getShareUrl());
        bean.setFavorite(data.getFavoritesInfo().isFavorite());

        ResourceInfo resourceInfo = data.getResourceInfo();
        bean.setTitle(resourceInfo.getTitle());
        bean.setImgUrl(resourceInfo.getImgUrl());
        bean.setImgUrlCompressed(resourceInfo.getImgUrlCompressed());
        bean.setPrice(resourceInfo.getPrice());
        bean.setFree(resourceInfo.isFree());
        bean.setDetailState(resourceInfo.getState());
        bean.setSaleStatus(resourceInfo.getSaleStatus());
        bean.setStopSell(resourceInfo.isStopSell());
        bean.setTimeLeft(resourceInfo.getTimeLeft());
        bean.setTry(resourceInfo.isTry());
        bean.setAvailable(data.getAvailable());
        bean.setResourceId(resourceInfo.getResourceId());
        bean.setResourceType(resourceInfo.getResourceType());
        bean.setOrgContent(resourceInfo.getContent());
        bean.setViewCount(resourceInfo.getViewCount());

        // Subtype extras are chosen by instanceof in this order; a bean that matches none keeps
        // only the base fields set above.
        if(bean instanceof XEColumnGoodsBean) {
            XEColumnGoodsBean columnBean = (XEColumnGoodsBean) bean;
            columnBean.setSummary(resourceInfo.getSummary());
            columnBean.setPeriodicalCount(resourceInfo.getPeriodicalCount());
        }
        else if(bean instanceof XEBigColumnGoodsBean) {
            XEBigColumnGoodsBean bigColumnBean = (XEBigColumnGoodsBean) bean;
            bigColumnBean.setSummary(resourceInfo.getSummary());
            bigColumnBean.setPeriodicalCount(resourceInfo.getPeriodicalCount());
        }
        else if(bean instanceof XEMemberGoodsBean) {
            XEMemberGoodsBean memberBean = (XEMemberGoodsBean) bean;
            memberBean.setSummary(resourceInfo.getSummary());
            memberBean.setPeriodicalCount(resourceInfo.getPeriodicalCount());
            memberBean.setExpiredTime(resourceInfo.getExpireTime());
        }
    }

    /**
     * Fills single-goods beans from one of two sources, chosen by data.getAvailable(). When
     * available, it uses the top-level data fields with full media URLs; otherwise it uses
     * resourceInfo, empties the full media URLs and sets the preview fields instead. Image-text
     * beans receive only the shared base fields in either branch.
     */
    private final void fillFromDetail(XEGoodsBaseBean bean, DetailData data) {
        bean.setWxShareUrl(data.getShareInfo().getWx().getShareUrl());
        bean.setFavorite(data.getFavoritesInfo().isFavorite());

        if(data.getAvailable()) {
            bean.setTitle(data.getTitle());
            bean.setImgUrl(data.getImgUrl());
            bean.setImgUrlCompressed(data.getImgUrlCompressed());
            bean.setPrice(data.getPrice());
            bean.setFree(data.isFree());
            bean.setDetailState(data.getState());
            bean.setSaleStatus(data.getSaleStatus());
            // stopSell and timeLeft are forced to 0 rather than copied, because this branch never
            // reads them from data.
            bean.setStopSell(0);
            bean.setTimeLeft(0L);
            bean.setTry(data.isTry());
            bean.setAvailable(true);
            bean.setResourceId(data.getResourceId());
            bean.setResourceType(data.getResourceType());
            bean.setOrgContent(data.getContent());
            bean.setViewCount(data.getViewCount());
            bean.setCommentCount(data.getCommentCount());

            if(bean instanceof XESingleGoodsAudioBean) {
                XESingleGoodsAudioBean audioBean = (XESingleGoodsAudioBean) bean;
                audioBean.setAudioPlayTime(data.getAudioPlayTime());
                audioBean.setAudioCompressUrl(data.getAudioCompressUrl());
                audioBean.setAudioM3U8(data.getAudioM3U8());
                audioBean.setAudioPlayCount(data.getAudioPlayCount());
                audioBean.setAudioUrl(data.getAudioUrl());
                // Preview audio fields are emptied here, mirroring the unavailable branch, which
                // empties the full URLs. As a result, each audio bean filled by this method holds
                // only one set of sources.
                audioBean.setPreviewAudioM3U8("");
                audioBean.setTryAudioLength(0);
                audioBean.setPreviewAudioUrl("");
            }
            else if(bean instanceof XESingleGoodsVideoBean) {
                XESingleGoodsVideoBean videoBean = (XESingleGoodsVideoBean) bean;
                videoBean.setVideoMp4(data.getVideoMp4());
                videoBean.setVideoM3U8(data.getVideoM3U8());
                videoBean.setVideoHls(data.getVideoHls());
                // Slice images are read only from resourceInfo, so this branch sets them to empty
                // strings.
                videoBean.setVideoSliceImg("");
                videoBean.setVideoSliceImgCompress("");
            }
        }
        else {
            // Unavailable goods: every base field comes from resourceInfo, and availability is
            // forced to false instead of copied.
            ResourceInfo resourceInfo = data.getResourceInfo();
            bean.setTitle(resourceInfo.getTitle());
            bean.setImgUrl(resourceInfo.getImgUrl());
            bean.setImgUrlCompressed(resourceInfo.getImgUrlCompressed());
            bean.setPrice(resourceInfo.getPrice());
            bean.setFree(resourceInfo.isFree());
            bean.setDetailState(resourceInfo.getState());
            bean.setSaleStatus(resourceInfo.getSaleStatus());
            bean.setStopSell(resourceInfo.isStopSell());
            bean.setTimeLeft(resourceInfo.getTimeLeft());
            bean.setTry(resourceInfo.isTry());
            bean.setAvailable(false);
            bean.setResourceId(resourceInfo.getResourceId());
            bean.setResourceType(resourceInfo.getResourceType());
            bean.setOrgContent(resourceInfo.getContent());
            bean.setViewCount(resourceInfo.getViewCount());

            // The comment count comes from data first; for audio beans it is replaced just below
            // by resourceInfo's count.
            bean.setCommentCount(data.getCommentCount());

            if(bean instanceof XESingleGoodsAudioBean) {
                XESingleGoodsAudioBean audioBean = (XESingleGoodsAudioBean) bean;
                audioBean.setAudioPlayTime(resourceInfo.getAudioPlayTime());
                audioBean.setAudioCompressUrl("");
                audioBean.setAudioM3U8("");
                audioBean.setAudioPlayCount(resourceInfo.getAudioPlayCount());
                audioBean.setAudioUrl("");
                audioBean.setPreviewAudioM3U8(resourceInfo.getPreviewAudioM3U8Url());
                audioBean.setTryAudioLength(resourceInfo.getTryAudioLength());

                // Overrides the data-level comment count set above. Unavailable audio therefore
                // shows resourceInfo's count, while video and image-text beans keep data's count.
                bean.setCommentCount(resourceInfo.getCommentCount());
                audioBean.setPreviewAudioUrl(resourceInfo.getPreviewAudioUrl());
            }
            else if(bean instanceof XESingleGoodsVideoBean) {
                XESingleGoodsVideoBean videoBean = (XESingleGoodsVideoBean) bean;
                videoBean.setVideoMp4("");
                videoBean.setVideoM3U8("");
                videoBean.setVideoHls("");
                videoBean.setVideoSliceImg(resourceInfo.getVideoSliceImg());
                videoBean.setVideoSliceImgCompress(resourceInfo.getVideoSliceImgCompress());
            }
        }
    }

    /**
     * Column-type converters fill the bean for response codes 0 and 3050, so a 3050 reply still
     * produces a populated bean. Any other code returns a bean with only responseCode set.
     */
    private final XEMemberGoodsBean toMemberBean(DetailResponse response) {
        XEMemberGoodsBean xeBaseBean = new XEMemberGoodsBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0 || xeBaseBean.getResponseCode() == 3050)
            this.fillColumnFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    private final XEBigColumnGoodsBean toBigColumnBean(DetailResponse response) {
        XEBigColumnGoodsBean xeBaseBean = new XEBigColumnGoodsBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0 || xeBaseBean.getResponseCode() == 3050)
            this.fillColumnFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    private final XEColumnGoodsBean toColumnBean(DetailResponse response) {
        XEColumnGoodsBean xeBaseBean = new XEColumnGoodsBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0 || xeBaseBean.getResponseCode() == 3050)
            this.fillColumnFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    /**
     * Single-goods converters fill only on code 0. A 3050 never reaches them from DetailFunction,
     * which sends 3050 to getGoodsForType first.
     */
    private final XESingleGoodsVideoBean toVideoBean(DetailResponse response) {
        XESingleGoodsVideoBean xeBaseBean = new XESingleGoodsVideoBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0)
            this.fillFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    private final XESingleGoodsAudioBean toAudioBean(DetailResponse response) {
        XESingleGoodsAudioBean xeBaseBean = new XESingleGoodsAudioBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0)
            this.fillFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    private final XESingleGoodsImageTextBean toImageTextBean(DetailResponse response) {
        XESingleGoodsImageTextBean xeBaseBean = new XESingleGoodsImageTextBean();
        xeBaseBean.setResponseCode(response.getCode());
        if(xeBaseBean.getResponseCode() == 0)
            this.fillFromDetail(xeBaseBean, response.getData());
        return xeBaseBean;
    }

    /**
     * Chooses the converter from the resource type inside the response: 5 member, 8 big column, 6
     * column. For example, resourceType 6 returns an XEColumnGoodsBean, filled because that
     * converter accepts codes 0 and 3050. Any other type is returned boxed as an Integer, so the
     * result is a number rather than a bean. Data and its resourceInfo must be non-null.
     */
    private final Serializable getGoodsForType(DetailResponse response) {
        int goodsType = response.getData().getResourceInfo().getResourceType();

        switch (goodsType) {
            case 5:
                return this.toMemberBean(response);

            case 8:
                return this.toBigColumnBean(response);

            case 6:
                return this.toColumnBean(response);

            default:
                return Integer.valueOf(goodsType);
        }
    }

    /**
     * 获取购课
     */
    public final void requestBagList(@NotNull BagListRequestParam bagListRequestParam, int requestCode,
                                     @NotNull ApiView baseViewDataCallback,
                                     @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(bagListRequestParam, "bagListRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // goods_id is taken from getResourceId, and agent_type is always 2 whatever the parameter
        // object holds.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("goods_id", bagListRequestParam.getResourceId()),
                TuplesKt.to("resource_type", bagListRequestParam.getResourceType()),
                TuplesKt.to("last_id", bagListRequestParam.getLastId()),
                TuplesKt.to("page_size", bagListRequestParam.getPageSize()),
                TuplesKt.to("agent_type", 2));

        // A fresh CacheConfig is made on every call and suffixed with the resource id. It is
        // passed without a parser or cache key.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setCacheSuffix(bagListRequestParam.getResourceId());

        BaseService.toSubscribe$default(this, this.getCourseApi().getGoodsRelation(buildDataBody(body)), requestCode, loadingMsg, baseViewDataCallback, null, null, cacheConfig, null, null, null, 944, null);
    }

    /**
     * 获取购课
     */
    public final void requestBagListAll(@NotNull BagListRequestParamAll bagListRequestParamAll, int requestCode,
                                        @NotNull ApiView baseViewDataCallback,
                                        @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(bagListRequestParamAll, "bagListRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // The same body as requestBagList plus order_by; unlike requestBagList, no cache config is
        // supplied.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("goods_id", bagListRequestParamAll.getResourceId()),
                TuplesKt.to("resource_type", bagListRequestParamAll.getResourceType()),
                TuplesKt.to("last_id", bagListRequestParamAll.getLastId()),
                TuplesKt.to("page_size", bagListRequestParamAll.getPageSize()),
                TuplesKt.to("agent_type", 2),
                TuplesKt.to("order_by", bagListRequestParamAll.getOrderBy()));

        BaseService.toSubscribe$default(this, this.getCourseApi().getGoodsRelationAll(buildDataBody(body)), requestCode, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 获取专栏目录
     */
    public final void requestCg(@NotNull CgRequestParam cgRequestParam,
                                @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(cgRequestParam, "cgRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // All seven fields come straight from the parameter object, with no defaults applied.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("agent_version", cgRequestParam.getAgentVersion()),
                TuplesKt.to("id", cgRequestParam.getId()),
                TuplesKt.to("client", cgRequestParam.getClient()),
                TuplesKt.to("page_size", cgRequestParam.getPageSize()),
                TuplesKt.to("agent_type", cgRequestParam.getAgentType()),
                TuplesKt.to("page_num", cgRequestParam.getPageNum()),
                TuplesKt.to("last_id", cgRequestParam.getLastId()));

        // The request code is fixed at 2018 instead of being supplied by the caller.
        BaseService.toSubscribe$default(this, this.getCourseApi().getGoodsMore(buildDataBody(body)), 2018, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 列表评论数据接口
     */
    public final void listComments(@NotNull CommentListRequestParam commentListRequestParam,
                                   @NotNull ApiView baseViewDataCallback,
                                   @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(commentListRequestParam, "commentListRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("last_comment_id", commentListRequestParam.getLastCommentId()),
                TuplesKt.to("label", TextUtils.isEmpty(commentListRequestParam.getLabel()) ? "last" : commentListRequestParam.getLabel()),
                TuplesKt.to("page_size", commentListRequestParam.getPageSize()),
                TuplesKt.to("record_type", commentListRequestParam.getRecordType()),
                TuplesKt.to("record_id", commentListRequestParam.getRecordId()));

        // The comment operations each use a fixed request code: list 2011, like 2012, send 2013,
        // reply 2014, delete 2015.
        BaseService.toSubscribe$default(this, this.getCourseApi().getGoodsComments(buildDataBody(body)), 2011, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 提交评论数据接口
     */
    public final void sendComment(@NotNull CommentSendRequestParam commentSendRequestParam,
                                  @NotNull ApiView baseViewDataCallback,
                                  @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(commentSendRequestParam, "commentSendRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("agent_type", commentSendRequestParam.getAgentType()),
                TuplesKt.to("record_title", commentSendRequestParam.getRecordTitle()),
                TuplesKt.to("record_type", commentSendRequestParam.getRecordType()),
                TuplesKt.to("record_id", commentSendRequestParam.getRecordId()),
                TuplesKt.to("content", commentSendRequestParam.getContent()));

        BaseService.toSubscribe$default(this, this.getCourseApi().addComment(buildDataBody(body)), 2013, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 回复评论数据接口
     */
    public final void replyComment(@NotNull CommentReplyRequestParam commentReplyRequestParam,
                                   @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(commentReplyRequestParam, "commentReplyRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // Besides the record fields and the new content, the body repeats the replied-to comment's
        // id, nickname, content and user id from the parameter.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("agent_type", commentReplyRequestParam.getAgentType()),
                TuplesKt.to("src_comment_id", commentReplyRequestParam.getSrcCommentId()),
                TuplesKt.to("src_nick_name", commentReplyRequestParam.getSrcNickName()),
                TuplesKt.to("src_content", commentReplyRequestParam.getSrcContent()),
                TuplesKt.to("record_title", commentReplyRequestParam.getRecordTitle()),
                TuplesKt.to("record_type", commentReplyRequestParam.getRecordType()),
                TuplesKt.to("record_id", commentReplyRequestParam.getRecordId()),
                TuplesKt.to("content", commentReplyRequestParam.getContent()),
                TuplesKt.to("src_user_id", commentReplyRequestParam.getSrcUserId()));

        BaseService.toSubscribe$default(this, this.getCourseApi().addCommentReply(buildDataBody(body)), 2014, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 点赞评论数据接口
     */
    public final void likeComment(@NotNull CommentLikeRequestParam commentLikeRequestParam,
                                  @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(commentLikeRequestParam, "commentLikeRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // is_praised is sent as the parameter currently holds it; this method does not toggle it.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("comment_id", commentLikeRequestParam.getCommentId()),
                TuplesKt.to("record_type", commentLikeRequestParam.getRecordType()),
                TuplesKt.to("record_id", commentLikeRequestParam.getRecordId()),
                TuplesKt.to("src_comment_content", commentLikeRequestParam.getSrcCommentContent()),
                TuplesKt.to("is_praised", commentLikeRequestParam.isPraised()),
                TuplesKt.to("src_user_id", commentLikeRequestParam.getSrcUserId()));

        BaseService.toSubscribe$default(this, this.getCourseApi().likeComment(buildDataBody(body)), 2012, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 删除评论数据接口
     */
    public final void deleteComment(@NotNull CommentDeleteRequestParam commentDeleteRequestParam,
                                    @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(commentDeleteRequestParam, "commentDeleteRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // The comment id is paired with its record id and type, as in the like and reply bodies.
        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("comment_id", commentDeleteRequestParam.getCommentId()),
                TuplesKt.to("record_id", commentDeleteRequestParam.getRecordId()),
                TuplesKt.to("record_type", commentDeleteRequestParam.getRecordType()));

        BaseService.toSubscribe$default(this, this.getCourseApi().deleteComment(buildDataBody(body)), 2015, loadingMsg, baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 下载列表
     */
    public final void requestDownloadList(@NotNull DownloadListRequestParam downloadListRequestParam, int requestCode,
                                          @NotNull ApiView baseViewDataCallback, @NotNull String loadingMsg,
                                          @Nullable CacheConfig cacheConfig) {
        Intrinsics.checkParameterIsNotNull(downloadListRequestParam, "downloadListRequestParam");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // A null download-type array throws a NullPointerException through Intrinsics.throwNpe
        // before any body is built.
        int[] downloadType = downloadListRequestParam.getDownloadType();
        if (downloadType == null) {
            Intrinsics.throwNpe();
        }

        Map<String, Object> body = MapsKt.mapOf(TuplesKt.to("last_id", downloadListRequestParam.getLastId()),
                TuplesKt.to("page_size", downloadListRequestParam.getPageSize()),
                TuplesKt.to("goods_id", downloadListRequestParam.getGoodsId()),
                TuplesKt.to("download_type", downloadType),
                TuplesKt.to("goods_type", downloadListRequestParam.getGoodsType()));

        // The caller's requestCode and cacheConfig are forwarded, but no parser or cache key is
        // given.
        BaseService.toSubscribe$default(this, this.getCourseApi().getResourceDownloads(buildDataBody(body)), requestCode, loadingMsg, baseViewDataCallback, null, null, cacheConfig, null, null, null, 944, null);
    }

    /**
     * 根据商品id查询商品
     */
    public final void requestProduct(@NotNull String productId, @NotNull ApiView baseViewDataCallback,
                                     @NotNull String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // The product id goes straight to getProductType without a data body, and the request code
        // is fixed at 2008.
        BaseService.toSubscribe$default(this, this.getCourseApi().getProductType(productId), 2008, loadingMsg,
                baseViewDataCallback, null, null, null, null, null, null, 1008, null);
    }
}
