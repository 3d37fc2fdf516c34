package com.valvoza.common.entitys

/**
 * One withdrawal record: title, amount (shown with the unit after it), time and state.
 */
data class WrItem(val wrTitle: String, val wrMoney: String, val wrTime: String, val wrState: String)
