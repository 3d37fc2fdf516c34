/*
 * Builds a poster bitmap off the main thread from the ShareContent given to setContent, writes it
 * as a PNG to the app's external pictures folder, then posts the caller's action to the main
 * looper. setContent must come first, because the worker thread reads the content field when it
 * runs. Each call to setOnCompleteAction starts its own thread.
 */
package com.valvoza.shop.wxb.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvoza.shop.wxb.util.QrCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.functions.Action;

/**
 * Makes the share poster: the title, the description and a QR code of the link on a white page of
 * the content's size, saved as share_poster.png in the app's pictures folder. Setting the
 * completion action starts it; the action runs on the main thread when the poster is done.
 */
public class ShareTask {
    private final Context context;
    private ShareContent content;

    public ShareTask(Context context) {
        // The application context outlives any screen, so a running poster thread doesn't hold on
        // to an activity.
        this.context = context.getApplicationContext();
    }

    public ShareTask setContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareTask setOnCompleteAction(Action onComplete) {
        new Thread(() -> {
            try {
                savePoster();
            } catch (IOException | RuntimeException e) {
                Log.e("ShareTask", "poster not made", e);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    onComplete.run();
                } catch (Exception e) {
                    Log.e("ShareTask", "completion failed", e);
                }
            });
        }).start();
        return this;
    }

    private void savePoster() throws IOException {
        // All sizes follow the width: at 720 px the margin is 45, the title is 40 px on the line
        // at y 90, the description about 25.7 px at y 135, and the QR code is 240 px square,
        // centred at x 240 with its bottom 45 px above the foot.
        int width = content.width, height = content.height, margin = width / 16;
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(width / 18f);
        canvas.drawText(content.title == null ? "" : content.title, margin, margin * 2, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(width / 28f);
        canvas.drawText(content.description == null ? "" : content.description, margin, margin * 3, paint);
        int side = width / 3;
        Bitmap code = QrCodeUtil.createQrCode(content.linkUrl, side, side);
        if (code != null) {
            canvas.drawBitmap(code, (width - side) / 2f, height - side - margin, null);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "share_poster.png"))) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
