package com.ralrobex.spaceplus.junk.engine.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a junk group (an app's cache, an APK, a leftover folder, a process ...), with its
 * sub rows when it has several pieces.
 */
public class JunkChildItem {
    public boolean isChildChecked;
    public long size;
    public String sizeText;
    public String name;
    public String title;
    public String description;
    public String path;
    public String packageName;
    public int iconResId;
    public String iconUrl;
    public int groupId;
    public int childId;
    public boolean expanded;
    public int junkType;
    public BaseJunkBean junkBean;
    /** the engine's row behind this one */
    public JunkCategory junkModel;
    /** the file of a big-file row */
    public FileInfo fileInfo;
    public List<JunkChild> children = new ArrayList<JunkChild>();

    public List<JunkChild> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return children != null && !children.isEmpty();
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(title) ? name : title;
    }

    /**
     * Sets the row's check state with its sub rows; returns true when the state changed.
     */
    public boolean setChecked(boolean checked) {
        boolean changed = isChildChecked != checked;
        isChildChecked = checked;
        if (children != null) {
            for (JunkChild child : children) {
                child.setChecked(checked);
            }
        }
        if (junkModel != null) {
            junkModel.setChecked(checked);
        } else if (junkBean != null) {
            junkBean.setChecked(checked);
        }
        return changed;
    }

    public void toggleChildChecked() {
        isChildChecked = !isChildChecked;
    }

    /**
     * Hands the row's check state to the engine's row: with sub rows the row is selected when any
     * is; without, the row and its one piece follow the check box.
     */
    public void toggleCheck() {
        if (junkModel == null) {
            if (junkBean != null) {
                junkBean.setChecked(isChildChecked);
            }
        } else if (hasChild()) {
            junkModel.refreshSelection(isChildChecked);
        } else {
            junkModel.setChecked(isChildChecked);
        }
    }

    /**
     * Checks or unchecks every sub row (their pieces follow when the check maths of the screen
     * hands them on).
     */
    public void setChildrenChecked(boolean checked) {
        if (children != null) {
            for (JunkChild child : children) {
                child.isChildChecked = checked;
            }
        }
    }

    /**
     * Size of the checked sub rows (of the unchecked ones when unchecked is set); a row without
     * sub rows counts as one.
     */
    public long getCheckedSize(boolean unchecked) {
        if (!hasChild()) {
            return isChildChecked != unchecked ? size : 0;
        }
        long total = 0;
        for (JunkChild child : children) {
            if (child.isChildChecked != unchecked) {
                total += child.size;
            }
        }
        return total;
    }

    public boolean isAllChecked() {
        if (!hasChild()) {
            return isChildChecked;
        }
        for (JunkChild child : children) {
            if (!child.isChildChecked) {
                return false;
            }
        }
        return true;
    }

    public boolean isPartChecked() {
        if (!hasChild()) {
            return false;
        }
        boolean any = false;
        boolean all = true;
        for (JunkChild child : children) {
            any |= child.isChildChecked;
            all &= child.isChildChecked;
        }
        return any && !all;
    }

    /**
     * The row is checked when any of its sub rows is.
     */
    public void refreshCheckStatus() {
        if (hasChild()) {
            boolean any = false;
            for (JunkChild child : children) {
                any |= child.isChildChecked;
            }
            isChildChecked = any;
        }
    }
}
