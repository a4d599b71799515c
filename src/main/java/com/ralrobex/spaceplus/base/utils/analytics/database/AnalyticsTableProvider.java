package com.ralrobex.spaceplus.base.utils.analytics.database;

import com.ralrobex.spaceplus.base.db.DaoEntry;
import com.ralrobex.spaceplus.base.db.core.DaoProvider;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the analytics entities with the database layer as a single DaoEntry, which maps
 * AnalyticsEvent2 to an AnalyticsTable with null as its third argument.
 */
public class AnalyticsTableProvider implements DaoProvider {
    @Override
    public List<DaoEntry<?>> getEntities() {
        // A new list is built on every call, so a caller that changes it does not affect later
        // calls.
        List<DaoEntry<?>> entries = new ArrayList<>();
        entries.add(new DaoEntry<>(AnalyticsEvent2.class, new AnalyticsTable<AnalyticsEvent2>(), null));

        return entries;
    }
}
