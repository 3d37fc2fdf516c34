package com.valvoza.xebusiness.model.bean.user.coursemanagement

/*
 *  类描述：收藏列表器参数类
 */
data class Data(
    /**
     *  page 页数
     */
    val page: Int,
    /**
     *  page_size  单页数量
     */
    val page_size: Int,
    /**
     *  agent_type 老师的类型:
     *  老师默认为2
     */
    val agent_type: Int = 2,
)
