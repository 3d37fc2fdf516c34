package com.valvoza.common.entitys

/**
 * Posted when the super membership has been bought.
 */
data class GetSuperMemberSuccessEvent(val isSuccess: Boolean)
