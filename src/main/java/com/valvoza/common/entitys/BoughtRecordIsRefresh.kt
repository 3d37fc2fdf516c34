package com.valvoza.common.entitys

/**
 * Posted after a purchase: the bought records are out of date and should be loaded again.
 */
data class BoughtRecordIsRefresh(val isRefresh: Boolean)
