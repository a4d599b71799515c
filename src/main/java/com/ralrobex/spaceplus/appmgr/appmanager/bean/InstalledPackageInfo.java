package com.ralrobex.spaceplus.appmgr.appmanager.bean;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.spaceplus.util.hash.HashCodeBuilder;

/**
 * Identity is the package name alone. equals and hashCode ignore every other field, so two
 * snapshots of the same package collapse in sets and maps.
 */
public class InstalledPackageInfo implements Parcelable {
    public String packageName;
    public boolean installedInSd = false;
    public String appName;
    public String versionName;
    public int versionCode;
    public ApplicationInfo applicationInfo = null;
    public long installTime = 0;
    public long lastUsedTime = 0;
    public boolean locationAuto = false;
    public long usedSize = 0;
    public long dataSize = 0;
    public long cacheSize = 0;
    public long codeSize = 0;
    public long totalSize = 0;
    public String description = "";
    public boolean isChecked = false;
    public long usedFrequency;


    public InstalledPackageInfo(String packageName, ApplicationInfo info) {
        this.packageName = packageName;
        applicationInfo = info;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || !(o instanceof InstalledPackageInfo)) {
            return false;
        }

        InstalledPackageInfo another = (InstalledPackageInfo) o;
        // Requires a non-null packageName on this instance.
        return this.packageName.equals(another.packageName);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(packageName).hashCode();
    }

    @Override
    public String toString() {
        return "name:" + appName + ",installTime:" + installTime + ",locationAuto:" + locationAuto + ",installInSD:" + installedInSd;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field for field. lastUsedTime is not written,
     * so it reads back as 0. Each boolean travels as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeByte((byte) (installedInSd ? 1 : 0));
        dest.writeString(this.appName);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeParcelable(this.applicationInfo, flags);
        dest.writeLong(this.installTime);
        dest.writeByte((byte) (this.locationAuto ? 1 : 0));
        dest.writeLong(this.usedSize);
        dest.writeLong(this.dataSize);
        dest.writeLong(this.cacheSize);
        dest.writeLong(this.codeSize);
        dest.writeLong(this.totalSize);
        dest.writeString(this.description);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeLong(this.usedFrequency);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InstalledPackageInfo(Parcel in) {
        this.packageName = in.readString();
        this.installedInSd = in.readByte() != 0;
        this.appName = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        this.installTime = in.readLong();
        this.locationAuto = in.readByte() != 0;
        this.usedSize = in.readLong();
        this.dataSize = in.readLong();
        this.cacheSize = in.readLong();
        this.codeSize = in.readLong();
        this.totalSize = in.readLong();
        this.description = in.readString();
        this.isChecked = in.readByte() != 0;
        this.usedFrequency = in.readLong();
    }

    public static final Creator<InstalledPackageInfo> CREATOR = new InstalledPackageInfoCreator();
}
