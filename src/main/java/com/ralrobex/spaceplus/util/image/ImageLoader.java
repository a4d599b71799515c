package com.ralrobex.spaceplus.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads app icons and pictures off the main thread and keeps the recent ones in memory. A source
 * is a package name (its launcher icon), an APK file path (the icon inside it) or a picture
 * (a path or a file:// or content:// URI). A view recycled for another source while loading keeps
 * the newer one.
 */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getSimpleName();

    private static final ImageLoader instance = new ImageLoader();

    private final LruCache<String, Drawable> cache = new LruCache<>(120);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return instance;
    }

    private Context context() {
        return SpaceApplication.getInstance();
    }

    /**
     * Shows the icon of source in view.
     *
     * @param isPackage source is a package name; otherwise a file path
     */
    public void display(ImageView view, String source, boolean isPackage) {
        load(view, source, isPackage, 0);
    }

    public void displayAppIcon(ImageView view, String source, boolean isPackage) {
        display(view, source, isPackage);
    }

    public void displayIcon(ImageView view, String source, boolean isPackage) {
        display(view, source, isPackage);
    }

    public void loadIcon(ImageView view, String source, boolean isPackage) {
        display(view, source, isPackage);
    }

    public void load(ImageView view, String source, boolean isPackage) {
        display(view, source, isPackage);
    }

    /** As display, with defaultIcon shown while loading and when there is no icon. */
    public void load(final ImageView view, final String source, final boolean isPackage, final int defaultIcon) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.image_loader_source, source);
        Drawable cached = source == null ? null : cache.get(key(source, isPackage));
        if (cached != null) {
            view.setImageDrawable(cached);
            return;
        }
        if (defaultIcon != 0) {
            view.setImageResource(defaultIcon);
        } else {
            view.setImageDrawable(null);
        }
        if (source == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = isPackage ? loadPackageIcon(source) : loadFileIcon(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null && source.equals(view.getTag(R.id.image_loader_source))) {
                            view.setImageDrawable(drawable);
                        }
                    }
                });
            }
        });
    }

    /** Shows the picture at uri scaled to the options' size, with their placeholder and error images. */
    public void displayImage(Context context, final ImageView view, final String uri, final ImageOptions options) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.image_loader_source, uri);
        if (options != null && options.placeholderResId != 0) {
            view.setImageResource(options.placeholderResId);
        }
        final float density = context.getResources().getDisplayMetrics().density;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = decodePicture(uri, options, density);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(view.getTag(R.id.image_loader_source))) {
                            return;
                        }
                        if (drawable != null) {
                            view.setImageDrawable(drawable);
                        } else if (options != null && options.errorResId != 0) {
                            view.setImageResource(options.errorResId);
                        }
                    }
                });
            }
        });
    }

    /** The icon of a package name or a file, loaded now (null when there is none). */
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        Drawable drawable = loadPackageIcon(source);
        return drawable != null ? drawable : loadFileIcon(source);
    }

    /** As getDrawable, as a BitmapDrawable (icons drawn otherwise are drawn into a bitmap). */
    public Drawable loadDrawable(String source) {
        Drawable drawable = getDrawable(source);
        if (drawable == null || drawable instanceof BitmapDrawable) {
            return drawable;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context().getResources(), bitmap);
    }

    public void clear() {
        cache.evictAll();
    }

    public void clearCache() {
        clear();
    }

    private static String key(String source, boolean isPackage) {
        return (isPackage ? "pkg:" : "file:") + source;
    }

    Drawable loadPackageIcon(String packageName) {
        String key = key(packageName, true);
        Drawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        try {
            Drawable icon = context().getPackageManager().getApplicationIcon(packageName);
            cache.put(key, icon);
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    Drawable loadFileIcon(String path) {
        String key = key(path, false);
        Drawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        Drawable icon = null;
        if (path.toLowerCase().endsWith(".apk")) {
            PackageManager pm = context().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = path;
                app.publicSourceDir = path;
                icon = app.loadIcon(pm);
            }
        } else {
            // Decoded at about the size of an app icon, not the picture's full size.
            ImageOptions iconSize = new ImageOptions();
            iconSize.width = iconSize.height = context().getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
            icon = decodePicture(path, iconSize, 1);
        }
        if (icon != null) {
            cache.put(key, icon);
        }
        return icon;
    }

    private Drawable decodePicture(String uri, ImageOptions options, float density) {
        try {
            Uri parsed = Uri.parse(uri);
            String scheme = parsed.getScheme();
            BitmapFactory.Options decode = new BitmapFactory.Options();
            if (options != null) {
                decode.inPreferredConfig = options.bitmapConfig;
                int width = (int) (options.width * density);
                int height = (int) (options.height * density);
                if (width > 0 && height > 0) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    decodeStream(parsed, scheme, uri, bounds);
                    int sample = 1;
                    while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                        sample *= 2;
                    }
                    decode.inSampleSize = sample;
                }
            }
            Bitmap bitmap = decodeStream(parsed, scheme, uri, decode);
            return bitmap == null ? null : new BitmapDrawable(context().getResources(), bitmap);
        } catch (Exception e) {
            NLog.d(TAG, "cannot decode %s: %s", uri, e.getMessage());
            return null;
        }
    }

    private Bitmap decodeStream(Uri parsed, String scheme, String uri, BitmapFactory.Options options) throws Exception {
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            InputStream in = context().getContentResolver().openInputStream(parsed);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        String path = ContentResolver.SCHEME_FILE.equals(scheme) ? parsed.getPath() : uri;
        return BitmapFactory.decodeFile(path, options);
    }
}
