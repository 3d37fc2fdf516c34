package com.valvoza.common.entitys

/**
 * Posted when something about the signed-in user changed; hasBalanceChange: the balance did.
 */
class ChangeLoginIdentityEvent {
    var hasBalanceChange: Boolean = false
}
