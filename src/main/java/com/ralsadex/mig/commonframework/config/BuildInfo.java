package com.ralsadex.mig.commonframework.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Properties;

/**
 * The build settings of the app: flags, channel and server address. They come from one settings
 * file shipped in the app's assets, {@value #SETTINGS_FILE}, read once on first use; a missing key
 * counts as false or empty. Version and device ids come from the system.
 */
public final class BuildInfo {

    private static final String TAG = "BuildInfo";

    public static final String SETTINGS_FILE = "build_info.properties";

    private static volatile Properties settings;

    private BuildInfo() {
    }

    public static boolean isDebug() {
        return flag("debug");
    }

    public static boolean isDebugBuild() {
        return flag("debug");
    }

    public static boolean isLogEnabled() {
        return flag("log.http");
    }

    public static boolean isAnalyticsEnabled() {
        return flag("analytics");
    }

    public static boolean isTrackingEnabled() {
        return flag("tracking");
    }

    public static boolean isStatsEnabled() {
        return flag("stats");
    }

    public static boolean useThemeSkin() {
        return flag("theme.skin");
    }

    public static boolean isSubmitInfoEnabled() {
        return flag("submit.info");
    }

    public static boolean shouldSkipGuide() {
        return flag("skip.guide");
    }

    public static boolean isAppLockMode() {
        return flag("app.lock");
    }

    public static boolean isLite() {
        return flag("lite");
    }

    public static boolean isRestrictedBuild() {
        return flag("restricted.build");
    }

    public static boolean isTestVersion() {
        return flag("test");
    }

    public static boolean isOfficialBuild() {
        return flag("official");
    }

    public static String getChannel() {
        return getChannelName();
    }

    public static String getChannelId() {
        return text("channel.id");
    }

    public static String getChannelName() {
        return text("channel.name");
    }

    public static boolean isDefaultChannel() {
        return isChannelType("default");
    }

    public static boolean isOfficialChannel() {
        return isChannelType("official");
    }

    public static boolean isGooglePlay() {
        return isChannelType("gp");
    }

    public static boolean isGpVersion() {
        return isChannelType("gp");
    }

    public static boolean isStoreChannel() {
        return isChannelType("store");
    }

    public static boolean isDomesticVersion() {
        return isChannelType("domestic");
    }

    public static boolean isOverseasNonGpVersion() {
        return isChannelType("overseas");
    }

    public static boolean isPreinstallVersion() {
        return isChannelType("preinstall");
    }

    public static boolean isPromotionVersion() {
        return isChannelType("promotion");
    }

    public static boolean isRestrictedChannel() {
        return flag("channel.restricted");
    }

    public static boolean supportsRating() {
        return flag("rating");
    }

    public static boolean usesStoreUpdate() {
        return "store".equalsIgnoreCase(text("update.source"));
    }

    public static boolean usesExternalUpdate() {
        return "external".equalsIgnoreCase(text("update.source"));
    }

    /**
     * The one server base address of the app, ending with '/'. A Java system property
     * "server.base.url" (the start command's and the tests' replacement server) overrides the file.
     */
    public static String getServerBaseUrl() {
        String url = System.getProperty("server.base.url", text("server.base.url"));
        if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    public static String getFacebookAppId() {
        return text("facebook.app.id");
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The device's Android id (per app signing key and user since Android 8).
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return "";
        }
    }

    /**
     * An id of this device and its hardware: the MD5 of the Android id with maker, model and
     * hardware name, as 32 hex digits.
     */
    public static String getMachineId() {
        String source = getDeviceId() + Build.MANUFACTURER + Build.MODEL + Build.HARDWARE;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return "";
        }
    }

    private static boolean isChannelType(String type) {
        return type.equalsIgnoreCase(text("channel.type"));
    }

    private static boolean flag(String key) {
        return Boolean.parseBoolean(text(key));
    }

    private static String text(String key) {
        String value = getSettings().getProperty(key);
        return value == null ? "" : value.trim();
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Reads the settings file once the application exists; before that every key is missing.
     */
    private static Properties getSettings() {
        Properties loaded = settings;
        if (loaded != null) {
            return loaded;
        }
        Context context = BaseApplication.getContext();
        if (context == null) {
            return new Properties();
        }
        synchronized (BuildInfo.class) {
            if (settings == null) {
                Properties properties = new Properties();
                InputStream in = null;
                try {
                    in = context.getAssets().open(SETTINGS_FILE);
                    properties.load(in);
                } catch (Exception e) {
                    NLog.e(TAG, "cannot read %s: %s", SETTINGS_FILE, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
                settings = properties;
            }
            return settings;
        }
    }
}
