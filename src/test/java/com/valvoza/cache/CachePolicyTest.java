/*
 * Checks the response cache: the disk store keeps a response as JSON text, and the
 * cache-then-network policy hands a screen two results in order.
 */
package com.valvoza.cache;

import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CachePolicyTest {

    @Test
    public void theDiskKeepsAResponseAsItsJson() {
        BaseResponse response = new BaseResponse();
        response.setCode(0);
        response.setMsg("kept");
        assertTrue(new DiskCache().put("disk_key", response));

        // A second DiskCache reads what the first one wrote, so the entry lives in storage, not in
        // the instance.
        String json = (String) new DiskCache().get("disk_key");
        assertTrue(json, json.contains("\"msg\":\"kept\""));
    }

    @Test
    public void cacheAndNetDeliversTheCacheThenTheNetwork() {
        Backend.get();
        CacheConfig config = new CacheConfig();
        config.setCachePolicy(CachePolicy.CACHE_AND_NET);
        DetailRequestParam param = new DetailRequestParam();
        param.setGoodsId(Backend.IMAGE_TEXT_ID);
        param.setGoodsType(1);

        RecordingView first = new RecordingView();
        new CoursePresenter(first).requestDetail(param, 2001, config);
        // Waiting for the first result means its reply is cached before the second presenter asks.
        first.await(1);
        RecordingView view = new RecordingView();
        new CoursePresenter(view).requestDetail(param, 2001, config);
        view.await(2);

        // The second view gets two deliveries: the cached copy first (true), then the network
        // reply (false).
        assertEquals(Arrays.asList(true, false), view.fromCache);
        assertTrue(view.successes.get(0) instanceof XEGoodsBaseBean);
    }
}
