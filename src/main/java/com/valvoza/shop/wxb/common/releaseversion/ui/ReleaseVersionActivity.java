/*
 * Collects a release's settings from three spinners, four text fields and five log rows, and sends
 * them as one request when the button is tapped. The log rows write into logLines as the user
 * types, and release() reads that array, not the row views. The answer of each request replaces
 * the text under the request URL.
 */
package com.valvoza.shop.wxb.common.releaseversion.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.valvoza.net.ApiConfig;
import com.valvoza.net.request.SetVersionRequest;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.list.ListItemAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.widget.LinearLayoutForListView;

/**
 * The version release tool: the environment, type, update mode, shop id, version, download URL,
 * audit version and log lines go to the back end the setting names (xe.set.version); its answer
 * is shown under the request URL. Shop id, version and download URL are required.
 */
public class ReleaseVersionActivity extends ValvozaActivity {

    Spinner spReleaseEnvironment;
    Spinner spReleaseType;
    Spinner spReleaseUpdateMode;
    EditText etShopId;
    EditText etVersion;
    EditText etDownloadUrl;
    EditText etAuditVersion;
    LinearLayoutForListView lvVersionLog;
    TextView tvRequestUrl;
    Button btnRelease;

    /**
     * One slot per log row; each is null until its row is edited, and blank slots are left out of
     * the request.
     */
    private final String[] logLines = new String[5];
    /**
     * Shown at start and as the first line of every answer.
     */
    private final String requestUrl = ApiConfig.baseUrl + "xe.set.version/1.0.0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_version);
        unbinder = ButterKnife.bind(this);
        spinner(spReleaseEnvironment, R.array.release_environments);
        spinner(spReleaseType, R.array.release_types);
        spinner(spReleaseUpdateMode, R.array.release_update_modes);
        // Preselects the second update mode, so the request sends position 1 unless the user
        // changes it.
        spReleaseUpdateMode.setSelection(1);
        lvVersionLog.setAdapter(new VersionLogAdapter());
        lvVersionLog.fillViews();
        tvRequestUrl.setText(requestUrl);
        btnRelease.setOnClickListener(v -> release());
    }

    private void spinner(Spinner spinner, int entries) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, entries, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void release() {
        // Fields are trimmed first, so a field of only spaces counts as empty. Audit version may
        // stay empty and is then sent as an empty string.
        if (text(etShopId).isEmpty() || text(etVersion).isEmpty() || text(etDownloadUrl).isEmpty()) {
            showToast(getString(R.string.release_required));
            return;
        }
        JSONArray log = new JSONArray();
        // Example: rows "a", "", " b " and two untouched rows give the array ["a", "b"].
        for (String line : logLines) {
            if (line != null && !line.trim().isEmpty()) {
                log.add(line.trim());
            }
        }
        SetVersionRequest request = new SetVersionRequest(ApiConfig.baseUrl,
                (api, ok, data) -> tvRequestUrl.setText(requestUrl + "\n" + data));
        // Sends the text of the chosen environment entry, looked up by position in the same array
        // the spinner shows.
        request.addRequestParam("env", getResources().getStringArray(R.array.release_environments)[spReleaseEnvironment.getSelectedItemPosition()]);
        // Type is sent 1-based, so the first entry sends "1".
        request.addRequestParam("type", String.valueOf(spReleaseType.getSelectedItemPosition() + 1));
        // Update mode, unlike type, is sent as the 0-based position.
        request.addRequestParam("update_mode", spReleaseUpdateMode.getSelectedItemPosition());
        request.addRequestParam("shop_id", text(etShopId));
        request.addRequestParam("version", text(etVersion));
        request.addRequestParam("download_url", text(etDownloadUrl));
        request.addRequestParam("audit_version", text(etAuditVersion));
        request.addRequestParam("msg", log);
        request.sendRequest();
    }

    /** One editable row a line of the version log. */
    private class VersionLogAdapter extends ListItemAdapter {

        @Override
        public int getCount() {
            // Fixed at five rows, the size of logLines.
            return logLines.length;
        }

        @Override
        public String getItem(int position) {
            return logLines[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row.
            EditText row = (EditText) LayoutInflater.from(ReleaseVersionActivity.this).inflate(R.layout.item_version_log, lvVersionLog, false);
            // Hints count from 1, so row 0 shows number 1.
            row.setHint(getString(R.string.release_log_hint, position + 1));
            row.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the whole current text after each change; this is the only way typed
                    // log text reaches release().
                    logLines[position] = s.toString();
                }
            });
            return row;
        }
    }
}
