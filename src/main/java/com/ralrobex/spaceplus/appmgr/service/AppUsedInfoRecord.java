/*
 * Pairs an AppUsedFreqInfo with the date string it was recorded under and a timestamp, and can be
 * written to and read from a Parcel. Two records are equal when both date and usage info match;
 * timestamp plays no part in equals or hashCode. isNotToday parses the stored date back with
 * DateFormatUtils and compares it with the current day.
 */
package com.ralrobex.spaceplus.appmgr.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.hash.HashCodeBuilder;

import java.util.Date;

public class AppUsedInfoRecord implements Parcelable {
	public long timestamp;

	public AppUsedFreqInfo freqInfo;
	public String recordDate;

	public AppUsedInfoRecord() {
	}

	/**
	 * Reads must follow the order of writeToParcel: parcelable, string, then long.
	 */
	protected AppUsedInfoRecord(Parcel in) {
		freqInfo = in.readParcelable(AppUsedFreqInfo.class.getClassLoader());
		recordDate = in.readString();
		timestamp = in.readLong();
	}

	/**
	 * Dates the record with the current day; timestamp stays 0.
	 */
	public static AppUsedInfoRecord createForPackage(String packageName) {
		AppUsedInfoRecord record = new AppUsedInfoRecord();
		record.recordDate = DateFormatUtils.formatDate(new Date());
		record.freqInfo = new AppUsedFreqInfo(packageName);
		return record;
	}

	public static AppUsedInfoRecord createRecord(long timestamp, String packageName, long lastTime, String date, int launch, long duration) {
		AppUsedInfoRecord record = new AppUsedInfoRecord();
		record.timestamp = timestamp;
		record.recordDate = date;
		record.freqInfo = new AppUsedFreqInfo(packageName);
		record.freqInfo.setLastUsedTime(lastTime);
		record.freqInfo.setLaunchCount(launch);
		record.freqInfo.setUsedDuration(duration);
		return record;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Both recordDate and freqInfo must be set, or this throws.
		sb.append("recordDate:").append(recordDate.toString()).append(",").append(freqInfo.toString());
		return sb.toString();
	}

	@Override
	public int hashCode() {
		HashCodeBuilder code = new HashCodeBuilder();
		code.append(recordDate).append(freqInfo);
		return code.hashCode();
	}

	@Override
	public boolean equals(Object obj) {

		// Other types fall through to Object.equals, which compares identity.
		if (obj instanceof AppUsedInfoRecord) {
			AppUsedInfoRecord other = (AppUsedInfoRecord) obj;
			if (this.recordDate.equals(other.recordDate) && this.freqInfo.equals(((AppUsedInfoRecord) obj).freqInfo)) {
				return true;
			}
			return false;
		}

		return super.equals(obj);
	}

	public boolean isNotToday() {
		Date dateRecord = DateFormatUtils.parseDate(recordDate);
		Date dateToday = new Date();

		if (DateFormatUtils.isSameDay(dateRecord, dateToday)) {
			return false;
		}

		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(freqInfo, flags);
		dest.writeString(recordDate);
		dest.writeLong(timestamp);
	}

	public static final Parcelable.Creator<AppUsedInfoRecord> CREATOR = new AppUsedInfoRecordCreator();
}
