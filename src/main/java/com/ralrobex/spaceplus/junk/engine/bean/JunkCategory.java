package com.ralrobex.spaceplus.junk.engine.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One row of the scan result: an engine bean (an app's cache, a leftover, an APK ...) in the group
 * it is shown under, with the pieces that cleaning it deletes.
 */
public class JunkCategory {
    /** a row with nothing left to clean */
    public static final int TYPE_EMPTY = 0;
    /** a row whose pieces are listed one by one */
    public static final int TYPE_MULTI = 1;
    /** a row that is one piece */
    public static final int TYPE_SINGLE = 2;

    private final int id;
    private final BaseJunkBean bean;
    private final List<Junk> junks;
    private boolean expanded;

    public JunkCategory(int id, BaseJunkBean bean, List<Junk> junks) {
        this.id = id;
        this.bean = bean;
        this.junks = junks == null ? new ArrayList<Junk>() : junks;
    }

    /**
     * The group the row is shown under.
     */
    public int id() {
        return id;
    }

    public int getType() {
        if (junks.isEmpty()) {
            return TYPE_EMPTY;
        }
        return junks.size() > 1 ? TYPE_MULTI : TYPE_SINGLE;
    }

    /**
     * Numeric id of the rule that found the row (0 without one), as stored in the white lists.
     */
    public int getId() {
        String ruleId = bean instanceof JunkItem ? ((JunkItem) bean).getFilterId()
                : bean instanceof FileBean ? ((FileBean) bean).getFilterKey() : null;
        try {
            return ruleId == null ? 0 : Integer.parseInt(ruleId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Key of the row, unique within a scan result.
     */
    public String getKey() {
        String where = bean instanceof JunkItem ? ((JunkItem) bean).getPackageName() : null;
        if (where == null && !junks.isEmpty()) {
            where = junks.get(0).getPath();
        }
        return bean.getDataType() + ":" + where;
    }

    public BaseJunkBean getBean() {
        return bean;
    }

    public JunkItem getJunkBean() {
        return bean instanceof JunkItem ? (JunkItem) bean : null;
    }

    public APKModel getApkModel() {
        return bean instanceof APKModel ? (APKModel) bean : null;
    }

    public List<Junk> junks() {
        return junks;
    }

    public Junk getChild() {
        return junks.isEmpty() ? null : junks.get(0);
    }

    public int getChildCount() {
        return junks.size();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The row's bean is cleaned when any of its pieces is selected.
     */
    public void refreshSelection(boolean selected) {
        bean.setChecked(selected);
    }

    /**
     * Selects or drops every piece, and the bean with them.
     */
    public void setChecked(boolean checked) {
        bean.setChecked(checked);
        for (Junk junk : junks) {
            junk.setChecked(checked);
        }
    }

    /**
     * Drops what the user did not select. Returns true when nothing of the row is left to clean.
     */
    public boolean trimForClean() {
        Iterator<Junk> iterator = junks.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        return junks.isEmpty();
    }
}
