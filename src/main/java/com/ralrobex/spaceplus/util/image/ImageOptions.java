package com.ralrobex.spaceplus.util.image;

import android.graphics.Bitmap;

/**
 * How ImageLoader.displayImage shows a picture: the drawable while it loads and when it fails,
 * the size (dp) to decode it at, and the pixel format.
 */
public class ImageOptions {
    public int placeholderResId;
    public int errorResId;
    public int width;
    public int height;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
