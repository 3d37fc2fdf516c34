package com.valvoza.xebusiness.model.bean.course

/**
 * One entry of a download list page. No caller reads a field of it yet; the items are handed on
 * as they are.
 */
class DlItem
