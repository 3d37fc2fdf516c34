/*
 * Limits how often the upgrade dialog appears by storing "version&timestamp" after it is shown.
 * The check passes again only once three days have gone by or the record is cleared, and any parse
 * or cast failure falls through to showing it.
 */
package com.valvoza.shop.wxb.business.upgrade

import android.text.format.DateUtils
import com.valvoza.common.util.SharedPrefs
import com.valvoza.shop.wxb.util.LogUtil2

object UpgradeTimerTipManager {

    const val TAG = "UpgradeTimerTipManager"
    private const val SEPARATOR = "&"


    /**
     * 清除升级提示时间
     */
    fun clearShowUpgradeDialogTime() {
        LogUtil2.debug("$TAG--clearShowUpgradeDialogTime")
        SharedPrefs.put("key_show_upgrade_dialog_time", "")
    }

    /**
     * 是否可以显示升级的Dialog
     */
    fun isCanShowUpgradeDialog(version: String): Boolean {
        try {
            var value = SharedPrefs.get("key_show_upgrade_dialog_time", "") as String
            LogUtil2.debug("$TAG--isCanShowUpgradeDialog -- value = $value")
            if (value.isNullOrEmpty()) {//之前没有该记录，则显示
                return true
            }
            // Only the text after the separator is read, so "2.1&1000" yields 1000; with no
            // separator it becomes 0, which lets the dialog show.
            var lastTime = value.substringAfter(SEPARATOR, "0").toLong()

            var time = System.currentTimeMillis()
            // Three days is 259,200,000 ms; a record saved one day ago gives a gap of 86,400,000,
            // so isCan is true and the dialog is held back.
            var isCan = (time - lastTime) < DateUtils.DAY_IN_MILLIS * 3// 是否在间隔时间内（3天）

            LogUtil2.debug("$TAG--isCanShowUpgradeDialog -- lastTime = $lastTime--isCan =$isCan")

            // 上一次更新过 且 在间隔时间内，则不显示
            if (lastTime > 0 && isCan) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 存储升级对话的显示最新时间
     */
    fun saveShowUpgradeDialogTime(version: String) {
        var time = System.currentTimeMillis()
        var value = "$version$SEPARATOR$time"
        LogUtil2.debug("$TAG--saveShowUpgradeDialogTime -- value = $value")
        SharedPrefs.put("key_show_upgrade_dialog_time", value)
    }
}
