/*
 * Rebuilds AppUsedFreqInfo objects from a Parcel through its Parcel constructor and allocates
 * typed arrays for Android's Parcelable machinery; both interface methods forward to the public
 * helpers.
 */
package com.ralrobex.spaceplus.appmgr.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AppUsedFreqInfoCreator implements Parcelable.Creator<AppUsedFreqInfo> {

		@Override
		public AppUsedFreqInfo createFromParcel(Parcel in) {
			return createInfo(in);
		}

		@Override
		public AppUsedFreqInfo[] newArray(int newSize) {
			return newInfoArray(newSize);
		}

		public AppUsedFreqInfo createInfo(Parcel in) {
			return new AppUsedFreqInfo(in);
		}

		public AppUsedFreqInfo[] newInfoArray(int length) {
			return new AppUsedFreqInfo[length];
		}
}
