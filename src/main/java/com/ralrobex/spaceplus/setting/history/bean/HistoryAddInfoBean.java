package com.ralrobex.spaceplus.setting.history.bean;

import java.io.Serializable;

/**
 * One cleaned item of a clean: the path of its icon file, its name and the size cleaned in MB.
 */
public class HistoryAddInfoBean implements Serializable {
    public String icon;
    public String cleanName;
    public double cleanSize;

    @Override
    public String toString() {
        return "HistoryAddInfoBean{" +
                "icon='" + icon + '\'' +
                ", cleanName='" + cleanName + '\'' +
                ", cleanSize=" + cleanSize +
                '}';
    }
}
