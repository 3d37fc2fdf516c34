/*
 * Gives a view one entry point for login and account binding, SMS codes, settings, coupons, redeem
 * codes, VIP data, wallet and learning records, and message history, by forwarding each call to
 * one of eight services. Each service sits behind a Lazy field filled from its factory's shared
 * INSTANCE, so it is built on first use and then reused for the life of this presenter. The
 * constructor also creates and registers a WeChat API handle, and requestWechatAuth uses that
 * handle directly rather than going through a service. Results come back through the view callback
 * held by BasePresenter, and no public method returns data.
 */
package com.valvoza.xebusiness.presenter.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvoza.common.app.AppConstants;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.R;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.user2.UserInfoType;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.UploadDataParam;
import com.valvoza.xebusiness.model.bean.user.historymessage.HistoryMessageReq;
import com.valvoza.xebusiness.user.CouponService;
import com.valvoza.xebusiness.user.HistoryMessageService;
import com.valvoza.xebusiness.user.LearningRecordRepository;
import com.valvoza.xebusiness.user.RedeemCodeService;
import com.valvoza.xebusiness.user.SettingService;
import com.valvoza.xebusiness.user.UserRepository;
import com.valvoza.xebusiness.user.VipRepository;
import com.valvoza.xebusiness.user.WalletRepository;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.xecommon.util.ToastUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class UserPresenter extends BasePresenter {
   public static final UserPresenter.Companion Companion = new UserPresenter.Companion(null);
   /**
    * Each Lazy field is set once in the constructor and built by its getter on first access, so a
    * service that a view never uses is never created.
    */
   private final Lazy vipService;
   /**
    * Set in the constructor before any service field. isWeChatAppInstalled and requestWechatAuth
    * read it.
    */
   private IWXAPI wxApi;
   private final Lazy userService;
   private final Lazy walletService;
   private final Lazy couponService;
   private final Lazy settingService;
   private final Lazy redeemCodeService;
   private final Lazy courseManagementService;
   private final Lazy historyMessageService;

   public UserPresenter(ApiView baseViewDataCallback) {
      super(baseViewDataCallback);
      // This check runs only after BasePresenter's constructor has already taken the argument.
      Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
      // The handle is built from the application-wide context, not from the view, and uses the
      // same app id that is registered below.
      IWXAPI iwxapi = WXAPIFactory.createWXAPI(ValvozaApplication.getGlobalContext(), AppConstants.getWXAppId(), true);
      // Throws if the SDK factory returned null, so wxApi is never assigned null here.
      Intrinsics.checkExpressionValueIsNotNull(iwxapi, "WXAPIFactory.createWXAPI\u2026tants.getWXAppId(), true)");
      this.wxApi = iwxapi;
      // A failed registration only shows a toast; construction carries on and the service fields
      // below are still set.
      if(!this.wxApi.registerApp(AppConstants.getWXAppId())) {
         ToastUtil.INSTANCE.show(R.string.we_chat_error_tip, false);
      }

      // Only the holders are created here; no service object exists until its getter is first
      // called.
      this.vipService = LazyKt.lazy(VipServiceFactory.INSTANCE);
      this.userService = LazyKt.lazy(UserServiceFactory.INSTANCE);
      this.walletService = LazyKt.lazy(WalletServiceFactory.INSTANCE);
      this.couponService = LazyKt.lazy(CouponServiceFactory.INSTANCE);
      this.settingService = LazyKt.lazy(SettingServiceFactory.INSTANCE);
      this.redeemCodeService = LazyKt.lazy(RedeemCodeServiceFactory.INSTANCE);
      this.courseManagementService = LazyKt.lazy(CourseManagementServiceFactory.INSTANCE);
      this.historyMessageService = LazyKt.lazy(HistoryMessageServiceFactory.INSTANCE);
   }

   // Uses a null cache config when bit 0 of the mask is set.
   public static void fetchAssetBalance$default(UserPresenter presenter, CacheConfig cacheConfig, int mask, Object marker) {
      // For example, mask 1 or 3 drops the given config and loads with null, while mask 0 or 2
      // keeps it. The marker argument is ignored.
      if((mask & 1) != 0) {
         cacheConfig = null;
      }

      presenter.fetchAssetBalance(cacheConfig);
   }

   /**
    * Returns true as soon as either check finds WeChat, first the SDK's own check and then a scan
    * of installed package names; it returns false only if both miss.
    */
   private final boolean isWeChatAppInstalled(Context context) {
      // The SDK check is called once here for the log and again on the next line.
      Log.d("UserPresenter", "isWeChatAppInstalled: " + this.wxApi.isWXAppInstalled());
      if(this.wxApi.isWXAppInstalled()) {
         return true;
      }

      // Falls back to scanning the installed packages for WeChat.
      List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
      // A null package list skips the scan and an empty one makes no loop passes, so both cases
      // return false.
      if(installedPackages != null) {
         int size = installedPackages.size();
         for(int index = 0; index < size; ++index) {
            String packageName = installedPackages.get(index).packageName;
            Log.d("UserPresenter", "isWeChatAppInstalled: " + packageName);
            // The comparison ignores case, so a name like COM.TENCENT.MM also matches, and the
            // scan stops at the first hit.
            if(StringsKt.equals("com.tencent.mm", packageName, true)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Like the getters below, this casts the raw Lazy value; the cast holds only while each field
    * stays paired in the constructor with the factory that builds this type.
    */
   private final VipRepository getVipService() {
      Lazy lazy = this.vipService;
      return (VipRepository)lazy.getValue();
   }

   private final UserRepository getUserService() {
      Lazy lazy = this.userService;
      return (UserRepository)lazy.getValue();
   }

   private final WalletRepository getWalletService() {
      Lazy lazy = this.walletService;
      return (WalletRepository)lazy.getValue();
   }

   private final CouponService getCouponService() {
      Lazy lazy = this.couponService;
      return (CouponService)lazy.getValue();
   }

   private final SettingService getSettingService() {
      Lazy lazy = this.settingService;
      return (SettingService)lazy.getValue();
   }

   private final RedeemCodeService getRedeemCodeService() {
      Lazy lazy = this.redeemCodeService;
      return (RedeemCodeService)lazy.getValue();
   }

   /**
    * The course-management holder yields a LearningRecordRepository because
    * CourseManagementServiceFactory builds that type.
    */
   private final LearningRecordRepository getCourseManagementService() {
      Lazy lazy = this.courseManagementService;
      return (LearningRecordRepository)lazy.getValue();
   }

   private final HistoryMessageService getHistoryMessageService() {
      Lazy lazy = this.historyMessageService;
      return (HistoryMessageService)lazy.getValue();
   }

   public final void updateSetting(int value) {
      // The int goes through unchecked; any range rule for it lives in the settings service.
      this.getSettingService().updatePushRegistration(value, this.getBaseViewDataCallback(), "");
   }

   public final void fetchCollections(int pageIndex, int pageSize) {
      // The fourth service argument, the loading message, is left empty.
      this.getCourseManagementService().fetchCollections(pageIndex, pageSize, this.getBaseViewDataCallback(), "");
   }

   /**
    * Same paging arguments as fetchCollections, but it calls fetchRecentlyLearning with a cache
    * config instead.
    */
   public final void updateCourseProgress(int pageIndex, int pageSize, CacheConfig cacheConfig) {
      // cacheConfig is not null-checked here, so a null config reaches the service as it is.
      this.getCourseManagementService().fetchRecentlyLearning(pageIndex, pageSize, this.getBaseViewDataCallback(), "", cacheConfig);
   }

   public final void fetchAssetBalance(CacheConfig cacheConfig) {
      // This uses the same mask convention as fetchAssetBalance$default above: 14 is binary 01110,
      // so bits 1 to 3 send the null, 0 and null placeholders after the callback to the
      // repository's defaults, while the callback (bit 0) and cacheConfig (bit 4) are passed as
      // given, null included.
      WalletRepository.fetchAssetBalance$default(this.getWalletService(), this.getBaseViewDataCallback(), null, 0, null, cacheConfig, 14, null);
   }

   public final void updatePersonInfo(UserInfoType updatePersonInfoType, String updateFieldValue) {
      Intrinsics.checkParameterIsNotNull(updatePersonInfoType, "updatePersonInfoType");
      Intrinsics.checkParameterIsNotNull(updateFieldValue, "updateFieldValue");
      // UserRepository takes the empty loading message before the callback, the reverse of the
      // coupon, setting and course services; keep each service's order when adding calls.
      this.getUserService().updatePersonInfo(updatePersonInfoType, updateFieldValue, "", this.getBaseViewDataCallback());
   }

   public final void uploadLearningProgress(UploadDataParam uploadDataParam, CacheConfig cacheConfig) {
      Intrinsics.checkParameterIsNotNull(uploadDataParam, "uploadDataParam");
      // Unlike fetchAssetBalance and updateCourseProgress, this method requires a non-null cache
      // config and throws on null before any service is touched.
      Intrinsics.checkParameterIsNotNull(cacheConfig, "cacheConfig");
      // Only the third argument, the loading message, is left empty; the cache config is passed
      // through as given.
      this.getCourseManagementService().uploadLearningProgress(uploadDataParam, this.getBaseViewDataCallback(), "", cacheConfig);
   }

   public final void loadHistoryMessages(HistoryMessageReq historyMessageReq) {
      Intrinsics.checkParameterIsNotNull(historyMessageReq, "historyMessageReq");
      // The history service takes the loading message first, ahead of the request and the
      // callback.
      this.getHistoryMessageService().loadHistoryMessagesPage("", historyMessageReq, this.getBaseViewDataCallback());
   }

   public final void wechatLogin(String wxCode) {
      Intrinsics.checkParameterIsNotNull(wxCode, "wxCode");
      this.getUserService().loginWithWxCode(wxCode, "", this.getBaseViewDataCallback());
   }

   public final void loadCouponsByResource(String resourceId, int price) {
      Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
      this.getCouponService().loadCouponsByResource(resourceId, price, this.getBaseViewDataCallback(), "");
   }

   public final void fetchAsset(String assetType, int pageIndex, int pageSize, int state, int order, CacheConfig cacheConfig) {
      Intrinsics.checkParameterIsNotNull(assetType, "assetType");
      // Only the seventh argument, the loading message, is left empty; state and order are the
      // flow flag and flow type, which the service takes before the page.
      this.getCourseManagementService().fetchAsset(assetType, state, order, pageIndex, pageSize, this.getBaseViewDataCallback(), "", cacheConfig);
   }

   public final void fetchResourceRecord(String resourceId, CacheConfig cacheConfig) {
      Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
      // As in uploadLearningProgress, a null cache config is rejected here rather than passed on.
      Intrinsics.checkParameterIsNotNull(cacheConfig, "cacheConfig");
      this.getCourseManagementService().fetchResourceRecord(resourceId, this.getBaseViewDataCallback(), "", cacheConfig);
   }

   public final void loginByPhoneCode(String phone, String smsCode) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
      this.getUserService().loginWithSms(phone, smsCode, "", this.getBaseViewDataCallback());
   }

   public final void collectResource(String resourceId, String resourceType, JSONObject collectionContent) {
      Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
      Intrinsics.checkParameterIsNotNull(resourceType, "resourceType");
      Intrinsics.checkParameterIsNotNull(collectionContent, "collectionContent");
      // The fifth argument, the loading message after the callback, is left empty.
      this.getCourseManagementService().submitCollection(resourceId, resourceType, collectionContent, this.getBaseViewDataCallback(), "");
   }

   public final void bindPhone(String phone, String smsCode, String accessToken) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
      Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
      this.getUserService().bindPhone(phone, smsCode, accessToken, "", this.getBaseViewDataCallback());
   }

   public final void updateSettingSwitch(boolean enabled) {
      // The switch goes to the user service's message-type update, not to the settings service
      // that updateSetting and getSettings use.
      this.getUserService().updateMessageType(enabled, "", this.getBaseViewDataCallback());
   }

   public final void requestWechatAuth() {
      // Without WeChat the user gets a toast and no auth request is sent.
      if(!this.isWeChatAppInstalled(ValvozaApplication.getGlobalContext())) {
         ToastUtil.INSTANCE.show(R.string.need_install_wechat, false);
      } else {
         SendAuth.Req req = new SendAuth.Req();
         // The request asks for the snsapi_userinfo scope and sets no other field before it is
         // sent.
         req.scope = "snsapi_userinfo";
         // No view callback is passed, so the outcome of this request does not come back through
         // this presenter's callback.
         this.wxApi.sendReq(req);
      }

   }

   public final void queryWalletRecords(int pageIndex, int pageSize) {
      // This uses the same mask convention: 20 is binary 10100, so bits 2 and 4 send the 0 and the
      // trailing null to the repository's defaults, while pageIndex, pageSize and the callback
      // (bits 0, 1 and 3) are used as passed.
      WalletRepository.fetchAccountDetails$default(this.getWalletService(), pageIndex, pageSize, 0, this.getBaseViewDataCallback(), null, 20, null);
   }

   public final void sendSmsCode(String phone) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      this.getUserService().sendSmsCode(phone, "", this.getBaseViewDataCallback());
   }

   public final void bindWechat(String accessToken, String wxCode) {
      Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
      Intrinsics.checkParameterIsNotNull(wxCode, "wxCode");
      this.getUserService().bindWxAccount(accessToken, wxCode, "", this.getBaseViewDataCallback());
   }

   public final void resetPassword(String phone, String smsCode, String password) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
      Intrinsics.checkParameterIsNotNull(password, "password");
      this.getUserService().resetPassword(phone, smsCode, password, "", this.getBaseViewDataCallback());
   }

   public final void loadUnreadMessageCount() {
      this.getHistoryMessageService().loadUnreadMessageCount("", this.getBaseViewDataCallback());
   }

   public final void checkPhoneRegistered(String phone) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      this.getUserService().queryPhoneStatus(phone, "", this.getBaseViewDataCallback());
   }

   public final void verifySmsCode(String phone, String smsCode) {
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
      this.getUserService().verifySmsCode(phone, smsCode, "", this.getBaseViewDataCallback());
   }

   public final void getSettings() {
      this.getSettingService().loadSettings(this.getBaseViewDataCallback(), "");
   }

   public final void redeemCode(String code) {
      Intrinsics.checkParameterIsNotNull(code, "code");
      this.getRedeemCodeService().exchangeRedeemCode(code, this.getBaseViewDataCallback(), "");
   }

   public final void deleteCollection(String resourceId, String resourceType) {
      Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
      Intrinsics.checkParameterIsNotNull(resourceType, "resourceType");
      this.getCourseManagementService().deleteCollection(resourceId, resourceType, this.getBaseViewDataCallback(), "");
   }

   public final void loadUnreadCouponCount() {
      this.getCouponService().loadUnreadCouponCount(this.getBaseViewDataCallback(), "");
   }

   public final void getCouponListByType(String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      this.getCouponService().loadCouponsByType(type, this.getBaseViewDataCallback(), "");
   }

   public final void grantCoupons() {
      this.getCouponService().grantCoupons(this.getBaseViewDataCallback(), "");
   }

   public final void getCouponDetail(String couponId) {
      Intrinsics.checkParameterIsNotNull(couponId, "couponId");
      this.getCouponService().loadCouponById(couponId, this.getBaseViewDataCallback(), "");
   }

   public final void loadVipInfo() {
      // Mask 2 sets only bit 1, so the null after the callback takes the repository's default and
      // the callback is used as passed.
      VipRepository.fetchVipInfo$default(this.getVipService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   public final void loadVipPrivilege() {
      // The same mask 2 as loadVipInfo, applied to the VIP list call.
      VipRepository.fetchVipList$default(this.getVipService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   /**
    * Holds no state or behavior. The constructor that takes a DefaultConstructorMarker only
    * delegates to the private one, and the static Companion field is its single instance.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
