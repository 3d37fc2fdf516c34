/*
 * Opens the screen for a resource through CourseNavigator, chosen by its type code, passing the id
 * and cover image where the target takes them. Listed numeric codes and unknown codes fall into
 * empty cases and do nothing.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.ResourceType;
import com.valvoza.shop.wxb.common.CourseNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRouter {
    public static final void route(Context context, int resType, String resId, String imgUrl) {
        // Each check throws if its argument is null, even when the chosen branch ignores that
        // argument.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(resId, "resId");
        Intrinsics.checkParameterIsNotNull(imgUrl, "imgUrl");
        switch (resType) {
            case ResourceType.TYPE_TEXT:
                CourseNavigator.openImageText(context, resId, imgUrl, "");
                return;
            case ResourceType.TYPE_AUDIO:
                CourseNavigator.openAudio(context, resId, 0);
                return;
            case ResourceType.TYPE_VIDEO:
                CourseNavigator.openVideo(context, resId, "", false, "");
                return;
            case 4:
            case 7:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            default:
                return;
            case ResourceType.TYPE_MEMBER:
            case ResourceType.TYPE_COLUMN:
            case ResourceType.TYPE_BIG_COLUMN:
                CourseNavigator.openColumn(context, resId, imgUrl, resType);
                return;
            case 9:
                return;
            case ResourceType.TYPE_SUPER_MEMBER:
                // Super membership opens only for company users; other users get a toast saying
                // the app does not yet support buying memberships other than the one-year plan.
                if (UserManager.isCompanyUser()) {
                    CourseNavigator.openSuperVip(context);
                    return;
                }
                ToastUtils.showToast(context, "app 暂不支持非一年规格的会员购买");
                return;
        }
    }
}
