/*
 * Shows a small self-closing dialog with an icon, a message and a close button. The constructor
 * builds one AlertDialog, inflates its content once, wires the close button and a dismiss
 * listener, and sets up a lazily created auto-close runnable. show() fills the views, opens and
 * sizes the window, and posts that runnable on the content view to fire after the delay. The
 * dismiss listener removes the pending runnable whenever the dialog closes, so every way of
 * closing shares one cleanup path.
 */
package com.valvoza.shop.wxb.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.util.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Instrumented
public final class SimpleDialog {
    /**
     * The one AlertDialog reused by every show call; it is built in the constructor and never
     * replaced.
     */
    private AlertDialog dialog;
    private final long dismissDelayMillis = 2000;
    /**
     * Lazy so that the same Runnable instance is both posted and removed; removeCallbacks matches
     * by identity, so a new instance would not cancel the pending timer.
     */
    private final Lazy dismissRunnableLazy;
    /**
     * Inflated once and reused; its message queue also carries the auto-close timer.
     */
    private View mContentView;
    private final ImageView mIconView;
    private final TextView mMessageView;
    private final Context context;
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SimpleDialog.class), "mDismissRunnable", "getMDismissRunnable()Ljava/lang/Runnable;"))};

    final class DialogDismissListener implements DialogInterface.OnDismissListener {
        SimpleDialog owner;

        DialogDismissListener(SimpleDialog simpleDialog) {
            this.owner = simpleDialog;
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            // Cancels the pending auto-close. Without this, closing early and calling show again
            // within two seconds would let the old timer close the new showing early.
            this.owner.mContentView.removeCallbacks(this.owner.getMDismissRunnable());
        }
    }

    final class CloseClickListener implements View.OnClickListener {
        SimpleDialog owner;

        CloseClickListener(SimpleDialog simpleDialog) {
            this.owner = simpleDialog;
        }

        @Override
        @Instrumented
        public final void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Dismissing here runs DialogDismissListener, which clears the timer.
            this.owner.dialog.dismiss();
        }
    }

    // Lazily creates the runnable that closes the dialog after the delay.
    final class DismissRunnableInitializer extends Lambda<Runnable> implements Function0<Runnable> {
        SimpleDialog owner;

        final class DismissRunnable implements Runnable {
            DismissRunnableInitializer initializer;

            DismissRunnable(DismissRunnableInitializer dismissRunnableInitializer) {
                this.initializer = dismissRunnableInitializer;
            }

            @Override
            public final void run() {
                // Goes through dismiss(), whose isShowing check makes a late-firing timer do
                // nothing.
                this.initializer.owner.dismiss();
            }
        }

        DismissRunnableInitializer(SimpleDialog simpleDialog) {
            super(0);
            this.owner = simpleDialog;
        }

        @Override
        public final Runnable invoke() {
            return new DismissRunnable(this);
        }
    }

    public final void dismiss() {
        // The check lets dismiss() be called repeatedly, or after the dialog has already closed,
        // without effect.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private final Runnable getMDismissRunnable() {
        return (Runnable) this.dismissRunnableLazy.getValue();
    }

    public SimpleDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        AlertDialog create = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(create, "builder.create()");
        this.dialog = create;
        // Back presses and outside touches also close the dialog and run the dismiss listener.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        // Inflated without a parent; the window size is set in show() instead.
        this.mContentView = ViewExtensionsKt.inflateView$default(this.context, R.layout.layout_simple_dialog, null, 2, null);
        View findViewById = this.mContentView.findViewById(R.id.icon);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mContentView.findViewById(R.id.icon)");
        this.mIconView = (ImageView) findViewById;
        findViewById = this.mContentView.findViewById(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mContentView.findViewById(R.id.content)");
        this.mMessageView = (TextView) findViewById;
        // The cast requires btn_close in the layout to be an ImageView.
        findViewById = this.mContentView.findViewById(R.id.btn_close);
        ((ImageView) findViewById).setOnClickListener(new CloseClickListener(this));
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        this.dismissRunnableLazy = LazyKt.lazy(new DismissRunnableInitializer(this));
    }

    // Shows the dialog unless it is already visible; it closes itself after dismissDelayMillis.
    public final void show(int iconRes, String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // A call while the dialog is visible is ignored entirely: the new icon and text are
        // dropped and the timer is not restarted.
        if (!this.dialog.isShowing()) {
            this.mIconView.setImageResource(iconRes);
            this.mMessageView.setText(content);
            VdsAgent.showDialog(this.dialog);
            Window window = this.dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }
            // The window is styled only after showing, when the dialog's window is set up.
            window.setBackgroundDrawableResource(R.drawable.bg_layout_dialog2);
            window = this.dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }
            // A fixed box of 160 by 132 dp, converted to pixels for this context.
            window.setLayout(DensityUtil.dp2px(this.context, 160.0f), DensityUtil.dp2px(this.context, 132.0f));
            // Set after showing because AlertDialog installs its own content on first show, which
            // would replace a view set earlier.
            this.dialog.setContentView(this.mContentView);
            // Posted last, so the two-second countdown starts once the content is attached.
            this.mContentView.postDelayed(getMDismissRunnable(), this.dismissDelayMillis);
        }
    }
}
