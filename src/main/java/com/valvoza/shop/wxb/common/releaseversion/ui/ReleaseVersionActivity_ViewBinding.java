/*
 * Connects the views of a release-version form to fields of the activity, and later clears those
 * fields. The constructor looks up ten views by id under the given root view and casts each one to
 * its field's type. unbind nulls the same fields and drops the activity reference, so it works
 * only after construction and only once.
 */
package com.valvoza.shop.wxb.common.releaseversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.LinearLayoutForListView;

public class ReleaseVersionActivity_ViewBinding<T extends ReleaseVersionActivity>
        implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public ReleaseVersionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type; the
        // quoted field name goes into that error message.
        target.spReleaseEnvironment = Utils.findRequiredViewAsType(source, R.id.sp_release_environment, "field 'spReleaseEnvironment'", Spinner.class);
        target.spReleaseType = Utils.findRequiredViewAsType(source, R.id.sp_release_type, "field 'spReleaseType'", Spinner.class);
        target.spReleaseUpdateMode = Utils.findRequiredViewAsType(source, R.id.sp_release_update_mode, "field 'spReleaseUpdateMode'", Spinner.class);
        target.etShopId = Utils.findRequiredViewAsType(source, R.id.et_shop_id, "field 'etShopId'", EditText.class);
        target.etVersion = Utils.findRequiredViewAsType(source, R.id.et_version, "field 'etVersion'", EditText.class);
        target.etDownloadUrl = Utils.findRequiredViewAsType(source, R.id.et_download_url, "field 'etDownloadUrl'", EditText.class);
        target.etAuditVersion = Utils.findRequiredViewAsType(source, R.id.et_audit_version, "field 'etAuditVersion'", EditText.class);
        // Looked up as the custom LinearLayoutForListView widget type.
        target.lvVersionLog = Utils.findRequiredViewAsType(source, R.id.lv_version_log, "field 'lvVersionLog'", LinearLayoutForListView.class);
        target.tvRequestUrl = Utils.findRequiredViewAsType(source, R.id.tv_request_url, "field 'tvRequestUrl'", TextView.class);
        target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the activity from holding on to the views once they are no
        // longer needed.
        target.spReleaseEnvironment = null;
        target.spReleaseType = null;
        target.spReleaseUpdateMode = null;
        target.etShopId = null;
        target.etVersion = null;
        target.etDownloadUrl = null;
        target.etAuditVersion = null;
        target.lvVersionLog = null;
        target.tvRequestUrl = null;
        target.btnRelease = null;

        // Clearing the reference makes any later unbind hit the check above.
        this.target = null;
    }
}
