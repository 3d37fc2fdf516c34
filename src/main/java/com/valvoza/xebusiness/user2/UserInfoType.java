package com.valvoza.xebusiness.user2;

/**
 * 用户信息的类型
 */
public enum UserInfoType {

    /**
     * 微信昵称
     */
    WX_NICKNAME,

    /**
     * 微信头像
     */
    WX_AVATAR,

    /**
     * 微信姓名
     */
    WX_NAME,

    /**
     * 生日
     */
    BIRTH,

    /**
     * 微信性别
     */
    WX_GENDER,

    /**
     * 地址
     */
    ADDRESS,

    /**
     * 职位信息
     */
    JOB,

    /**
     * 公司信息
     */
    COMPANY
}
