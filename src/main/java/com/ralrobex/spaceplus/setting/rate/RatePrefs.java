/*
 * Keeps rate-prompt state in the "rate_inf" preference group through PrefsUtils and decides which
 * prompt variant is due. decideShowType reads the accumulated size counters, the trigger count,
 * the shown and cancelled flags and the last show time, and returns 1, 2 or -1. Each getter passes
 * a default and a kind code to getValue and falls back to that same default on null. As used here,
 * code 1 goes with strings, 2 with longs, 3 with booleans and 4 with ints. RateDialog writes the
 * shown, cancelled and disabled flags and calls resetAll after each show.
 */
package com.ralrobex.spaceplus.setting.rate;

import com.ralrobex.spaceplus.util.PrefsUtils;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.config.BuildInfo;

public class RatePrefs {
    /**
     * Before either variant has been shown, an over-limit size gives 1, and otherwise reaching the
     * trigger count gives 2. For example, with the 100 MB and 400 MB defaults, sizes of 80 MB and
     * 350 MB give 80 ≤ 100 but 430 > 400, so the result is 1. After type 2 only, a size prompt
     * needs an expired gap and no second cancel. After type 1, the second-shown flag is ignored
     * and a type-2 prompt needs an expired gap, a positive trigger count and no first cancel.
     */
    public static int decideShowType() {
        // Returns -1 with no network, once sharing is disabled, or when the build is neither an
        // official build, an official channel nor the default channel.
        if (!NetworkHelper.sharedHelper().isNetworkAvailable() || isShareDisabled()||(!BuildInfo.isOfficialBuild()&&!BuildInfo.isOfficialChannel()&&!BuildInfo.isDefaultChannel())) {
            return -1;
        }

        final long sizeExcludeMm = getSizeExcludeMm();
        final long mmSize = getMmSize();
        final long maxSizeExcludeMm = getMaxSizeExcludeMm();// default 100m
        final long maxSizeIncludeMm = getMaxSizeIncludeMm();// default 400m
        final boolean firstShown = isFirstShown();
        final boolean secondShow = isSecondShown();
        long timeGap = getTimeGap();
        // A stored gap of 0 is replaced with 20000 ms. An unset gap reads as the 48-hour default
        // from getTimeGap.
        timeGap = timeGap == 0 ? 20000L : timeGap;
        final int currTimes = getFirstTrigger();
        final int firstTimes;
        if (!firstShown) {
            if (!secondShow) {
                firstTimes = getFirstTriggerNd();
                if (sizeExcludeMm > maxSizeExcludeMm || (sizeExcludeMm + mmSize) > maxSizeIncludeMm) {
                    return 1;
                } else if (currTimes >= firstTimes) {
                    return 2;
                }
            } else {
                if (!isSecondCancelled() &&
                        System.currentTimeMillis() - getLastShareTime() > timeGap
                        && (sizeExcludeMm > maxSizeExcludeMm
                        || (sizeExcludeMm + mmSize) > maxSizeIncludeMm)) {
                    // The flag is written before the dialog is shown, so after this branch
                    // decideShowType returns -1 from then on and at most this one further prompt
                    // appears.
                    RatePrefs.disableShare();
                    return 1;
                }
            }

        } else {
            if (!isFirstCancelled() &&
                    currTimes>0 &&
                    System.currentTimeMillis() - getLastShareTime() > timeGap) {
                // The same one-time rule applies here: disabling sharing now stops every later
                // decision.
                RatePrefs.disableShare();
                return 2;
            }
        }
        return -1;
    }

    /**
     * unit mb when set
     *
     * @return unit byte
     */
    public static long getMaxSizeIncludeMm() {
        Object value = getValue("max_sz_include_mm", 400 * 1024 * 1024L, 2);
        return value != null ? ((Long) value).longValue() : 400 * 1024 * 1024L;
    }

    public static void setMaxSizeIncludeMm(int value) {
        putValue("max_sz_include_mm", value * 1024 * 1024L, 2);
    }

    /**
     * unit bytes
     *
     * @return unit bytes
     */
    public static long getMaxSizeExcludeMm() {
        Object value = getValue("max_sz_exclude_mm", 100 * 1024 * 1024L, 2);
        return value != null ? ((Long) value).longValue() : 100 * 1024 * 1024L;
    }

    public static void setMaxSizeExcludeMm(int value) {
        putValue("max_sz_exclude_mm", value * 1024 * 1024L, 2);
    }


    /**
     * unit hour
     *
     * @return unit milliseconds
     */
    public static long getTimeGap() {
        Object value = getValue("tm_gap", 172800000L, 2);//default 48 hours
        return value != null ? ((Long) value).longValue() : 172800000L;
    }

    /**
     * Hours are converted to milliseconds, so 48 gives 172800000, which equals the getter's
     * default.
     */
    public static void setTimeGap(int value) {
        putValue("tm_gap", value * 3600 * 1000L, 2);
    }

    /**
     * Sets how many triggers are needed before the generic type-2 prompt, when neither variant has
     * been shown yet. The default is 3.
     */
    public static int getFirstTriggerNd() {
        Object value = getValue("first_trig_nd", 3, 4);
        return value != null ? ((Integer) value).intValue() : 3;
    }

    public static void setFirstTriggerNd(int value) {
        putValue("first_trig_nd", value, 4);
    }

    /**
     * @return how many times have triggered
     */
    public static int getFirstTrigger() {
        Object value = getValue("first_trig", 0, 4);
        return value != null ? ((Integer) value).intValue() : 0;
    }

    /**
     * increase first trigger times
     */
    public static void incrementFirstTrigger() {
        putValue("first_trig", getFirstTrigger() + 1, 4);
    }

    public static void resetFirstTrigger() {
        putValue("first_trig", 0, 4);
    }

    public static void setCleanSize(String val) {
        putValue("dlg_sh_cln", val, 1);
    }

    /**
     * Reads the size kept for showStored under its own key with a default of "". It is separate
     * from getCleanedSize, which defaults to "0.0" and is the one resetAll clears.
     */
    public static String getCleanSize() {
        Object value = getValue("dlg_sh_cln", "", 1);
        return value != null ? (String) value : "";
    }

    public static void setShareDialogState(boolean open) {
        putValue("dlg_sh_st", open, 3);
    }

    public static boolean getShareDialogState() {
        Object value = getValue("dlg_sh_st", false, 3);
        return value != null ? (boolean) value : false;
    }

    public static String getCleanedSize() {
        Object value = getValue("sz_cln", "0.0", 1);
        return value != null ? (String) value : "0.0";
    }

    public static void setCleanedSize(String size) {
        putValue("sz_cln", size, 1);
    }

    public static long getSizeExcludeMm() {
        Object value = getValue("sz_exclude_mm", 0L, 2);
        return value != null ? ((Long) value).longValue() : 0L;
    }

    public static void setSizeExcludeMm(long size) {
        putValue("sz_exclude_mm", size, 2);
    }

    public static long getMmSize() {
        Object value = getValue("mm_sz", 0L, 2);
        return value != null ? ((Long) value).longValue() : 0L;
    }

    public static void setMmSize(long size) {
        putValue("mm_sz", size, 2);
    }

    private static boolean isFirstShown() {
        Object value = getValue("first_sh", false, 3);
        return value != null ? ((Boolean) value).booleanValue() : false;
    }

    public static void markFirstShown() {
        putValue("first_sh", true, 3);
    }

    private static boolean isSecondShown() {
        Object value = getValue("second_sh", false, 3);
        return value != null ? ((Boolean) value).booleanValue() : false;
    }

    public static void markSecondShown() {
        putValue("second_sh", true, 3);
    }

    private static boolean isFirstCancelled() {
        Object value = getValue("first_cf", false, 3);
        return value != null ? ((Boolean) value).booleanValue() : false;
    }

    public static void markFirstCancelled() {
        putValue("first_cf", true, 3);
    }

    private static boolean isSecondCancelled() {
        Object value = getValue("second_cf", false, 3);
        return value != null ? ((Boolean) value).booleanValue() : false;
    }

    public static void markSecondCancelled() {
        putValue("second_cf", true, 3);
    }

    /**
     * @return long 分享对话框上次展示时间的记录。
     * 计算该值和当前时间的时间差，来决定下次分享对话框的展示距离。
     */
    private static long getLastShareTime() {
        Object value = getValue("last_sh_tm", 0L, 2);
        return value != null ? ((Long) value).longValue() : 0L;
    }

    public static void setLastShareTime(long milis) {
        putValue("last_sh_tm", milis, 2);
    }

    private static boolean isShareDisabled() {
        Object value = getValue("sh_no", false, 3);
        return value != null ? ((Boolean) value).booleanValue() : false;
    }

    public static void disableShare() {
        putValue("sh_no", true, 3);
    }

    /**
     * Resets only the accumulators for the next decision. The shown, cancelled and disabled flags
     * and the last show time are left unchanged.
     */
    public static void resetAll() {
        setCleanedSize("");
        setSizeExcludeMm(0);
        setMmSize(0);
        resetFirstTrigger();
    }

    /**
     * Every key in this class lives in the single "rate_inf" group.
     */
    private static void putValue(String key, Object value, int type) {
        PrefsUtils.putValue("rate_inf", key, value, type);
    }

    private static Object getValue(String key, Object defaultValue, int type) {
        return PrefsUtils.getValue("rate_inf", key, defaultValue, type);
    }
}
