package com.ralrobex.spaceplus.appmgr.appmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs InstalledPackageInfo.CREATOR and rebuilds instances through the protected Parcel
 * constructor.
 */
final class InstalledPackageInfoCreator implements Parcelable.Creator<InstalledPackageInfo> {




        @Override
        public InstalledPackageInfo createFromParcel(Parcel source) {
            return new InstalledPackageInfo(source);
        }

        @Override
        public InstalledPackageInfo[] newArray(int size) {
            return new InstalledPackageInfo[size];
        }
    }
