/*
 * Loads images into Fresco SimpleDraweeViews by building an ImageRequest, wrapping it in a
 * DraweeController and installing that controller on the view. Every loader passes the view's
 * current controller as the old one, so Fresco can reuse it. The loaders differ only in decode and
 * cache settings: static and center-cropped, downsampled, or downsampled with animations
 * autoplaying.
 */
package com.valvoza.shop.wxb.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具类。
 */
public class ImageLoader {

    public static void load(SimpleDraweeView view, Uri uri) {
        // The scale type is set on the view's hierarchy, so it stays in effect for later loads
        // into the same view.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // Animated sources such as GIFs are decoded as a single still frame.
        ImageDecodeOptions options = new ImageDecodeOptionsBuilder()
                //强制解析为静态图
                .setForceStaticImage(true)
                .build();

        // The SMALL cache choice keeps the image in Fresco's separate small-image disk cache
        // rather than the default one.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setImageDecodeOptions(options)
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.getDraweeControllerBuilderSupplier().get();
        DraweeController controller = builder.setOldController(view.getController())
                .setImageRequest(request).build();

        view.setController(controller);

    }

    /**
     * 提供需要加载到 SimpleDraweeView 上的图片的宽和高，以此来控制加载内存中采样的图片大小；
     *
     * @param view                 需要展示的 SimpleDraweeView
     * @param uri                  加载的图片 Url
     * @param width                要展示的宽
     * @param height               要展示的高
     */
    public static void loadResized(SimpleDraweeView view, String uri, int width, int height) {
        // A null uri returns without touching the view, which keeps its previous image; an empty
        // string instead clears it below.
        if (uri == null) {
            return;
        }
        Uri blurUri = Uri.parse(uri);
        if (!"".equals(blurUri.toString())) {
            // ResizeOptions makes Fresco downsample the decoded bitmap toward width by height,
            // which limits memory for large sources.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(blurUri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .setCallerContext(blurUri)
                    .build();
            view.setController(controller);
        } else {
            view.setImageURI("");
        }

    }

    /**
     * Compares the text after the last dot with "gif" or "GIF" only. With no dot, lastIndexOf
     * gives -1, so the whole url is compared.
     */
    public static boolean isGif(String url) {
        return "gif".equals(url.substring(url.lastIndexOf(".") + 1)) ||
                "GIF".equals(url.substring(url.lastIndexOf(".") + 1));
    }

    /**
     * 加载gif图片
     */
    public static void loadAutoPlay(SimpleDraweeView view, String uri, int width, int height) {
        if (uri == null) {
            return;
        }
        Uri blurUri = Uri.parse(uri);

        if (!"".equals(blurUri.toString())) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(blurUri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // Same as loadResized except that animated images start playing as soon as they load.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(view.getController())
                    .setCallerContext(blurUri)
                    .build();
            view.setController(controller);
        } else {
            view.setImageURI("");
        }

    }
}
