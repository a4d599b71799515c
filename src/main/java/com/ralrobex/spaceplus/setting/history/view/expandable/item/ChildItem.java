package com.ralrobex.spaceplus.setting.history.view.expandable.item;

import java.util.List;

/**
 * Data of a group row in an ExpandableBaseAdapter: it owns the items shown as child rows below it
 * while the group is expanded.
 */
public interface ChildItem {

    /**
     * The children in display order; may be empty, not null.
     */
    List<?> getChildList();
}
