package com.valvoza.common.app;

import android.text.TextUtils;

import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.network.RetrofitManager;

import java.util.List;

/**
 * The signed-in user of this session; a guest has no user id. The token kept in user_table
 * serves when none was set in this session.
 */
public final class UserManager {

    private static UserManager instance = new UserManager();

    private static String userId;

    private static String apiToken;

    public static UserManager getInstance() {
        return instance;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        UserManager.userId = userId;
    }

    public static String getApiToken() {
        return apiToken;
    }

    /**
     * A new token (sign-in or sign-out) drops the default Retrofit, whose form posts carry the
     * common params of the time it was built; the next service builds it with this one.
     */
    public static void setApiToken(String apiToken) {
        UserManager.apiToken = apiToken;
        RetrofitManager.INSTANCE.removeRetrofit(RetrofitManager.INSTANCE.getBaseUrl());
    }

    private static String shopId;
    private static String nickname;
    private static String phone;
    private static String wxOpenId;
    private static String wxUnionId;
    private static boolean superVip;
    private static boolean companyUser;

    public static void setShopId(String shopId) {
        UserManager.shopId = shopId;
    }

    public static String getShopId() {
        return shopId;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        UserManager.nickname = nickname;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        UserManager.phone = phone;
    }

    public static void setWxOpenId(String wxOpenId) {
        UserManager.wxOpenId = wxOpenId;
    }

    public static void setWxUnionId(String wxUnionId) {
        UserManager.wxUnionId = wxUnionId;
    }

    public static void setSuperVip(boolean superVip) {
        UserManager.superVip = superVip;
    }

    public static void setCompanyUser(boolean companyUser) {
        UserManager.companyUser = companyUser;
    }

    /** Signs the session out: no user id and no token from here on. */
    public void clearInstance() {
        userId = null;
        setApiToken(null);
    }

    /** Forgets the signed-in user's details. */
    public void clearLoginUser() {
        nickname = null;
        phone = null;
        wxOpenId = null;
        wxUnionId = null;
    }

    public String getSavedApiToken() {
        if (ValvozaApplication.getGlobalContext() == null) {
            return null;
        }
        DatabaseHelper helper = DatabaseHelper.getInstance(ValvozaApplication.getGlobalContext(), new UserTableMapping());
        List<LoginUser> users = helper.query("user_table", "select * from user_table", null);
        return users.size() == 1 && !TextUtils.isEmpty(users.get(0).getApi_token()) ? users.get(0).getApi_token() : null;
    }

    private boolean hasUnreadCoupons;
    private int unreadCouponCount;

    /** Whether the user has coupons not looked at yet (xe.user.coupon.unread). */
    public boolean hasUnreadCoupons() {
        return hasUnreadCoupons;
    }

    public void setHasUnreadCoupons(boolean hasUnreadCoupons) {
        this.hasUnreadCoupons = hasUnreadCoupons;
    }

    /** How many coupons the user has not looked at yet. */
    public int getUnreadCouponCount() {
        return unreadCouponCount;
    }

    public void setUnreadCouponCount(int unreadCouponCount) {
        this.unreadCouponCount = unreadCouponCount;
    }

    public static boolean isSuperVip() {
        return superVip;
    }

    public static boolean isCompanyUser() {
        return companyUser;
    }

    /** The user's type (1: a super member's own account); no session sets one yet. */
    public static int getUserType() {
        return 0;
    }

    public static String getWxUnionId() {
        return wxUnionId;
    }

    /** The signed-in user's id, or the id a guest's requests carry. */
    public static String getUserIdOrAnonymous() {
        return userId == null ? "u_app_anonymous" : userId;
    }
}
