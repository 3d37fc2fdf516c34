/*
 * Supplies the banner widget's image loader, which loads each image through Glide into the given
 * view. The image is center-cropped, shows a default banner placeholder, and has its corners
 * rounded by RoundedCornersTransformation at 4 dp.
 */
package com.valvoza.shop.wxb.adapter.decorate.shuffling_figure;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvoza.shop.wxb.R;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Setting the scale type on the view as well means the placeholder is cropped the same way
        // as the loaded bitmap.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).asBitmap().centerCrop().placeholder(R.mipmap.default_banner).transform(new RoundedCornersTransformation(context, 4)).into(imageView);
    }

}
