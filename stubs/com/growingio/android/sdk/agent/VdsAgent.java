// Stands in for the GrowingIO agent's VdsAgent (library not served). The instrumented code calls
// it instead of show()/loadUrl(), so it does those jobs; it records nothing.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {
    }

    /** Called at the top of a click handler; the handler goes on after it. */
    public static void onClick(Object listener, View view) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void loadUrl(View webView, String url) {
        ((WebView) webView).loadUrl(url);
    }

    public static Editable trackEditTextSilent(EditText editText) {
        return editText.getText();
    }
}
