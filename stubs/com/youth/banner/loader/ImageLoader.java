// Stands in for youth Banner 1.4's ImageLoader (com.youth:banner, not served): makes a banner
// page's ImageView and fills it with one image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
