/*
 * Builds and posts the audio player's status-bar notification: a custom RemoteViews layout with a
 * cover image, a title and a play/pause button that broadcasts to StatusBarReceiver. attachPlayer
 * must run first, because it supplies the AudioMediaPlayer used as the Context and the
 * NotificationManager that the update and show paths use without null checks. updateNotification
 * makes the player a foreground service with the playing layout, loading the cover through Glide
 * first when an image URL is known. showNotification leaves foreground and reposts the paused
 * layout under the same id 273, reusing the cover cached in albumBitmap. The play/pause icon set
 * is chosen by how close the system's default notification title color is to black.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.net.thread.AsyncExecutor;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
import com.valvoza.shop.wxb.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 音频通知栏
 * </pre>
 */
public class AudioNotification {
    /** Apps that target API 31+ must say whether a PendingIntent may be changed; these need not be. */
    private static final int IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    /**
     * Set by attachPlayer; it is the Context for every notification built here and the service
     * that enters and leaves foreground.
     */
    private AudioMediaPlayer player;
    private NotificationManager notificationManager;
    /**
     * Last cover delivered to updateNotification; showNotification reuses it so the paused
     * notification keeps the cover. While null, the launcher logo is shown.
     */
    private Bitmap albumBitmap;

    private AudioNotification() {
        // Opened here so that updateNotification can read the stored fallback image URL from this
        // preferences file.
        SharedPrefs.init(ValvozaApplication.getGlobalContext(), "valvoza_file");
    }

    public static AudioNotification getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Must be called before updateNotification or showNotification, which dereference player and
     * notificationManager directly.
     */
    public void attachPlayer(AudioMediaPlayer player) {
        this.player = player;
        notificationManager = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            // Removes every notification this app has posted, not only id 273; before attachPlayer
            // it does nothing.
            notificationManager.cancelAll();
        }
    }

    public void updateNotification(final AudioPlayEntity audioPlayEntity) {
        if (audioPlayEntity == null) {
            return;
        }
        // An entity without its own image falls back to the URL saved under key_audio_img_url;
        // null and empty both count as missing.
        String imageUrl = TextUtils.isEmpty(audioPlayEntity.getImgUrl()) ? (String) SharedPrefs.get("key_audio_img_url", "") : audioPlayEntity.getImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // With no image at all, the service goes foreground right away and the launcher logo
            // is the cover.
            player.startForeground(273, buildNotification(player, audioPlayEntity, true, null));
            return;
        }
        // On this path startForeground runs later and asynchronously, once Glide delivers the
        // bitmap.
        Glide.with(ValvozaApplication.getGlobalContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // 图片加载完成后在主线程更新前台通知
                        albumBitmap = resource;
                        AsyncExecutor.runOnMainThread(() -> startForegroundNotification(audioPlayEntity, resource));
                    }

                    private void startForegroundNotification(AudioPlayEntity audioPlayEntity, Bitmap bitmap) {
                        player.startForeground(273, buildNotification(player, audioPlayEntity, true, bitmap));
                    }
                });
    }

    /**
     * 展示通知
     */
    public void showNotification(AudioPlayEntity audioPlayEntity) {
        if (audioPlayEntity == null) {
            return;
        }
        // Passing false keeps the current notification on screen while the service leaves
        // foreground. The notify call below then replaces it, because it uses the same id 273 as
        // startForeground.
        player.stopForeground(false);
        notificationManager.notify(273, buildNotification(player, audioPlayEntity, false, albumBitmap));
    }

    /**
     * 创建通知
     *
     * @param audioBitmap 图标
     * @param isPlaying   是否正在播放
     * @return 通知
     */
    private Notification buildNotification(final Context context, final AudioPlayEntity audioPlayEntity, boolean isPlaying, Bitmap audioBitmap) {
        // 点击通知打开应用
        Intent nfIntent = new Intent(context, AudioNewActivity.class);
        nfIntent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP brings an existing AudioNewActivity forward instead of
        // stacking a copy. NEW_TASK is needed because the context is the player, not an Activity.
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT maps every build to the same PendingIntent,
        // whose intent data is refreshed instead of a new one being added.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0,
                nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(contentPendingIntent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setCustomContentView(buildRemoteViews(context, audioPlayEntity, isPlaying, audioBitmap));
        // On Android O and later a notification needs a channel, so the channel is registered on
        // each build before build() is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "com.primedu.cn";
            builder.setChannelId(id);
            // IMPORTANCE_LOW posts without sound, so rebuilding the notification on each state
            // change stays quiet.
            NotificationChannel notificationChannel = new NotificationChannel(id,
                    "Channel One", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);//开启指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.setShowBadge(true); //是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置锁屏可见 VISIBILITY_PUBLIC=可见
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return builder.build();
    }

    /**
     * 构建RemoteViews
     *
     * @param albumBitmap 图标
     * @param isPlaying   是否正在播放
     * @return RemoteViews
     */
    private RemoteViews buildRemoteViews(Context context, AudioPlayEntity audioPlayEntity, boolean isPlaying,
                                         Bitmap albumBitmap) {
        String title = audioPlayEntity.getTitle();
        // The subtitle view is always given this empty text.
        String artist = "";
        // 1.初始化RemoteViews
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_audio_notification);
        //初始化专辑图片(默认为启动图标)
        if (albumBitmap == null) {
            remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.logo_launch);
        } else {
            remoteViews.setImageViewBitmap(R.id.iv_icon, albumBitmap);
        }
        //2.设置标题和副标题
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_subtitle, artist);
        // 3.切换播放或暂停的样式
        boolean isDarkNotificationBar = isDarkNotification(player);
        // 4.播放/暂停动作
        Intent intentPlayPause = new Intent("example.music.STATUS_BAR_ACTIONS");
        LogUtil2.debug("StatusBarReceiver.class.getName() = " + StatusBarReceiver.class.getName());
        // Android O 及以上指定接收组件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, implicit broadcasts no longer reach manifest-registered receivers,
            // so the intent names the receiver class explicitly. Below O it is sent by action
            // only.
            ComponentName component = new ComponentName("com.valvoza.shop.zdf", StatusBarReceiver.class.getName());
            intentPlayPause.setComponent(component);
        }
        //标志位：播放/暂停
        intentPlayPause.putExtra("extra", "play_pause");
        // Request code 0 again, so the button always maps to one broadcast PendingIntent carrying
        // the extra play_pause.
        PendingIntent piPlayPause = PendingIntent.getBroadcast(context, 0, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);

        // While playing, the button shows the stop graphic; while paused, the play graphic.
        int resPlayPause = getPlayPauseIconRes(isDarkNotificationBar, isPlaying);
        remoteViews.setImageViewResource(R.id.iv_play_pause, resPlayPause);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, piPlayPause);

        return remoteViews;
    }

    /**
     * 获取播放、暂停的按钮图片
     *
     * @param isDark    是否属于深色系
     * @param isPlaying 是否正在播放
     * @return 按钮图标 ID
     */
    private int getPlayPauseIconRes(boolean isDark, boolean isPlaying) {
        // isDark is true when the system title text is close to black, and it selects the
        // audiodetail icons; otherwise the audiolist icons are used.
        if (isPlaying) {
            return isDark ? R.mipmap.audiodetail_stop : R.mipmap.audiolist_stop;
        } else {
            return isDark ? R.mipmap.audiodetail_play : R.mipmap.audiolist_play;
        }
    }


    /**
     * 判断两个颜色是否接近
     */
    private boolean isSimilarColor(int baseColor, int color) {
        // Alpha is forced to opaque so that only the RGB channels are compared.
        int simpleBaseColor = baseColor | 0xff000000;
        //字体颜色
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // This is the Euclidean RGB distance, at most about 441.7 for black against white. Against
        // black, 0x444444 gives sqrt(3*68*68) ≈ 117.8 and counts as similar, while 0x808080 gives
        // sqrt(3*128*128) ≈ 221.7 and does not.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        return value < 180.0;
    }

    /**
     * 判断通知栏字体颜色是否接近黑色
     */
    private boolean isDarkNotification(Context context) {
        // Called with the player as context; it returns true when the default title color is
        // within distance 180 of black.
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取通知栏字体颜色
     */
    private int getNotificationTextColor(Context context) {
        // 1.获取默认的Notification的view
        Notification notification = new NotificationCompat.Builder(context).build();
        // A plain builder notification is built only to read the system's default layout. When
        // that notification carries no contentView, black text is assumed.
        RemoteViews contentView = notification.contentView;
        if (contentView == null) {
            return Color.BLACK;
        }
        // 2.获取contentView 的布局文件
        int layoutId = contentView.getLayoutId();
        // The layout is inflated with no parent only to read text colors; it is never attached or
        // shown.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // 3.获取layout布局下的标题
        TextView title = layout.findViewById(android.R.id.title);
        if (title != null) {
            // The standard title view decides the color when it is present; otherwise the largest
            // text anywhere in the layout is used.
            return title.getCurrentTextColor();
        } else {
            return findTextColor(layout);
        }
    }


    /**
     * Returns the color of the TextView with the largest text (the first of equal ones). Falls back
     * to black when there are no text views.
     */
    private int findTextColor(ViewGroup group) {
        List<TextView> children = new ArrayList<>();
        collectTextViews(group, children);
        TextView largest = null;
        for (TextView view : children) {
            if (largest == null || view.getTextSize() > largest.getTextSize()) {
                largest = view;
            }
        }
        if (largest != null) {
            return largest.getCurrentTextColor();
        }
        return Color.BLACK;
    }

    private void collectTextViews(View view, List<TextView> children) {
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so the list order decides which TextView
            // wins a tie in findTextColor.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTextViews(((ViewGroup) view).getChildAt(i), children);
            }
        } else if (view instanceof TextView) {
            children.add((TextView) view);
        }
    }


    private static class SingletonHolder {
        /**
         * Created once, when getInstance first touches SingletonHolder; this also runs the
         * SharedPrefs setup in the constructor.
         */
        private static AudioNotification instance = new AudioNotification();
    }
}
