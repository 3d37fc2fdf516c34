/*
 * Calls the user, course, search and pay presenters against the running back end with no screens.
 * Each call gets a fresh RecordingView, which waits for one result and checks the delivered bean
 * or error code. Tests that need a session sign a phone in with SignIn.phone, which keeps the user
 * id and token in UserManager, and signOut clears both after each test. Each test signs in its own
 * phone number; the redeem test uses two.
 */
package com.valvoza.xebusiness;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.cache.CachePolicy;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.testsupport.SignIn;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.CommentListRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListResponse;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSrResponse;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.pay.virtualcoin.VirtualCoinResponse;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchResponse;
import com.valvoza.xebusiness.model.bean.user.coupon.GetMyCouponResult;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionData;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.pay.PayPresenter;
import com.valvoza.xebusiness.presenter.search.SearchPresenter;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner provides the application context and main looper that RecordingView and
 * the presenters use.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest {

    @After
    public void signOut() {
        // SignIn.out sets the user id and token to null, so no test sends another test's token.
        SignIn.out();
    }

    private static RecordingView view() {
        // Makes sure the server is up before any presenter sends a request.
        Backend.get();
        return new RecordingView();
    }

    /**
     * Asks for one goods detail by id, type and request code. last throws an AssertionError that
     * lists the failures if no success arrived, so a failed request shows up as a clear error.
     */
    private static XEGoodsBaseBean detail(String goodsId, int goodsType, int requestCode) {
        DetailRequestParam param = new DetailRequestParam();
        param.setGoodsId(goodsId);
        param.setGoodsType(goodsType);
        RecordingView view = view();
        new CoursePresenter(view).requestDetail(param, requestCode, null);
        return view.await(1).last(XEGoodsBaseBean.class);
    }

    @Test
    public void signInByPhoneAndCodeGivesAToken() {
        LoginResponse login = SignIn.phone("13900000001");
        assertEquals(0, login.getCode());
        assertFalse(login.getData().getApiToken().isEmpty());

        // The wrong code has seven characters; the reply is still delivered as a LoginResponse
        // success, and it is refused only by a non-zero code.
        RecordingView wrong = view();
        new UserPresenter(wrong).loginByPhoneCode("13900000001", "000000x");
        assertNotEquals(0, wrong.await(1).last(LoginResponse.class).getCode());
    }

    @Test
    public void aTokenTheBackEndDoesNotKnowEndsTheSession() {
        // A made-up token must produce exactly one failure, with error code 2009, and no success.
        com.valvoza.common.app.UserManager.setUserId("1");
        com.valvoza.common.app.UserManager.setApiToken("not-a-token");
        RecordingView view = view();
        new UserPresenter(view).getCouponListByType("all");
        assertEquals(Collections.singletonList(2009), view.await(1).failures);
    }

    @Test
    public void goodsDetailIsAvailableOnlyWhenFreeOrBought() {
        Backend.get();
        // The seed goods i_1 is the free one, so it is available with no sign-in, while i_2 is
        // not.
        assertTrue(detail("i_1", 1, 2001).getAvailable());
        assertFalse(detail("i_2", 1, 2001).getAvailable());
    }

    @Test
    public void aSentCommentIsListed() {
        SignIn.phone("13900000002");
        CommentSendRequestParam send = new CommentSendRequestParam();
        // The comment is sent for record a_2 of type 2; the list request starts from comment id -1
        // with page size 10, and the sent comment must come first.
        send.setRecordId("a_2");
        send.setRecordType(2);
        send.setRecordTitle("Listening Basics 2");
        send.setContent("Worth every minute");
        RecordingView sent = view();
        new CoursePresenter(sent).sendComment(send);
        assertEquals(0, sent.await(1).last(CommentSrResponse.class).getCode());

        CommentListRequestParam list = new CommentListRequestParam();
        list.setRecordId("a_2");
        list.setRecordType(2);
        list.setLastCommentId(-1);
        list.setPageSize(10);
        RecordingView listed = view();
        new CoursePresenter(listed).requestCommentList(list);
        assertEquals("Worth every minute",
                listed.await(1).last(CommentListResponse.class).getData().getComments().get(0).getContent());
    }

    @Test
    public void aCollectedCourseIsListedUntilRemoved() {
        SignIn.phone("13900000003");
        RecordingView added = view();
        // After v_1 is collected it heads the collection list. Once it is deleted, the list
        // reports code 3033 instead of code 0 with no goods.
        new UserPresenter(added).collectResource("v_1", "3", new JSONObject());
        assertEquals(0, added.await(1).last(BaseResponse.class).getCode());

        RecordingView listed = view();
        new UserPresenter(listed).fetchCollections(1, 10);
        assertEquals("v_1", listed.await(1).last(CollectionData.class).getData().getGoodsList().get(0).getContentId());

        RecordingView removed = view();
        new UserPresenter(removed).deleteCollection("v_1", "3");
        removed.await(1);
        RecordingView empty = view();
        new UserPresenter(empty).fetchCollections(1, 10);
        assertEquals(3033, empty.await(1).last(CollectionData.class).getCode());
    }

    @Test
    public void assetListsOfOtherTypesAreNotServedFromEachOthersCache() {
        // Both fetches use CACHE_AND_NET. The goods list is fetched first, then the balance list,
        // which must deliver exactly one success whose CacheConfig does not flag forceRefresh, so
        // nothing stored for goods is handed back for balance.
        SignIn.phone("13923000001");
        CacheConfig config = new CacheConfig();
        config.setCachePolicy(CachePolicy.CACHE_AND_NET);
        RecordingView goods = view();
        new UserPresenter(goods).fetchAsset("goods", 1, 10, 0, 0, config);
        goods.await(1);
        RecordingView balance = view();
        new UserPresenter(balance).fetchAsset("balance", 1, 10, 0, 0, config);
        assertEquals(Collections.singletonList(false), balance.await(1).fromCache);
    }

    @Test
    public void myCouponsAreSplitIntoValidAndInvalid() {
        // The coupons for this phone come split into 2 valid and 1 invalid.
        SignIn.phone("13900000004");
        RecordingView view = view();
        new UserPresenter(view).getCouponListByType("all");
        GetMyCouponResult coupons = view.await(1).last(GetMyCouponResult.class);
        assertEquals(2, coupons.getData().getValid().size());
        assertEquals(1, coupons.getData().getInvalid().size());
    }

    @Test
    public void aRedeemCodeGrantsItsGoodsOnce() {
        // The first phone redeems GIFT2024 with code 0 and the goods c_2 of type 6 becomes
        // available; a second phone using the same code gets a non-zero code.
        SignIn.phone("13900000005");
        RecordingView first = view();
        new UserPresenter(first).redeemCode("GIFT2024");
        assertEquals(0, first.await(1).last(BaseResponse.class).getCode());
        assertTrue(detail("c_2", 6, 2004).getAvailable());

        SignIn.phone("13900000006");
        RecordingView again = view();
        new UserPresenter(again).redeemCode("GIFT2024");
        assertNotEquals(0, again.await(1).last(BaseResponse.class).getCode());
    }

    @Test
    public void searchFindsTitlesWithTheKeyword() {
        // Searches Workshop, page 1, 20 per page. allMatch is true for an empty list, so the check
        // that the list is non-empty is what makes sure results came back.
        SearchRequestParam param = new SearchRequestParam("Workshop", 1, 20);
        RecordingView view = view();
        new SearchPresenter(view).search(param);
        SearchResponse response = view.await(1).last(SearchResponse.class);
        assertTrue(response.getData().getDataList().stream()
                .flatMap(item -> item.getList().stream())
                .allMatch(goods -> goods.getTitle().contains("Workshop")));
        assertFalse(response.getData().getDataList().isEmpty());
    }

    @Test
    public void aBalanceOrderBuysTheGoodsWhenTheBalanceCoversIt() {
        // For this phone, the balance order for a_3 reports pay state SUCCESS and a_3's detail
        // then shows available; the later order for m_1 with p_m1 must come back with a non-zero
        // code.
        SignIn.phone("13800000002");
        RecordingView view = view();
        new PayPresenter(view).payByType(3, 2, 2, "a_3", "", "");
        assertEquals("SUCCESS", view.await(1).last(VirtualCoinResponse.class).getData().getPayState());
        assertTrue(detail("a_3", 2, 2002).getAvailable());

        RecordingView tooDear = view();
        new PayPresenter(tooDear).payByType(3, 2, 5, "m_1", "p_m1", "");
        assertNotEquals(0, tooDear.await(1).last(VirtualCoinResponse.class).getCode());
    }
}
