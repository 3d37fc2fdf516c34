package com.valvoza.common.entitys

/**
 * AudioListLoadMoreEvent
 * 加载更多判断
 *
 * @param isLoadMore 是否加载更多
 */
data class AudioListLoadMoreEvent(val isLoadMore: Boolean)
