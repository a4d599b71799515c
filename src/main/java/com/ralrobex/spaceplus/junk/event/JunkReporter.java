package com.ralrobex.spaceplus.junk.event;

import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Applies cleans done on the advanced screens (residual files, a cache folder's files) to the
 * junk lists they came from, and tells the screens that registered (JunkCallback).
 */
public final class JunkReporter {
    private static final List<JunkCallback> callbacks = new CopyOnWriteArrayList<JunkCallback>();

    private JunkReporter() {
    }

    public static void register(JunkCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregister(JunkCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Takes the checked rows out of the group for cleaning. Returns their size (Long, [0]) and the
     * rows (List of JunkChildItem, [1]); the screens hear the new checked total and how many rows
     * went.
     */
    public static Object[] getCleanSummary(long totalCheckedSize, JunkGroupTitle group) {
        List<JunkChildItem> cleaned = new ArrayList<JunkChildItem>();
        long size = 0;
        if (group != null) {
            for (JunkChildItem item : group.getChildren()) {
                if (item.isChildChecked) {
                    cleaned.add(item);
                    size += item.size;
                }
            }
            group.getChildren().removeAll(cleaned);
            group.size = Math.max(0, group.size - size);
            group.sizeText = SizeFormatter.formatSize(group.size);
        }
        long total = Math.max(0, totalCheckedSize - size);
        for (JunkCallback callback : callbacks) {
            callback.onTotalSizeChanged(total);
            callback.onCheckedChanged(0, cleaned.size());
        }
        return new Object[]{size, cleaned};
    }

    public static void reportCleanResult(long totalCheckedSize, int kind, Object item, long cleanedSize,
                                         List<JunkGroupTitle> groups) {
        reportCleanResult(totalCheckedSize, kind, item, cleanedSize, groups, -1);
    }

    /**
     * Files of one row were deleted by hand: the row (kind 0: a JunkChild folder, kind 1: a
     * JunkCategory) and its group shrink by cleanedSize, in the group of type groupType (-1: any).
     * When the row was checked the checked total shrinks too, and the screens hear it.
     */
    public static void reportCleanResult(long totalCheckedSize, int kind, Object item, long cleanedSize,
                                         List<JunkGroupTitle> groups, int groupType) {
        boolean checked = false;
        if (groups != null && item != null) {
            for (JunkGroupTitle group : groups) {
                if (groupType != -1 && group.type != groupType) {
                    continue;
                }
                for (JunkChildItem row : group.getChildren()) {
                    boolean match = false;
                    if (kind == 0 && item instanceof JunkChild) {
                        for (JunkChild child : row.getChildren()) {
                            if (child == item) {
                                child.size = Math.max(0, child.size - cleanedSize);
                                child.sizeText = SizeFormatter.formatSize(child.size);
                                checked = child.isChildChecked;
                                match = true;
                                break;
                            }
                        }
                    } else if (kind == 1 && item instanceof JunkCategory) {
                        match = row.junkModel == item;
                        checked = checked || (match && row.isChildChecked);
                    }
                    if (match) {
                        row.size = Math.max(0, row.size - cleanedSize);
                        row.sizeText = SizeFormatter.formatSize(row.size);
                        group.size = Math.max(0, group.size - cleanedSize);
                        group.sizeText = SizeFormatter.formatSize(group.size);
                    }
                }
            }
        }
        long total = checked ? Math.max(0, totalCheckedSize - cleanedSize) : totalCheckedSize;
        for (JunkCallback callback : callbacks) {
            callback.onTotalSizeChanged(total);
        }
    }
}
