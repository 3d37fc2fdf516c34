/*
 * Android view helpers that turn HTML into a Spanned across API levels, inflate layouts and set an
 * ImageView drawable by resource id. Three of them check their first argument with Intrinsics and
 * throw when it is null.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.instrumentation.Instrumented;

import kotlin.jvm.internal.Intrinsics;

@Instrumented
public final class ViewExtensionsKt {
    public static final Spanned toSpanned(String html) {
        Spanned spanned;
        String expression;
        Intrinsics.checkParameterIsNotNull(html, "receiver$0");
        // On API 24 and later, the two-argument fromHtml with flags 0 (legacy mode) is used; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, 0);
            expression = "Html.fromHtml(this, FROM_HTML_MODE_LEGACY)";
        } else {
            spanned = Html.fromHtml(html);
            expression = "Html.fromHtml(this)";
        }
        // expression is only the text of the exception thrown if fromHtml returns null.
        Intrinsics.checkExpressionValueIsNotNull(spanned, expression);
        return spanned;
    }

    public static final View inflateView(Context context, int resourceId, ViewGroup root) {
        Intrinsics.checkParameterIsNotNull(context, "receiver$0");
        // With a non-null root, the inflater attaches the new view and returns root instead of the
        // inflated view.
        View inflate = LayoutInflater.from(context).inflate(resourceId, root);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(this).inflate(resourceId,root)");
        return inflate;
    }

    public static View inflateView$default(Context context, int resourceId, ViewGroup root, int mask, Object obj) {
        // When bit 2 of mask is set, root becomes null, so the layout is inflated unattached; obj
        // is ignored.
        if ((mask & 2) != 0) {
            root = null;
        }
        return inflateView(context, resourceId, root);
    }

    public static final void setImageResource(ImageView view, int drawableResource) {
        Intrinsics.checkParameterIsNotNull(view, "receiver$0");
        Context context = view.getContext();
        view.setImageDrawable(ContextCompat.getDrawable(context, drawableResource));
    }
}
