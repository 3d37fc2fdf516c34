package com.valvoza.common.entitys

/**
 * One earning: what it was for, when, and the amount as shown.
 */
data class EarningItem(val itemTitle: String, val itemContent: String, val itemMoney: String)
