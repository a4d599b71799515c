/*
 * Creates and tracks a pinned home-screen shortcut whose id is QuickBoostActivity's simple name. A
 * lazily built singleton asks LauncherHelper whether the default launcher already holds that id
 * and builds the shortcut with ShortcutManagerCompat when it does not. It also keeps an on/off
 * flag for the one-tap feature in its own private preferences file.
 */
package com.ralrobex.spaceplus.boost.onekey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;
import com.ralrobex.spaceplus.util.PrefsUtils;
import com.hawk.clean.spaceplus.R;

public class OneTabShortcut {
    /**
     * Doubles as the shortcut id and the tag isShortcutExists looks up, so the check and the pin
     * request refer to the same shortcut.
     */
    public static final String TAG = QuickBoostActivity.class.getSimpleName();
    private static OneTabShortcut instance;

    private SharedPreferences prefs;

    /**
     * Created on first call; the second null check inside the class lock stops two racing threads
     * from both constructing one.
     */
    public static OneTabShortcut getInstance() {
        if (instance == null) {
            synchronized (OneTabShortcut.class) {
                if (instance == null) {
                    instance = new OneTabShortcut();
                }
            }
        }
        return instance;
    }

    public Class getActivityClass() {
        return QuickBoostActivity.class;
    }

    /**
     * Skips creation when the default launcher already reports this id.
     */
    public void createShortcutIfNeeded() {
        if (!isShortcutExists(TAG)) {
            createShortcut(SpaceApplication.getContext());
        }
    }

    public void createShortcut(Context context) {
        if (context == null) {
            return;
        }
        installShortcut(context, context.getString(R.string.di), R.mipmap.a, true);
    }

    private void installShortcut(Context mContext, String shortcutName, int img, boolean allowRepeat) {
        // No context, an empty label or a non-positive resource id leaves nothing created.
        if (mContext == null || TextUtils.isEmpty(shortcutName) || img <= 0) {
            return;
        }
        ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(mContext, TAG);
        // 快捷方式的标题
        shortcut.setShortLabel(shortcutName);
        // 快捷方式的图标

        Bitmap oldbmp = BitmapFactory.decodeResource(mContext.getResources(), img);
        // A decoded bitmap is preferred; if decoding returns null the icon refers to the resource
        // id instead.
        if (oldbmp != null && !oldbmp.isRecycled()) {
            shortcut.setIcon(IconCompat.createWithBitmap(oldbmp));
        } else {
            shortcut.setIcon(IconCompat.createWithResource(mContext, img));
        }
        //创建快捷方式所要执行的操作(即点击创建的快捷方式后，操作）
        Intent realIntent = ShortcutIntentFactory.create(1);
        // setFlags replaces whatever flags the factory set, leaving only CLEAR_TASK.
        realIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shortcut.setIntent(realIntent);
        // Asks the launcher to pin it; below Android 8 the compat library sends the
        // com.android.launcher.action.INSTALL_SHORTCUT broadcast instead.
        ShortcutManagerCompat.requestPinShortcut(mContext, shortcut.build(), null);
    }

    /**
     * An empty tag is reported as absent without querying the launcher.
     */
    public static boolean isShortcutExists(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        String packageName = LauncherHelper.getInstance().getDefaultLauncherPackage(true);
        return LauncherHelper.getInstance().isLauncherPackage(packageName, tag);
    }

    /**
     * False until setOneTabEnabled has stored a value.
     */
    public boolean isOneTabEnabled() {
        return getPrefs().getBoolean("space_boost_onetab", false);
    }

    /**
     * Returns the value it was given, not whether the write succeeded.
     */
    public boolean setOneTabEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("space_boost_onetab", enabled);
        PrefsUtils.commit(editor);
        return enabled;
    }

    /**
     * Opened once on first use and reused.
     */
    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = SpaceApplication.getContext().getSharedPreferences("space_shortcut_config_sp_name", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Shows the unsupported-launcher toast unless the default launcher is one of the two listed
     * packages, compared without case; an empty package name also shows it.
     */
    public static void showUnsupportedLauncherToast() {
        String packageName = LauncherHelper.getInstance().getDefaultLauncherPackage(true);
        boolean isFound = true;
        if (TextUtils.isEmpty(packageName)) {
            isFound = false;
        } else if (("com.tct.launcher".equalsIgnoreCase(packageName) || "com.jrdcom.launcher".equalsIgnoreCase(packageName))) {
            isFound = true;
        } else {
            isFound = false;
        }
        if (!isFound) {
            Toast.makeText(SpaceApplication.getContext(), R.string.dl, Toast.LENGTH_SHORT).show();
        }
    }


}
