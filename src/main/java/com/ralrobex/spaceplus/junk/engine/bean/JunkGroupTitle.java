package com.ralrobex.spaceplus.junk.engine.bean;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One group of the junk list (app cache, residual files, ad junk, obsolete APKs, system cache,
 * memory ...) with its rows.
 */
public class JunkGroupTitle {
    /** state while the group is still being scanned */
    public static final int STATE_LOADING = 0;
    /** state once the group's size is known */
    public static final int STATE_DONE = 1;

    public int type;
    public String title;
    public String description;
    public String summary;
    public int iconResId;
    public Drawable background;
    public long size;
    public String sizeText;
    public int state = STATE_LOADING;
    public boolean isChecked = true;
    public boolean showRetry;

    private final List<JunkChildItem> children = new CopyOnWriteArrayList<JunkChildItem>();

    public List<JunkChildItem> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    /**
     * The group is checked when every row of it is.
     */
    public void refreshCheckStatus() {
        boolean all = true;
        for (JunkChildItem child : children) {
            if (!child.isChildChecked) {
                all = false;
                break;
            }
        }
        isChecked = all;
    }
}
