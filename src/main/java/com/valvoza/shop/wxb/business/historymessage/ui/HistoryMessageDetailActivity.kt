/*
 * Shows one history message. The title and body arrive as intent extras, HtmlUtil turns the body
 * into plain text, and setupToolbar sizes the toolbar and, on Android 6.0 or later, tints the
 * status bar with the app theme color.
 */
package com.valvoza.shop.wxb.business.historymessage.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valvoza.common.app.AppConfigHolder
import com.valvoza.common.util.DensityUtil
import com.valvoza.shop.wxb.R
import com.valvoza.shop.wxb.base.ValvozaActivity
import com.valvoza.shop.wxb.util.HtmlUtil
import com.valvoza.shop.wxb.util.ScreenUtils

class HistoryMessageDetailActivity : ValvozaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_message_detail)
        setupToolbar()
        val textContent = intent.getStringExtra("detail_content")
        val resultView = findViewById<TextView>(R.id.tvContent)
        resultView.text = HtmlUtil.toPlainText(textContent)

    }

    /**
     * 设置toolbar状态栏高度
     *
     */
    private fun setupToolbar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check; a
        // theme color that parseColor cannot read throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setStatusBarColor(window, Color.parseColor(AppConfigHolder.getInstance().getThemeColor()), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        // The cast needs the toolbar's parent to be a FrameLayout; the new 44dp height takes
        // effect when the params are assigned back.
        val lp = findViewById<Toolbar>(R.id.account_toolbar).layoutParams as FrameLayout.LayoutParams
        lp.height = DensityUtil.dp2px(this@HistoryMessageDetailActivity, 44f)
        findViewById<Toolbar>(R.id.account_toolbar).layoutParams = lp
        val titleStr = intent.getStringExtra("detail_title")
        val title = findViewById<TextView>(R.id.setting_account_edit_title)
        title.text = titleStr
    }
}
