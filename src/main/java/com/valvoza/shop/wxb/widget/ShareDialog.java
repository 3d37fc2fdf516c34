/*
 * Bottom sheet for sharing a link to WeChat chat, WeChat circle, or as a poster. show stores the
 * title, image, link and description and shows the sheet full width at the bottom of the screen.
 * The button handlers read those fields, and the buttons can only be tapped after show, because
 * that is where the content view is attached. Each share action closes the sheet and puts the host
 * activity's dialog into loading mode with type 8100; the poster path hides that loader from its
 * completion action.
 */
package com.valvoza.shop.wxb.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.share.ShareContent;
import com.valvoza.shop.wxb.share.ShareTask;

@Instrumented
public class ShareDialog implements View.OnClickListener {
    /**
     * Created once in the constructor and reused by every show call.
     */
    private final AlertDialog dialog;
    private final View contentView;
    private final ValvozaActivity activity;

    private String shareTitle;
    private String imageUrl;
    private String linkUrl;
    private String shareDescription;
    private final Context context;

    /**
     * The activity is kept apart from context because it hosts the share action, receives its
     * callback and owns the loading dialog.
     */
    public ShareDialog(Context context, ValvozaActivity activity) {
        this.activity = activity;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_share_dialog, null, false);
        TextView cancelView = contentView.findViewById(R.id.btn_cancel_share);
        cancelView.setOnClickListener(this);
        LinearLayout shareEncircleBtn = contentView.findViewById(R.id.btn_share_friend_encircle);
        shareEncircleBtn.setOnClickListener(this);

        LinearLayout weChatBtn = contentView.findViewById(R.id.btn_share_wechat_friend);
        weChatBtn.setOnClickListener(this);

        LinearLayout poster = contentView.findViewById(R.id.btn_share_poster);
        poster.setOnClickListener(this);

        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * Builds a web card from linkUrl, with title, description and imageUrl as the thumbnail, and
     * hands it to the share action with the activity as result callback.
     */
    private void shareToWeChat() {
        UMImage image = new UMImage(context, imageUrl);
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(shareTitle);    //标题
        web.setThumb(image);
        web.setDescription(shareDescription);
        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity).share();
        dialog.dismiss();
        // Replaces the closed sheet with the activity's loading dialog; nothing in this class
        // hides it again on this path.
        activity.getDialog().setDialogType(8100);
        activity.getDialog().showDialog(false);
    }

    /**
     * Same card as shareToWeChat, sent to the circle platform instead of a single chat.
     */
    private void shareToWeChatCircle() {
        UMImage image = new UMImage(context, imageUrl);
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(shareTitle);
        web.setThumb(image);

        web.setDescription(shareDescription);
        //分享
        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(activity).share();
        dialog.dismiss();
        activity.getDialog().setDialogType(8100);
        activity.getDialog().showDialog(false);

    }

    private void sharePoster() {
        ShareContent shareContent = new ShareContent();
        // The poster size is 375 x 667 dp, converted to pixels for the current screen density.
        shareContent.width = DensityUtil.dp2px(context, 375f);
        shareContent.height = DensityUtil.dp2px(context, 667f);
        shareContent.imageUrl = imageUrl;
        shareContent.title = shareTitle;
        shareContent.description = shareDescription;
        shareContent.linkUrl = linkUrl;
        // The completion action hides the loading dialog that is shown just below.
        new ShareTask(context).setContent(shareContent).setOnCompleteAction(() -> dismissLoadingDialog());
        dialog.dismiss();
        activity.getDialog().setDialogType(8100);
        activity.getDialog().showDialog(false);

    }

    private void dismissLoadingDialog() throws Exception {
        activity.getDialog().dismissIfShowing();
    }

    /**
     * The fields are overwritten on every call, so a later tap uses the most recent content.
     */
    public void show(String shareTitle, String shareImgUrl, String shareLinkUrl, String shareDescription) {
        this.shareTitle = shareTitle;
        this.imageUrl = shareImgUrl;
        this.linkUrl = shareLinkUrl;
        this.shareDescription = shareDescription;

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

        // With no window, the method returns before setContentView, so neither the styling nor the
        // content is applied.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A null background and zero decor padding let the sheet span the full width with no
        // dialog frame.
        window.setBackgroundDrawable(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(contentView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel only closes the sheet; the share helpers close it themselves.
        switch (v.getId()) {
            case R.id.btn_cancel_share:
                dialog.dismiss();
                break;
            case R.id.btn_share_friend_encircle:
                shareToWeChatCircle();
                break;
            case R.id.btn_share_wechat_friend:
                shareToWeChat();
                break;
            case R.id.btn_share_poster:
                sharePoster();
                break;
            default:
                break;
        }
    }
}
