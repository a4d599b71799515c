package com.ralrobex.spaceplus.util.image;

/**
 * The app's image loader.
 */
public class ImageLoaderFactory {
    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }

    public static ImageLoader getLoader() {
        return ImageLoader.getInstance();
    }
}
