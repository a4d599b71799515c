package com.ralrobex.spaceplus.appmgr.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.spaceplus.util.hash.HashCodeBuilder;

/**
 * Usage counters of one package: how often it was brought to the foreground, how long it stayed
 * there (ms) and when it was last opened. Identity is the package name alone, so a record reloaded
 * from the store equals the one kept in memory.
 */
public class AppUsedFreqInfo implements Parcelable {

    private String packageName;
    private int launchCount;
    private long usedDuration;
    private long lastOpenTime;

    public AppUsedFreqInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AppUsedFreqInfo(Parcel in) {
        packageName = in.readString();
        launchCount = in.readInt();
        usedDuration = in.readLong();
        lastOpenTime = in.readLong();
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public long getUseDuration() {
        return usedDuration;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    /**
     * Adds foreground time in ms; negative intervals (clock changes) are ignored.
     */
    public void addUsedTime(long interval) {
        if (interval > 0) {
            usedDuration += interval;
        }
    }

    /**
     * Start of the current foreground session, which is the package's last open time.
     */
    public void setStartTime(long startTime) {
        lastOpenTime = startTime;
    }

    public void increaseCount() {
        launchCount++;
    }

    public void setLastUsedTime(long lastUsedTime) {
        lastOpenTime = lastUsedTime;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setUsedDuration(long usedDuration) {
        this.usedDuration = usedDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppUsedFreqInfo)) {
            return false;
        }
        AppUsedFreqInfo other = (AppUsedFreqInfo) o;
        return packageName == null ? other.packageName == null : packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(packageName).hashCode();
    }

    @Override
    public String toString() {
        return "pkg:" + packageName + ",launch:" + launchCount + ",duration:" + usedDuration
                + ",lastOpen:" + lastOpenTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(launchCount);
        dest.writeLong(usedDuration);
        dest.writeLong(lastOpenTime);
    }

    public static final Parcelable.Creator<AppUsedFreqInfo> CREATOR = new AppUsedFreqInfoCreator();
}
