package com.ralrobex.spaceplus.setting.history.bean;

import com.ralrobex.spaceplus.setting.history.view.expandable.item.ChildItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One clean in the history: when it ran (epoch milliseconds), how much it cleaned in total (MB)
 * and the cleaned items, which the history list shows as the children of this group. Records
 * sort by time, oldest first.
 */
public class HistoryAddBean implements ChildItem, Comparable<HistoryAddBean>, Serializable {
    public long cleanTime;
    public double allCleanSize;
    public List<HistoryAddInfoBean> cleanList = new ArrayList<HistoryAddInfoBean>();

    @Override
    public List<?> getChildList() {
        return cleanList;
    }

    @Override
    public int compareTo(HistoryAddBean other) {
        return cleanTime < other.cleanTime ? -1 : (cleanTime == other.cleanTime ? 0 : 1);
    }

    @Override
    public String toString() {
        return "HistoryAddBean{" +
                "cleanTime=" + cleanTime +
                ", allCleanSize=" + allCleanSize +
                ", cleanList=" + cleanList +
                '}';
    }
}
