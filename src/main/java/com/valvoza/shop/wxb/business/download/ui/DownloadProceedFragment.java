/*
 * Shows the in-progress downloads held by DownloadManager2 and lets the user pause, resume or
 * delete them, either one at a time or all at once. initViews registers the fragment as a progress
 * listener under the key "DownloadProceedFragment", and onDestroyView removes that key, so updates
 * arrive only while the view exists. Progress callbacks update rows in place and drop a row once
 * its state reaches 3. Per-row actions from the adapter arrive through onDownloadAction. The
 * delete-all and start-all buttons and the bottom bar belong to the host OffLineCacheActivity.
 */
package com.valvoza.shop.wxb.business.download.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.common.listener.DownloadProgressListener;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.common.util.NetworkUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.download.DownloadProceedAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.callback.DownloadActionListener;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.widget.StatusPagerView;

import java.util.List;

@Instrumented
public class DownloadProceedFragment extends BaseFragment implements View.OnClickListener, DownloadProgressListener, DownloadActionListener {

    private View rootView;
    private RecyclerView recyclerView;
    private DownloadProceedAdapter adapter;
    private TextView bottomSelectButton;
    private TextView toggleAllButton;
    private Dialog deleteDialog;

    private RelativeLayout bottomLayout;

    /**
     * Set by a cast in initViews, which throws ClassCastException if the fragment is hosted by any
     * other activity.
     */
    private OffLineCacheActivity offLineActivity;
    private StatusPagerView statePager;
    /**
     * Tracks whether every row is in state 0 or 1. It chooses the start-all or stop-all label and
     * which branch toggleAllDownloads takes.
     */
    private boolean allDownloading = false;
    private boolean toggling = false;

    /**
     * Called from onViewCreated before loadData, which needs the adapter and toggle button created
     * here. The bottom buttons are looked up on the host, not in rootView.
     */
    private void initViews() {
        offLineActivity = (OffLineCacheActivity) getActivity();
        DownloadManager2.getInstance().addListener("DownloadProceedFragment", this);
        recyclerView = rootView.findViewById(R.id.download_proceed_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadProceedAdapter(getContext(),this);
        recyclerView.setAdapter(adapter);
        bottomSelectButton = offLineActivity.getDeleteAllButton();
        bottomSelectButton.setOnClickListener(this);
        toggleAllButton = offLineActivity.getStartDownloadAllButton();
        // The 1500L window is handed to DebouncedClickListener, and only its onSafeClick reaches
        // toggleAllDownloads.
        toggleAllButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onSafeClick(View v) {
                toggleAllDownloads();
            }
        });
        bottomLayout = offLineActivity.getBottomButton();
        statePager = rootView.findViewById(R.id.state_pager);

        // The empty-state pager starts hidden, and loadData shows it if there is
        // nothing to list.
        updateStatePager(View.GONE);
    }

    /**
     * Reads the downloading list once; later changes come only through onProgress and the row
     * actions. With null or empty data allDownloading stays false, so the button shows start-all.
     */
    private void loadData() {
        List<DownloadTableInfo> data = DownloadManager2.getInstance().getDownloadingList();
        if (data != null && data.size() > 0) {
            adapter.addItems(data);
            allDownloading = isAllDownloading();
        } else {
            updateStatePager(View.VISIBLE);
        }
        updateToggleButton(allDownloading);
    }

    /**
     * Counts rows in state 0 or 1 and returns true only if that count equals the row count. For
     * example, states 0, 1 and 2 give 2 of 3, so the result is false. An empty list gives 0 of 0,
     * so the result is true.
     */
    private boolean isAllDownloading() {
        boolean allDownloading = false;
        int downloadingSize = 0;
        for (DownloadTableInfo i : adapter.getItems()) {
            if (i.getDownloadState() == 0 || i.getDownloadState() == 1) {
                downloadingSize++;
            }
        }

        if (downloadingSize == adapter.getItems().size()) {
            allDownloading = true;
        }
        return allDownloading;
    }

    /**
     * Does nothing when the list is empty. Offline, it shows a toast and returns before any state
     * changes. If all rows are downloading, it pauses each one. Otherwise, on Wi-Fi it restarts
     * only rows in state 2, and on other networks it shows a confirmation whose result is handled
     * in onViewLongAction.
     */
    private void toggleAllDownloads() {

        String netWorkName = NetworkUtil.getNetworkType(getContext());

        // Offline is detected by matching these exact strings returned by
        // NetworkUtil.getNetworkType.
        if ("no network".equals(netWorkName) || "unkonw network".equals(netWorkName)) {
            Toast toast = Toast.makeText(getContext(), getString(R.string.network_error_text), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        if (adapter.getItemCount() > 0 && !toggling) {

            toggling = true;

            // 开始全部或者全部暂停
            if (allDownloading) {
                for (DownloadTableInfo downloadTableInfo : adapter.getItems()) {
                    DownloadManager2.getInstance().pauseDownload(downloadTableInfo);
                }
            } else {
                if (NetworkUtil.isWifi(getActivity())){
                    for (DownloadTableInfo downloadTableInfo : adapter.getItems()) {
                        if (downloadTableInfo.getDownloadState() == 2) {
                            resumeDownload(downloadTableInfo);
                        }
                    }
                } else {
                    // the flag and the button follow the confirm (onViewLongAction)
                    showNetworkHint(CODE_START_ALL_DOWNLOAD);
                    toggling = false;
                    return;
                }
            }

            toggling = false;

            // The flag and the button flip here straight away, without waiting for any progress
            // callback.
            allDownloading = !allDownloading;

            updateToggleButton(allDownloading);
        }
    }


    /**
     * The parameter shadows the field, so callers can pass a freshly computed value without
     * storing it. True shows the stop-all text on a white background; false shows start-all with
     * white text.
     */
    private void updateToggleButton(boolean allDownloading) {
        if (allDownloading) {
            toggleAllButton.setText(getString(R.string.all_stop_download));
            toggleAllButton.setTextColor(getResources().getColor(R.color.recent_list_color));
            toggleAllButton.setBackgroundResource(R.drawable.all_delete_download_white);
        } else {
            toggleAllButton.setText(getString(R.string.all_start_download));
            toggleAllButton.setTextColor(getResources().getColor(R.color.white));
            toggleAllButton.setBackgroundResource(R.drawable.recent_update_btn_pressed);
        }
    }

    /**
     * Resuming is a new startDownload call on the manager with the same row record.
     */
    private void resumeDownload(DownloadTableInfo downloadTableInfo){
        DownloadManager2.getInstance().startDownload(downloadTableInfo);
    }

    /**
     * Request codes passed to showButtons. onViewLongAction (the confirm) compares its result code against these
     * values to tell the start-all prompt from the single-row prompt.
     */
    private static final int CODE_START_ALL_DOWNLOAD = 7012;
    private static final int CODE_START_SINGLE_DOWNLOAD = 7013;

    /**
     * Reconfigures the shared loading dialog from BaseFragment as a left-aligned prompt with no
     * title, 22 dp side padding and 14 sp text. It cannot be cancelled or closed by an outside
     * touch. It is then shown tagged with the given request code.
     */
    private void showNetworkHint(int type) {
        getLoadingView().setTitleVisibility(View.GONE);
        getLoadingView().getMessageView().setGravity(Gravity.START);
        getLoadingView().getMessageView().setPadding(DensityUtil.dp2px(getContext(),22),0,DensityUtil.dp2px(getContext(),22),0);
        getLoadingView().getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        getLoadingView().setCancelable(false);
        getLoadingView().setCanceledOnTouchOutside(false);
        getLoadingView().setMessageText(getString(R.string.not_wifi_net_download_hint));
        getLoadingView().setConfirmText(getString(R.string.confirm_title));
        getLoadingView().setCancelText(getString(R.string.cancel_title));

        getLoadingView().showButtons(type);
    }

    /**
     * The argument is compared to 0, the value of View.VISIBLE. Any other value, such as 8
     * (View.GONE), hides the pager. When shown, the pager displays the no-downloads hint with its
     * loading state hidden.
     */
    private void updateStatePager(int visibility) {
        if (visibility == View.VISIBLE) {
            statePager.setVisibility(View.VISIBLE);
            statePager.setLoadingState(View.GONE);
            statePager.setHintStateVisibility(View.VISIBLE);
            statePager.setStateText(getString(R.string.not_has_download_ing));
            statePager.setStateImage(R.mipmap.downloading);
        } else {
            statePager.setVisibility(View.GONE);
        }
    }

    /**
     * Only opens the delete-all confirmation; the deletion itself happens in the confirm handler
     * built by showDeleteAllDialog.
     */
    private void deleteAll() {
        if (adapter.getItemCount() > 0) {
            showDeleteAllDialog();
        }
    }

    @Override
    public void onProgress(DownloadTableInfo downloadTableInfo, float totalSize, int state) {
        // State 3 ends a row's life in this list. Any open delete dialog is closed, the matching
        // row is removed, and the empty state, bottom bar and mini player anchor are updated.
        if (state == 3) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }

            for (DownloadTableInfo i : adapter.getItems()) {
                if (i.getResourceId().equals(downloadTableInfo.getResourceId())) {
                    adapter.getItems().remove(i);
                    adapter.notifyDataSetChanged();
                    // Breaking right after remove keeps the enhanced for loop from throwing
                    // ConcurrentModificationException on its next step.
                    break;
                }
            }

            if (adapter.getItemCount() <= 0) {
                bottomLayout.setVisibility(View.GONE);
                // With no rows left, the mini player is anchored to the parent bottom instead of
                // above the hidden bar; -1 is passed as the anchor for that rule.
                offLineActivity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                updateStatePager(View.VISIBLE);
            } else {
                updateStatePager(View.GONE);
            }
        }

        // index starts at -1 and is incremented before the match test, so it equals the current
        // row's position. Progress, size and state are copied into the adapter's own record, and
        // only that row is refreshed, with the record as payload. After a state 3 removal no row
        // matches, so nothing happens.
        int index = -1;
        for (DownloadTableInfo i : adapter.getItems()) {
            index++;
            if (i.getResourceId().equals(downloadTableInfo.getResourceId())) {
                i.setProgress(downloadTableInfo.getProgress());
                i.setTotalSize(downloadTableInfo.getTotalSize());
                i.setDownloadState(downloadTableInfo.getDownloadState());
                adapter.notifyItemChanged(index,i);
                break;
            }
        }
    }

    /**
     * Inflates a new content view on every call but reuses the single deleteDialog and its window,
     * which showDeleteAllDialog shares. Confirm deletes the record through the manager, then removes the
     * row at the position captured when the dialog was opened.
     */
    public void showDeleteDialog(DownloadTableInfo downloadTableInfo, int position) {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        }
        if (dialogWindow == null) {
            dialogWindow = deleteDialog.getWindow();
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View bottomView = inflater.inflate(R.layout.layout_delete_dialog, null);
        TextView cancelButton = bottomView.findViewById(R.id.radius_dialog_btn_cancel);
        TextView confirmButton = bottomView.findViewById(R.id.radius_dialog_btn_confirm);

        TextView titleView = bottomView.findViewById(R.id.radius_dialog_title);
        titleView.setText(getString(R.string.delete_download_hint));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteDialog.dismiss();
                DownloadManager2.getInstance().deleteDownload(downloadTableInfo);
                // remove(int) removes by index, so this depends on the list not having shifted
                // since the dialog opened.
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() <= 0) {
                    bottomLayout.setVisibility(View.GONE);
                    offLineActivity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    updateStatePager(View.VISIBLE);
                }
            }
        });

        if (!(deleteDialog instanceof Dialog)) {
            deleteDialog.show();
        } else {
            VdsAgent.showDialog(deleteDialog);
        }

        // The window is sized after it is shown. The width is 80% of the screen width from
        // AppConfigHolder, truncated to int; for example, 1080 px gives 864 px.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point windowSize = AppConfigHolder.getInstance().getScreenSize();
            double width = windowSize.x * 0.8;
            lp.width = (int) width;
            dialogWindow.setAttributes(lp);
        }

        // The content view is set last and replaces whatever view either dialog builder set
        // before.
        deleteDialog.setContentView(bottomView);
    }

    /**
     * Action 0 toggles one row. States 0 and 1 are paused. State 2 is started on Wi-Fi, held in
     * pendingInfo behind a confirmation on other networks, or refused with a toast when offline.
     * Action 1 opens the delete dialog. Afterwards the flag and the toggle button are recomputed
     * from the current rows.
     */
    @Override
    public void onDownloadAction(DownloadTableInfo downloadTableInfo, int position, int action) {

        if (action == 0) {
            if (downloadTableInfo.getDownloadState() == 0 || downloadTableInfo.getDownloadState() == 1) {
                DownloadManager2.getInstance().pauseDownload(downloadTableInfo);
            } else if (downloadTableInfo.getDownloadState() == 2) {
                String netWorkType = NetworkUtil.getNetworkType(getContext());
                if ("no network".equals(netWorkType) || "unkonw network".equals(netWorkType)) {
                    Toast toast = Toast.makeText(getContext(), getString(R.string.network_error_text), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    // This early return also skips the toggle button refresh at the end of the
                    // method.
                    return;
                } else {
                    if (NetworkUtil.isWifi(getActivity())){
                        DownloadManager2.getInstance().startDownload(downloadTableInfo);
                    } else {
                        pendingInfo = downloadTableInfo;
                        showNetworkHint(CODE_START_SINGLE_DOWNLOAD);
                    }
                }
            }
        } else if (action == 1) {
            showDeleteDialog(downloadTableInfo, position);
        }
        allDownloading = isAllDownloading();
        updateToggleButton(allDownloading);
    }

    /**
     * The one row waiting for the non-Wi-Fi confirmation. A second prompt before confirming
     * overwrites it, and it is cleared once started.
     */
    private DownloadTableInfo pendingInfo;

    @Override
    public void onViewLongAction(View dialogView, int resultCode) {
        super.onViewLongAction(dialogView, resultCode);
        if (CODE_START_ALL_DOWNLOAD == resultCode) {
            for (DownloadTableInfo downloadTableInfo : adapter.getItems()) {
                if (downloadTableInfo.getDownloadState() == 2) {
                    resumeDownload(downloadTableInfo);
                }
            }
            allDownloading = true;
            updateToggleButton(allDownloading);
        } else if (CODE_START_SINGLE_DOWNLOAD == resultCode) {
            if (pendingInfo != null) {
                DownloadManager2.getInstance().startDownload(pendingInfo);
                pendingInfo = null;
            }
        }
    }

    private Window dialogWindow;

    /**
     * Opens the delete-all confirmation using the same dialog and window as showDeleteDialog. The
     * title is not set here, so the layout's own title text shows. Confirm deletes every row
     * through the manager, clears the adapter, hides the bottom bar, re-anchors the mini player
     * and shows the empty state.
     */
    public void showDeleteAllDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        }
        if (dialogWindow == null) {
            dialogWindow = deleteDialog.getWindow();
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View bottomView = inflater.inflate(R.layout.layout_delete_dialog, null);
        TextView cancelButton = bottomView.findViewById(R.id.radius_dialog_btn_cancel);
        TextView confirmButton = bottomView.findViewById(R.id.radius_dialog_btn_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Deletion requests are sent before clearItems so the loop still sees every row.
                for (DownloadTableInfo downloadTableInfo : adapter.getItems()) {
                    DownloadManager2.getInstance().deleteDownload(downloadTableInfo);
                }
                adapter.clearItems();
                deleteDialog.dismiss();

                bottomLayout.setVisibility(View.GONE);
                offLineActivity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                updateStatePager(View.VISIBLE);
            }
        });

        if (!(deleteDialog instanceof Dialog)) {
            deleteDialog.show();
        } else {
            VdsAgent.showDialog(deleteDialog);
        }

        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point windowSize = AppConfigHolder.getInstance().getScreenSize();
            double width = windowSize.x * 0.8;
            lp.width = (int) width;
            dialogWindow.setAttributes(lp);
        }

        deleteDialog.setContentView(bottomView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_all_delete) {
            deleteAll();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initViews looks up the list and pager from it.
        rootView = inflater.inflate(R.layout.fragment_download_proceed, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The key must match the one passed to addListener in initViews.
        DownloadManager2.getInstance().removeListener("DownloadProceedFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData();
        Intent intent = getActivity().getIntent();
        // getIntExtra defaults to 0, so an intent without the extra skips this block.
        if (intent != null && 1 == intent.getIntExtra("whichJump", 0)) {
            if (adapter != null && adapter.getItemCount() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                offLineActivity.setMiniPlayerRule(RelativeLayout.ABOVE,R.id.bottom_button);
            } else {
                offLineActivity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        if (isVisible && bottomLayout != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }

        if (isVisible && bottomLayout != null) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                offLineActivity.setMiniPlayerRule(RelativeLayout.ABOVE,R.id.bottom_button);
            } else {
                offLineActivity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            }
        }
    }
}
