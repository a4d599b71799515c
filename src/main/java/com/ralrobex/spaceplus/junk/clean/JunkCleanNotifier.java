package com.ralrobex.spaceplus.junk.clean;

import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the checked items of an advanced screen's group out of its list for cleaning and tells
 * the screens that registered.
 */
public final class JunkCleanNotifier {
    private static final List<JunkCleanListener> listeners = new CopyOnWriteArrayList<JunkCleanListener>();

    private JunkCleanNotifier() {
    }

    public static void register(JunkCleanListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(JunkCleanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Collects what is checked in the group: folders of rows that have them, whole rows
     * otherwise. They leave the list (an emptied row too) and their engine rows are trimmed to
     * the checked pieces. Returns the size (Long, [0]) and the engine rows to clean (List of
     * JunkCategory, [1]).
     */
    public static Object[] collectCheckedItems(long checkedSize, JunkGroupTitle group) {
        List<JunkCategory> categories = new ArrayList<JunkCategory>();
        long size = 0;
        int count = 0;
        if (group != null) {
            Iterator<JunkChildItem> rows = group.getChildren().iterator();
            List<JunkChildItem> emptied = new ArrayList<JunkChildItem>();
            while (rows.hasNext()) {
                JunkChildItem row = rows.next();
                if (row.hasChild()) {
                    List<JunkChild> gone = new ArrayList<JunkChild>();
                    for (JunkChild child : row.getChildren()) {
                        if (child.isChildChecked) {
                            gone.add(child);
                            size += child.size;
                            if (child.category != null && !categories.contains(child.category)) {
                                categories.add(child.category);
                            }
                        }
                    }
                    row.getChildren().removeAll(gone);
                    count += gone.size();
                    long left = 0;
                    for (JunkChild child : row.getChildren()) {
                        left += child.size;
                    }
                    row.size = left;
                    row.sizeText = SizeFormatter.formatSize(left);
                    if (!row.hasChild()) {
                        emptied.add(row);
                    }
                } else if (row.isChildChecked) {
                    size += row.size;
                    count++;
                    emptied.add(row);
                    if (row.junkModel != null && !categories.contains(row.junkModel)) {
                        row.junkModel.setChecked(true);
                        categories.add(row.junkModel);
                    }
                }
            }
            group.getChildren().removeAll(emptied);
            group.size = Math.max(0, group.size - size);
            group.sizeText = SizeFormatter.formatSize(group.size);
        }
        // Only the checked pieces of each engine row are cleaned.
        for (JunkCategory category : categories) {
            category.trimForClean();
        }
        long total = Math.max(0, checkedSize - size);
        for (JunkCleanListener listener : listeners) {
            listener.onTotalSizeChanged(total);
            listener.onItemsCleaned(-1, count);
        }
        return new Object[]{size, categories};
    }
}
