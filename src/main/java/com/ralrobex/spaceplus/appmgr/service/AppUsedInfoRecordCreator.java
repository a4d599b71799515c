/*
 * Parcelable creator for AppUsedInfoRecord: createFromParcel builds a record through its protected
 * Parcel constructor, and newArray allocates an empty array of the requested length, both through
 * public helpers.
 */
package com.ralrobex.spaceplus.appmgr.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AppUsedInfoRecordCreator implements Parcelable.Creator<AppUsedInfoRecord> {

		@Override
		public AppUsedInfoRecord createFromParcel(Parcel in) {
			return createRecord(in);
		}

		@Override
		public AppUsedInfoRecord[] newArray(int newSize) {
			return newRecordArray(newSize);
		}
	public AppUsedInfoRecord createRecord(Parcel in) {
			return new AppUsedInfoRecord(in);
	}

	public AppUsedInfoRecord[] newRecordArray(int length) {
		return new AppUsedInfoRecord[length];
	}
}
