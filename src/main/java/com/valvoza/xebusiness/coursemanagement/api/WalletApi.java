package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.valvoza.xebusiness.model.bean.user.wallet.AccountDetail;
import com.valvoza.xebusiness.model.bean.user.wallet.BalanceEntity;

import e.a.c_2;
import e.a.e_2;
import e.a.o;

/**
 * 我的钱包
 */
public interface WalletApi {

    /**
     *  获取我的虚拟资产
     */
    @e_2
    @o(a = "third/valvoza_request/xe.user.asset.get/1.0.0")
    g_2<BalanceEntity> getBalance(@c_2(a = "asset_type") String assetType,
                                                                @c_2(a = "wallect_type") int walletType);


    /**
     * 获取账户明细
     */
    @e_2
    @o(a = "third/valvoza_request/xe.iap.water.list/1.0.0")
    g_2<AccountDetail> getAccountDetails(@c_2(a = "wallet_type") int walletType,
                                                                       @c_2(a = "page_index") int pageIndex,
                                                                       @c_2(a = "page_size") int pageSize);


}
