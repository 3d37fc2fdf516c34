/*
 * Rounds the corners of a bitmap as a Glide transformation. The constructor converts a dp radius
 * to pixels. transform draws the source through a shader into a bitmap of the same size, clipped
 * to a rounded rectangle, and getId folds the radius into the cache key.
 */
package com.valvoza.shop.wxb.adapter.decorate.shuffling_figure;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The field is static, so every instance and getId read the radius set by the most recently
     * constructed instance.
     */
    private static float radius = 0f;

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density; for example, 4 dp at density 3.0 gives a 12 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override public String getId() {
        // Rounding keeps the key in whole pixels; a 12.0 px radius yields the class name followed
        // by 12.
        return getClass().getName() + Math.round(radius);
    }

    /**
     * outWidth and outHeight are ignored, so the result keeps the source's exact size; a null
     * source returns null.
     */
    private static Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of matching size when one is available, otherwise allocates a new
        // ARGB_8888 bitmap, whose alpha channel lets the cut corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels, so drawing the rounded rectangle copies the image
        // only inside its curved outline.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
