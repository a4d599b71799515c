package com.ralrobex.spaceplus.setting.update.bean;

import java.io.Serializable;

/**
 * A version offered by the update server, stored as Gson JSON in the "update" preferences.
 * popup: 0 never show a dialog, 1 show within popupTimeInterval (seconds) and popupTotalCount
 * limits, 2 always show. forceUpdate 1 marks a version the app cannot be used without.
 */
public class UpdateBean implements Serializable {
    public int innerVersion;
    public String version;
    public String apkSize;
    public String description;
    public String downloadUrl;
    public int popup;
    public int popupTimeInterval;
    public int popupTotalCount;
    public int forceUpdate;

    public static boolean isForceUpdate(UpdateBean bean) {
        return bean != null && bean.forceUpdate == 1;
    }

    /**
     * Two beans are equal when every field the server sends is equal, so any change on the server
     * counts as a new version offer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateBean)) {
            return false;
        }
        UpdateBean other = (UpdateBean) o;
        return innerVersion == other.innerVersion
                && popup == other.popup
                && popupTimeInterval == other.popupTimeInterval
                && popupTotalCount == other.popupTotalCount
                && forceUpdate == other.forceUpdate
                && same(version, other.version)
                && same(apkSize, other.apkSize)
                && same(description, other.description)
                && same(downloadUrl, other.downloadUrl);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = innerVersion;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + popup;
        return result;
    }

    @Override
    public String toString() {
        return "UpdateBean{" +
                "innerVersion=" + innerVersion +
                ", version='" + version + '\'' +
                ", apkSize='" + apkSize + '\'' +
                ", description='" + description + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", popup=" + popup +
                ", popupTimeInterval=" + popupTimeInterval +
                ", popupTotalCount=" + popupTotalCount +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
