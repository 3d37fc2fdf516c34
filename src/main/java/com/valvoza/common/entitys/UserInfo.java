/*
 * Plain holder for a user's id, nickname, avatar link and encryptData string. Each field is set
 * and read on its own, with no validation.
 */
package com.valvoza.common.entitys;

public class UserInfo {

    private static final String TAG = "UserInfo";

    private String userId; //用户id

    private String userName; //用户昵称

    private String headerImg; //用户头像链接

    /**
     * Stored and returned unchanged; nothing in this class encrypts or decrypts it.
     */
    private String encryptData;

    public String getEncryptData() {
        return encryptData;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
