/*
 * Plain holder for the signed-in user's row: three ids, the wx open and union ids, nickname and
 * avatar, the API token, phone, shop, super-membership and company fields. Each field is read and
 * written only through its own getter and setter, with no checks or derived values.
 */
package com.valvoza.common.entitys;

/**
 * A signed-in user as user_table keeps it.
 */
public class LoginUser {

    /**
     * rowId, id and userId are three separate fields; nothing here links them or checks them
     * against each other.
     */
    private String rowId;

    private String id;

    private String wxOpenId;

    private String wxUnionId;

    /**
     * The token is held as an ordinary string and returned as it is by getApi_token.
     */
    private String api_token;

    private String userId;

    private String wxNickname;

    private String wxAvatar;

    private String phone;

    private String shopId;

    /**
     * superVipId and companyId are text ids kept beside the two int fields below.
     */
    private String superVipId;

    /**
     * An int, not a boolean, as is isCompanyUser; the setters accept any value.
     */
    private int isSuperVip;

    private String companyId;

    private int isCompanyUser;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getWxAvatar() {
        return wxAvatar;
    }

    public void setWxAvatar(String wxAvatar) {
        this.wxAvatar = wxAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSuperVipId() {
        return superVipId;
    }

    public void setSuperVipId(String superVipId) {
        this.superVipId = superVipId;
    }

    public int getIsSuperVip() {
        return isSuperVip;
    }

    public void setIsSuperVip(int isSuperVip) {
        this.isSuperVip = isSuperVip;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getIsCompanyUser() {
        return isCompanyUser;
    }

    public void setIsCompanyUser(int isCompanyUser) {
        this.isCompanyUser = isCompanyUser;
    }

}
