/*
 * Shows and hides a single progress dialog in response to Handler messages, using the codes
 * exposed by the companion. Messages run on the Looper of the thread that built the handler. At
 * most one dialog exists at a time, and a show message while one is up is ignored.
 */
package com.valvoza.ui.loading

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.text.TextUtils

class LoadingHandler(private val context: Context, private val cancelable: Boolean) : Handler() {
    private var dialog: ProgressDialog? = null


    private fun showDialog(msg: String) {
        if (dialog != null) {
            return
        }
        dialog = ProgressDialog(context)
        // An empty message falls back to the default loading text.
        dialog!!.setMessage(if (TextUtils.isEmpty(msg)) "加载中,请稍后...." else msg)
        dialog!!.setCancelable(cancelable)
        if (cancelable) {
            dialog!!.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface?) {
                    // Clearing the reference on cancel lets the next show message build a fresh
                    // dialog.
                    dismissDialog()
                }
            })
        }
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    private fun dismissDialog() {
        if (null != dialog) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_SHOW -> {
                // obj must be a non-null String, or this cast throws.
                showDialog(msg.obj as String)
            }
            MSG_DISMISS -> {
                dismissDialog()
            }
        }


    }

    companion object {
        private var MSG_SHOW = 1

        private var MSG_DISMISS = 2

        fun getMsgShow(): Int {
            return MSG_SHOW
        }

        fun getMsgDismiss(): Int {
            return MSG_DISMISS
        }
    }
}
