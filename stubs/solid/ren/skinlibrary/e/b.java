/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinManager.
 */
package solid.ren.skinlibrary.e;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SkinManager. Colours and drawables come from the loaded skin package when one is in use (a
 * resource of the same type and entry name), otherwise from the app's own resources. A skin is a
 * resource package file named by its skin name, looked for in the app's files/skin directory (and
 * copied there from the app's assets/skin when shipped with the app). The chosen skin name is kept
 * in SharedPreferences and loaded again by {@link #g()} at the next start.
 */
public final class b {

    private static final String TAG = "SkinManager";
    private static final String PREFS = "skin_library";
    private static final String KEY_SKIN = "skin_name";
    /** Skin name meaning "the app's own resources". */
    public static final String DEFAULT_SKIN = "default";
    private static final String SKIN_DIR = "skin";

    /** Told when the skin in use changes (the skin activities). */
    public interface SkinObserver {
        void onSkinChanged();
    }

    private static final b INSTANCE = new b();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SkinObserver> observers = new ArrayList<>();
    private Context context;
    private volatile Resources skinResources;
    private volatile String skinPackageName;
    private volatile boolean loading;
    /** Counts the starts (g()); a load begun before the latest start is dropped. */
    private volatile int generation;
    private static volatile Method currentApplication;

    private b() {
    }

    /** getInstance */
    public static b e() {
        return INSTANCE;
    }

    /**
     * Uses context's application; without it the running application is looked up.
     */
    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** isExternalSkin: a loaded skin package is in use. */
    public boolean c() {
        return skinResources != null;
    }

    /** getColor: the current skin's colour of the app's colour resource colorResId. */
    @SuppressWarnings("deprecation")
    public int a(int colorResId) {
        Resources appResources = context().getResources();
        Resources skin = skinResources;
        if (skin != null) {
            int skinId = skinIdentifier(appResources, colorResId, skin);
            if (skinId != 0) {
                try {
                    return skin.getColor(skinId);
                } catch (Resources.NotFoundException e) {
                    Log.w(TAG, "skin has no colour " + skinId);
                }
            }
        }
        return appResources.getColor(colorResId);
    }

    /** getDrawable: the current skin's drawable of the app's resource drawableResId. */
    @SuppressWarnings("deprecation")
    public Drawable b(int drawableResId) {
        Resources appResources = context().getResources();
        Resources skin = skinResources;
        if (skin != null) {
            int skinId = skinIdentifier(appResources, drawableResId, skin);
            if (skinId != 0) {
                try {
                    return skin.getDrawable(skinId);
                } catch (Resources.NotFoundException e) {
                    Log.w(TAG, "skin has no drawable " + skinId);
                }
            }
        }
        return appResources.getDrawable(drawableResId);
    }

    /**
     * The current skin's drawable of the app's drawable named name (e.g. "sk_main_item_junk_fs");
     * null when the app has no drawable of that name.
     */
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String name) {
        Context ctx = context();
        Resources appResources = ctx.getResources();
        Resources skin = skinResources;
        if (skin != null && name != null) {
            int skinId = skin.getIdentifier(name, "drawable", skinPackageName);
            if (skinId != 0) {
                try {
                    return skin.getDrawable(skinId);
                } catch (Resources.NotFoundException e) {
                    Log.w(TAG, "skin has no drawable " + name);
                }
            }
        }
        int id = name == null ? 0 : appResources.getIdentifier(name, "drawable", ctx.getPackageName());
        return id == 0 ? null : appResources.getDrawable(id);
    }

    /**
     * loadSkin: loads the skin named skinName and, on success, uses it, keeps the choice and
     * re-skins the open screens. The listener (may be null) hears start, then success or failure.
     */
    public void a(final String skinName, final solid.ren.skinlibrary.d.b listener) {
        if (listener != null) {
            listener.a();
        }
        if (TextUtils.isEmpty(skinName) || DEFAULT_SKIN.equals(skinName)) {
            d();
            if (listener != null) {
                listener.b();
            }
            return;
        }
        final Context ctx = context();
        final File skinFile = findSkinFile(ctx, skinName);
        if (skinFile == null) {
            fail(listener, "skin file not found: " + skinName);
            return;
        }
        final int started;
        synchronized (this) {
            if (loading) {
                fail(listener, "a skin is already loading");
                return;
            }
            loading = true;
            started = generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] packageName = new String[1];
                final Resources resources = loadSkinResources(ctx, skinFile, packageName);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started != generation) {
                            fail(listener, "skin load dropped by a new start");
                            return;
                        }
                        loading = false;
                        if (resources == null) {
                            fail(listener, "cannot load skin package " + skinFile);
                            return;
                        }
                        skinResources = resources;
                        skinPackageName = packageName[0];
                        saveSkinName(ctx, skinName);
                        notifySkinChanged();
                        if (listener != null) {
                            listener.b();
                        }
                    }
                });
            }
        }, "skin-loader").start();
    }

    /** restoreDefaultTheme: back to the app's own resources, kept as the choice. */
    public void d() {
        skinResources = null;
        skinPackageName = null;
        saveSkinName(context(), DEFAULT_SKIN);
        notifySkinChanged();
    }

    /**
     * load, at the app's start: from the app's own resources, loads the skin chosen last time if it
     * is not the default one.
     */
    public void g() {
        synchronized (this) {
            generation++;
            loading = false;
            skinResources = null;
            skinPackageName = null;
        }
        String saved = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SKIN, DEFAULT_SKIN);
        if (!DEFAULT_SKIN.equals(saved)) {
            a(saved, null);
        }
    }

    public void attach(SkinObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void detach(SkinObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** Tells the observers; an activity of an application that is no longer running is dropped. */
    private void notifySkinChanged() {
        List<SkinObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        Application running = currentApplication();
        for (SkinObserver observer : copy) {
            if (running != null && observer instanceof Activity && ((Activity) observer).getApplication() != running) {
                detach(observer);
            } else {
                observer.onSkinChanged();
            }
        }
    }

    private void fail(solid.ren.skinlibrary.d.b listener, String error) {
        Log.w(TAG, error);
        if (listener != null) {
            listener.a(error);
        }
    }

    private int skinIdentifier(Resources appResources, int resId, Resources skin) {
        try {
            String name = appResources.getResourceEntryName(resId);
            String type = appResources.getResourceTypeName(resId);
            return skin.getIdentifier(name, type, skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private static void saveSkinName(Context ctx, String skinName) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SKIN, skinName).apply();
    }

    /**
     * files/skin/&lt;name&gt;, copied first from assets/skin/&lt;name&gt; when the app ships it;
     * null when neither exists.
     */
    private static File findSkinFile(Context ctx, String skinName) {
        File dir = new File(ctx.getFilesDir(), SKIN_DIR);
        File file = new File(dir, skinName);
        if (file.isFile()) {
            return file;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = ctx.getAssets().open(SKIN_DIR + "/" + skinName);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Not shipped either.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The resources of the skin package file, with its package name in packageName[0]; null when
     * the file is no resource package.
     */
    static Resources loadSkinResources(Context ctx, File skinFile, String[] packageName) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(skinFile.getAbsolutePath(), 0);
            if (info == null) {
                return null;
            }
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            Object cookie = addAssetPath.invoke(assets, skinFile.getAbsolutePath());
            if (cookie instanceof Integer && (Integer) cookie == 0) {
                return null;
            }
            Resources appResources = ctx.getResources();
            packageName[0] = info.packageName;
            return new Resources(assets, appResources.getDisplayMetrics(), appResources.getConfiguration());
        } catch (Throwable t) {
            Log.w(TAG, "cannot load " + skinFile + ": " + t);
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The running application (so that the manager never holds a stale one), or the context given
     * to init when the application cannot be looked up.
     */
    private Context context() {
        Context app = currentApplication();
        if (app != null) {
            return app;
        }
        if (context == null) {
            throw new IllegalStateException("SkinManager used before the application exists");
        }
        return context;
    }

    private static Application currentApplication() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
