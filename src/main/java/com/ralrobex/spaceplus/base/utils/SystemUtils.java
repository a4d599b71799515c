/*
 * Static helpers for app and device identity, screen size, the home launcher, star-marked text
 * highlighting, language matching, string formatting and whether a screen may open.
 * findStarIndexes finds star positions in the raw text. applyAllStarHighlights removes the stars,
 * shifts those positions into the shorter text and colors each marked part. countStars and
 * isStarCountInvalid check that stars come in pairs.
 */
package com.ralrobex.spaceplus.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.ConfigReader;

@SuppressLint("NewApi")
public class SystemUtils {
    private static final String TAG = SystemUtils.class.getName();
    private static int cachedValue = -1;
    public static String getDeviceId() {
        return BuildInfo.getDeviceId();
    }
    public static String getMachineId() {
        return BuildInfo.getMachineId();
    }

    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static String getPackageName() {
        // Stays empty when there is no application context or the package lookup throws.
        String pkgName = "";
        try {
            Context ctx = SpaceApplication.getContext();
            if (ctx != null) {
                PackageManager mgr = ctx.getPackageManager();
                PackageInfo info = mgr.getPackageInfo(ctx.getPackageName(), 0);
                pkgName = info.packageName;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pkgName;
    }

    public static String getSubscriberId2(Context ctx) {
        String subscriberId = "";
        // Any exception, for example a missing phone-state permission, is logged and leaves the
        // empty string. A null from the manager is returned as null.
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return subscriberId;
    }

    /**
     * 获取HOME应用的包名
     */
    public static String getHomePackageName() {
        String packageName = "";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = SpaceApplication.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Nothing resolved leaves the empty string.
        if(resolveInfo != null && resolveInfo.activityInfo != null){
            packageName = resolveInfo.activityInfo.packageName;
        }

        return packageName;
    }

    /**
     * Colors the text between the first and last star and removes every star. Returns null for
     * empty text or fewer than two stars.
     */
    public static SpannableString applyStarHighlight(String strTemp, int color) {
        SpannableString spanString = null;
        if (!TextUtils.isEmpty(strTemp)) {
            int start = strTemp.indexOf("*");
            int end = strTemp.lastIndexOf("*");
            String replaceStr = null;
            if (start >= 0 && start < end) {
                replaceStr = strTemp.replace("*", "");
                spanString = new SpannableString(replaceStr);
                ForegroundColorSpan span = new ForegroundColorSpan(
                        solid.ren.skinlibrary.g.d.a(color));
                // The span ends at end - 1 because removing the first star moves later characters
                // one place left. For "ab*cd*e", start 2 and end 5 give a span from 2 to 4 in
                // "abcde", which covers "cd".
                spanString.setSpan(span, start, end - 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spanString;
    }

    public static SpannableString applyAllStarHighlights(String strTemp, int color) {
        NLog.d(TAG, "getSpannableStringV2 str = %s", strTemp);

        SpannableString sp = null;
        String replaceStr = null;

        if (!TextUtils.isEmpty(strTemp)) {
            int isHasStart = strTemp.indexOf("*"); // 是否有*号
            // Text without a star returns null and is not copied into a span.
            if (isHasStart < 0) {
                return sp;
            }

            //找到 *号的下标
            int[] result = findStarIndexes(strTemp);

            if (result != null) {
                for (int i = 0; i < result.length; i++) {
                    int temp = result[i];
                    NLog.e(TAG,"char index = " + temp);
                }

                replaceStr = strTemp.replace("*", "");
                sp = new SpannableString(replaceStr);
                NLog.d(TAG, "替换*号后 %s, result.length = %d", replaceStr, result.length);
                // The k-th pair's opening star has 2(k-1) stars before it and its closing star has
                // 2k-1, which gives the offsets -0/-1, -2/-3 and -4/-5. For "a*b*c*d*", result
                // {1,3,5,7} gives spans 1 to 2 ("b") and 3 to 4 ("d") in "abcd".
                if (result.length == 2) {
                    //只有两个*
                    ForegroundColorSpan span1 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span1, result[0], result[1] - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (result.length == 4) {
                    //有四个*号
                    ForegroundColorSpan span1 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span1, result[0], result[1] - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    ForegroundColorSpan span2 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span2, result[2] - 2, result[3] - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                } else if (result.length == 6) {
                    //有六个*号
                    ForegroundColorSpan span1 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span1, result[0], result[1] - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    ForegroundColorSpan span2 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span2, result[2] - 2, result[3] - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    ForegroundColorSpan span3 = new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(color));
                    sp.setSpan(span3, result[4] - 4, result[5] - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        return sp;
    }

    /**
     * Pairs stars in order and returns 2, 4 or 6 indexes into the original string. Stars after the
     * third pair are ignored. Returns null for empty text, fewer than two stars, or an exception.
     */
    public static int[] findStarIndexes(String strTemp) {
        int[] result = null;
        try {
            //找到 *号的下标
            if (!TextUtils.isEmpty(strTemp) && strTemp.contains("*")) {
                int start1 = strTemp.indexOf("*");
                // With a single star this is -1. The end1 >= 0 tests on both branches then leave
                // result null.
                int end1 = strTemp.indexOf("*", start1 + 1);

                String tempStr2 = strTemp.substring(end1 + 1);

                if (end1 >= 0 && !TextUtils.isEmpty(tempStr2) && tempStr2.contains("*")) {
                    int start2 = strTemp.indexOf("*", end1 + 1);
                    int end2 = strTemp.indexOf("*", start2 + 1);

                    // Three stars give only the first pair, because end2 is -1 here.
                    result = end2 >= 0 ? new int[]{start1, end1, start2, end2} : new int[]{start1, end1};
                    // When end2 is -1 this is the whole string, but the end2 >= 0 test below stops
                    // any use of it.
                    String subStr3 = strTemp.substring(end2 + 1);

                    if (end2 >= 0 && !TextUtils.isEmpty(subStr3) && subStr3.contains("*")) {
                        int start3 = strTemp.indexOf("*", end2 + 1);
                        int end3 = strTemp.indexOf("*", start3 + 1);

                        if (end3 >= 0) {
                            result = new int[]{start1, end1, start2, end2, start3, end3};
                        }
                    }

                } else if (end1 >= 0) {
                    result = new int[]{start1, end1};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isLanguageMatched() {
        String language = ConfigReader.getLanguage(SpaceApplication.getContext());
        String loadConfigDataLang = CloudControlPrefs.getInstance().getLoadLang();
        // False only when both languages are set and differ, compared case-sensitively. If either
        // is empty, they count as matched.
        boolean isTheLanguageMatched = false;

        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(loadConfigDataLang)) {
            if (language.equals(loadConfigDataLang)) {
                isTheLanguageMatched = true;
            }
        } else {
            isTheLanguageMatched = true;
        }

        NLog.d(TAG, "isTheLanguageMatched appLang = %s, loadConfigDataLang = %s, result = %b", language, loadConfigDataLang, isTheLanguageMatched);
        return isTheLanguageMatched;
    }


    /**
     * Formats only when the text contains "$s", for example "%1$s". Other text is returned
     * unchanged, and null or empty text becomes "".
     */
    public static String formatString(String content, Object... args) {
        if (!TextUtils.isEmpty(content)) {
            if (countOccurrences(content, "$s") > 0) {
                content = StringFormatUtil.format(content, args);
            }
        } else {
            content = "";
        }
        return content;
    }

    /**
     * Counts non-overlapping matches by cutting the string after each one: "aaa" with "aa" gives
     * 1.
     */
    public static int countOccurrences(String msg, String subMsg) {
        int count = 0;
        if (msg.indexOf(subMsg) != -1) {
            while (msg.indexOf(subMsg) != -1) {
                count++;
                msg = msg.substring(msg.indexOf(subMsg) + subMsg.length());
            }
        }
        return count;
    }

    public static int countStars(String msg) {
        int count = 0;
        final String subMsg = "*";
        if (msg.indexOf(subMsg) != -1) {
            while (msg.indexOf(subMsg) != -1) {
                count++;
                msg = msg.substring(msg.indexOf(subMsg) + subMsg.length());
            }
        }
        return count;
    }

    /**
     * An odd star count means some star has no partner. Zero stars counts as valid.
     */
    public static boolean isStarCountInvalid(String content){
        boolean result = false;
        int starCount = SystemUtils.countStars(content);
        if(starCount % 2 == 1){
            NLog.e(TAG,"*号为奇数个，不合法");
            result = true;
        }
        return result;
    }


    /** The key the report server knows this app by: its package name. */
    public static String getAppKey() {
        return getPackageName();
    }

    /**
     * Gives the same value as getAppKey.
     */
    public static String getAppPackageName() {
        return getPackageName();
    }

    /**
     * Whether the app may open a screen now: always before Android 10; from it on only while the
     * app is in front or may draw over other apps.
     */
    public static boolean canStartActivity(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return true;
        }
        if (android.provider.Settings.canDrawOverlays(context)) {
            return true;
        }
        // getMyMemoryState fills this object for the calling process. Smaller importance numbers
        // mean the process is more visible to the user.
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        // Only the foreground level or a more important one passes, so a process that is merely
        // visible (IMPORTANCE_VISIBLE) is refused.
        return info.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
