/*
 * Wraps the course-management API calls for favourites, learning records and bought assets,
 * sending each through BaseService.toSubscribe with the caller's ApiView. Each method builds its
 * parameters, in most cases as a map wrapped by buildDataBody, then passes a distinct request
 * number and the loading message. The recent-learning and asset fetches also build a cache key
 * and, only when CacheHelper allows caching, a parser that rebuilds cached JSON into the result
 * type. The recent-learning response also goes through handleRecentlyLearningData before it
 * reaches the callback.
 */
package com.valvoza.xebusiness.user

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvoza.cache.CacheManager
import com.valvoza.model.CacheConfig
import com.valvoza.network.RetrofitManager
import com.valvoza.request.ApiView
import com.valvoza.xebusiness.service.BaseService
import com.valvoza.xebusiness.service.CacheHelper
import com.valvoza.xebusiness.model.bean.user.coursemanagement.BoughtRecord
import com.valvoza.xebusiness.model.bean.user.coursemanagement.RecentlyLearning
import com.valvoza.xebusiness.model.bean.user.coursemanagement.RecentlyLearningData
import com.valvoza.xebusiness.model.bean.user.coursemanagement.UploadDataParam
import com.valvoza.xebusiness.coursemanagement.api.CourseRecordApi

class LearningRecordRepository : BaseService() {
    /**
     * Created on first use by any fetch or submit method and then shared by all later calls on
     * this repository.
     */
    private val mCourseManagementApi: CourseRecordApi by lazy {
        RetrofitManager.INSTANCE.getService(CourseRecordApi::class.java)
    }

    // A successful response without data becomes an empty result; anything else is parsed as a whole.
    private fun handleRecentlyLearningData(dataObject: JSONObject): Any? {
        // A lambda, so the full Gson parse runs only in the branches that need it. A parse failure
        // gives an empty RecentlyLearning instead of an exception.
        val data = {
            try {
                Gson().fromJson(dataObject.toString(), RecentlyLearning::class.java)
            } catch (e: Exception) {
                RecentlyLearning()
            }
        }
        return try {
            // If "code" is absent, getInteger returns null and the cast throws. The catch below
            // then falls back to the full parse. Any other exception while reading "code" or
            // "data" ends up there too.
            val resultCode = dataObject.getInteger("code") as Int
            val goodsData =
                dataObject.getJSONArray("data")
            if (resultCode == 0) {
                // Example: {"code":0,"data":[]} returns a RecentlyLearning with code 0 and an
                // empty goodsList, so callers get a list rather than null. A non-zero code skips
                // this branch, whatever "data" holds.
                if (goodsData == null || goodsData.size == 0) {
                    val result = RecentlyLearning()
                    result.code = resultCode
                    val resultData = RecentlyLearningData()
                    resultData.goodsList = ArrayList()
                    result.data = resultData
                    result
                } else {
                    data()
                }
            } else {
                data()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            data()
        }
    }

    fun fetchCollections(
        page: Int,
        pageSize: Int,
        baseViewDataCallback: ApiView,
        loadingMsg: String = ""
    ) {
        val map = hashMapOf(
            "page" to page,
            "page_size" to pageSize
        )
        this.toSubscribe(
            mCourseManagementApi.getFavorites(buildDataBody(map)),
            6013, loadingMsg, baseViewDataCallback
        )
    }

    fun fetchRecentlyLearning(
        page: Int,
        pageSize: Int,
        baseViewDataCallback: ApiView,
        loadingMsg: String = "",
        cacheConfig: CacheConfig?
    ) {
        val map = hashMapOf(
            "page" to page,
            "page_size" to pageSize,
            "agent_type" to 2
        )

        // Besides the path and request number, the key varies only by page. Page size and agent
        // type are not part of it, so a fetch of the same page with a different size uses the same
        // entry.
        val cacheKey = CacheManager.instance.generateCacheKey(
            "third/valvoza_request/xe.user.learning.records.get/1.0.1",
            6007,
            page.toString()
        )
        // The parser is null when caching is off, so toSubscribe gets nothing to read cached text
        // with. When caching is on, malformed cached JSON gives null after the stack trace is
        // printed.
        val parse: (String.() -> RecentlyLearning?)? =
            if (CacheHelper.isCacheable(cacheConfig)) {
                {
                    try {
                        GsonBuilder().create().fromJson(this, RecentlyLearning::class.java)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } else null

        // The transform lambda receives the response JSONObject as this. It is only applied to
        // network responses; cached text goes through parse instead.
        this.toSubscribe(
            mCourseManagementApi.getLearningRecords(buildDataBody(map)),
            6007, loadingMsg, baseViewDataCallback,
            transform = { handleRecentlyLearningData(this) },
            cacheConfig = cacheConfig,
            cacheKey = cacheKey, onGetCacheFromJson = parse
        )
    }

    fun uploadLearningProgress(
        uploadDataParam: UploadDataParam,
        baseViewDataCallback: ApiView,
        loadingMsg: String = "",
        cacheConfig: CacheConfig
    ) {
        // Every field is copied unchanged from the parameter object, so the caller sets agent type
        // and progress values.
        val map = hashMapOf(
            "agent_type" to uploadDataParam.agentType,
            "resource_id" to uploadDataParam.resourceId,
            "resource_type" to uploadDataParam.resourceType,
            "learn_progress" to uploadDataParam.progress,
            "org_learn_progress" to uploadDataParam.orgLearnProgress,
            "spend_time" to uploadDataParam.spendTime
        )

        // No cache key or parser is passed, so cacheConfig here goes to toSubscribe alone.
        this.toSubscribe(
            mCourseManagementApi.pushLearningRecords(buildDataBody(map)),
            6010, loadingMsg, baseViewDataCallback,
            cacheConfig = cacheConfig
        )
    }

    fun fetchAsset(
        assetType: String,
        type: Int,
        sortType: Int,
        page: Int,
        pageSize: Int,
        baseViewDataCallback: ApiView,
        loadingMsg: String = "",
        cacheConfig: CacheConfig?
    ) {
        // The key holds every query argument, so each filter and page is cached separately.
        val cacheKey = CacheManager.instance.generateCacheKey(
            "third/valvoza_request/xe.user.asset.get/1.0.0",
            6008, "$assetType/$type/$sortType/$pageSize/", page.toString()
        )
        // Same guard as in fetchRecentlyLearning: the parser exists only when caching is allowed,
        // and it yields null on bad JSON.
        val parse: (String.() -> BoughtRecord?)? =
            if (CacheHelper.isCacheable(cacheConfig)) {
                {
                    try {
                        GsonBuilder().create().fromJson(this, BoughtRecord::class.java)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } else null
        // Unlike the other calls, the arguments go to getBoughtAssets directly rather than through
        // buildDataBody.
        this.toSubscribe(
            mCourseManagementApi.getBoughtAssets(assetType, type, sortType, page, pageSize),
            6008, loadingMsg, baseViewDataCallback,
            cacheConfig = cacheConfig,
            cacheKey = cacheKey, onGetCacheFromJson = parse
        )
    }

    fun fetchResourceRecord(
        resourceId: String,
        baseViewDataCallback: ApiView,
        loadingMsg: String = "",
        cacheConfig: CacheConfig
    ) {
        // Sends the same fixed agent type 2 that fetchRecentlyLearning uses.
        this.toSubscribe(
            mCourseManagementApi.pullLearningRecords(
                buildDataBody(
                    hashMapOf(
                        "resource_id" to resourceId,
                        "agent_type" to 2
                    )
                )
            ),
            6009, loadingMsg, baseViewDataCallback,
            cacheConfig = cacheConfig
        )
    }

    fun submitCollection(
        resourceId: String,
        resourceType: String,
        collectionContent: JSONObject,
        baseViewDataCallback: ApiView,
        loadingMsg: String = ""
    ) {
        // resourceType.toInt() throws NumberFormatException for non-numeric text before any
        // request is made. The type field is always 1.
        val map = hashMapOf(
            "content_id" to resourceId,
            "content_type" to resourceType.toInt(),
            "content" to collectionContent,
            "type" to 1
        )
        this.toSubscribe(
            mCourseManagementApi.addFavorite(buildDataBody(map)),
            6011, loadingMsg, baseViewDataCallback
        )
    }

    fun deleteCollection(
        resourceId: String,
        resourceType: String,
        baseViewDataCallback: ApiView,
        loadingMsg: String = ""
    ) {
        // Uses the same content_id, content_type and type fields as submitCollection, but wraps
        // them as the single element of del_list. resourceType must again be numeric or toInt
        // throws.
        val deleteJSON = JSONObject()
        deleteJSON["content_id"] = resourceId
        deleteJSON["content_type"] = resourceType.toInt()
        deleteJSON["type"] = 1
        val map = hashMapOf(
            "del_list" to listOf(deleteJSON)
        )
        this.toSubscribe(
            mCourseManagementApi.deleteFavorite(buildDataBody(map)),
            6012, loadingMsg, baseViewDataCallback
        )
    }
}
