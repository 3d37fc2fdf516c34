package com.valvoza.common.entitys

/**
 * A money entry of the user's page (balance, earnings): its title names the page it opens, its
 * description is the amount.
 */
data class MineMoneyItemInfo(val itemTitle: String, val itemDesc: String)
