package com.valvoza.xebusiness.model.bean.course

/**
 * goods_info of a download list page. No caller reads a field of it yet.
 */
class DlGoodsInfo
