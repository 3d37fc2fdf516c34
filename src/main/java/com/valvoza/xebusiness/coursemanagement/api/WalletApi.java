package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.valvoza.common.entitys.AccountEntity;
import com.valvoza.common.entitys.BalanceEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 我的钱包
 */
public interface WalletApi {

    /**
     *  获取我的虚拟资产
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.user.asset.get/1.0.0")
    Observable<BalanceEntity> getBalance(@Field("asset_type") String assetType,
                                                                @Field("wallect_type") int walletType);


    /**
     * 获取账户明细
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.iap.water.list/1.0.0")
    Observable<AccountEntity> getAccountDetails(@Field("wallet_type") int walletType,
                                                                       @Field("page_index") int pageIndex,
                                                                       @Field("page_size") int pageSize);


}
