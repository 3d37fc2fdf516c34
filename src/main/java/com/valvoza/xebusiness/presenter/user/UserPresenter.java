package com.valvoza.xebusiness.presenter.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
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
import com.valvoza.xecommon.app.XEApplication;
import com.valvoza.xecommon.util.ToastUtil;

import d.c.b.g;
import d.c.b.k;
import d.c.b.l;
import d.c_2;
import d.d_2;
import d.e.f;
import d.g.e_2;

import java.util.List;

/**
 * Routes user, wallet, coupon, setting, redeem, learning-record and message requests to lazily
 * built services, all reporting to the view callback given at construction.
 */
public final class UserPresenter extends BasePresenter {
   // Property descriptors for the lazily created services.
   static final f[] delegates = new f[]{(f)l.a(new k(l.a(UserPresenter.class), "mVipService", "getMVipService()Lcom/valvoza/xebusiness/service/user/VipService;")), (f)l.a(new k(l.a(UserPresenter.class), "mUserService", "getMUserService()Lcom/valvoza/xebusiness/service/user/UserService;")), (f)l.a(new k(l.a(UserPresenter.class), "mWalletService", "getMWalletService()Lcom/valvoza/xebusiness/service/user/WalletService;")), (f)l.a(new k(l.a(UserPresenter.class), "mCouponService", "getMCouponService()Lcom/valvoza/xebusiness/service/user/CouponService;")), (f)l.a(new k(l.a(UserPresenter.class), "mSettingService", "getMSettingService()Lcom/valvoza/xebusiness/service/user/SettingService;")), (f)l.a(new k(l.a(UserPresenter.class), "mRedeemCodeService", "getMRedeemCodeService()Lcom/valvoza/xebusiness/service/user/RedeemCodeService;")), (f)l.a(new k(l.a(UserPresenter.class), "mCourseManagementService", "getMCourseManagementService()Lcom/valvoza/xebusiness/service/user/CourseManagementService;")), (f)l.a(new k(l.a(UserPresenter.class), "mHistoryMessageService", "getMHistoryMessageService()Lcom/valvoza/xebusiness/service/user/HistoryMessageService;"))};
   public static final UserPresenter.Companion Companion = new UserPresenter.Companion(null);
   private final c_2 vipService;
   private IWXAPI wxApi;
   private final c_2 userService;
   private final c_2 walletService;
   private final c_2 couponService;
   private final c_2 settingService;
   private final c_2 redeemCodeService;
   private final c_2 courseManagementService;
   private final c_2 historyMessageService;

   public UserPresenter(ApiView baseViewDataCallback) {
      g.b(baseViewDataCallback, "baseViewDataCallback");
      super(baseViewDataCallback);
      // Created with the application context, so the API object does not hold on to the calling
      // screen.
      IWXAPI iwxapi = WXAPIFactory.createWXAPI((Context)XEApplication.Companion.getApplication(), AppConstants.getWXAppId(), true);
      g.a(iwxapi, "WXAPIFactory.createWXAPI\u2026tants.getWXAppId(), true)");
      this.wxApi = iwxapi;
      // A failed registration only shows a toast; the presenter is still built and later WeChat
      // calls still use this API object.
      if(!this.wxApi.registerApp(AppConstants.getWXAppId())) {
         ToastUtil.show$default(ToastUtil.INSTANCE, R.string.we_chat_error_tip, false, 2, null);
      }

      // Each service below is created only when its getter first runs, so unused services cost
      // nothing.
      this.vipService = d_2.a((d.c.a.a_2)VipServiceFactory.INSTANCE);
      this.userService = d_2.a((d.c.a.a_2)UserServiceFactory.INSTANCE);
      this.walletService = d_2.a((d.c.a.a_2)WalletServiceFactory.INSTANCE);
      this.couponService = d_2.a((d.c.a.a_2)CouponServiceFactory.INSTANCE);
      this.settingService = d_2.a((d.c.a.a_2)SettingServiceFactory.INSTANCE);
      this.redeemCodeService = d_2.a((d.c.a.a_2)RedeemCodeServiceFactory.INSTANCE);
      this.courseManagementService = d_2.a((d.c.a.a_2)CourseManagementServiceFactory.INSTANCE);
      this.historyMessageService = d_2.a((d.c.a.a_2)HistoryMessageServiceFactory.INSTANCE);
   }

   // Uses a null cache config when bit 0 of the mask is set.
   public static void fetchAssetBalance$default(UserPresenter presenter, CacheConfig cacheConfig, int mask, Object marker) {
      if((mask & 1) != 0) {
         cacheConfig = null;
      }

      presenter.fetchAssetBalance(cacheConfig);
   }

   /**
    * Trusts the SDK first; if it says no, scans installed packages for a case-insensitive match on
    * the WeChat package name.
    */
   private final boolean isWeChatAppInstalled(Context context) {
      Log.d("UserPresenter", "isWeChatAppInstalled: " + this.wxApi.isWXAppInstalled());
      if(this.wxApi.isWXAppInstalled()) {
         return true;
      }

      // Falls back to scanning the installed packages for WeChat.
      List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
      // A null list is treated the same as no match, giving false.
      if(installedPackages != null) {
         int size = installedPackages.size();
         for(int index = 0; index < size; ++index) {
            String packageName = installedPackages.get(index).packageName;
            // Logs every installed package name while scanning, so on devices with many apps this
            // writes many log lines.
            Log.d("UserPresenter", "isWeChatAppInstalled: " + packageName);
            if(e_2.a("com.tencent.mm", packageName, true)) {
               return true;
            }
         }
      }

      return false;
   }

   private final VipRepository getVipService() {
      c_2 lazy = this.vipService;
      f property = delegates[0];
      return (VipRepository)lazy.getValue();
   }

   private final UserRepository getUserService() {
      c_2 lazy = this.userService;
      f property = delegates[1];
      return (UserRepository)lazy.getValue();
   }

   private final WalletRepository getWalletService() {
      c_2 lazy = this.walletService;
      f property = delegates[2];
      return (WalletRepository)lazy.getValue();
   }

   private final CouponService getCouponService() {
      c_2 lazy = this.couponService;
      f property = delegates[3];
      return (CouponService)lazy.getValue();
   }

   private final SettingService getSettingService() {
      c_2 lazy = this.settingService;
      f property = delegates[4];
      return (SettingService)lazy.getValue();
   }

   private final RedeemCodeService getRedeemCodeService() {
      c_2 lazy = this.redeemCodeService;
      f property = delegates[5];
      return (RedeemCodeService)lazy.getValue();
   }

   /**
    * Despite the field name, this returns a LearningRecordRepository, which backs all the course
    * and asset calls.
    */
   private final LearningRecordRepository getCourseManagementService() {
      c_2 lazy = this.courseManagementService;
      f property = delegates[6];
      return (LearningRecordRepository)lazy.getValue();
   }

   private final HistoryMessageService getHistoryMessageService() {
      c_2 lazy = this.historyMessageService;
      f property = delegates[7];
      return (HistoryMessageService)lazy.getValue();
   }

   public final void updateSetting(int value) {
      SettingService.updatePushRegistration$default(this.getSettingService(), value, this.getBaseViewDataCallback(), null, 4, null);
   }

   public final void updateCourseProgress(int pageIndex, int pageSize) {
      // Mask 8 lets the fourth service argument take its default.
      LearningRecordRepository.fetchLearningRecords$default(this.getCourseManagementService(), pageIndex, pageSize, this.getBaseViewDataCallback(), null, 8, null);
   }

   /**
    * Same paging arguments as the overload above, but it calls fetchRecentlyLearning with a cache
    * config instead of fetchLearningRecords.
    */
   public final void updateCourseProgress(int pageIndex, int pageSize, CacheConfig cacheConfig) {
      LearningRecordRepository.fetchRecentlyLearning$default(this.getCourseManagementService(), pageIndex, pageSize, this.getBaseViewDataCallback(), null, cacheConfig, 8, null);
   }

   public final void fetchAssetBalance(CacheConfig cacheConfig) {
      // Mask 14 (2+4+8) lets the second, third and fourth arguments default, so the null and 0
      // passed there are replaced.
      WalletRepository.fetchAssetBalance$default(this.getWalletService(), this.getBaseViewDataCallback(), null, 0, null, cacheConfig, 14, null);
   }

   public final void updatePersonInfo(UserInfoType updatePersonInfoType, String updateFieldValue) {
      g.b(updatePersonInfoType, "updatePersonInfoType");
      g.b(updateFieldValue, "updateFieldValue");
      // An empty string goes in the slot before the callback; every user-service call in this
      // class does the same.
      this.getUserService().updatePersonInfo(updatePersonInfoType, updateFieldValue, "", this.getBaseViewDataCallback());
   }

   public final void uploadLearningProgress(UploadDataParam uploadDataParam, CacheConfig userInfo) {
      g.b(uploadDataParam, "uploadDataParam");
      g.b(userInfo, "userInfo");
      // Mask 4 defaults only the third argument; the cache config named userInfo is passed through
      // as given.
      LearningRecordRepository.uploadLearningProgress$default(this.getCourseManagementService(), uploadDataParam, this.getBaseViewDataCallback(), null, userInfo, 4, null);
   }

   public final void uploadHistoryMessage(HistoryMessageReq historyMessageReq) {
      g.b(historyMessageReq, "historyMessageReq");
      // Despite the method name, this loads a page of history messages, passing the request object
      // on.
      this.getHistoryMessageService().loadHistoryMessagesPage("", historyMessageReq, this.getBaseViewDataCallback());
   }

   public final void wechatLogin(String wxCode) {
      g.b(wxCode, "wxCode");
      this.getUserService().loginWithWxCode(wxCode, "", this.getBaseViewDataCallback());
   }

   public final void receiveCoupon(String resourceId, int type) {
      g.b(resourceId, "resourceId");
      CouponService.loadCouponsByResource$default(this.getCouponService(), resourceId, type, this.getBaseViewDataCallback(), null, 8, null);
   }

   public final void fetchAsset(String assetType, int pageIndex, int pageSize, int state, int order, CacheConfig cacheConfig) {
      g.b(assetType, "assetType");
      // Mask 64 defaults only the seventh argument; state and order go through unchanged.
      LearningRecordRepository.fetchAsset$default(this.getCourseManagementService(), assetType, pageIndex, pageSize, state, order, this.getBaseViewDataCallback(), null, cacheConfig, 64, null);
   }

   public final void fetchResourceRecord(String resourceId, CacheConfig userInfo) {
      g.b(resourceId, "resourceId");
      g.b(userInfo, "userInfo");
      LearningRecordRepository.fetchResourceRecord$default(this.getCourseManagementService(), resourceId, this.getBaseViewDataCallback(), null, userInfo, 4, null);
   }

   public final void loginByPhoneCode(String phone, String smsCode) {
      g.b(phone, "phone");
      g.b(smsCode, "smsCode");
      this.getUserService().loginWithSms(phone, smsCode, "", this.getBaseViewDataCallback());
   }

   public final void collectResource(String resourceId, String resourceType, JSONObject collectionContent) {
      g.b(resourceId, "resourceId");
      g.b(resourceType, "resourceType");
      g.b(collectionContent, "collectionContent");
      // Mask 16 defaults the fifth argument after the callback.
      LearningRecordRepository.submitCollection$default(this.getCourseManagementService(), resourceId, resourceType, collectionContent, this.getBaseViewDataCallback(), null, 16, null);
   }

   public final void bindPhone(String phone, String smsCode, String accessToken) {
      g.b(phone, "phone");
      g.b(smsCode, "smsCode");
      g.b(accessToken, "accessToken");
      this.getUserService().bindPhone(phone, smsCode, accessToken, "", this.getBaseViewDataCallback());
   }

   public final void updateSettingSwitch(boolean enabled) {
      this.getUserService().updateMessageType(enabled, "", this.getBaseViewDataCallback());
   }

   /**
    * Shows a toast and sends nothing when WeChat is missing; otherwise the SDK is asked for
    * user-info authorisation and the result arrives outside this class.
    */
   public final void requestWechatAuth() {
      if(!this.isWeChatAppInstalled((Context)XEApplication.Companion.getApplication())) {
         ToastUtil.show$default(ToastUtil.INSTANCE, R.string.need_install_wechat, false, 2, null);
      } else {
         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         this.wxApi.sendReq((BaseReq)req);
      }

   }

   public final void queryWalletRecords(int pageIndex, int pageSize) {
      // The third argument is fixed at 0; mask 20 (4+16) defaults that slot and the fifth.
      WalletRepository.fetchAssetSummary$default(this.getWalletService(), pageIndex, pageSize, 0, this.getBaseViewDataCallback(), null, 20, null);
   }

   public final void sendSmsCode(String phone) {
      g.b(phone, "phone");
      this.getUserService().sendSmsCode(phone, "", this.getBaseViewDataCallback());
   }

   public final void bindWechat(String accessToken, String wxCode) {
      g.b(accessToken, "accessToken");
      g.b(wxCode, "wxCode");
      this.getUserService().bindWxAccount(accessToken, wxCode, "", this.getBaseViewDataCallback());
   }

   public final void resetPassword(String phone, String smsCode, String password) {
      g.b(phone, "phone");
      g.b(smsCode, "smsCode");
      g.b(password, "password");
      this.getUserService().resetPassword(phone, smsCode, password, "", this.getBaseViewDataCallback());
   }

   /**
    * Despite the name, this calls loadHistoryMessages; nothing here removes anything.
    */
   public final void clearHistoryMessages() {
      this.getHistoryMessageService().loadHistoryMessages("", this.getBaseViewDataCallback());
   }

   public final void checkPhoneRegistered(String phone) {
      g.b(phone, "phone");
      this.getUserService().queryPhoneStatus(phone, "", this.getBaseViewDataCallback());
   }

   public final void verifySmsCode(String phone, String smsCode) {
      g.b(phone, "phone");
      g.b(smsCode, "smsCode");
      this.getUserService().verifySmsCode(phone, smsCode, "", this.getBaseViewDataCallback());
   }

   public final void getSettings() {
      SettingService.loadSettings$default(this.getSettingService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   public final void redeemCode(String code) {
      g.b(code, "code");
      RedeemCodeService.exchangeRedeemCode$default(this.getRedeemCodeService(), code, this.getBaseViewDataCallback(), null, 4, null);
   }

   public final void deleteCourseRecord(String resourceId, String resourceType) {
      g.b(resourceId, "resourceId");
      g.b(resourceType, "resourceType");
      LearningRecordRepository.deleteCollection$default(this.getCourseManagementService(), resourceId, resourceType, this.getBaseViewDataCallback(), null, 8, null);
   }

   public final void getCouponList() {
      CouponService.loadCoupons$default(this.getCouponService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   public final void getCouponListByType(String type) {
      g.b(type, "type");
      CouponService.loadCouponsByType$default(this.getCouponService(), type, this.getBaseViewDataCallback(), null, 4, null);
   }

   public final void getUsableCoupons() {
      CouponService.loadUsableCoupons$default(this.getCouponService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   public final void getCouponDetail(String couponId) {
      g.b(couponId, "couponId");
      CouponService.loadCouponById$default(this.getCouponService(), couponId, this.getBaseViewDataCallback(), null, 4, null);
   }

   public final void loadVipInfo() {
      VipRepository.fetchVipInfo$default(this.getVipService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   public final void loadVipPrivilege() {
      VipRepository.fetchVipList$default(this.getVipService(), this.getBaseViewDataCallback(), null, 2, null);
   }

   /**
    * Holds no members; it exists only as the static Companion instance.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is unused and exists only to reach the private constructor.
       */
      public Companion(d.c.b.e_2 marker) {
         this();
      }
   }
}
