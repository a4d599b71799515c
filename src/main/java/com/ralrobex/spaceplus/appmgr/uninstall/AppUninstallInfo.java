/*
 * Holds one uninstalled app's leftover-data record: sizes, paths, suggestion entries, flags and
 * install date. fromCursor builds an instance from one database row by calling the setters. Along
 * the way, setInstallDate refreshes the recent flag and a formatted date string, using a formatter
 * shared by all instances. The getters combine the stored sizes: getTotalSize and getDataTotal
 * build on each other, and getSortableSize adds cache and external totals on top. Path and
 * suggestion lists are parsed from colon-separated text and stay null or empty when that text is
 * empty.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DateUtils;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralrobex.spaceplus.util.locale.LanguageLocale;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AppUninstallInfo
{
    /**
     * Shared by every instance; setFormatter replaces it for all of them, and setInstallDate fills
     * it on first use when it is still null.
     */
    private static LanguageLocale formatter = null;
    public static void setFormatter(LanguageLocale f)
    {
        formatter = f;
    }

    private long cacheSize = 0L;
    private boolean selected = true;
    private long appSize = 0L;
    private long externalDataSize = 0L;
    private String versionName;
    private boolean cacheValid = false;
    private boolean dataValid = false;
    private long obbSize = 0L;
    public static long unsetValue = -1L;
    /**
     * remainFileSize and remainSize are only summed by getTotalSize, and they are set only through
     * the private setters used by fromCursor.
     */
    long remainFileSize = 0L;
    long remainSize = 0L;
    private long installDate = 0L;
    private long lastCheckTime = 0;
    private long firstCheckTime = 0;
    private String formattedDate;
    private Date installDateValue = new Date();
    private String packageName;
    String remainPath = null;
    String remainName = null;
    /**
     * Stays null until setRemainPaths receives non-empty text, so callers of getRemainPaths must
     * handle null.
     */
    private ArrayList<String> remainPaths;
    /**
     * Starts empty and is only appended to by setSuggestionsFromText, never cleared here.
     */
    private ArrayList<String> suggestions = new ArrayList<String>();
    private long suggestedSize = 0L;
    boolean isAdvancedFlag = false;
    private File dataDir = null;
    private File obbDir = null;
    private int position = -1;
    private double sizeRatio = 0.3999999;
    private boolean expanded = false;
    private boolean updated = false;
    public float rating = 0.0f;

    private String appName;
    private String summary = "";

    public void setSelected(boolean selected){ this.selected = selected; }
    public ArrayList<String> getRemainPaths()
    {
        return this.remainPaths;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setAppSize(long appsize)
    {
        this.appSize = appsize;
    }

    public long getAppSize()
    {
        return this.appSize;
    }

    public long getCacheSize()
    {
        return this.cacheSize;
    }

    /**
     * The order matters: installDate is stored before updateRecentFlag reads it back through
     * getInstallDate. The shared formatter is then loaded if needed before the date string is
     * built, and the application context must be available.
     */
    public void setInstallDate(long installdate){
        installDate = installdate;
        updateRecentFlag();
        installDateValue.setTime(installDate);
        if (null == formatter)
        {
            setFormatter(DialogRecordManager.getInstance(SpaceApplication.getAppContext()).getLanguageLocale(SpaceApplication.getAppContext()));
        }
        formattedDate = DateUtils.formatTime(SpaceApplication.getAppContext(), installDate,formatter);
    }
    /**
     * Marks the app recent when its install date is positive and no more than three days old. For
     * example, an install two days ago gives true, four days ago gives false, and a date of 0
     * gives false.
     */
    private void updateRecentFlag()
    {
        long now = System.currentTimeMillis();
        long installDate = this.getInstallDate();
        if (installDate > 0)
        {
            // 3*24*60*60*1000 is 259,200,000 ms, which still fits in int arithmetic before the
            // comparison against the long difference.
            recent = now - installDate <= 3 * 24 * 60 * 60 * 1000;
        }
        else
            recent = false;
    }

    public long getInstallDate()
    {
        return installDate;
    }
    public String getDisplayName()
    {
        return FileCleaner.trimToGraphic(appName);
    }

    public void setAppName(String displayName)
    {
        this.appName = displayName;
    }

    public void setExternalDataSize(long externalDataSize){
        this.externalDataSize = externalDataSize;
    }

    public long getExternalDataSize()
    {
        return externalDataSize;
    }

    public void setVersionName(String version){
        this.versionName = version;
    }


    public void setCacheValid(boolean cacheValid) {
        this.cacheValid = cacheValid;
    }

    public void setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
    }
    public void setCacheSize(long cacheSize){
        this.cacheSize = cacheSize;
    }

    /**
     * Adds remainSize and remainFileSize; getDataTotal builds on this sum.
     */
    public long getTotalSize()
    {
        return getRemainSize()+getRemainFileSize();
    }


    @Override
    public String toString()
    {
        final StringBuilder sb= new StringBuilder();
        sb.append("-----------------[" + appName + "]").append("\n");
        sb.append(" REMAIN SIZE   = " + getCacheSize()).append("\n");
        sb.append(" REMAIN PATH   = " + getRemainPaths()).append("\n");
        sb.append("   + SUGGESTED = " + getSuggestedSize()).append("\n");
        sb.append("   + SUGGESTED = " + getSuggestions()).append("\n");
        sb.append(" SORTABLE SIZE = " + getSortableSize()).append("\n");
        return sb.toString();
    }
    public void setObbSize(long obbsize)
    {
        this.obbSize = obbsize;
    }

    public long getObbSize()
    {
        return this.obbSize;
    }
    /**
     * Adds cache, external and data totals. For example, cache 10, external 20, obb 5, app 100,
     * remain 30 and remainFile 7 give 10 + 25 + 137 = 172.
     */
    public long getSortableSize()
    {
        return getCacheSize()  + getExternalTotal() + getDataTotal();
    }

    /**
     * Sums appSize and getTotalSize, so it covers appSize, remainSize and remainFileSize.
     */
    public long getDataTotal()
    {
        return getAppSize()+getTotalSize();

    }

    public long getExternalTotal()
    {
        return getExternalDataSize() + getObbSize();

    }

    public long getSuggestedSize()
    {
        return suggestedSize;
    }
    public ArrayList<String> getSuggestions()
    {
        return suggestions;
    }

    public AppUninstallInfo()
    {
        SpaceApplication.getAppContext();
        appInfo = null;
    }
    // APP's ApplicationInfo.
    private ApplicationInfo appInfo = null;

    /**
     * Reads the current row of the cursor, so the cursor must already be positioned on a row. Each
     * named column is read once and passed to the matching setter.
     */
    public static AppUninstallInfo fromCursor(Cursor cursor) {
        final AppUninstallInfo info = new AppUninstallInfo();
        info.setPackageName(cursor.getString(cursor.getColumnIndex("pn")));
        info.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
        info.setVersionName(cursor.getString(cursor.getColumnIndex("version_name")));
        info.setRemainSize(cursor.getLong(cursor.getColumnIndex("app_data_size")));
        info.setRemainFileSize(cursor.getLong(cursor.getColumnIndex("app_data_cache")));
        info.setAppSize(cursor.getLong(cursor.getColumnIndex("app_size")));
        info.setExternalDataSize(cursor.getLong(cursor.getColumnIndex("external_android_data_size")));
        info.setObbSize(cursor.getLong(cursor.getColumnIndex("obb_size")));
        info.setCacheSize(cursor.getLong(cursor.getColumnIndex("remain_file_size")));
        // Calling this setter also recomputes the recent flag and the formatted date, so it
        // depends on the application context.
        info.setInstallDate(cursor.getLong(cursor.getColumnIndex("install_date")));
        info.setRemainPaths(cursor.getString(cursor.getColumnIndex("external_android_data_path")));
        info.setSuggestionsFromText(cursor.getString(cursor.getColumnIndex("rfps")));
        info.setSuggestedSize(cursor.getLong(cursor.getColumnIndex("rfss")));
        // Each integer flag column counts as true only when it equals 1; any other value gives
        // false.
        info.setCacheValid(cursor.getInt(cursor.getColumnIndex("is_location_auto")) == 1);
        info.setSelected(cursor.getInt(cursor.getColumnIndex("is_advanced_remain")) == 1);
        info.setDataValid(cursor.getInt(cursor.getColumnIndex("is_installation_sd")) == 1);
        info.setSummary(cursor.getString(cursor.getColumnIndex("description")));
        info.setDefaultFlag(cursor.getInt(cursor.getColumnIndex("is_auto_start")) == 1);
        info.setFirstCheckTime(cursor.getLong(cursor.getColumnIndex("first_checkout_time")));

        return info;
    }

    public void setSuggestedSize(long total)
    {
      this.suggestedSize = total;
    }

    /**
     * Appends to the existing suggestions instead of replacing them, so calling it twice
     * accumulates entries. Null or empty text adds nothing.
     */
    public void setSuggestionsFromText(String suggestionsFromText)
    {
        if (!TextUtils.isEmpty(suggestionsFromText))
        {
            // String.split drops trailing empty parts, so "a:b" gives [a, b], "a::b" gives [a, "",
            // b], and "a:" gives [a].
            String[] strings = suggestionsFromText.split(":");
            if (strings !=null ) {
                for (String str : strings) {
                    suggestions.add(str);
                }
            }

        }
    }
    private boolean hasAppData = false;
    private int type = -1;
    private int level = 0;
    private boolean onSdCard = false;
    private boolean autoStart = false;
    private boolean checked = false;
    private long lastUsed = 0;
    private boolean ignored = false;
    private int rank = 0;
    private String tag = "";
    private boolean pinned = false;
    private int recentValue = 0;
    private boolean hidden = false;
    private boolean recent = false;
    private boolean marked = false;
    private long lastScan = -1;
    private void setRemainFileSize(long remainFileSize) {
        this.remainFileSize = remainFileSize;
    }

    private void setRemainSize(long remainSize) {
        this.remainSize = remainSize;
    }

    public long getRemainFileSize() {
        return remainFileSize;
    }
    public long getRemainSize() {
        return remainSize;
    }
    /**
     * Builds a fresh list and replaces the old one only for non-empty text; null or empty text
     * leaves the previous list in place.
     */
    private void setRemainPaths(String remainPaths)
    {

        if (!TextUtils.isEmpty(remainPaths))
        {
            String[] strings = remainPaths.split(":");
            ArrayList<String> list = new ArrayList<String> ();
            for (String str : strings) {
                list.add(str);
            }
            this.remainPaths = list;
        }
    }

    /**
     * Stores the value in isAdvancedFlag; fromCursor fills it from the is_auto_start column.
     */
    public void setDefaultFlag(boolean defaultSetting) {
        this.isAdvancedFlag = defaultSetting;
    }

    public void setFirstCheckTime(long firstCheckTime)
    {
        this.firstCheckTime = firstCheckTime;
    }


}
